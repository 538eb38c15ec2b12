// Stand-in for Xiaomi MiLink SDK's com.mi.milink.sdk.data.ClientAppInfo: the app's details handed to
// MiLink at init, made with its Builder. Only what GlobalConfig calls.
package com.mi.milink.sdk.data;

import com.mi.milink.sdk.config.IIpInfoManager;

public class ClientAppInfo {
    private final int appId;
    private final String appName;
    private final String packageName;
    private final IIpInfoManager.AppIpConfig ipConfig;
    private final String releaseChannel;
    private final String versionName;
    private final int versionCode;
    private final int linkMode;
    private final String languageCode;

    private ClientAppInfo(Builder b) {
        appId = b.appId;
        appName = b.appName;
        packageName = b.packageName;
        ipConfig = b.ipConfig;
        releaseChannel = b.releaseChannel;
        versionName = b.versionName;
        versionCode = b.versionCode;
        linkMode = b.linkMode;
        languageCode = b.languageCode;
    }

    public static class Builder {
        private final int appId;
        private String appName;
        private String packageName;
        private IIpInfoManager.AppIpConfig ipConfig;
        private String releaseChannel;
        private String versionName;
        private int versionCode;
        private int linkMode;
        private String languageCode;

        public Builder(int appId) {
            this.appId = appId;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setIPConfig(IIpInfoManager.AppIpConfig ipConfig) {
            this.ipConfig = ipConfig;
            return this;
        }

        public Builder setReleaseChannel(String releaseChannel) {
            this.releaseChannel = releaseChannel;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setLinkMode(int linkMode) {
            this.linkMode = linkMode;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        public ClientAppInfo build() {
            return new ClientAppInfo(this);
        }
    }
}
