package com.baidu.media;

/**
 * Stat point ids that PointToMainWhiteList forwards to the main process. The tree holds no values for them: each id is
 * the constant's own name (GUIDE.md: a value the tree doesn't hold).
 */
public enum YKPoints {
    Study_RankMod_duration_V823("Study_RankMod_duration_V823"),
    Study_CameraClass_duration_V825("Study_CameraClass_duration_V825"),
    Study_SkinStyle_duration_V825("Study_SkinStyle_duration_V825"),
    Study_MainProcess_point("Study_MainProcess_point");

    public final String id;

    YKPoints(String id) {
        this.id = id;
    }
}
