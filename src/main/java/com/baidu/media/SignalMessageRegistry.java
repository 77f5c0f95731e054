package com.baidu.media;

/**
 * Sample signal payloads that the live room's debug menu replays, by signal number and, for some,
 * by message id. The tree lists no sample payloads (a value set the tree never lists: none), so a
 * lookup answers null, and the menu's buttons send what the tester stored under "sign_<number>".
 */
public class SignalMessageRegistry {

    public String getMessageBySigNo(int sigNo) {
        return null;
    }

    public String getMessageBySigNoAndMsgId(int sigNo, long msgId) {
        return null;
    }
}
