package com.dradenor.api.entity;

/**
 * Answer of the app update check: the update task, target version name, update type, the apk's
 * url and md5, whether the update is forced (forceUp == 1) and the texts of the update prompt.
 */
public class CheckAppUpdateStatus {
    public long taskId = 0;
    public String vcname = "";
    public int updateType = 0;
    public String md5 = "";
    public String apkUrl = "";
    public int forceUp = 0;
    public String tipContent = "";
    public String tipTitle = "";
    public String tipUrl = "";
}
