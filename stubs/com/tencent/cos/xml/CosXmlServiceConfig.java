// Stand-in for Tencent COS (com.tencent.cos.xml.CosXmlServiceConfig): the service settings.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final boolean https;
    private final String appid;
    private final String region;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder builder) {
        this.https = builder.https;
        this.appid = builder.appid;
        this.region = builder.region;
        this.debuggable = builder.debuggable;
    }

    public String getRegion() { return region; }
    public String getAppid() { return appid; }

    public static class Builder {
        private boolean https;
        private String appid;
        private String region;
        private boolean debuggable;

        public Builder isHttps(boolean https) { this.https = https; return this; }
        public Builder setAppidAndRegion(String appid, String region) { this.appid = appid; this.region = region; return this; }
        public Builder setDebuggable(boolean debuggable) { this.debuggable = debuggable; return this; }
        public CosXmlServiceConfig builder() { return new CosXmlServiceConfig(this); }
    }
}
