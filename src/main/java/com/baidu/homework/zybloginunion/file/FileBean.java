package com.baidu.homework.zybloginunion.file;

import java.util.LinkedList;

/**
 * What the shared login cache file holds (as JSON, after the "1_" version prefix): the login
 * token of each app of the family that saved one, newest first, so another app can log in with it.
 */
public class FileBean {
    /** Format version of the file; LoginCacheFileStore reads only version 1. */
    public static int version = 1;

    public LinkedList<SingleData> list = new LinkedList<>();

    /** The token saved by one app, named by its package. */
    public static class SingleData {
        public String token;
        public String pkgName;

        public SingleData(String token, String pkgName) {
            this.token = token;
            this.pkgName = pkgName;
        }
    }
}
