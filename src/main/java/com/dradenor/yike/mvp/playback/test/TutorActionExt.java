/*
 * Adds three groups of debug buttons to a TestView: tutor online state and fake chat for recorded
 * lessons, end-of-class page and treasure box popups, and a tutor state toggle. Each group is
 * registered with addNewClickFunction and gets a ResultCallback16. When that callback runs, it
 * adds its buttons with addClickFunction. Most buttons build a MediaMessage with isFake set and
 * push it through the MvpMessageDispather singleton. Others call a component service from
 * ControllerProvider or run a hybrid web action directly. The static chatCount and isOnline fields
 * hold state between clicks.
 */
package com.dradenor.yike.mvp.playback.test;

import android.app.Activity;
import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.web.actions.WebAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.dradenor.yike.mvp.actions.MvpShowTreasureBoxAction;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.box.IBoxComponentService;
import com.dradenor.yike.mvp.plugin.endclass.IEndClassComponentService;
import com.dradenor.yike.mvp.plugin.tutor.ITutorComponentService;
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorActionExt {
    /**
     * Robust patch hook checked by every PatchProxy.proxy guard in this class and its anonymous
     * listeners; a guarded body is skipped only when the proxy result reports the call as
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended to each fake chat message and post-incremented, so the messages read "hello world
     * 0", "hello world 1", and so on; being static, the count carries on across repeated group
     * callbacks.
     */
    static int chatCount;
    /**
     * Flipped just before each tutor state message is built; it starts false, so the first click
     * reports online (1), the second offline (0).
     */
    static boolean isOnline;
    static boolean isTrue;
    /**
     * Only registers the three groups; no button exists until the matching group callback adds it.
     */
    static void actionExt(TestView testView){
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 69193, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        testView.addNewClickFunction("[录播]辅导老师", new ResultCallback16<Object>() {
            @Override
            public void callback(Object param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 69194, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Looked up once, when the group callback runs, and captured by both state
                // buttons; if it is null then, both buttons do nothing even if the service appears
                // later.
                ITutorComponentService tutor = ControllerProvider.getInstance().getManager(ITutorComponentService.class);
                testView.addClickFunction("在线状态", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69195, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (tutor != null) {
                            // Changes the service state directly instead of going through a
                            // dispatched message, unlike the chat button below.
                            tutor.changeStatus(true);
                        }
                    }
                });
                testView.addClickFunction("离线状态", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69196, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (tutor != null) {
                            tutor.changeStatus(false);
                        }
                    }
                });
                testView.addClickFunction("收到聊天消息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69197, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // isFake marks the message as locally built; the dispatcher routes it by
                        // sig_no, the same as a received message.
                        MediaMessage information = new MediaMessage();
                        information.isFake = true;
                        information.sig_no = 83210;
                        // The JSON text is fixed except sendContent, which takes the current
                        // counter before it is incremented; the first click sends "->hello world
                        // 0" and leaves chatCount at 1.
                        information.msg = "{\"sendContent\":\"->hello world " + (chatCount++) + "\",\"replyChatId\":0,\"createTime\":1591270052,\"chatId\":8,\"sender\":{\"uid\":2000107030,\"uname\":\"\",\"realName\":\"\",\"avatar\":\"xxx\",\"role\":2},\"replyer\":{\"uid\":2000009081,\"uname\":\"demo\",\"realName\":\"xxx\",\"avatar\":\"xxx\",\"role\":0},\"extData\":{\"path\":\"\",\"pathMode\":\"\",\"isNewStudent\":0,\"isFocusStudent\":0,\"userType\":\"\",\"isL2R\":0,\"multiCorrectUrl\":\"\",\"hasChatColorPrivilege\":0,\"rtfContent\":\"\",\"ornament\":\"\",\"goodsName\":\"\",\"nickPendantUrl\":\"\",\"privilegeType\":0,\"privilegeSubtype\":0,\"className\":\"\"},\"communicationType\":3,\"chatMode\":1,\"sendContentAttri\":{\"contentColor\":\"\"},\"replyContent\":\"\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(information);
                    }
                });
            }
        });
        testView.addNewClickFunction("[录播]宝箱", new ResultCallback16<Object>() {
            @Override
            public void callback(Object param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 69198, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction("弹出完课结果页", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69199, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Unlike the tutor group, this service is looked up on every click, so a
                        // service registered after the group opened is still found.
                        IEndClassComponentService boxComponent = ControllerProvider.getInstance().getManager(IEndClassComponentService.class);
                        if (boxComponent != null) {
                            boxComponent.show();
                        }
                    }
                });
                testView.addClickFunction("弹出宝箱", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69200, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IBoxComponentService boxComponent = ControllerProvider.getInstance().getManager(IBoxComponentService.class);
                        if (boxComponent != null) {
                            boxComponent.showBox();
                        }
                    }
                });
                testView.addClickFunction("FE弹出宝箱", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69201, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Needs the root view's context to be the hosting activity and to
                        // implement IActivity; the same context is cast to Activity again when the
                        // action runs.
                        MvpData data = ((IActivity) testView.getRootView().getContext()).getData();
                        MvpShowTreasureBoxAction item = new MvpShowTreasureBoxAction();
                        String lessonId = "" + data.lessonId;
                        String courseId = "" + data.courseId;
                        // Builds the front-end payload as text: a "data" array with one object
                        // holding playform 2 and the lesson, course, live room and group ids from
                        // MvpData, each written as a JSON string. With lessonId 7 and courseId 3,
                        // the object has "lessonId":"7","courseId":"3".
                        String str = "\n" +
                                "{\n" +
                                "    \"data\":[\n" +
                                "        {\n" +
                                "        \"playform\":2,\n" + "\"content\":\"\",\"lessonId\":\"" + lessonId + "\",\"courseId\":\"" + courseId + "\",\"liveRoomId\":\"" + data.liveRoomId + "\",\"groupId\":\"" + data.groupId + "\"        }\n" +
                                "    ]\n" +
                                "}";
                        // A JSONException from parsing or from onAction is only printed, so the
                        // click has no other effect.
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            item.onAction((Activity) testView.getRootView().getContext(), jsonObject, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                testView.addClickFunction("FE弹出old宝箱", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69202, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MvpData data = ((IActivity) testView.getRootView().getContext()).getData();
                        MvpShowTreasureBoxAction item = new MvpShowTreasureBoxAction();
                        String lessonId = "" + data.lessonId;
                        String courseId = "" + data.courseId;

                        // Same payload as the button above except for playform 1, which sends the
                        // action down its older treasure box path.
                        String str = "\n" +
                                "{\n" +
                                "    \"data\":[\n" +
                                "        {\n" +
                                "        \"playform\":1,\n" + "\"content\":\"\",\"lessonId\":\"" + lessonId + "\",\"courseId\":\"" + courseId + "\",\"liveRoomId\":\"" + data.liveRoomId + "\",\"groupId\":\"" + data.groupId + "\"        }\n" +
                                "    ]\n" +
                                "}";
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            item.onAction((Activity) testView.getRootView().getContext(), jsonObject, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                testView.addClickFunction("申请麦克风权限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69203, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Looks up the hybrid action registered under this name and runs it with
                        // the clicked view's context and no parameters, as if the web page had
                        // asked for it.
                        WebAction item = HybridActionManager.getInstance().getWebAction(null, "applyPermissionDialog");
                        try {
                            item.onAction((Activity) v.getContext(), null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });



        testView.addNewClickFunction("融合5期+", new ResultCallback16<Object>() {
            @Override
            public void callback(Object param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 69204, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the tutor state as a dispatched message rather than calling changeStatus,
                // so it takes the same path a received state change would take.
                testView.addClickFunction("辅导老师在线状态切换", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69205, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage object = new MediaMessage();
                        object.isFake = true;
                        object.sig_no = 37011;
                        // The assignment inside the argument flips isOnline first and then reads
                        // the new value. Starting from false, the first click builds state 1 and
                        // the next builds 0. The other constructor arguments stay fixed.
                        TutorStateInfo tutorStateInfo = new TutorStateInfo(1L, "小明", (isOnline = !isOnline) ? 1 : 0, "");
                        // Gson writes the TutorStateInfo fields as JSON into msg, where the
                        // receiving handler reads the state.
                        object.msg = GsonHolder.getGson().toJson(tutorStateInfo);
                        MvpMessageDispather.getInstance().dispatchMessage(object);
                    }
                });
            }
        });
    }
}
