/*
 * Adds a debug menu to a TestView that injects fake media messages through MvpMessageDispather, as
 * if the server had sent them. One top-level entry, when clicked, registers buttons that start or
 * end private chats, request or end answer sessions, post a fake four-entry up-list, and shrink
 * the rank list. The chat and answer buttons share two helpers. Each helper builds a model from
 * the debug service's course and lesson. It marks the message as fake and dispatches it with the
 * given signal number.
 */
package com.dradenor.yike.mvp.ssr.test;

import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ResultCallback16;
import com.baidu.media.RoomInitInfo;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.playback.test.TestView;
import com.dradenor.yike.mvp.plugin.installer.IDebugDataComponentService;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrAnswerModel;
import com.dradenor.yike.mvp.ssr.lianmai.model.SsrLianMainModel;
import com.dradenor.yike.mvp.ssr.service.ISsrMainComponentService;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SsrActionExt {



    static void actionExt(final TestView testView) {
        // The sub-buttons are added only when this entry's callback runs, so every click of the
        // entry calls addClickFunction again.
        testView.addNewClickFunction("课中自习室", new ResultCallback16<Object>() {
            @Override
            public void callback(Object o) {
                testView.addClickFunction("请求与自己私聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chat signals used here: 36027 for requests, 36028 for start, 36029 for
                        // cancel and 36030 for end. The "self" buttons pass the local uid.
                        sendChatMsg(36027, LiveCommonHelper.getInstance().getUid3());
                    }
                });
                testView.addClickFunction("开始与自己私聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendChatMsg(36028, LiveCommonHelper.getInstance().getUid3());

                    }
                });
                testView.addClickFunction("请求与别人私聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "others" variants pass uid 0, so the target never matches the local
                        // user.
                        sendChatMsg(36027, 0);
                    }
                });
                testView.addClickFunction("开始与别人私聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendChatMsg(36028, 0);

                    }
                });
                testView.addClickFunction("取消视频私聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendChatMsg(36029, LiveCommonHelper.getInstance().getUid3());
                    }
                });
                testView.addClickFunction("结束视频私聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendChatMsg(36030, LiveCommonHelper.getInstance().getUid3());
                    }
                });

                // The divider buttons do nothing when clicked and only separate the groups
                // visually.
                testView.addClickFunction("---分割线---", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                testView.addClickFunction("请求给自己答疑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Answer signals used here: 36031 for requests, 36032 for start, 36033 for
                        // cancel and 36034 for end, targeting the local uid or 0 as in the chat
                        // group.
                        sendAnswerMsg(36031, LiveCommonHelper.getInstance().getUid3());
                    }
                });
                testView.addClickFunction("开始给自己答疑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAnswerMsg(36032, LiveCommonHelper.getInstance().getUid3());

                    }
                });
                testView.addClickFunction("请求给别人答疑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAnswerMsg(36031, 0);
                    }
                });
                testView.addClickFunction("开始给别人答疑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAnswerMsg(36032, 0);

                    }
                });
                testView.addClickFunction("取消答疑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAnswerMsg(36033, LiveCommonHelper.getInstance().getUid3());
                    }
                });
                testView.addClickFunction("结束答疑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAnswerMsg(36034, LiveCommonHelper.getInstance().getUid3());
                    }
                });

                testView.addClickFunction("---分割线---", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                testView.addClickFunction("上榜列表", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Builds four list entries. The first uses the local uid and name "self".
                        // Entries 2 to 4 take name and uid from System.nanoTime(), so their uids
                        // differ on each click and never equal the local uid in practice.
                        long mUid = LiveCommonHelper.getInstance().getUid3();
                        JSONArray data = new JSONArray();
                        try {
                            for (int i = 1; i <= 4; i++) {
                                JSONObject o = new JSONObject();
                                String name = (i == 1) ? "self" : "name_" + System.nanoTime();
                                long uid = (i == 1) ? mUid : System.nanoTime();
                                o.put("studentName", name);
                                o.put("studentAvatar", "null");
                                o.put("pullAddress", "null");
                                o.put("onlineStatus", 0);
                                o.put("streamStatus", 0);
                                o.put("audioStatus", 0);
                                o.put("videoStatus", 0);
                                o.put("studentUid", uid);
                                data.put(o);
                            }
                        } catch (Exception e) {

                        }

                        // The list is wrapped as {"list": [...]} and sent under signal 71003 as a
                        // fake message.
                        MediaMessage mMsg = new MediaMessage();
                        mMsg.isFake = true;
                        mMsg.sig_no = 71003;
                        try {
                            JSONObject j = new JSONObject();
                            j.put("list", data);
                            mMsg.msg = j.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MvpMessageDispather.getInstance().dispatchMessage(mMsg);
                    }
                });

                testView.addClickFunction("减少榜单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the component service's debug hook. What it removes is decided
                        // there.
                        ControllerProvider.getInstance().getManager(ISsrMainComponentService.class).decreaseRankListForDebug();
                    }
                });
            }
        });
    }

    /**
     * interactId comes from the current time in milliseconds, so two clicks in the same
     * millisecond share an id.
     */
    private static void sendAnswerMsg(int what, long answerUid) {
        MediaMessage mMsg = new MediaMessage();
        mMsg.isFake = true;
        mMsg.sig_no = what;
        SsrAnswerModel mModel = new SsrAnswerModel();
        mModel.interactId = System.currentTimeMillis();
        IDebugDataComponentService debugService = ControllerProvider.getInstance().getManager(IDebugDataComponentService.class);
        mModel.lessonId = debugService.getLessonId();
        // The room id is resolved through RoomInitInfo from the debug course and lesson, so it
        // matches the room those ids map to.
        mModel.liveRoomId = RoomInitInfo.create(debugService.getCourseId(), debugService.getLessonId()).roomInfo.liveRoomId;
        mModel.answerUid = answerUid;
        mMsg.msg = mModel.transferTo();
        MvpMessageDispather.getInstance().dispatchMessage(mMsg);
    }

    /**
     * Same steps as sendAnswerMsg, but it builds a SsrLianMainModel and sets privateChatUid
     * instead of answerUid.
     */
    private static void sendChatMsg(int what, long privateChatUid) {
        MediaMessage mMsg = new MediaMessage();
        mMsg.isFake = true;
        mMsg.sig_no = what;
        SsrLianMainModel mModel = new SsrLianMainModel();
        mModel.interactId = System.currentTimeMillis();
        IDebugDataComponentService debugService = ControllerProvider.getInstance().getManager(IDebugDataComponentService.class);
        mModel.lessonId = debugService.getLessonId();
        mModel.liveRoomId = RoomInitInfo.create(debugService.getCourseId(), debugService.getLessonId()).roomInfo.liveRoomId;
        mModel.privateChatUid = privateChatUid;
        mMsg.msg = mModel.transferTo();
        MvpMessageDispather.getInstance().dispatchMessage(mMsg);
    }

}
