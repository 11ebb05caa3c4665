package com.cyrevo.android.widget.view;

import com.cyrevo.smartscale.R;

/**
 * The widgets' resource names; aapt generates them in the app's R.
 */
public final class R2 {

    private R2() {
    }

    public static final class Styleable {
        public static final int[] WheelPicker = R.styleable.WheelPicker;
        public static final int WheelPicker_hsShadowColorStart = R.styleable.WheelPicker_hsShadowColorStart;
        public static final int WheelPicker_hsShadowColorMiddle = R.styleable.WheelPicker_hsShadowColorMiddle;
        public static final int WheelPicker_hsShadowColorEnd = R.styleable.WheelPicker_hsShadowColorEnd;
        public static final int WheelPicker_hsForeground = R.styleable.WheelPicker_hsForeground;
        public static final int WheelPicker_hsBackground = R.styleable.WheelPicker_hsBackground;
        public static final int WheelPicker_hsValueTextSize = R.styleable.WheelPicker_hsValueTextSize;
        public static final int WheelPicker_hsTitleTextSize = R.styleable.WheelPicker_hsTitleTextSize;
        public static final int WheelPicker_hsValueTextColor = R.styleable.WheelPicker_hsValueTextColor;
        public static final int WheelPicker_hsCurrentItemBorderColor = R.styleable.WheelPicker_hsCurrentItemBorderColor;
        public static final int WheelPicker_hsCurrentItemBorderWidth = R.styleable.WheelPicker_hsCurrentItemBorderWidth;
        public static final int WheelPicker_hsValueCurrent = R.styleable.WheelPicker_hsValueCurrent;
        public static final int WheelPicker_hsValueStart = R.styleable.WheelPicker_hsValueStart;
        public static final int WheelPicker_hsValueEnd = R.styleable.WheelPicker_hsValueEnd;

        public static final int[] AssessInfoView = R.styleable.AssessInfoView;
        public static final int AssessInfoView_hsDividingHeight = R.styleable.AssessInfoView_hsDividingHeight;
        public static final int AssessInfoView_hsDividingWidth = R.styleable.AssessInfoView_hsDividingWidth;
        public static final int AssessInfoView_hsDividingColor = R.styleable.AssessInfoView_hsDividingColor;
        public static final int AssessInfoView_hsMainLineHeight = R.styleable.AssessInfoView_hsMainLineHeight;
        public static final int AssessInfoView_hsInfoTextColor = R.styleable.AssessInfoView_hsInfoTextColor;
        public static final int AssessInfoView_hsInfoTextSize = R.styleable.AssessInfoView_hsInfoTextSize;
        public static final int AssessInfoView_hsLogoHeight = R.styleable.AssessInfoView_hsLogoHeight;
        public static final int AssessInfoView_hsLogoResId = R.styleable.AssessInfoView_hsLogoResId;

        private Styleable() {
        }
    }

    public static final class layout {
        public static final int hs_recyclerviewloadmore_footview = R.layout.hs_recyclerviewloadmore_footview;

        private layout() {
        }
    }
}
