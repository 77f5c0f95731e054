package com.dradenor.zms.dhuman;

public interface DHumanCallback {
    /**
     * Ordinal order is the native code mapping. Reordering or inserting constants changes which
     * event each code yields.
     */
    enum DHumanEventType {
        Connected,
        DisConnected,
        FirstFrame,
        SendText,
        SendAudio,
        Subtitles,
        SubtitlesProcessing,
        Interrupt,
        Error,
        QosStats;

        // Maps a native event code to its type; unknown codes map to Error.
        public static DHumanEventType fromNative(int type) {
            DHumanEventType[] all = values();
            if (type < 0 || type >= all.length) {
                return Error;
            }
            return all[type];
        }
    }

    void onEvent(DHumanEventType type, String message, int arg2, String arg3);
}
