/*
 * Plain data holder for one Cocos package, its identifier, paths, version and extra info, with
 * public fields read and written directly and toString for logging.
 */
package com.dradenor.yike.mvp.container.impl.cocos.data;

public class CocosPackageInfo {
    public String extraInfo;
    public String cocosId;
    public String gamePath;
    public String lecturePath;
    public String version;    // 包版本号

    @Override
    public String toString() {
        return "PackageInfo{" +
                "extraInfo='" + extraInfo + '\'' +
                ", cocosId='" + cocosId + '\'' +
                ", gamePath='" + gamePath + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
