/*
 * Registers debug controls on a TestView panel that trigger playback features without a real
 * server signal. Most controls build a message object with a fixed signal number and JSON body and
 * push it through the PlayBackMessageDispatcher singleton. The rest call the activity's presenter,
 * current fragment or plugins directly. Group entries run a callback that adds their own
 * sub-buttons, so those sub-buttons and their local state are created each time the group callback
 * runs. Toggle buttons keep their on/off state in the boolean fields declared after addTestView,
 * which persist for the presenter's lifetime.
 */
package com.dradenor.yike.mvp.test;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.baidu.media.FileDeleter;
import com.baidu.media.GsonHolder;
import com.baidu.media.HostSwitcher;
import com.baidu.media.WebActionDispatcher;
import com.baidu.media.HybridManager;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SignalModel;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.net.model.v1.VideoMicOffLcs;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.redbag.RedBagPlugin;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.test.IPersenter;
import com.dradenor.yike.mvp.playback.test.TestView;
import com.dradenor.yike.mvp.plugin.oralquestion.OralPlugin;
import com.dradenor.yike.mvp.plugin.oralquestion.input.OralInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.AnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPersenter so a playback activity can attach this debug panel through the generic
 * addTestView(LiveBaseActivity) entry point; every control is built against an
 * MvpPlayBackActivity.
 */
public class PlaybackToolPersenter implements IPersenter {
    private OralPlugin oralPlugin;

    /**
     * Panel that receives every button, edit field, checkbox and parameter row this presenter
     * creates; the listener closures read it when they run, not only during setup.
     */
    private TestView testView;

    /**
     * Only stores the panel; no button exists until addTestView is called with an activity.
     */
    public PlaybackToolPersenter(LiveBaseActivity activity, TestView testView) {
        this.testView = testView;
        oralPlugin = new OralPlugin(((new OralInfo(activity, 1L, 1L))));
    }

    @Override
    public void release() {

    }

    /**
     * Precondition: the activity must be an MvpPlayBackActivity, otherwise the cast throws
     * ClassCastException before any control is added.
     */
    @Override
    public void addTestView(LiveBaseActivity activity) {
        // Because the argument is cast to the more specific type, Java selects the
        // MvpPlayBackActivity overload here, so this call does not recurse.
        addTestView((MvpPlayBackActivity) activity);
    }

