/*
 * Builds a debug panel whose buttons inject live-room signal messages into the room's message
 * pipeline and trigger room UI actions. addAllButtons runs a series of group helpers. Most buttons
 * are made by addSignButton, which picks a message text (a per-user stored override, else a sample
 * from the SignalMessageRegistry), copies it into the panel's "编辑信令" edit text and hands it to
 * dispatchSignMessage. dispatchSignMessage forwards to RoomMessageDispatcher only while
 * TestPlugin's feature switch is on. Other buttons post a status check and may dispatch a
 * SignalModel directly, show or hide an H5 page through the activity, or call a hybrid web action.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.StatusCheck;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.live.test.TestPlugin;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener below is an inner class and reads panel, dataProvider, activity and h5Url through
 * the enclosing instance, so all buttons share one set of these objects. Each method body runs
 * only when PatchProxy reports that no installed patch has taken over the call.
 */
public class LiveRoomDebugMenu {
    /**
     * Static hook that PatchProxy consults at the top of every method. Each anonymous listener
     * declares its own field of the same name, which shadows this one inside that listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the buttons and the named edit texts ("编辑信令", "输入地址") that listeners read from and
     * write to.
     */
    private DebugPanel panel;
    /**
     * Source of sample message texts, looked up by signal number alone or by signal number plus
     * message id.
     */
    private SignalMessageRegistry dataProvider;
    /**
     * Host activity. Several listeners cast it to LiveRoomActivity, so those buttons need a
     * LiveRoomActivity host.
     */
    private LiveBaseActivity activity;
    /**
     * Address shared between the H5 show and hide buttons. It stays null until the show button is
     * pressed or a non-empty address is typed before pressing hide.
     */
    private String h5Url;

    /**
     * Only stores the three collaborators. No buttons exist until addAllButtons or addSignButton
     * is called.
     */
    public LiveRoomDebugMenu(DebugPanel panel2, SignalMessageRegistry dataProvider2, LiveBaseActivity activity2) {
        this.panel = panel2;
        this.dataProvider = dataProvider2;
        this.activity = activity2;
    }

