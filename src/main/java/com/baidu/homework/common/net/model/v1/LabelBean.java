/*
 * Holds one label record: a fromUid, groupId, lessonId and labelId, plus the toUids list. toString
 * prints all five fields unless PatchProxy supplies a replacement.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class LabelBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long fromUid = 0;
    public long groupId = 0;
    public long lessonId = 0;
    public int labelId = 0;
    /**
     * Starts empty rather than null. toString prints it with ArrayList formatting, so two uids 3
     * and 4 appear as toUids=[3, 4].
     */
    public ArrayList<Long> toUids = new ArrayList<Long>();

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7315, new Class[0], String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        return "LabelBean{" +
                "fromUid=" + fromUid +
                ", groupId=" + groupId +
                ", lessonId=" + lessonId +
                ", labelId=" + labelId +
                ", toUids=" + toUids +
                '}';
    }
}