    private boolean mIsInit;
    /**
     * Adds every control in one pass; the activity is final so the anonymous listeners can capture
     * it. Listeners read activity.mCurFragment and getBackData() when clicked, so they act on
     * whatever fragment and data are current at that moment.
     */
    public void addTestView(final MvpPlayBackActivity activity) {

        mIsInit = true;

        // Toggle driven by isForeignShow, which starts false: the first click calls
        // debugTestControlShow(true), the second calls it with false, and so on.
        testView.addClickFunction("小英直播控制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The control bar is fetched from the presenter on every click, so a replaced
                // control bar is still reached.
                BaseControlBar controlBar = activity.getPresenter().getControlBar();
                if (isForeignShow) {
                    controlBar.debugTestControlShow(false);
                } else {
                    controlBar.debugTestControlShow(true);
                }
                isForeignShow = !isForeignShow;
            }
        });

        testView.addClickFunction("开关静音", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isMute starts true, so the first click calls muteAudio(true) and shows the
                // mute-on toast; the flip after it makes the next click pass false. The flag only
                // tracks clicks, so a mute change made elsewhere leaves it out of step.
                MvpPlayBackVideo.getInstance().muteAudio(isMute);
                ToastUtils.showShortToast(isMute ? " 开启静音" : "关闭静音");
                isMute = !isMute;
            }
        });
        testView.addClickFunction("显示/隐藏主观卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A SignalModel carrying signal number 360020017 and an empty JSON object body;
                // the same message is sent on every click, so any show/hide switching must happen
                // in whatever handles it.
                SignalModel signalModel = new SignalModel();
                signalModel.sigNo = 360020017;
                signalModel.data = "{}";
                PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
            }
        });
        // Group entry: each run of this callback adds one more edit field and one more test
        // button; each button reads only the edit field created in the same run.
        testView.addNewClickFunction("小英课程状态", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {

                final EditText editText = testView.addEditFunction("课程状态");
                testView.addClickFunction("测试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // trim() runs before validation, so input with surrounding spaces such as
                        // " 2 " is accepted as 2.
                        String liveStatus = editText.getText().toString().trim();
                        // Both checks are needed: TextUtils.isDigitsOnly returns true for an empty
                        // string, so the isEmpty test is what rejects blank input. Input such as
                        // "2a" or "1.5" fails the digit check.
                        if (!TextUtils.isDigitsOnly(liveStatus) || TextUtils.isEmpty(liveStatus)) {
                            ToastUtils.showLongToast("课程状态不合法");
                            return;
                        }

                        // Worked example: "2" passes the checks, parses to 2 and is within range;
                        // "5" parses but is rejected below with the same toast.
                        int liveStatusValue = Integer.parseInt(liveStatus);
                        // valid course states are 0..3
                        if (liveStatusValue < 0 || liveStatusValue > 3) {
                            ToastUtils.showLongToast("课程状态不合法");
                            return;
                        }
                        // The status is written into the back data before doChangePage, so the
                        // page switch reads the new value; reversing these two calls would switch
                        // pages using the old status.
                        activity.getBackData().initTestLiveTest(liveStatusValue);
                        activity.doChangePage();
                    }
                });

            }
        });
        // Group entry for invoking a web action by name with parameters typed as name/value pairs.
        // Each run creates a fresh pair map and JSON object shared by the buttons added in that
        // run.
        testView.addNewClickFunction("Action Test", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
                // Keys are the name fields and values the value fields; the map is handed to
                // addLinearFunction so each row it creates can be read back here on click.
                final HashMap<EditText, EditText> map = new HashMap<EditText, EditText>();
                // Created once per run of the group callback and reused on every click, so put()
                // overwrites keys already present and keeps keys from earlier clicks, including a
                // key whose field text has since been edited.
                final JSONObject param = new JSONObject();
                final EditText textView = testView.addEditFunction("Action名称");
                testView.addClickFunction("测试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row is read at click time, so edits made after a row was added are
                        // picked up. Iteration order follows HashMap order, which does not matter
                        // because all pairs go into one JSON object.
                        Iterator<Map.Entry<EditText, EditText>> iterator = map
                                .entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<EditText, EditText> entry = iterator.next();
                            String key = entry.getKey().getText().toString();
                            String value = entry.getValue().getText().toString();
                            try {
                                param.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        String actionName = textView.getText().toString();
                        // Resolves the typed name to a WebAction instance; an unknown name, or any
                        // lookup failure, gives null and the click ends without feedback.
                        WebAction action = findAction(actionName);
                        if (action == null) {
                            return;
                        }
                        try {
                            // Runs the action against the playback activity with the collected
                            // params; the third argument is null. A JSONException from the action
                            // is printed and otherwise ignored.
                            action.onAction(activity, param, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Each click adds another name/value row, which lands in the same map, so its pair
                // is sent on the next test click.
                testView.addClickFunction("添加参数", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        testView.addLinearFunction("参数名称", "参数值", map);
                    }
                });
                // Added once up front so the group starts with one parameter row beside the
                // action-name field and the two buttons.
                testView.addLinearFunction("参数名称", "参数值", map);
            }
        });

        testView.addNewClickFunction("连麦", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
                testView.addClickFunction("连麦", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A MediaMessage flagged isFake, with signal number 36011 and a
                        // Gson-serialised VideoMicUpLcs body, pushed through the playback
                        // dispatcher.
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.isFake = true;
                        signalModel.sig_no = 36011;
                        VideoMicUpLcs info = new VideoMicUpLcs();
                        // Room and group ids come from the activity's back data at click time;
                        // every other field is a fixed test value.
                        info.roomId = activity.getBackData().classId;
                        info.groupId = activity.getBackData().groupId;
                        info.toDissRoomId = 123456L;
                        info.bizType = 2;
                        info.interacId = 1;
                        info.studentUid = 1;
                        info.streamId = "1212";
                        info.nickName = "小美";
                        info.score = 1;
                        info.audiostatus = 0;
                        info.videostatus = 1;
                        // The info object is serialised with the shared Gson instance, so field
                        // names in the body follow that instance's configuration.
                        String messageBody = GsonHolder.getGson().toJson(info);
                        signalModel.msg = messageBody;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
                testView.addClickFunction("下麦", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Counterpart to the button above: signal number 36012 with a
                        // VideoMicOffLcs body carrying the same room, group, toDissRoomId and
                        // streamId values, but interacId 2.
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.isFake = true;
                        signalModel.sig_no = 36012;
                        VideoMicOffLcs info = new VideoMicOffLcs();
                        info.roomId = activity.getBackData().classId;
                        info.groupId = activity.getBackData().groupId;
                        info.toDissRoomId = 123456L;
                        info.interacId = 2;
                        info.streamId = "1212";
                        String messageBody = GsonHolder.getGson().toJson(info);
                        signalModel.msg = messageBody;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
            }
        });

        testView.addClickFunction("上台/下台", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the current fragment at click time; the stage calls go to that fragment
                // directly rather than through the dispatcher.
                MvpPlayBackBaseFragment baseFragment = activity.mCurFragment;
                // The fixed JSON with one position is parsed on every click, also when the click
                // leads to the off-stage branch where the result is not used.
                PkStageOnActionBean pkStageOnActionBean = GsonHolder.getGson().fromJson("{\"num\":1,\"positions\":[{\"uid\":2000095054,\"x\":6312.5,\"y\":3075.1633986928105,\"width\":2500,\"height\":2500}]}",PkStageOnActionBean.class);
                // isStudentStageOn starts false, so the first click puts the student on stage with
                // the parsed positions and the next click takes them off.
                if (isStudentStageOn) {
                    baseFragment.studentOffStage(null);
                } else {
                    baseFragment.studentStageOn(pkStageOnActionBean.positions, null);
                }
                isStudentStageOn = !isStudentStageOn;
            }
        });
        testView.addNewClickFunction("红包", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
                testView.addClickFunction("展示手速红包", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A fake MediaMessage with signal number 36003; the body below is the JSON
                        // text as written, sent without parsing here.
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.isFake = true;
                        signalModel.sig_no = 36003;
                        // Three progress key points at tapCount 1, 15 and 30, each with pointScore
                        // 3; the last tapCount equals progressMaxCount "30".
                        final String t = " {\n" +
                                "    \"speedPacketInfo\": {\n" +
                                "      \"progressMaxCount\": \"30\",\n" +
                                "      \"progressKeyPoint\": [{\n" +
                                "        \"tapCount\": 1,\n" +
                                "        \"pointScore\": 3\n" +
                                "      }, {\n" +
                                "        \"tapCount\": 15,\n" +
                                "        \"pointScore\": 3\n" +
                                "      }, {\n" +
                                "        \"tapCount\": 30,\n" +
                                "        \"pointScore\": 3\n" +
                                "      }]\n" +
                                "    },\n" +
                                "    \"interactid\": 3,\n" +
                                "    \"type\": 2,\n" +
                                "    \"theme\": \"老师爱你们哦~\",\n" +
                                "    \"time\": 6\n" +
                                "  }";
                        signalModel.msg = t;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
                testView.addClickFunction("关闭手速红包", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.isFake = true;
                        signalModel.sig_no = 36004;
                        // Signal number 36004 with a fixed body that has interactid 22311, which
                        // differs from the interactid 3 used by the show button above.
                        final String t = "{                        \"type\":2,                        \"time\":6,                        \"interactid\":22311,                        \"useRate\":1,                        \"width\":100,                        \"height\":100    }";
                        signalModel.msg = t;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
                testView.addClickFunction("打开红包", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Looks the plugin up through the activity's plugin manager and shows the
                        // view directly, with no dispatched message; only theme and interactid are
                        // set on the model.
                        RedBagPlugin redBagPlugin = (RedBagPlugin) activity.getPluginManager().queryPlugin(RedBagPlugin.class);
                        SpeedRedBagModel speedRedBagModel = new SpeedRedBagModel();
                        speedRedBagModel.theme = "打开红包";
                        speedRedBagModel.interactid = 6;
                        redBagPlugin.showRedBagView(speedRedBagModel);
                    }
                });
                testView.addClickFunction("收到红包榜单", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Signal number 36005 with the same fixed body as the close button; only
                        // sig_no and msg are set on this message.
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.sig_no = 36005;
                        final String t = "{                        \"type\":2,                        \"time\":6,                        \"interactid\":22311,                        \"useRate\":1,                        \"width\":100,                        \"height\":100    }";
                        signalModel.msg = t;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
            }
        });

        testView.addNewClickFunction("课件下载", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
                // Shares isShow with the failure button below. Starting from false, the first
                // click shows status 6 and the next shows 1; a click on either button flips the
                // flag the other one reads.
                testView.addClickFunction("切片下载/加载中", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isShow) {
                            activity.mCurFragment.mPPTPlugin.showPPTStatusView(1);
                        } else {
                            activity.mCurFragment.mPPTPlugin.showPPTStatusView(6);
                        }
                        isShow = !isShow;
                    }
                });

                testView.addClickFunction("清除课件", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes the parent PPT download directory through FileDeleter; the
                        // success toast follows without checking any result.
                        FileDeleter.delete(new File(LecturePathManager.getParentPPTDownPath()));
                        ToastUtils.showShortToast("课件清除成功");
                    }
                });

                testView.addClickFunction("切片下载/加载失败", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isShow) {
                            // In the true branch status 8 is shown with a click handler that
                            // switches the view to status 1 and shows a toast; in the false branch
                            // status 6 is shown.
                            activity.mCurFragment.mPPTPlugin.showPPTStatusView(8, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activity.mCurFragment.mPPTPlugin.showPPTStatusView(1);
                                    ToastUtils.showShortToast("点击了");
                                }
                            });
                        } else {
                            activity.mCurFragment.mPPTPlugin.showPPTStatusView(6);
                        }
                        isShow = !isShow;
                    }
                });

                // Each change is saved per user under the key live_down_key, so the setting
                // outlives the panel.
                CompoundButton checkBox = testView.addCheckBoxFunction("屏蔽下载", new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        LiveKvUtils.putBoolForUser("live_down_key", b);
                    }
                });
                // The returned checkbox may be null. setChecked restores the saved value after the
                // listener is attached; if this changes the state, the listener writes the same
                // value back.
                if (checkBox != null) {
                    checkBox.setChecked(LiveKvUtils.getBoolForUser("live_down_key"));
                }
            }
        });

        testView.addNewClickFunction("摄像头操作", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
                testView.addClickFunction("摄像头全屏开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Messages carrying only signal number 36008 (this button) or 36009 (the
                        // next); no body is set.
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.sig_no = 36008;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
                testView.addClickFunction("摄像头全屏关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.sig_no = 36009;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
            }
        });

        testView.addNewClickFunction("视频操作", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
            }
        });

        testView.addNewClickFunction("是否卡", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
                testView.addClickFunction("展示是否卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.sig_no = 36002;
                        // Signal number 36002 with optype 1; the close button below sends the same
                        // number and body except optype 5, so only optype tells the two apart.
                        final String t = "{    \"optype\":1,    \"webBudelData\":{        \"pid\":1,        \"url\":\"/static/hy/live-plugin/yes-no-card.html#/\",        \"interactid\":1000,        \"display\":{                         \"displaytype\":2,                        \"liveArea\":1,                        \"align\":2,                        \"useRate\":1,                        \"width\":100,                        \"height\":100                    }    },    \"data\":{}    }";
                        signalModel.msg = t;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
                testView.addClickFunction("关闭是否卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage signalModel = new MediaMessage();
                        signalModel.sig_no = 36002;
                        final String t = "{    \"optype\":5,    \"webBudelData\":{        \"pid\":1,        \"url\":\"/static/hy/live-plugin/yes-no-card.html#/\",        \"interactid\":1000,        \"display\":{                         \"displaytype\":2,                        \"liveArea\":1,                        \"align\":2,                        \"useRate\":1,                        \"width\":100,                        \"height\":100                    }    },    \"data\":{}    }";
                        signalModel.msg = t;
                        PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
                    }
                });
            }
        });
        testView.addNewClickFunction("互动题", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
                testView.addClickFunction("开始互动题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These three buttons send JSON with sig_no 34200 straight into the
                        // current fragment's PPT plugin via receiverMsg, skipping the dispatcher.
                        // They share the same tid, hdid and page values and differ only in the
                        // action name under key a.
                        String t = "{\"sig_no\":34200,\"data\":{\"a\":\"Hdkt_sendQuestion\",\"p\":{\"tid\":30,\"hdid\":111},\"c\":{\"pg\":\"page-1564142028628-0\",\"ani\":\"0\",\"tp\":1,\"i\":-1}}}";
                        activity.mCurFragment.mPPTPlugin.receiverMsg(t);
                    }
                });
                testView.addClickFunction("结束互动题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String t = "{\"sig_no\":34200,\"data\":{\"a\":\"Hdkt_stopAnswering\",\"p\":{\"tid\":30,\"hdid\":111},\"c\":{\"pg\":\"page-1564142028628-0\",\"ani\":\"0\",\"tp\":1,\"i\":-1}}}";
                        activity.mCurFragment.mPPTPlugin.receiverMsg(t);
                    }
                });
                testView.addClickFunction("关闭互动题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String t = "{\"sig_no\":34200,\"data\":{\"a\":\"Hdkt_closeQuestion\",\"p\":{\"tid\":30,\"hdid\":111},\"c\":{\"pg\":\"page-1564142028628-0\",\"ani\":\"0\",\"tp\":1,\"i\":-1}}}";
                        activity.mCurFragment.mPPTPlugin.receiverMsg(t);
                    }
                });
            }
        });
        // Group entry whose buttons each build an InteractResultInfo and start a new
        // AnswerResultPlugin on the activity; the integer passed to the builder differs between
        // button groups, and the setters vary which texts are filled in.
        testView.addNewClickFunction("答题反馈", new ResultCallback16<Object>() {
            @Override
            public void callback(Object data) {
                testView.addClickFunction("继续努力", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // A new plugin is built on every click, and the label URL's host is
                        // resolved through HostSwitcher at click time, so the current host setting
                        // is used.
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(8)
                                        .setTipsContent("大宝继续努力")
                                        .setCreditClerk("积极答题：10学分")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_92c2a3c12333fd04fa32f931952ee049.png")
                                        .setLabelPosition(1)
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("浣熊fighting", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Builder value 6, with right and self answers "30" and "25" and an energy
                        // text; unlike most buttons here it does not call setPlayBack.
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(6)
                                        .setCreditClerk("+3学分")
                                        .setTipsContent("已答对2题，再对3题可获得")
                                        .setEnergyClerk("+30小组能量")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_92c2a3c12333fd04fa32f931952ee049.png")
                                        .setLabelPosition(1)
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("积极参与全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(3)
                                        .setCreditClerk("+3学分")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setPlayBack(true)
                                        .setEnergyClerk("+30小组能量")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("积极参与没有学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The variants with 3, 0 and 4 pass an empty string where a credit, energy
                        // or collect-subject text would go, so one result type can be shown with
                        // and without those texts.
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(3)
                                        .setCreditClerk("")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setPlayBack(true)
                                        .setEnergyClerk("+30小组能量")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("积极参与没有能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(3)
                                        .setCreditClerk("+3学分")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setPlayBack(true)
                                        .setEnergyClerk("")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("积极参与没有学分能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(3)
                                        .setCreditClerk("")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setPlayBack(true)
                                        .setEnergyClerk("")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("积极参与没有标签", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(3)
                                        .setCreditClerk("")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setEnergyClerk("")
                                        .setPlayBack(true)
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });




                // Builder value 1 with no credit, energy or label values set at all, only answers,
                // the playback flag and a tip.
                testView.addClickFunction("未参与", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(1)
                                        .setRightAnswer("30")
                                        .setPlayBack(true)
                                        .setTipsContent("积极参与才可以获得能量")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("答对啦全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(0)
                                        .setCreditClerk("+3学分")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setPlayBack(true)
                                        .setEnergyClerk("+30小组能量")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("答对啦没有学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(0)
                                        .setCreditClerk("")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setPlayBack(true)
                                        .setEnergyClerk("+30小组能量")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("答对啦没有能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(0)
                                        .setCreditClerk("+3学分")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setEnergyClerk("")
                                        .setPlayBack(true)
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("答对啦没有学分能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(0)
                                        .setCreditClerk("")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setEnergyClerk("")
                                        .setPlayBack(true)
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("答对啦没有标签", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(0)
                                        .setCreditClerk("")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setPlayBack(true)
                                        .setEnergyClerk("")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                // Builder value 4 is the only one given a collect-subject text; the next button
                // passes an empty string for it.
                testView.addClickFunction("答错啦全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(4)
                                        .setCreditClerk("+3学分")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setEnergyClerk("+30小组能量")
                                        .setPlayBack(true)
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setCollectSubject("本题已加入错题本")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                testView.addClickFunction("答错啦没有错题本", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(4)
                                        .setCreditClerk("+3学分")
                                        .setTipsContent("已答对2题，再对3题可获得\"学霸\"称号")
                                        .setPlayBack(true)
                                        .setEnergyClerk("+30小组能量")
                                        .setLabelUrl("https://"+HostSwitcher.INSTANCE.resolveHost("img.cdn.example")+"/zyb_1c675f635f943fe073a2e45c66cc82fb.jpg")
                                        .setRightAnswer("30")
                                        .setCollectSubject("")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });

                // Builder value 2, with an explicitly empty credit text and no energy or label
                // values.
                testView.addClickFunction("未作答", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerResultPlugin answerResultPlugin = new AnswerResultPlugin(
                                new InteractResultInfo.InteractResultBuilder(2)
                                        .setCreditClerk("")
                                        .setRightAnswer("30")
                                        .setPlayBack(true)
                                        .setTipsContent("积极参与才可以获得能量")
                                        .setSelfAnswer("25")
                                        .build()
                        );
                        answerResultPlugin.start(activity);
                    }
                });
            }
        });
    }

    /**
     * Shared by the two PPT status buttons; starts false.
     */
    private boolean isShow = false;
    /**
     * Starts false, so the first stage click goes on stage.
     */
    private boolean isStudentStageOn = false;
    private boolean isActionTestShow = false;
    /**
     * Starts false, so the first control-bar click calls debugTestControlShow(true).
     */
    private boolean isForeignShow = false;
    /**
     * Starts true, so the first mute click passes true to muteAudio.
     */
    private boolean isMute = true;

    /**
     * Tries a class name from the dispatcher lookup first, then falls back to the host delegate.
     * Returns null only when an exception escapes the name lookup or the delegate.
     */
    private WebAction findAction(String actionName) {
        try {
            // A null or empty name skips reflection and goes straight to the host delegate.
            String className = getWebActionClassName(actionName);
            if (!TextUtils.isEmpty(className)) {
                try {
                    // Loads the class by name and creates it through its no-argument constructor.
                    // A missing class, a class that is not a WebAction, or one without an
                    // accessible no-arg constructor throws. The inner catch swallows that, so
                    // control falls through to the host delegate.
                    Class<?> clazz = Class.forName(className);
                    WebAction action = (WebAction) clazz.newInstance();
                    // an action class that declares onActivityResult needs activity results forwarded
                    try {
                        // getDeclaredMethod sees only methods declared on this exact class, not
                        // inherited ones. When it is absent the NoSuchMethodException is swallowed
                        // and the flag keeps its default.
                        clazz.getDeclaredMethod("onActivityResult",
                                ZybBaseActivity.class, WebView.class,
                                int.class, int.class, Intent.class);
                        action.isNeedOnActiviyResult = true;
                    } catch (Exception e) {
                    }
                    // Reached only when instantiation succeeded, whether or not the flag was set.
                    return action;
                } catch (Exception e) {
                }
            }
            // Fallback when reflection did not produce an action; the delegate's result, null
            // included, is returned as is.
            return HybridManager.getInstance().getHostDelegate().getAction(actionName);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Reached only after an exception from the name lookup or the delegate, which is printed
        // first.
        return null;
    }

    /**
     * The same lookup as the web pages' action dispatch (WebActionDispatcher).
     */
    private String getWebActionClassName(String action) {
        // Delegates to WebActionDispatcher.resolveActionClassName; the result may be empty, which
        // findAction treats as no class to load.
        return WebActionDispatcher.resolveActionClassName(action);
    }
}
