package com.baidu.rtc.nps.plugin.impl;

import com.baidu.rtc.nps.entry.RtcRoomEntryImp;
import com.baidu.rtc.nps.plugin.entry.IRtcRoomEntry;

/**
 * Entry point of the RTC plug-in: creates the room objects the app talks to. The process-wide
 * instance creates rooms backed by the bundled RTC SDK ({@link RtcRoomEntryImp}).
 */
public interface IRtcPluginManager {

    /** A new, not yet joined RTC room. */
    IRtcRoomEntry createRtcRoom();

    static IRtcPluginManager getInstance() {
        return DefaultManager.INSTANCE;
    }

    final class DefaultManager implements IRtcPluginManager {
        static final DefaultManager INSTANCE = new DefaultManager();

        private DefaultManager() {
        }

        @Override
        public IRtcRoomEntry createRtcRoom() {
            return new RtcRoomEntryImp();
        }
    }
}
