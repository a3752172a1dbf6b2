/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain ad service that answers
 * every request at once, so the app's ad code runs. It shows no real ads. See README. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** As large as its ad size, in dp; nothing before a size is set. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : resolveSize((int) (adSize.width * density), widthMeasureSpec),
                adSize == null ? 0 : resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports a load on the main thread, never a failure, and draws nothing, where the SDK
     * fills the view with an ad or reports why it could not.
     */
    public void loadAd(AdRequest request) {
        AdRequest.deliver(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
