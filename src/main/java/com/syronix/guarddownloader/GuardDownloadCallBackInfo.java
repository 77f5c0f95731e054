/*
 * Mutable result record holding an int infoType, a message, a digest, a failure URL, a list of
 * DownloadStatistic entries and a SingleCallBack. Besides the empty constructor, a five-argument
 * constructor sets every field except failureUrl, which stays null until setFailureUrl is called.
 * The accessors only store and return references.
 */
package com.syronix.guarddownloader;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class GuardDownloadCallBackInfo implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String digest;
    private List<DownloadStatistic> downloadStatistics;
    private String failureUrl;
    private int infoType;
    private String message;
    private SingleCallBack singleCallBack;

    /**
     * Leaves every field null or zero; fill it through the setters.
     */
    public GuardDownloadCallBackInfo() {
    }

    public String getDigest() {
        return this.digest;
    }

    public List<DownloadStatistic> getDownloadStatistics() {
        return this.downloadStatistics;
    }

    public String getFailureUrl() {
        return this.failureUrl;
    }

    public int getInfoType() {
        return this.infoType;
    }

    public String getMessage() {
        return this.message;
    }

    public SingleCallBack getSingleCallBack() {
        return this.singleCallBack;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDownloadStatistics(List<DownloadStatistic> downloadStatistics) {
        this.downloadStatistics = downloadStatistics;
    }

    public void setFailureUrl(String failureUrl) {
        this.failureUrl = failureUrl;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSingleCallBack(SingleCallBack singleCallBack) {
        this.singleCallBack = singleCallBack;
    }

    /**
     * Keeps the list and callback references as passed; failureUrl is not a parameter and stays
     * null.
     */
    public GuardDownloadCallBackInfo(int infoType, String message, String digest, List<DownloadStatistic> downloadStatistics, SingleCallBack singleCallBack) {
        this.infoType = infoType;
        this.message = message;
        this.digest = digest;
        this.downloadStatistics = downloadStatistics;
        this.singleCallBack = singleCallBack;
    }
}
