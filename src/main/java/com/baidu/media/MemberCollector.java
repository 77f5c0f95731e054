package com.baidu.media;

/** Receives the members that a package fragment collects ({@link AbstractPackageFragment#collectMembers}). */
public interface MemberCollector {
}
