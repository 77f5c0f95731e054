/*
 * Feeds a local server's event stream to the oral voice chat stream client and compares the list
 * of events it returns.
 */
package com.dradenor.yike.mvp.aioral.audio;

import static org.junit.Assert.assertEquals;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yike.mvp.aioral.api.AiOralVoiceChatRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The oral teacher's voice chat: the server's event stream becomes the texts the student is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiOralLiveVoiceChatStreamTest {

    /**
     * The first event's empty text yields nothing, and the chat_text event's escaped quotes and
     * newline come back decoded as one Text. The done event adds nothing, so the list has exactly
     * one element.
     */
    @Test
    public void anEmptyTextShowsNothingAndAQuotedReplyShowsWhole() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The local host is closed by try-with-resources when the test ends, even if it fails.
        try (LocalHost host = LocalHost.start()) {
            // Each event is an event line and a data line ended by a blank line, which separates
            // the three events.
            host.answer("/classai/api/v1/voicechat/stream",
                    "event: text\ndata: {\"text\":\"\"}\n\n"
                            + "event: chat_text\ndata: {\"text\":\"say \\\"hi\\\"\\n\"}\n\n"
                            + "event: done\ndata: {}\n\n");

            List<AiOralVoiceChatEvent> shown = new AiOralLiveVoiceChatStream()
                    .request(new AiOralVoiceChatRequest("req-1", Collections.singletonMap("tid", "44")));

            assertEquals(Collections.singletonList(new AiOralVoiceChatEvent.Text("say \"hi\"\n")), shown);
        }
    }
}
