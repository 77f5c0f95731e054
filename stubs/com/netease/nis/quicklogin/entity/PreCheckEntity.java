// Stand-in for the NetEase quick-login SDK (com.netease.nis), which no registry serves.
package com.netease.nis.quicklogin.entity;

/** Answer of the pre-check request, parsed from JSON by Gson (the project reads none of its fields). */
public class PreCheckEntity {
    /** The data part of the answer. */
    public static class Data {
    }
}
