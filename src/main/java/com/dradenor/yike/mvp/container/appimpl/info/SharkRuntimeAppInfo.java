/*
 * Adds cpkPath to the base package info, resolving the given cpk name inside the unzip folder once
 * the base constructor has set signalPath, indexPath and signalNoList. toString lists the cpk path
 * and whether it exists before the inherited fields.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.parser.AppParser;

import java.io.File;

public class SharkRuntimeAppInfo extends BaseAppInfo {
    /**
     * Separate from BaseAppInfo's static field, which it hides, so a patch aimed at this toString
     * is set here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String cpkPath;

    public SharkRuntimeAppInfo(String unZipFolderPath, String cpkPath) {
        super(unZipFolderPath);
        this.cpkPath = new AppParser.FileFinder(unZipFolderPath).file(cpkPath).buildRealPath();
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64307, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return this.getClass().getSimpleName() + " {" +
                "cpkPath='" + cpkPath + "' [exist:" + new File(cpkPath).exists() +
                "], signalPath='" + signalPath + "' [exist:" + new File(signalPath).exists() +
                "], indexPath='" + indexPath + "' [exist:" + new File(indexPath).exists() +
                "], signalNoList=" + signalNoList +
                '}';
    }
}
