// Stand-in for GrowingIO 2.x com.growingio.android.sdk.collection.Configuration: keeps the settings, tracks nothing.
package com.growingio.android.sdk.collection;

public class Configuration {
    public boolean trackAllFragments;
    public boolean testMode;
    public String channel;

    /**
     * GrowingIO's Configuration offers far more settings than these three.
     */
    public Configuration trackAllFragments() { trackAllFragments = true; return this; }
    public Configuration setTestMode(boolean testMode) { this.testMode = testMode; return this; }
    public Configuration setChannel(String channel) { this.channel = channel; return this; }
}
