// Stand-in for the Xiaomi game-center SDK com.xiaomi.gamecenter.sdk.entry.MiAccountInfo: a signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Holds five account strings, fixed by the constructor and read only through getters.
 */
public class MiAccountInfo {
    private final String uid;
    private final String sessionId;
    private final String nickName;
    private final String headImg;
    private final String unionId;

    public MiAccountInfo(String uid, String sessionId, String nickName, String headImg, String unionId) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nickName = nickName;
        this.headImg = headImg;
        this.unionId = unionId;
    }

    public String getUid() { return uid; }
    public String getSessionId() { return sessionId; }
    public String getNickName() { return nickName; }
    public String getHeadImg() { return headImg; }
    public String getUnionId() { return unionId; }
}
