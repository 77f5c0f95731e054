/*
 * Supplies stream ids to StreamForceListStagedy, which reads every user's id and the local stream
 * id.
 */
package com.dradenor.yike.mvp.video.exceptional;

import java.util.HashSet;

/**
 * 注意: 禁止混淆
 */
public interface UserInfoRequester {
    HashSet<String> getAllUsers();
    String getSelfStreamId();
    String getTeacherStreamId();
}
