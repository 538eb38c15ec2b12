// Stand-in for Aliyun phone-number auth (com.mobile.auth.gatewayauth.AuthUIConfig): the look of the
// one-key login page. The stand-in never shows that page, so the settings are only kept by name.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    private final Map<String, String> values;

    AuthUIConfig(Map<String, String> values) {
        this.values = values;
    }

    /**
     * Every value comes back as text: numbers in decimal, booleans as true or false, two-argument
     * settings as both parts joined by a comma (for example setAppPrivacyColor(1, 2) gives "1,2"),
     * and a null argument as "null". This differs from the library, where each setting is read
     * back in its own type through its own getter.
     */
    public String get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, String> values = new HashMap<>();

        public Builder setAppPrivacyOne(String name, String url) { values.put("AppPrivacyOne", String.valueOf(name) + "," + String.valueOf(url)); return this; }
        public Builder setAppPrivacyTwo(String name, String url) { values.put("AppPrivacyTwo", String.valueOf(name) + "," + String.valueOf(url)); return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { values.put("AppPrivacyColor", String.valueOf(baseColor) + "," + String.valueOf(protocolColor)); return this; }
        public Builder setSwitchAccHidden(boolean hidden) { values.put("SwitchAccHidden", String.valueOf(hidden)); return this; }
        public Builder setNavText(String text) { values.put("NavText", String.valueOf(text)); return this; }
        public Builder setNavTextColor(int color) { values.put("NavTextColor", String.valueOf(color)); return this; }
        public Builder setNavTextSize(int size) { values.put("NavTextSize", String.valueOf(size)); return this; }
        public Builder setNavReturnHidden(boolean hidden) { values.put("NavReturnHidden", String.valueOf(hidden)); return this; }
        public Builder setNavReturnImgPath(String path) { values.put("NavReturnImgPath", String.valueOf(path)); return this; }
        public Builder setNavColor(int color) { values.put("NavColor", String.valueOf(color)); return this; }
        public Builder setNavHidden(boolean hidden) { values.put("NavHidden", String.valueOf(hidden)); return this; }
        public Builder setLogoImgPath(String path) { values.put("LogoImgPath", String.valueOf(path)); return this; }
        public Builder setLogoHidden(boolean hidden) { values.put("LogoHidden", String.valueOf(hidden)); return this; }
        public Builder setLogoOffsetY(int offsetY) { values.put("LogoOffsetY", String.valueOf(offsetY)); return this; }
        public Builder setLogBtnToastHidden(boolean hidden) { values.put("LogBtnToastHidden", String.valueOf(hidden)); return this; }
        public Builder setStatusBarColor(int color) { values.put("StatusBarColor", String.valueOf(color)); return this; }
        public Builder setLightColor(boolean light) { values.put("LightColor", String.valueOf(light)); return this; }
        public Builder setSloganText(String text) { values.put("SloganText", String.valueOf(text)); return this; }
        public Builder setSloganTextSize(int size) { values.put("SloganTextSize", String.valueOf(size)); return this; }
        public Builder setSloganTextColor(int color) { values.put("SloganTextColor", String.valueOf(color)); return this; }
        public Builder setSloganOffsetY(int offsetY) { values.put("SloganOffsetY", String.valueOf(offsetY)); return this; }
        public Builder setSloganHidden(boolean hidden) { values.put("SloganHidden", String.valueOf(hidden)); return this; }
        public Builder setNumFieldOffsetY(int offsetY) { values.put("NumFieldOffsetY", String.valueOf(offsetY)); return this; }
        public Builder setNumberSize(int size) { values.put("NumberSize", String.valueOf(size)); return this; }
        public Builder setWebNavTextSize(int size) { values.put("WebNavTextSize", String.valueOf(size)); return this; }
        public Builder setWebNavColor(int color) { values.put("WebNavColor", String.valueOf(color)); return this; }
        public Builder setWebNavReturnImgPath(String path) { values.put("WebNavReturnImgPath", String.valueOf(path)); return this; }
        public Builder setWebViewStatusBarColor(int color) { values.put("WebViewStatusBarColor", String.valueOf(color)); return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { values.put("VendorPrivacyPrefix", String.valueOf(prefix)); return this; }
        public Builder setVendorPrivacySuffix(String suffix) { values.put("VendorPrivacySuffix", String.valueOf(suffix)); return this; }
        public Builder setLogBtnBackgroundPath(String path) { values.put("LogBtnBackgroundPath", String.valueOf(path)); return this; }
        public Builder setLogBtnText(String text) { values.put("LogBtnText", String.valueOf(text)); return this; }
        public Builder setLogBtnOffsetY(int offsetY) { values.put("LogBtnOffsetY", String.valueOf(offsetY)); return this; }
        public Builder setLogBtnHeight(int height) { values.put("LogBtnHeight", String.valueOf(height)); return this; }
        public Builder setLogBtnTextSize(int size) { values.put("LogBtnTextSize", String.valueOf(size)); return this; }
        public Builder setLogBtnMarginLeftAndRight(int margin) { values.put("LogBtnMarginLeftAndRight", String.valueOf(margin)); return this; }
        public Builder setPrivacyBefore(String text) { values.put("PrivacyBefore", String.valueOf(text)); return this; }
        public Builder setPrivacyState(boolean checked) { values.put("PrivacyState", String.valueOf(checked)); return this; }
        public Builder setCheckboxHidden(boolean hidden) { values.put("CheckboxHidden", String.valueOf(hidden)); return this; }
        public Builder setScreenOrientation(int orientation) { values.put("ScreenOrientation", String.valueOf(orientation)); return this; }
        public Builder setPageBackgroundPath(String path) { values.put("PageBackgroundPath", String.valueOf(path)); return this; }
        public Builder setAuthPageActIn(String in, String out) { values.put("AuthPageActIn", String.valueOf(in) + "," + String.valueOf(out)); return this; }
        public Builder setAuthPageActOut(String in, String out) { values.put("AuthPageActOut", String.valueOf(in) + "," + String.valueOf(out)); return this; }
        public Builder setDialogHeight(int height) { values.put("DialogHeight", String.valueOf(height)); return this; }
        public Builder setDialogBottom(boolean bottom) { values.put("DialogBottom", String.valueOf(bottom)); return this; }

        public AuthUIConfig create() { return new AuthUIConfig(new HashMap<>(values)); }
    }
}
