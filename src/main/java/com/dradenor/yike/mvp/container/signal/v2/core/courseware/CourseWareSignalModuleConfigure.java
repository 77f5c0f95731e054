/*
 * Holds one lesson's container, ids and page settings, and gives the signal layer default answers:
 * no page is parsed, no recovery is needed, no latest-ignore applies, and MVP mode is off.
 * Subclasses can override these and fill the protected pages and firstPage fields.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseWareSignalModuleConfigure {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    protected  ContainerManager containerManager;
    protected  long courseId;
    protected  long lessonId;
    protected  List<String> pages = new ArrayList<>();
    protected  String firstPage;

    public CourseWareSignalModuleConfigure(ContainerManager containerManager, long courseId, long lessonId) {
        this.containerManager = containerManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public String parsePage(SignalModel model) {
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller or subclass show up in later
     * calls; it is empty by default.
     */
    public List<String> getNeedRecoverPages() {
        return pages;
    }

    public boolean isNeedRecover(SignalModel model) {
        return false;
    }

    /**
     * Builds a new map on each call holding the single entry -1 to 0, unless PatchProxy returns
     * its own result.
     */
    public Map<Integer, Integer> configSigNoForLatestIgnore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64901, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            return new HashMap<Integer, Integer>(1) {
                {
                    this.put(-1, 0);
                }
            };
        }
    }

    public boolean isIgnoreForLatest() {
        return false;
    }

    /**
     * Nothing in this class assigns firstPage, so this is null unless a subclass sets it.
     */
    public String getFirstPage() {
        return this.firstPage;
    }

    public boolean isMvpMode() {
        return false;
    }
}