    /**
     * Adds the student and mic group: two buttons replay a registry message picked by signal
     * number and message id, and the rest go through addSignButton. Unlike those, the two id-based
     * buttons neither consult stored overrides nor fill the edit text.
     */
    private void addStudentButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21708, new Class[0], Void.TYPE).isSupported) {
            this.panel.addButton("举手", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21741, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Dispatches the registry message stored under signal 15008 with that
                        // exact message id. Any stored "sign_15008" override is ignored here.
                        LiveRoomDebugMenu.this.dispatchSignMessage(LiveRoomDebugMenu.this.dataProvider.getMessageBySigNoAndMsgId(15008, 668588769L));
                    }
                }
            });
            this.panel.addButton("举手消失", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21742, new Class[]{View.class}, Void.TYPE).isSupported) {
                        LiveRoomDebugMenu.this.dispatchSignMessage(LiveRoomDebugMenu.this.dataProvider.getMessageBySigNoAndMsgId(15009, 678588769L));
                    }
                }
            });
            // From here on each button follows addSignButton's lookup. For example, "其他学生上麦" reads
            // key "sign_15011" first and falls back to registry signal 15011.
            addSignButton("通知吃瓜学生某学生静音", 15017);
            addSignButton("通知吃瓜学生某学生静音恢复", 15015);
            addSignButton("其他学生上麦", 15011);
            addSignButton("其他学生下麦", 15012);
            addSignButton("结束本次三人的连麦", 15019);
            addSignButton("上麦信令(开始连麦)", 15003);
            addSignButton("挂断下麦", 15007);
            addSignButton("通知上麦学生更新", 15020);
            addSignButton("通知学生静音", 15018);
            addSignButton("通知某学生静音解除", 15016);
        }
    }

    /**
     * Adds room-level buttons. The first two post a status check and may inject a recovery signal.
     * The others open the weak-network dialog, dispatch a fixed signal, or load a page into the H5
     * plugin.
     */
    private void addRoomButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21710, new Class[0], Void.TYPE).isSupported) {
            this.panel.addButton("刷新", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21745, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // This cast is unchecked, so pressing the button under any other host
                        // activity throws ClassCastException.
                        LiveRoomActivity liveRoomActivity = (LiveRoomActivity) LiveRoomDebugMenu.this.activity;
                        // roomInfo from this object provides streamRoomId and pullAddress for the
                        // request. courseId and lessonId come from the activity's current data.
                        RoomInitInfo roomInitInfo = RoomInitInfo.create(liveRoomActivity.getData().courseId, liveRoomActivity.getData().lessonId);
                        LiveBaseActivity liveBaseActivity = LiveRoomDebugMenu.this.activity;
                        TeachingInitroom.RoomInfoItem roomInfoItem = roomInitInfo.roomInfo;
                        // Each numeric field is turned into a string by appending it to an empty
                        // StringBuilder. The current stream URL is read from
                        // ScreenVideoPlayerPlugin's static field.
                        Net.post(liveBaseActivity, StatusCheck.Input.buildInput(new StringBuilder().append(liveRoomActivity.getData().courseId).toString(), new StringBuilder().append(liveRoomActivity.getData().lessonId).toString(), new StringBuilder().append(liveRoomActivity.getData().liveRoomId).toString(), new StringBuilder().append(liveRoomActivity.getData().liveStage).toString(), new StringBuilder().append(liveRoomActivity.getData().lessonStatus).toString(), roomInfoItem.streamRoomId, ScreenVideoPlayerPlugin.mStreamUrl, roomInfoItem.pullAddress), new Net.SuccessListener<StatusCheck>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onResponse(StatusCheck statusCheck) {
                                // The recovery signal is injected only when the response reports
                                // isNormal == 0. Any other value leaves the room untouched.
                                if (!PatchProxy.proxy(new Object[]{statusCheck}, this, changeQuickRedirect, false, 21746, new Class[]{StatusCheck.class}, Void.TYPE).isSupported && statusCheck.isNormal == 0) {
                                    SignalModel signalModel = new SignalModel();
                                    signalModel.sigNo = 31097;
                                    // Fixed payload for signal 31097. The auto-exit button sends
                                    // the same payload except for toastTips.
                                    signalModel.data = "{\n        \"randomDelay\": 10,\n        \"toastTips\": \"页面恢复中……\",\n        \"liveRoomIds\": [],\n        \"assistantUids\": []\n    }";
                                    ToastUtils.showShortToast("页面加载失败，尝试修复中…");
                                    // Goes straight to RoomMessageDispatcher, so unlike
                                    // dispatchSignMessage it does not depend on TestPlugin's
                                    // feature switch.
                                    RoomMessageDispatcher.getInstance().doDispatchMessage(signalModel, 1);
                                }
                            }
                        }, new Net.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Network errors are swallowed. Nothing is shown and no signal is
                            // dispatched.
                            public void onErrorResponse(NetError netError) {
                            }
                        });
                    }
                }
            });
            // Also casts the activity without a check and reaches the video presenter through
            // presenter.liveUiPlugin.
            this.panel.addButton("一次弱网", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21723, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ((LiveRoomActivity) LiveRoomDebugMenu.this.activity).presenter.liveUiPlugin.getVideoPresenter().showNetWeakDialog();
                    }
                }
            });
            // Sends the same request as the refresh button except for two fields. lessonStatus is
            // fixed to "3", and the literal "12312312" replaces the real stream URL. The response
            // is handled the same way.
            this.panel.addButton("刷新错误", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21724, new Class[]{View.class}, Void.TYPE).isSupported) {
                        LiveRoomActivity liveRoomActivity = (LiveRoomActivity) LiveRoomDebugMenu.this.activity;
                        RoomInitInfo roomInitInfo = RoomInitInfo.create(liveRoomActivity.getData().courseId, liveRoomActivity.getData().lessonId);
                        LiveBaseActivity liveBaseActivity = LiveRoomDebugMenu.this.activity;
                        TeachingInitroom.RoomInfoItem roomInfoItem = roomInitInfo.roomInfo;
                        Net.post(liveBaseActivity, StatusCheck.Input.buildInput(new StringBuilder().append(liveRoomActivity.getData().courseId).toString(), new StringBuilder().append(liveRoomActivity.getData().lessonId).toString(), new StringBuilder().append(liveRoomActivity.getData().liveRoomId).toString(), new StringBuilder().append(liveRoomActivity.getData().liveStage).toString(), String.valueOf(3), roomInfoItem.streamRoomId, "12312312", roomInfoItem.pullAddress), new Net.SuccessListener<StatusCheck>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onResponse(StatusCheck statusCheck) {
                                if (!PatchProxy.proxy(new Object[]{statusCheck}, this, changeQuickRedirect, false, 21725, new Class[]{StatusCheck.class}, Void.TYPE).isSupported && statusCheck.isNormal == 0) {
                                    SignalModel signalModel = new SignalModel();
                                    signalModel.sigNo = 31097;
                                    signalModel.data = "{\n        \"randomDelay\": 10,\n        \"toastTips\": \"页面恢复中……\",\n        \"liveRoomIds\": [],\n        \"assistantUids\": []\n    }";
                                    ToastUtils.showShortToast("页面加载失败，尝试修复中…");
                                    RoomMessageDispatcher.getInstance().doDispatchMessage(signalModel, 1);
                                }
                            }
                        }, new Net.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onErrorResponse(NetError netError) {
                            }
                        });
                    }
                }
            });
            // Dispatches signal 31097 unconditionally, with no status check first, through the
            // same direct dispatcher call as the refresh buttons.
            this.panel.addButton("自动退出", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21727, new Class[]{View.class}, Void.TYPE).isSupported) {
                        SignalModel signalModel = new SignalModel();
                        signalModel.sigNo = 31097;
                        signalModel.data = "{\n        \"randomDelay\": 10,\n        \"toastTips\": \"退出教室后\",\n        \"liveRoomIds\": [],\n        \"assistantUids\": []\n    }";
                        RoomMessageDispatcher.getInstance().doDispatchMessage(signalModel, 1);
                    }
                }
            });
            // Guarded by instanceof, so under another host activity this button does nothing
            // instead of throwing.
            this.panel.addButton("展示网页", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21728, new Class[]{View.class}, Void.TYPE).isSupported && (LiveRoomDebugMenu.this.activity instanceof LiveRoomActivity)) {
                        ((LiveRoomActivity) LiveRoomDebugMenu.this.activity).getPresenter().h5PluginUtil.show("http://www.baidu.com");
                    }
                }
            });
            // Same path as the page button, but passes a fixed address with an unresolvable host
            // to the H5 plugin.
            this.panel.addButton("展示错误", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21729, new Class[]{View.class}, Void.TYPE).isSupported && (LiveRoomDebugMenu.this.activity instanceof LiveRoomActivity)) {
                        ((LiveRoomActivity) LiveRoomDebugMenu.this.activity).getPresenter().h5PluginUtil.show("http://ac.bmalsdfjalsdfkasd/path/pashts/eirje2");
                    }
                }
            });
        }
    }

    /**
     * Adds two addSignButton entries for signals 31006 and 31007, then shows the panel.
     */
    private void addOptionCardButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21720, new Class[0], Void.TYPE).isSupported) {
            addSignButton("选项卡打开", 31006);
            addSignButton("选项卡关闭", 31007);
            this.panel.show();
        }
    }

    /**
     * The three buttons differ only in the stored key they read: "sign_51000_1", "_3" and "_5".
     * All fall back to registry signal 51000, so with no stored overrides all three dispatch the
     * same text.
     */
    private void addInteractionQuestionButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21712, new Class[0], Void.TYPE).isSupported) {
            // Fetched once and captured by all three listeners, so each click overwrites the same
            // edit text with the message it sends.
            final EditText editText = this.panel.findEditText("编辑信令");
            this.panel.addButton("打开互动题", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21732, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // A stored per-user value takes precedence. The registry sample is used
                        // only when TextUtil.isEmpty reports the stored value empty.
                        String stringForUser = KeyValueStore.getStringForUser("sign_51000_1");
                        if (TextUtil.isEmpty(stringForUser)) {
                            stringForUser = LiveRoomDebugMenu.this.dataProvider.getMessageBySigNo(51000);
                        }
                        TestPlugin.LOG.e("testPlugin", "打开互动题 data [ " + stringForUser + " ]");
                        // The text is shown in the edit text before dispatch, so it stays visible
                        // even if dispatchSignMessage drops it or fails.
                        editText.setText(stringForUser);
                        LiveRoomDebugMenu.this.dispatchSignMessage(stringForUser);
                    }
                }
            });
            this.panel.addButton("结束互动题", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21733, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String stringForUser = KeyValueStore.getStringForUser("sign_51000_3");
                        if (TextUtil.isEmpty(stringForUser)) {
                            stringForUser = LiveRoomDebugMenu.this.dataProvider.getMessageBySigNo(51000);
                        }
                        TestPlugin.LOG.e("testPlugin", "打开互动题 data [ " + stringForUser + " ]");
                        editText.setText(stringForUser);
                        LiveRoomDebugMenu.this.dispatchSignMessage(stringForUser);
                    }
                }
            });
            this.panel.addButton("关闭互动题", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21734, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String stringForUser = KeyValueStore.getStringForUser("sign_51000_5");
                        if (TextUtil.isEmpty(stringForUser)) {
                            stringForUser = LiveRoomDebugMenu.this.dataProvider.getMessageBySigNo(51000);
                        }
                        TestPlugin.LOG.e("testPlugin", "打开互动题 data [ " + stringForUser + " ]");
                        editText.setText(stringForUser);
                        LiveRoomDebugMenu.this.dispatchSignMessage(stringForUser);
                    }
                }
            });
            this.panel.show();
        }
    }

    /**
     * The open and close buttons use addSignButton. The middle button repeats the same lookup
     * inline for signal 33013 (key "sign_33013").
     */
    private void addDanmakuButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21713, new Class[0], Void.TYPE).isSupported) {
            addSignButton("弹幕打开", 33011);
            final EditText editText = this.panel.findEditText("编辑信令");
            // Behaves exactly like addSignButton(…, 33013). It is registered between the open and
            // close buttons.
            this.panel.addButton("发送消息", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21736, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String stringForUser = KeyValueStore.getStringForUser("sign_33013");
                        if (TextUtil.isEmpty(stringForUser)) {
                            stringForUser = LiveRoomDebugMenu.this.dataProvider.getMessageBySigNo(33013);
                        }
                        TestPlugin.LOG.e("testPlugin", "插件 data [ " + stringForUser + " ]");
                        editText.setText(stringForUser);
                        LiveRoomDebugMenu.this.dispatchSignMessage(stringForUser);
                    }
                }
            });
            addSignButton("弹幕关闭", 33012);
            this.panel.show();
        }
    }

    /**
     * Same layout as the danmaku group: open 31047, an inline send for 31045 (key "sign_31045"),
     * then close 31048.
     */
    private void addVoiceInteractionButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21714, new Class[0], Void.TYPE).isSupported) {
            addSignButton("开启语音互动", 31047);
            final EditText editText = this.panel.findEditText("编辑信令");
            this.panel.addButton("发送语音互动消息", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21737, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String stringForUser = KeyValueStore.getStringForUser("sign_31045");
                        if (TextUtil.isEmpty(stringForUser)) {
                            stringForUser = LiveRoomDebugMenu.this.dataProvider.getMessageBySigNo(31045);
                        }
                        TestPlugin.LOG.e("testPlugin", "插件 data [ " + stringForUser + " ]");
                        editText.setText(stringForUser);
                        LiveRoomDebugMenu.this.dispatchSignMessage(stringForUser);
                    }
                }
            });
            addSignButton("关闭语音互动", 31048);
            this.panel.show();
        }
    }

    /**
     * Red packet open and close, through addSignButton with signals 31031 and 31032.
     */
    private void addRedPacketButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21715, new Class[0], Void.TYPE).isSupported) {
            addSignButton("红包打开", 31031);
            addSignButton("红包关闭", 31032);
            this.panel.show();
        }
    }

    /**
     * New question type open and close, through addSignButton with signals 31035 and 31037.
     */
    private void addNewQuestionTypeButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21716, new Class[0], Void.TYPE).isSupported) {
            addSignButton("新题型打开", 31035);
            addSignButton("新题型关闭", 31037);
            this.panel.show();
        }
    }

    /**
     * Read-aloud open and close, through addSignButton with signals 31034 and 31036.
     */
    private void addReadAloudButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21717, new Class[0], Void.TYPE).isSupported) {
            addSignButton("跟读打开", 31034);
            addSignButton("跟读关闭", 31036);
            this.panel.show();
        }
    }

    /**
     * Adds one addSignButton entry for signal 31020 and shows the panel.
     */
    private void addPraiseButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21718, new Class[0], Void.TYPE).isSupported) {
            addSignButton("单人表扬", 31020);
            this.panel.show();
        }
    }

    /**
     * Show and hide buttons for an H5 page, linked through the h5Url field. Neither button
     * dispatches a signal.
     */
    private void addH5UrlButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21711, new Class[0], Void.TYPE).isSupported) {
            // Both buttons look up the "输入地址" edit text by the same name, so they read the same
            // field whenever findEditText returns the same view for a name.
            final EditText editText = this.panel.findEditText("输入地址");
            this.panel.addButton("输入h5地址", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21730, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // h5Url is overwritten even when the field is empty. Pressing show with a
                        // blank field therefore passes an empty address.
                        LiveRoomDebugMenu.this.h5Url = editText.getText().toString();
                        LiveRoomDebugMenu.this.activity.getH5PluginController().show(LiveRoomDebugMenu.this.h5Url, 0);
                    }
                }
            });
            // Looked up again separately, but it serves the same role for the hide button as
            // editText does for the show button.
            final EditText editText2 = this.panel.findEditText("输入地址");
            this.panel.addButton("隐藏h5地址", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21731, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String obj = editText2.getText().toString();
                        // a typed address overrides the one last shown
                        if (!TextUtils.isEmpty(obj)) {
                            LiveRoomDebugMenu.this.h5Url = obj;
                        }
                        // If nothing was typed and show was never pressed, h5Url is still null and
                        // null is what gets passed to hide.
                        LiveRoomDebugMenu.this.activity.getH5PluginController().hide(LiveRoomDebugMenu.this.h5Url, 0);
                    }
                }
            });
        }
    }

    /**
     * Both PK buttons load the registry message for signal 51000, id 3155806, and put it in the
     * "输入地址" field. One sends it through the signal path; the other feeds it to a hybrid action.
     */
    private void addPkButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21709, new Class[0], Void.TYPE).isSupported) {
            final EditText editText = this.panel.findEditText("输入地址");
            this.panel.addButton("pk打开匹配页", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21743, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Lookup by signal and id only: no stored override is consulted, unlike
                        // addSignButton.
                        String messageBySigNoAndMsgId = LiveRoomDebugMenu.this.dataProvider.getMessageBySigNoAndMsgId(51000, 3155806L);
                        TestPlugin.LOG.e("testPlugin", "pk打开匹配页 data [ " + messageBySigNoAndMsgId + " ]");
                        editText.setText(messageBySigNoAndMsgId);
                        LiveRoomDebugMenu.this.dispatchSignMessage(messageBySigNoAndMsgId);
                    }
                }
            });
            this.panel.addButton("pk打开互动题feAction", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21744, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String messageBySigNoAndMsgId = LiveRoomDebugMenu.this.dataProvider.getMessageBySigNoAndMsgId(51000, 3155806L);
                        TestPlugin.LOG.e("pk打开互动题", "打开互动题 data [ " + messageBySigNoAndMsgId + " ]");
                        editText.setText(messageBySigNoAndMsgId);
                        try {
                            // Bypasses dispatchSignMessage, so it runs whether or not TestPlugin's
                            // feature switch is on. The message is parsed as a JSON object and
                            // passed with the host activity to the "interaction_pk_topic_open"
                            // action.
                            HybridActionManager.getInstance().getWebAction(null, "interaction_pk_topic_open").onAction(LiveRoomDebugMenu.this.activity, new JSONObject(messageBySigNoAndMsgId), null);
                        } catch (JSONException e) {
                            // If the message is not a valid JSON object, the stack trace is
                            // printed and the action is not invoked.
                            e.printStackTrace();
                        }
                    }
                }
            });
            this.panel.show();
        }
    }

    /**
     * 添加所有按钮
     */
    public void addAllButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21705, new Class[0], Void.TYPE).isSupported) {
            // Helpers run in this fixed order. Nine of the twelve end by calling panel.show(), so
            // show is called several times in one pass.
            addRoomButtons();
            addStudentButtons();
            addOptionCardButtons();
            addInteractionQuestionButtons();
            addDanmakuButtons();
            addVoiceInteractionButtons();
            addRedPacketButtons();
            addNewQuestionTypeButtons();
            addReadAloudButtons();
            addPraiseButtons();
            addH5UrlButtons();
            addPkButtons();
        }
    }

    /**
     * Public helper: adds one button labelled text that replays signal sign. The message text is
     * resolved at click time, not when the button is added, so a stored override saved later is
     * picked up.
     */
    public void addSignButton(String text, final int sign) {
        if (!PatchProxy.proxy(new Object[]{text, Integer.valueOf(sign)}, this, changeQuickRedirect, false, 21719, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Resolved once per added button and captured by its listener.
            final EditText findEditText = this.panel.findEditText("编辑信令");
            this.panel.addButton(text, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21738, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Per-user override key is "sign_" plus the number. For example, sign
                        // 31031 reads "sign_31031".
                        String stringForUser = KeyValueStore.getStringForUser("sign_" + sign);
                        if (TextUtil.isEmpty(stringForUser)) {
                            // Fallback when no override is stored: the registry's sample for this
                            // signal number.
                            stringForUser = LiveRoomDebugMenu.this.dataProvider.getMessageBySigNo(sign);
                        }
                        TestPlugin.LOG.e("testPlugin", "插件 data [ " + stringForUser + " ]");
                        // Mirrors the text being sent into the shared edit text, replacing
                        // whatever was there.
                        findEditText.setText(stringForUser);
                        LiveRoomDebugMenu.this.dispatchSignMessage(stringForUser);
                    }
                }
            });
        }
    }

    /**
     * Single entry point for injecting a raw message string. Every addSignButton button and the
     * interaction-question button use it.
     */
    public void dispatchSignMessage(String data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21704, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                // When TestPlugin's feature switch is off, the message is silently dropped. The
                // edit text and log have already been updated by the caller.
                if (TestPlugin.isFeatureEnabled()) {
                    // The message is tagged with SourceType.FROM_SCS as its source.
                    RoomMessageDispatcher.getInstance().operateMessage(data, SourceType.FROM_SCS);
                }
            } catch (Exception e) {
                // Any exception from the switch check or from parsing and dispatch is logged here
                // with its full stack trace, so a bad message never propagates into the click
                // handler.
                TestPlugin.LOG.e("testPlugin", "dispatchMessageSign error [ " + Log.getStackTraceString(e) + " ]");
            }
        }
    }
}
