// Stand-in for Aliyun phone-number auth (com.mobile.auth.gatewayauth.PnsReporter): SDK logging switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
