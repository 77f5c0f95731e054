/*
 * Maps integer message-type codes to named constants, each carrying a label string. Conversion
 * goes through valueOf(int), which matches the code against each constant's ordinal, so
 * declaration order is the code mapping. Before that lookup, the method asks PatchProxy whether a
 * redirect installed in changeQuickRedirect handles the call and, if so, returns that result
 * instead. Codes with no matching constant fall back to UNDEFINED.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Constants must stay in the order of their documented codes, because ordinal() is the code;
 * inserting one in the middle shifts every later code, and the PLACE_HOLDER entries hold their
 * positions so later codes still line up.
 */
public enum MessageType {
    /** UNDEFINED = 0 */
    UNDEFINED("\u672a\u77e5\u6d88\u606f"),
    /** NEW_QUESTION = 1 */
    NEW_QUESTION("\u65b0\u63d0\u95ee"),
    /** NEW_ANSWER = 2 */
    NEW_ANSWER("\u65b0\u56de\u7b54"),
    /** BAD = 3 */
    BAD("\u5dee\u8bc4"),
    /** NORMAL = 4 */
    NORMAL("\u4e2d\u8bc4"),
    /** GOOD = 5 */
    GOOD("\u597d\u8bc4"),
    /** REMOVED = 6 */
    REMOVED("\u95ee\u9898\u88ab\u5220\u9664"),
    /** SYSTEM = 7 */
    SYSTEM("\u7cfb\u7edf\u901a\u77e5"),
    /** COMMON_SYS_MSG = 8 */
    COMMON_SYS_MSG("\u901a\u7528\u7cfb\u7edf\u6d88\u606f"),
    /** MY_ANSWER = 9 */
    MY_ANSWER("\u5efa\u7acb\u4f1a\u8bdd"),
    /** DAILY = 10 */
    DAILY("\u65e5\u62a5"),
    /** PLACE_HOLDER = 11 */
    PLACE_HOLDER("\u5360\u4f4d\u7b26"),
    /** PLACE_HOLDER2 = 12 */
    PLACE_HOLDER2("\u5360\u4f4d\u7b262"),
    /** GAME = 13 */
    GAME("\u8fd0\u8425\u6d3b\u52a8\u6d88\u606f"),
    /** PLACE_HOLDER3 = 14 */
    PLACE_HOLDER3("\u5360\u4f4d\u7b263"),
    /** PLACE_HOLDER4 = 15 */
    PLACE_HOLDER4("\u5360\u4f4d\u7b264"),
    /** PLACE_HOLDER5 = 16 */
    PLACE_HOLDER5("\u5360\u4f4d\u7b265"),
    /** PLACE_HOLDER6 = 17 */
    PLACE_HOLDER6("\u5360\u4f4d\u7b266"),
    /** PLACE_HOLDER7 = 18 */
    PLACE_HOLDER7("\u5360\u4f4d\u7b267"),
    /** PLACE_HOLDER8 = 19 */
    PLACE_HOLDER8("\u5360\u4f4d\u7b268"),
    /** PLACE_HOLDER9 = 20*/
    PLACE_HOLDER9("\u5360\u4f4d\u7b269"),
    /** REQUEST_EVALUATE = 21*/
    REQUEST_EVALUATE("\u9080\u8bf7\u8bc4\u4ef7"),
    /** THANKS = 22*/
    THANKS("\u611f\u8c22\u6d88\u606f"),
    /** Q_COIN = 23*/
    Q_COIN("\u9001Q\u5e01\u6d3b\u52a8"),
    /** SCHOOL_INVIS = 24*/
    SCHOOL_INVIS("\u586b\u5199\u5b66\u6821"),
    /** REPLY_ARTICLE = 25*/
    REPLY_ARTICLE("\u56de\u5e16\u6d88\u606f"),
    /** REPLY_FLOOR = 26*/
    REPLY_FLOOR("\u56de\u697c\u95f4\u8d34\u6d88\u606f"),
    /** CARD = 27*/
    CARD("\u522e\u522e\u5361\u6d88\u606f"),
    /** PLACE_HOLDER10 = 28*/
    PLACE_HOLDER10("\u5360\u4f4d\u7b2610"),
    /** PLACE_HOLDER11 = 29*/
    PLACE_HOLDER11("\u5360\u4f4d\u7b2611"),
    /** TASK = 30*/
    TASK("\u4efb\u52a1\u6d88\u606f"),
    /** LEVEL = 31*/
    LEVEL("\u5347\u7ea7\u6d88\u606f"),
    /** PLACE_HOLDER12 = 32*/
    PLACE_HOLDER12("\u5360\u4f4d\u7b2612"),
    /** ACTIVITY = 33 */
    ACTIVITY("\u6d3b\u52a8\u6d88\u606f\u73b0\u5728\u53ea\u6709\u7b54\u9898\u8d5aQ\u5e01\u6d3b\u52a8"),
    /** NIUDAN = 34 */
    NIUDAN("\u626d\u86cb"),
    /** QBINVITE_FOUNDER = 35 邀请好友送Q币活动，邀请者端*/
    QBINVITE_FOUNDER("\u9080\u8bf7\u8005_\u9080\u8bf7\u597d\u53cb\u9001Q\u5e01\u6d3b\u52a8"),
    /** QBINVITE_FOLLOWER = 36 邀请好友送Q币活动，被邀请者端*/
    QBINVITE_FOLLOWER("\u88ab\u9080\u8bf7\u8005_\u9080\u8bf7\u597d\u53cb\u9001Q\u5e01\u6d3b\u52a8"),
    /** CHARGE = 37*/
    CHARGE("\u6536\u8d39\u670d\u52a1\u6d88\u606f"),
    ;
    /**
     * Null unless a redirect is assigned; PatchProxy consults it at the start of valueOf(int).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor from the literal beside each constant; the field is public and
     * not final.
     */
    public String label;
    MessageType(String label) {
        this.label = label;
    }

    /**
     * Overloads the compiler-generated valueOf(String); an int argument selects this one. Example:
     * valueOf(2) returns NEW_ANSWER and valueOf(37) returns CHARGE.
     */
    public static MessageType valueOf(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 8010, new Class[]{int.class}, MessageType.class);
        if (proxy.isSupported) {
            return (MessageType) proxy.result;
        }
        // values() builds a fresh array on each call and the loop scans it linearly, so a lookup
        // may pass over all 38 constants.
        MessageType[] enums = MessageType.values();
        for (MessageType e : enums) {
            if (e.ordinal() == value) {
                return e;
            }
        }

        // Reached for negative codes or codes above 37, such as -1 or 38, so an unknown code
        // yields UNDEFINED instead of null.
        return UNDEFINED;
    }
}
