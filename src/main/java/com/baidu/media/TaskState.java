package com.baidu.media;

/**
 * State of a resource download task: NORMAL waiting (or reset to be fetched again), DOWNING
 * transferring, DOWNED transferred but not yet unpacked, COMPLETE ready on disk, DOWN_FAIL and
 * UNZIP_FAIL the two failures. name is the readable label printed in task logs.
 */
public enum TaskState {
    NORMAL("等待下载"),
    DOWNING("下载中"),
    DOWNED("下载完成"),
    COMPLETE("已完成"),
    DOWN_FAIL("下载失败"),
    UNZIP_FAIL("解压失败"),
    EXPIRED("已过期");

    public final String name;

    TaskState(String name) {
        this.name = name;
    }
}
