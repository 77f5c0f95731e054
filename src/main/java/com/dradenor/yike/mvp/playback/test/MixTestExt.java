/*
 * Adds a test-menu entry whose callback places three buttons on the TestView. Each button builds a
 * MediaMessage marked isFake, with a fixed sig_no and a constant JSON body, and passes it to the
 * MvpMessageDispather singleton. No state is kept between clicks, so the buttons can be pressed in
 * any order and repeated. The end and close messages share one body and differ only in sig_no.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class MixTestExt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static entry point; the PatchProxy guard can skip registering the menu entry altogether.
     */
    static void actionExt(final TestView testView) {
        if (!PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 69025, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            // The three buttons are added only when this entry's callback fires, not when
            // actionExt runs; each time the callback fires, it calls addClickFunction for all
            // three labels again.
            testView.addNewClickFunction("竖版堂堂测", new ResultCallback16<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The received value is not used.
                public void callback(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 69026, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        testView.addClickFunction("开始信令", new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onClick(View view) {
                                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69027, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    // A fresh message is built on every click, so no message
                                    // object is shared between clicks.
                                    MediaMessage mediaMessage = new MediaMessage();
                                    mediaMessage.isFake = true;
                                    mediaMessage.sig_no = 36104;
                                    // The body is a fixed payload whose ids and URLs are literals,
                                    // so it does not follow the current room or lesson; its
                                    // interactId equals the one in the end and close bodies, so
                                    // the three messages refer to the same interaction.
                                    mediaMessage.msg = "{\"displayType\":1,\"examId\":14963800,\"interactId\":34497210,\"exerciseNum\":2,\"pcReviewUrl\":\"https://h5.school.example/static/hy/exam_union/class-test-e08d4d71-hycache.html?interactRank=1&interactui=1&examId=14963800&hideNav=1&tempBack=1&isFirst=1&lessonId=2244302&courseId=2356469&liveRoomId=937065692&isInClass=1&timuSourceType=0&interactId=34497210\",\"classTestUrl\":\"https://h5-2.school.example/static/hy/exam_union/class-test-e08d4d71-hycache.html?interactRank=1&interactui=1&examId=14963800&lessonId=2244302&courseId=2356469&startTime=1648667331&hideNav=1&tempBack=1&landscapeType=0&isFirst=1&liveRoomId=937065692&isInClass=1&timuSourceType=0&interactId=34497210\",\"resultUrl\":\"https://pages.edu.example/static/hy/exam_collection/class-test-37676b3b-hycache.html?interactRank=1&interactui=1&examId=14963800&lessonId=2244302&courseId=2356469&startTime=1648667331&hideNav=1&tempBack=1&landscapeType=0&isInClass=1&isFirst=1&liveRoomId=937065692&saas=1&timuSourceType=0&interactId=34497210#/resultcard-ilab\",\"examText\":\"共2道题/满分20分\",\"isFullScreen\":0}";
                                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                                }
                            }
                        });
                        // Sends the short body that holds only displayType and interactId.
                        testView.addClickFunction("结束信令", new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onClick(View view) {
                                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69028, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    MediaMessage mediaMessage = new MediaMessage();
                                    mediaMessage.isFake = true;
                                    mediaMessage.sig_no = 36105;
                                    mediaMessage.msg = "{\"displayType\":1,\"interactId\":34497210}";
                                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                                }
                            }
                        });
                        // Same body as the end button; only sig_no differs, so a receiver can tell
                        // the two apart only by signal number.
                        testView.addClickFunction("关闭信令", new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onClick(View view) {
                                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69029, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    MediaMessage mediaMessage = new MediaMessage();
                                    mediaMessage.isFake = true;
                                    mediaMessage.sig_no = 36106;
                                    mediaMessage.msg = "{\"displayType\":1,\"interactId\":34497210}";
                                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
