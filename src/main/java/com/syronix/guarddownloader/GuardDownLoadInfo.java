/*
 * Mutable description of one resource to fetch: a primary url, CDN entries as string-keyed maps,
 * target locations (downPath, zipPath, fileName), an expected digest and size, a decode key with
 * an encrypted flag, and several int switches. Only getters and setters are defined. None of them
 * checks or derives a value, so each field holds exactly what was last set and defaults to null,
 * zero or false. GuardDownLoadParamConfig groups these objects in its sourceList.
 */
package com.syronix.guarddownloader;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class GuardDownLoadInfo implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each entry is an untyped map, so readers must know the keys and cast the values themselves.
     */
    private List<Map<String, Object>> cdnUrlList;
    private String decodeKey;
    private String digest;
    private String downPath;
    private int downType;
    private String fileName;
    private int fileUnCheck;
    private boolean isEncrypted;
    private int needCallBack;
    private int noCareRes;
    private long resourceSize;
    /**
     * Public with no getter or setter, unlike the other fields; callers read and assign it
     * directly.
     */
    public String taskId;
    private int sourceType;
    private String url;
    private String zipPath;

    public List<Map<String, Object>> getCdnUrlList() {
        return this.cdnUrlList;
    }

    public String getDecodeKey() {
        return this.decodeKey;
    }

    public String getDigest() {
        return this.digest;
    }

    public String getDownPath() {
        return this.downPath;
    }

    public int getDownType() {
        return this.downType;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getFileUnCheck() {
        return this.fileUnCheck;
    }

    public int getNeedCallBack() {
        return this.needCallBack;
    }

    public int getNoCareRes() {
        return this.noCareRes;
    }

    public long getResourceSize() {
        return this.resourceSize;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getUrl() {
        return this.url;
    }

    public String getZipPath() {
        return this.zipPath;
    }

    /**
     * Boolean getter isEncrypted pairs with setEncrypted, following the JavaBeans convention for a
     * boolean property named encrypted.
     */
    public boolean isEncrypted() {
        return this.isEncrypted;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through.
     */
    public void setCdnUrlList(List<Map<String, Object>> cdnUrlList) {
        this.cdnUrlList = cdnUrlList;
    }

    public void setDecodeKey(String decodeKey) {
        this.decodeKey = decodeKey;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setEncrypted(boolean encrypted) {
        this.isEncrypted = encrypted;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUnCheck(int fileUnCheck) {
        this.fileUnCheck = fileUnCheck;
    }

    public void setNeedCallBack(int needCallBack) {
        this.needCallBack = needCallBack;
    }

    public void setNoCareRes(int noCareRes) {
        this.noCareRes = noCareRes;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }
}
