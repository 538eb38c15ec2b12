/*
 * Collects the app's identity and server address through setters, then builds a ClientAppInfo from
 * them and hands it to Global.init. The setters must run before init, because getAppInfo reads the
 * fields at that moment. The channel starts as "release" if never set. The one configured ip
 * becomes a single ServerProfile, which is paired with the configured domain in the IP config.
 */
package com.mi.milink.sdk.base;

import android.content.Context;

import com.mi.milink.sdk.config.IIpInfoManager;
import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.session.common.ServerProfile;

import java.util.Locale;

/**
 * Global Config
 */
public class GlobalConfig
{
    
    private String appName;
    private int appId;
    
    private String ip;
    private String domain;
    private String channel = "release";
    
    private static final String MILINK_URL_INTL_TEST = "203.0.113.10";
    private static final String MILINK_PROCESS_NAME = "staging.migc.milink.g.mi.srv";
    
    public int getAppId()
    {
        return appId;
    }
    
    public ClientAppInfo getAppInfo(Context paramContext)
    {
        int version = Global.getMiLinkVersion();
        // The version name is just the main MiLink version as decimal text, e.g. 3 becomes "3".
        String versionName = String.format("%d", version);
        int subVersion = Global.getMiLinkSubVersion();
        // A sub-version of 0 is sent as version code 100; any other value, e.g. 7, is used
        // unchanged.
        if (subVersion == 0)
        {
            subVersion += 100;
        }
        
        ClientAppInfo.Builder builder = new ClientAppInfo.Builder(
                appId)
                .setAppName(appName)
                .setPackageName(
                        paramContext.getPackageName());
        
        // The same one-element array is passed as both array arguments of AppIpConfig, so both
        // hold only the ServerProfile built from ip.
        ServerProfile[] addrs = new ServerProfile[1];
        addrs[0] = new ServerProfile(ip, 80, 1, 5);
        builder.setIPConfig(new IIpInfoManager.AppIpConfig(domain, addrs, addrs));
        builder.setReleaseChannel(channel);
        
        builder.setVersionName(versionName).setVersionCode(subVersion)
                .setLinkMode(0/*ClientAppInfo.LINK_MODE_NORMAL*/);

        // Taken from the device's default locale at call time, e.g. en_US.
        builder.setLanguageCode(Locale.getDefault().toString());

        return builder.build();
    }

    public String getAppName()
    {
        return appName;
    }
    
    public String getChannel()
    {
        return channel;
    }
    
    public String getDomain()
    {
        return domain;
    }
    
    public String getIp()
    {
        return ip;
    }
    
    public void init(Context paramContext)
    {
        // The app info is built from the fields as they are now, so setters called after init
        // change only this object and not what Global received.
        Global.init(paramContext, getAppInfo(paramContext));
    
    }

    public void setAppId(int appId)
    {
        this.appId = appId;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    
    public void setChannel(String channel)
    {
        this.channel = channel;
    }
    
    public void setDomain(String domain)
    {
        this.domain = domain;
    }
    
    public void setIp(String ip)
    {
        this.ip = ip;
    }
}
