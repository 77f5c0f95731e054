/*
 * Holds the AI room settings as four public fields, filled either from explicit values or from
 * defaults of empty strings with startAI on. It is Serializable, and its toString can be replaced
 * through the patch hook.
 */
package com.baidu.homework.imsdk.common.net.model.rust;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * AI智能配置信息
 */
public class AIConfig implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    //ai卡顿信息
    public String aiSignalPath;
    public boolean startAI;
    public String catalogueArray;
    public String interactAnswerStatus;

    public AIConfig(String aiSignalPath, boolean startAI, String catalogueArray, String interactAnswerStatus) {
        this.aiSignalPath = aiSignalPath;
        this.startAI = startAI;
        this.catalogueArray = catalogueArray;
        this.interactAnswerStatus = interactAnswerStatus;
    }
    
    @Override
    public String toString() {
        // If the patch proxy reports isSupported, its result is returned instead of the text built
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12092, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "AIConfig{" +
                "aiSignalPath='" + aiSignalPath + '\'' +
                ", startAI=" + startAI +
                ", catalogueArray='" + catalogueArray + '\'' +
                ", interactAnswerStatus='" + interactAnswerStatus + '\'' +
                '}';
    }

    /**
     * None of the String fields is left null here: all three are set to empty strings, and startAI
     * defaults to true.
     */
    public AIConfig() {
        aiSignalPath = "";
        startAI = true;
        catalogueArray = "";
        interactAnswerStatus = "";
    }
}
