/*
 * Mutable record of a downloaded model set that Download.saveModelInfo fills in and stores as JSON
 * under a per-language preference key. One instance is created per managerModel batch.
 */
package com.dradenor.voice.audio_model;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelResRoot implements Serializable, INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String dirPath = "";
    /**
     * Stays "" until a model file passes its md5 check.
     */
    public String md5Cur = "";
    /**
     * Paths are added in order of download completion, which can differ from the order of files in
     * the config.
     */
    public List<String> filePaths = new ArrayList();

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57609, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "ModelResRoot{dirPath='" + this.dirPath + "', md5Cur='" + this.md5Cur + "', filePaths=" + this.filePaths + '}';
    }
}
