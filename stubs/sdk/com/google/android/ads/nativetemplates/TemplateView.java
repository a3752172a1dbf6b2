/* Stand-in for the Google Mobile Ads native templates (not served by any registry here): a plain view that
 * a layout can hold and that shows a bound native ad as a small "Ad" label. See README. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.mainBackgroundColor);
    }

    /**
     * Ignores the ad and shows only an "Ad" label; the SDK's template fills its headline, icon,
     * media and call-to-action views from the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        addView(label);
    }
}
