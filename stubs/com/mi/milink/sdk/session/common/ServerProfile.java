// Stand-in for Xiaomi MiLink SDK's com.mi.milink.sdk.session.common.ServerProfile: one server address
// (ip and port) and two further numbers the caller gives (GlobalConfig passes 1 and 5), kept as given.
package com.mi.milink.sdk.session.common;

public class ServerProfile {
    private final String serverIP;
    private final int serverPort;
    private final int first;
    private final int second;

    public ServerProfile(String serverIP, int serverPort, int first, int second) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.first = first;
        this.second = second;
    }
}
