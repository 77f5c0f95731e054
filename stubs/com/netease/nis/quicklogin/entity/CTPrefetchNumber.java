// Stand-in for the NetEase quick-login SDK (com.netease.nis), which no registry serves.
package com.netease.nis.quicklogin.entity;

/** Operator answer parsed from JSON by Gson (the project reads none of its fields). */
public class CTPrefetchNumber {
}
