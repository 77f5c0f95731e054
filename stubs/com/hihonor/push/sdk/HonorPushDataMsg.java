// Stand-in for the Honor push SDK (com.hihonor.push.sdk), which no registry serves: no push service, so no token and no message.
package com.hihonor.push.sdk;

/** A pushed data message: its payload, type, format version and id. */
public class HonorPushDataMsg {
    private String data;
    private int type;
    private int version;
    private long msgId;

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public long getMsgId() {
        return msgId;
    }
}
