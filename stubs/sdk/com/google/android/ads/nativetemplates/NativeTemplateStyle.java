/* Stand-in for the Google Mobile Ads native templates (not served by any registry here): a plain view that
 * a layout can hold and that shows a bound native ad as a small "Ad" label. See README. */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/**
 * Keeps only the main background color, where the SDK's template style also sets typefaces, text
 * colors and other backgrounds.
 */
public class NativeTemplateStyle {
    ColorDrawable mainBackgroundColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.mainBackgroundColor = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
