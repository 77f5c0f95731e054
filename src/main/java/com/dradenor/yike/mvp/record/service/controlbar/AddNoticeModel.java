package com.dradenor.yike.mvp.record.service.controlbar;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

public class AddNoticeModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String logId;


    /**
     * Builds a log id from the approximate server time followed by a random number below 100.
     *
     * @return java.lang.String logId
     */
    public String generateLogId() {
        // When a Robust patch claims this method, its result is returned and the body below is
        // skipped. The same guard opens every method in these files.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76386, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long currentTimeMillis = DateUtils.getApproximateServerTimeMillis();
        int i = new Random().nextInt(100);
        // The random part is not zero-padded, so the id length varies. For example, time 1234 with
        // 5 gives "12345", and with 56 gives "123456".
        return "" + currentTimeMillis + i;
    }

    /**
     * Generates a new log id on every call and stores it.
     *
     * @return String
     */
    public String getLogId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 76385, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Any value stored through setLogId is overwritten here, so getLogId never returns it.
        logId = generateLogId();
        return logId;
    }

    /**
     * @param logId log id
     */
    public void setLogId(String logId) {
        this.logId = logId;
    }
}
