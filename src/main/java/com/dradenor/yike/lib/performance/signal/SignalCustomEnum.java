/*
 * Maps each signal stage's type string to a numeric code string, with an optional readable
 * description. getPlatformName resolves a type string to its code by scanning the entries in
 * declaration order.
 */
package com.dradenor.yike.lib.performance.signal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum SignalCustomEnum {

    //消息触达端
    SIGNALCUSTOM("SIGNALCUSTOM", "2", "消息触达端"),
    RTC2NA("rtc2na","5","消息触达端-流媒体消息"),
    NAFORWARD("naforward","6","消息准备由课件容器向fe|cocos容器透传"),
    LCS2NA("lcs2na","7","消息触达端-长链接消息"),
    LOCAL_FILE2NA("localFile2na","11","消息触达端-本地信令文件消息"),
    NA2NAW("na2naw","8","消息触达端业务容器，准备消费"),
    NAW2NA("naw2na","9","信息被端业务容器消费完毕"),
    /**
     * Built with the two-argument constructor, so desc is null for this entry and for SIGNALERROR.
     */
    NA2FLIP_PAGE("na2flip_page","10"),

    //其他
    SIGNALERROR("signalerror","100"),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    public String cusType;
    public String cusValue;
    public String desc;

    /**
     * 获取枚举值
     *
     * @return String
     */
    public String cusType() {
        return cusType;
    }

    /**
     * cusValue
     *
     * @return String
     */
    public String cusValue() {
        return cusValue;
    }

    public static String getPlatformName(String cusType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cusType}, null, changeQuickRedirect, true, 60139, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The scan is linear and case-sensitive: "lcs2na" gives "7", but "LCS2NA" or null matches
        // nothing (equals(null) is false) and falls through to the empty string. If two entries
        // share a type, the first declared wins.
        for (SignalCustomEnum actionEnum : SignalCustomEnum.values()) {
            if (actionEnum.cusType().equals(cusType)) {
                return actionEnum.cusValue();
            }
        }

        return "";
    }

    /**
     * 构造方法
     *
     * @param cusType cusType
     * @param cusValue  cusValue
     */
    SignalCustomEnum(String cusType, String cusValue) {
        // Delegates so that every entry goes through the same single assignment path.
        this(cusType, cusValue, null);
    }

    /**
     * 构造方法
     *
     * @param cusType cusType
     * @param cusValue  cusValue
     * @param desc  desc
     */
    SignalCustomEnum(String cusType, String cusValue, String desc) {
        this.cusType = cusType;
        this.cusValue = cusValue;
        this.desc = desc;
    }
}
