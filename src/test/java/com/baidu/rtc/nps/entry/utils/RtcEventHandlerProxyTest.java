/*
 * Passes a stream-state event through RtcEventHandlerProxy to a handler that records each list it
 * gets. The list's iterator calls reset() on the proxy as the streams are converted. The test
 * passes only if the handler still receives one converted list holding one stream.
 */
package com.baidu.rtc.nps.entry.utils;

import static org.junit.Assert.assertEquals;

import com.baidu.rtc.model.Constants.RtcStream;
import com.baidu.rtc.nps.plugin.callback.IRtcEventHandler;
import com.baidu.rtc.nps.plugin.data.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The room's events reach the plugin's handler through the proxy. */
@RunWith(RobolectricTestRunner.class)
public class RtcEventHandlerProxyTest {

    @Test
    public void theRoomLeftWhileAStreamEventIsForwardedDoesNotCrashTheEventThread() {
        List<ArrayList<Constants.RtcStream>> got = new ArrayList<>();
        RtcEventHandlerProxy proxy = new RtcEventHandlerProxy(new IRtcEventHandler() {
            @Override
            public void onStreamChangedState(long userId, String userName, int state, ArrayList<Constants.RtcStream> streams) {
                got.add(streams);
            }
        });
        // The room is left (reset) on another thread while this event's streams are converted.
        ArrayList<RtcStream> streams = new ArrayList<RtcStream>() {
            @Override
            public Iterator<RtcStream> iterator() {
                // reset() runs the moment the proxy starts iterating the streams, putting the
                // reset inside the conversion on a single thread.
                proxy.reset();
                return super.iterator();
            }
        };
        streams.add(new RtcStream());

        proxy.onStreamChangedState(7L, "teacher", 1, streams);

        // Exactly one call reached the handler, and its single stream was converted.
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).size());
    }
}
