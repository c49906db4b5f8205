// Stand-in for the ShanYan carrier one-key sign-in SDK (com.chuanglan.shanyan_sdk), which no registry
// here serves: the look of the carrier's sign-in page. The stand-in opens no page; it keeps the
// settings as given.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, Object> settings;

    private ShanYanUIConfig(Map<String, Object> settings) {
        this.settings = Collections.unmodifiableMap(settings);
    }

    @Override
    public String toString() {
        return "ShanYanUIConfig" + settings.keySet();
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();

        private Builder put(String name, Object... values) {
            settings.put(name, values.length == 1 ? values[0] : Arrays.asList(values));
            return this;
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return put("setDialogTheme", isDialog, width, height, offsetX, offsetY, isBottom);
        }

        public Builder setAuthBGImgPath(Drawable background) {
            return put("setAuthBGImgPath", background);
        }

        public Builder setDialogDimAmount(float dimAmount) {
            return put("setDialogDimAmount", dimAmount);
        }

        public Builder setAuthNavHidden(boolean hidden) {
            return put("setAuthNavHidden", hidden);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("setLogoHidden", hidden);
        }

        public Builder setNumberColor(int color) {
            return put("setNumberColor", color);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("setNumFieldOffsetY", offsetY);
        }

        public Builder setNumberSize(int size) {
            return put("setNumberSize", size);
        }

        public Builder setNumberBold(boolean bold) {
            return put("setNumberBold", bold);
        }

        public Builder setLogBtnText(String text) {
            return put("setLogBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("setLogBtnTextColor", color);
        }

        public Builder setLogBtnImgPath(Drawable background) {
            return put("setLogBtnImgPath", background);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("setLogBtnOffsetY", offsetY);
        }

        public Builder setLogBtnTextSize(int size) {
            return put("setLogBtnTextSize", size);
        }

        public Builder setLogBtnWidth(int width) {
            return put("setLogBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return put("setLogBtnHeight", height);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("setAppPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("setAppPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return put("setAppPrivacyColor", baseColor, privacyColor);
        }

        public Builder setPrivacyOffsetBottomY(int offsetY) {
            return put("setPrivacyOffsetBottomY", offsetY);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("setPrivacyTextSize", size);
        }

        public Builder setUncheckedImgPath(Drawable image) {
            return put("setUncheckedImgPath", image);
        }

        public Builder setCheckedImgPath(Drawable image) {
            return put("setCheckedImgPath", image);
        }

        public Builder setcheckBoxOffsetXY(int offsetX, int offsetY) {
            return put("setcheckBoxOffsetXY", offsetX, offsetY);
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            return put("setCheckBoxMargin", left, top, right, bottom);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return put("setCheckBoxWH", width, height);
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return put("setPrivacyOffsetX", offsetX);
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            return put("setCheckBoxHidden", hidden);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("setPrivacyState", checked);
        }

        public Builder setSloganTextColor(int color) {
            return put("setSloganTextColor", color);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return put("setSloganOffsetY", offsetY);
        }

        public Builder setSloganTextSize(int size) {
            return put("setSloganTextSize", size);
        }

        public Builder setLoadingView(View view) {
            return put("setLoadingView", view);
        }

        public Builder setRelativeCustomView(View view, boolean belowNumber, int left, int top, int right, int bottom, View.OnClickListener listener) {
            return put("setRelativeCustomView", view, belowNumber, left, top, right, bottom, listener);
        }

        /**
         * In this stub each call replaces the previous one under the same key, so only the last
         * custom view is kept. The real builder adds every view it is given.
         */
        public Builder addCustomView(View view, boolean belowNumber, boolean finishOnClick, View.OnClickListener listener) {
            return put("addCustomView", view, belowNumber, finishOnClick, listener);
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(new LinkedHashMap<>(settings));
        }
    }
}
