// Stand-in for Xiaomi MiLink SDK's com.mi.milink.sdk.config.IIpInfoManager: only its nested AppIpConfig,
// the domain and two server address lists an app hands to MiLink (GlobalConfig passes one list as both).
package com.mi.milink.sdk.config;

import com.mi.milink.sdk.session.common.ServerProfile;

public interface IIpInfoManager {

    class AppIpConfig {
        private final String domain;
        private final ServerProfile[] firstAddresses;
        private final ServerProfile[] secondAddresses;

        public AppIpConfig(String domain, ServerProfile[] firstAddresses, ServerProfile[] secondAddresses) {
            this.domain = domain;
            this.firstAddresses = firstAddresses;
            this.secondAddresses = secondAddresses;
        }
    }
}
