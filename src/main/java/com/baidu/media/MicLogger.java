package com.baidu.media;

import com.dradenor.streamplayer.StreamPlayer;

/**
 * Writes the mic plugin's reports (why the student's mic session ended or was refused) to the stream
 * player's mic log, with the course, room ("lessonId_roomId"), class and teacher they concern.
 */
public class MicLogger {
    private final StreamPlayer player;

    public MicLogger(StreamPlayer player) {
        this.player = player;
    }

    public void report(String message, long courseId, String roomKey, long classId, String teacherUid) {
        if (player == null || message == null || message.isEmpty()) {
            return;
        }
        player.logMicAction("mic_report", message + " courseId=" + courseId + " room=" + roomKey
                + " classId=" + classId + " teacherUid=" + teacherUid);
    }
}
