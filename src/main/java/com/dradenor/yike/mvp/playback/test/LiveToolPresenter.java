/*
 * Fills a TestView debug panel for the live classroom with buttons, edit fields and check boxes.
 * Grouped entries add their child controls only when the panel invokes their callback. Most
 * buttons fake server traffic: they fill a MediaMessage or ChatMessageTask with a fixed signal
 * number and JSON body and pass it to the MvpMessageDispather singleton. Others call room services
 * fetched from ControllerProvider, hybrid web actions, the PPT plugin or the user status manager.
 * Fields and listener-local counters carry state from click to click, and static lists keep
 * memory-test allocations alive. The constructor only builds helpers; nothing is registered until
 * addTestView runs.
 */
package com.dradenor.yike.mvp.playback.test;

import com.jakewharton.scalpel.ScalpelFrameLayout;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.HybridManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.activity.web.WebActionManager;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.oralquestion.OralPlugin;
import com.dradenor.yike.mvp.plugin.oralquestion.input.OralInfo;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.baidu.media.ToastUtils;
import com.baidu.media.PayResult;
import com.baidu.media.NetRequest2;
import com.baidu.media.StringRequest;
import com.baidu.media.ToastView2;
import com.baidu.media.RequestQueueHolder;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.UserItem2;
import com.baidu.media.RequestException;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.PortDataProvider;
import com.baidu.media.NetRequestSender;
import com.baidu.media.GsonHolder;
import com.baidu.media.DensityUtil;
import com.baidu.media.ChatMessageTask;
import com.baidu.media.PerfStats;
import com.baidu.media.ArgHelper;
import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ConnectionHelper;
import com.baidu.media.DebugSwitches;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.HDRemoveAvatarActionBean;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.common.net.model.v1.LabelBean;
import com.baidu.homework.common.net.model.v1.LiveUploadfile;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.net.model.v1.StartPreviewAndUpBean;
import com.baidu.homework.common.net.model.v1.StuStageOnRecover;
import com.baidu.homework.common.net.model.v1.Test;
import com.baidu.homework.common.net.model.v1.VideoMicOffLcs;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.syronix.action.HybridActionManager;
import com.syronix.ai.AISDKStrategeManager;
import com.syronix.common.web.WebSettings;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.actions.HalfCourseWareVisibleControlWebAction;
import com.dradenor.yike.mvp.aidetect.service.IAiDetectComponentService;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.container.ContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.h5.service.IFePluginComponentService;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.mix.quickreply.bean.QuickReplyData;
import com.dradenor.yike.mvp.mix.service.chat2.func.OnlySeeTeacherCtlChecker;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.ICollectiveSpeakComponentService;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;
import com.dradenor.yike.mvp.plugin.groupappearance.sevice.IGroupAppearanceComponentService;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IIntelligentConcernService;
import com.dradenor.yike.mvp.plugin.plugin.pkshare.service.IPKShareComponentService;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.IRankingComponentService;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.util.CaptureUtil;
import com.dradenor.yike.mvp.plugin.speakalone.ISpeakAloneService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;
import com.dradenor.yike.mvp.resourcedown.test.TestDown;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.util.ActivityClearStrategy;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.record.RecordConfig;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.dradenor.yike.mvp.windoworder.CommandController;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.CommandType;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPersenter through two overrides. The addTestView overload taking a LiveBaseActivity
 * forwards to the AbsLiveRoomActivity version, and release does nothing. All panel state lives in
 * the fields below and in the anonymous listeners that addTestView creates. Each of those
 * listeners closes over the activity passed in.
 */
public class LiveToolPresenter implements IPersenter {

    /**
     * Redirect handle passed to PatchProxy.proxy by the presenter's own methods. Every anonymous
     * and local class below declares its own static field of the same name. That field shadows
     * this one inside the class, so each listener is checked against its own handle rather than
     * this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by the two group-appearance animation buttons with no PatchProxy check. Because the
     * field is static, one value is shared by every presenter instance and lasts for the life of
     * the process. It is not reset when the panel is rebuilt.
     */
    public static boolean groupOpenAnimator;
    /**
     * Set to true as soon as the AbsLiveRoomActivity overload of addTestView gets past its
     * PatchProxy check, before any panel entry is registered. A later registration that throws
     * therefore leaves it true.
     */
    private boolean mIsInit;

    /**
     * Fallback page number for the two PPT page-turn buttons, used whenever the page field is
     * empty or not all digits. With this starting value and an empty field, the first next-page
     * click sends page 75159 and writes 75159 back into the field.
     */
    private int pptNum = 75158;
    /**
     * Null until the courseware group's callback creates the page-number field. The two page-turn
     * buttons read it on click. They are registered in that same callback right after the field is
     * assigned, so a click always finds it set. Opening the group again replaces it with the
     * newest field.
     */
    private EditText pptInput = null;
    /**
     * Panel that every entry is registered on. It is set once in the constructor, and listeners
     * reach it through LiveToolPresenter.this to add their child controls.
     */
    TestView testView;
    /**
     * Index into LottieAnimationType.values() for the answer-state button. It starts at 2 and is
     * incremented before use. With at least four animation types, the first click therefore uses
     * index 3; once it reaches the number of types it wraps to 0.
     */
    private int curInteractResult = 2;
    /**
     * Shared by the two slice-download status buttons. Each click picks a status from the current
     * value and then flips it, so the panel alternates between its two states whichever of the two
     * buttons is pressed. Starting from false, the first click shows status 6 and the next one
     * shows status 1 or 8.
     */
    private boolean isShow = false;

    boolean flag = true;
    /**
     * Last score sent by the add-score button. It starts at 0 and is advanced before each send, so
     * consecutive clicks send 1, 2, 3, 4, 5 and then 1 again.
     */
    int score = 0;
    float[] speed = {0.8f, 1, 1.5f, 2};
    int curSpeed = 1;
    int seekTime = 10;
    final UserStatusManager.UserItem[] onlineUser = new UserStatusManager.UserItem[1];

    /**
     * Created in the constructor from the same activity. The microphone and camera buttons ask it
     * for permission with a dialog and report the outcome through toasts.
     */
    private PermissionHelper permissionHelper;

    /**
     * Built once in the constructor with an OralInfo whose two ids are both 1. The show-animation
     * button in the permission group calls its showOralTips, and the callback passed there starts
     * recording.
     */
    private OralPlugin oralPlugin = null;

    /**
     * Unlike most methods here, the constructor has no PatchProxy check. It keeps the panel,
     * builds the oral plugin and the permission helper from the activity, and registers nothing.
     * testView must be non-null, because addTestView registers every entry through it.
     */
    public LiveToolPresenter(LiveBaseActivity activity, TestView testView) {
        this.testView = testView;
        OralInfo oralInfo = new OralInfo(activity, 1L, 1L);
        oralPlugin = new OralPlugin(oralInfo);
        permissionHelper = new PermissionHelper(activity);
    }

    @Override
    public void addTestView(LiveBaseActivity liveBaseActivity) {
        // PatchProxy.proxy receives the arguments, the receiver, the redirect handle, a static
        // flag, a numeric method id, the parameter types and the return type. When the result
        // reports isSupported, the original body is skipped; methods with a return value hand back
        // proxy.result instead. Each guarded method and listener in this file uses its own id.
        if (PatchProxy.proxy(new Object[]{liveBaseActivity}, this, changeQuickRedirect, false, 68774, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        addTestView((AbsLiveRoomActivity) liveBaseActivity);
    }

    /**
     * Allocates one block of about 50 MB and keeps it alive in strings. Each element gets the next
     * value of the counter in index[0]. Because the caller owns that array and it is advanced in
     * place, successive blocks continue one unbroken sequence.
     */
    private void add50Memory(int[] index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 68770, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }

        // 200 * 1024 * 1024 / 16 is 13,107,200 ints; at 4 bytes each that is 52,428,800 bytes,
        // exactly 50 MiB. The intermediate product 209,715,200 stays well inside int range, so the
        // size cannot overflow.
        int[] ints = new int[200 * 1024 * 1024 / 16];
        for (int i = 0; i < ints.length; i++) {
            // Post-increment stores the current counter and then advances it. With index[0] at 10,
            // the block holds 10 through 13,107,209, and index[0] ends at 13,107,210, ready for
            // the next block.
            ints[i] = index[0]++;
        }
        // Adding the block to the instance list keeps it reachable, so the memory stays held for
        // as long as the presenter is reachable.
        strings.add(ints);
    }

    /**
     * Holds the int blocks from add50Memory. It is declared after its first textual use, which
     * Java allows for fields. It is initialised during construction, before any method can run, so
     * add50Memory never sees it null.
     */
    private ArrayList<Object> strings = new ArrayList<>();

    /**
     * Label cursor for the user-label button. It is incremented before use. With three labels the
     * first clicks pick indexes 1 and 2 and the third wraps to 0; with one label every click wraps
     * to 0. It is never reset when the label list changes size.
     */
    int labelIndex = 0;


    /**
     * Despite its name it holds decoded Bitmaps. Because the list is static, every bitmap added by
     * the native-memory button stays reachable for the life of the process, across presenter
     * instances.
     */
    private static List<Bitmap> sImageViews = new ArrayList<>();

    /**
     * Resolves a hybrid action by name for the Action Test panel. It first maps the name to a
     * class through getWebActionClassName and instantiates it reflectively. If there is no class
     * name, or any reflective step fails, it asks HybridManager's host delegate instead. An
     * exception outside the inner handlers is printed and yields null, so callers must expect
     * null.
     */
    public static WebAction findAction(String actionName) {
        // Static method, so PatchProxy gets a null receiver and the static flag true. A supported
        // result is cast and returned as the action.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, null, changeQuickRedirect, true, 68772, new Class[]{String.class}, WebAction.class);
        if (proxy.isSupported) {
            return (WebAction) proxy.result;
        }

        try {
            String classValue = getWebActionClassName(actionName);
            // TextUtils.isEmpty is true for null and for an empty string. A name with no mapped
            // class therefore skips reflection and goes straight to the host delegate.
            if (!TextUtils.isEmpty(classValue)) {
                try {
                    // Class.forName loads and initialises the class, and newInstance needs an
                    // accessible no-argument constructor. A missing class, a failing constructor
                    // or a class that is not a WebAction all land in the empty catch below. From
                    // there the method falls through to the host delegate.
                    Class<?> clz = Class.forName(classValue);
                    WebAction action = (WebAction) clz.newInstance();
                    // actions that declare onActivityResult want activity results forwarded
                    try {
                        // getDeclaredMethod looks only at methods declared by this exact class,
                        // not inherited ones, and the parameters must match these five types in
                        // this order. When the lookup throws, the flag keeps whatever value the
                        // new instance started with, and the action is still returned.
                        Class[] paramTypes = new Class[]{ZybBaseActivity.class, WebView.class, int.class, int.class, Intent.class};
                        clz.getDeclaredMethod("onActivityResult", paramTypes);
                        action.isNeedOnActiviyResult = true;
                    } catch (Exception e) {
                    }
                    // Reached only after both reflective steps. A failed onActivityResult probe
                    // does not stop the action from being returned.
                    return action;
                } catch (Exception e) {
                }
            }
            // Reached when the class name is empty or reflection threw. Whatever the host delegate
            // returns, including null, is passed straight back.
            return HybridManager.getInstance().getHostDelegate().getAction(actionName);
        } catch (Exception e) {
            // Catches failures of the name lookup or of the delegate call itself. The stack trace
            // is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Proxied like findAction but with id 68773. When the call is not patched, the name goes to
     * WebActionManager for the lookup.
     */
    public static String getWebActionClassName(String actionName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, null, changeQuickRedirect, true, 68773, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Looked up in the generated action tables of every module; null when none knows it.
        return WebActionManager.findActionClassName(actionName);
    }

    /**
     * Round-robin position for the bubble-from-others button. Because it is static, the position
     * is shared across presenter instances and survives reopening the panel. It is reset to 0
     * whenever it reaches the current size of the other-user list.
     */
    private static int indexData = 0;


    /**
     * One-element array, so onClickBigTest can advance the value in place across calls. It starts
     * at the current epoch time in whole seconds plus one. Blocks filled in a new process
     * therefore start from a value different from earlier runs.
     */
    final int[] base = new int[]{(int) ((System.currentTimeMillis() / 1000) + 1)};

    /** Heap blocks kept alive by the 50 MB heap test, so they cannot be collected. */
    private static final List<int[]> sHeapBlocks = new ArrayList<>();

    /**
     * Memory test: allocates another 50 MB on the Java heap and keeps it reachable. Each block is
     * filled with base[0], which then grows by one, so no two blocks hold the same content.
     */
    void onClickBigTest(int[] base) {
        // 50 * 1024 * 1024 / 4 is 13,107,200 ints. At 4 bytes each that is 52,428,800 bytes, the
        // 50 MB per block that the toast reports.
        int[] block = new int[50 * 1024 * 1024 / 4];
        // Arrays.fill writes the current base[0] into every slot. The post-increment then advances
        // base[0] by one for the next call.
        Arrays.fill(block, base[0]++);
        sHeapBlocks.add(block);
        // The reported total is the block count times 50, so after the third click the toast says
        // 150. The list is static, so the total keeps growing across presenters until the process
        // ends.
        ToastUtils.showShortToast("堆内存已添加 " + (sHeapBlocks.size() * 50) + "M");
    }
    /**
     * Default folder for the AI test images, under the app cache directory. It is computed when
     * the presenter is constructed, so BaseAppManager must already hold the application at that
     * point. Opening the AI group may switch it to external storage later.
     */
    private String sdcardPath = BaseAppManager.getApplication().getCacheDir().getPath() + "/aitest/";

    private static int userIndex = 0;

    /**
     * Registers the whole panel on testView. Extension helpers add their entries first. Then each
     * block adds either a single button through addClickFunction or a group through
     * addNewClickFunction, whose callback adds the group's controls when TestView invokes it. All
     * listeners capture activity, so every click acts on the activity given here.
     */
    public void addTestView(final AbsLiveRoomActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 68771, new Class[]{AbsLiveRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Marked before any registration, so it is already true even if a later registration
        // throws.
        mIsInit = true;

        // The ids come from two different sources: lessonId from the port data and courseId from
        // the presenter's MvpData. The uid comes from AppContext2. They are read once here, not
        // refreshed later.
        String commonParams = "lessonId\uff1a" + activity.getPortData().lessonId + "\n" +
                "courseId\uff1a" + activity.mPresenter.getData().courseId + "\n" +
                "uid\uff1a" + AppContext2.getInstance().getUid();
        testView.setCommonParams(commonParams);

        // These extension helpers register their own entries on the same panel before any entry
        // below. Each one receives only the TestView.
        PkTestExt.actionExt(testView);
        IAmReadyTestExt.actionExt(testView);
        ServiceActionExt.actionExt(testView);
        // The record extension also gets the course and lesson ids. They are read from the port
        // data now, at registration time, not when its buttons are clicked.
        RecordExtEnter.actionExt(testView, activity.getPortData().courseId, activity.getPortData().lessonId);
        AudioMicTestExt.actionExt(testView);
        MixTestExt.actionExt(testView);

        // Group of four buttons that fake in-room animation signals. Each one builds a
        // MediaMessage with isFake set, fills in a signal number and JSON body, and hands it to
        // MvpMessageDispather.dispatchMessage. This is the pattern most buttons in this file
        // follow.
        testView.addNewClickFunction("\u76f4\u64ad\u95f4\u52a8\u6548", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68776, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u6572\u9ed1\u677f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68777, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Signal 36110 carries only a type field. This button sends type 2 and the
                        // next sends type 1; that is the only difference between them.
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36110;
                        mediaMessage.msg = "{\"type\":2}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5927\u62db", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68778, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36110;
                        mediaMessage.msg = "{\"type\":1}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5750\u76f4", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68779, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Signal 36111 carries only a gid. This button sends gid 1 and the next
                        // sends gid 2.
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36111;
                        mediaMessage.msg = "{\"gid\":1}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u4e0d\u8981\u8d70\u795e", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68780, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36111;
                        mediaMessage.msg = "{\"gid\":2}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
            }
        });
        // Ranking group: one button injects board data, and three call the ranking service to
        // show, auto-hide or close the board.
        testView.addNewClickFunction("\u80fd\u91cf\u699c\u5355", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68822, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u6dfb\u52a0\u6570\u636e", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68823, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Signal 32000 with a full board: six groups under one class, each with
                        // totalScore 600 and score 0. Only the first group has online members
                        // (two), the board lists one lesson id, and isFinish is 0.
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 32000;
                        mediaMessage.msg = "{\"classId\":150296568,\"timestamp\":1646138991,\"groupInfo\":[{\"groupId\":150296698,\"groupName\":\"\u83e0\u841d\u7ec4\",\"totalScore\":600,\"score\":0,\"absScore\":0,\"path\":\"/150296545/150296547/150296568/150296698\",\"onlineNum\":2},{\"groupId\":150296699,\"groupName\":\"\u897f\u74dc\u7ec4\",\"totalScore\":600,\"score\":0,\"absScore\":0,\"path\":\"/150296545/150296547/150296568/150296699\",\"onlineNum\":0},{\"groupId\":150296700,\"groupName\":\"\u8461\u8404\u7ec4\",\"totalScore\":600,\"score\":0,\"absScore\":0,\"path\":\"/150296545/150296547/150296568/150296700\",\"onlineNum\":0},{\"groupId\":150296701,\"groupName\":\"\u8349\u8393\u7ec4\",\"totalScore\":600,\"score\":0,\"absScore\":0,\"path\":\"/150296545/150296547/150296568/150296701\",\"onlineNum\":0},{\"groupId\":150296702,\"groupName\":\"\u8292\u679c\u7ec4\",\"totalScore\":600,\"score\":0,\"absScore\":0,\"path\":\"/150296545/150296547/150296568/150296702\",\"onlineNum\":0},{\"groupId\":150296703,\"groupName\":\"\u82f9\u679c\u7ec4\",\"totalScore\":600,\"score\":0,\"absScore\":0,\"path\":\"/150296545/150296547/150296568/150296703\",\"onlineNum\":0}],\"lessonIds\":[410814],\"isFinish\":0}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68824, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The ranking service may be absent from ControllerProvider. Each ranking
                        // button therefore checks for null and otherwise does nothing.
                        IRankingComponentService rankingComponentService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
                        if (rankingComponentService != null) {
                            rankingComponentService.showRankingProgress();
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a\u81ea\u52a8\u9690\u85cf", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68825, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IRankingComponentService rankingComponentService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
                        if (rankingComponentService != null) {
                            // dealCloseMsg is given true here. The hide button below calls
                            // closeRank instead, so the panel exposes both closing paths.
                            rankingComponentService.dealCloseMsg(true);
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u9690\u85cf", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68826, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IRankingComponentService rankingComponentService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
                        if (rankingComponentService != null) {
                            rankingComponentService.closeRank();
                        }
                    }
                });
            }
        });

        // Logs each AppParser info object and the shark cpk under tag Container_parser. It then
        // asks the container manager's lecture info helper to log itself.
        testView.addClickFunction("\u8bfe\u4ef6\u4fe1\u606f", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68967, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each toString call needs a non-null info object. getSharkCpk is concatenated
                // directly, so a null there prints as the text null.
                ContainerUtil.L.e("Container_parser", "getH5AppInfo: " + AppParser.getH5AppInfo().toString());
                ContainerUtil.L.e("Container_parser", "getH5PadAppInfo: " + AppParser.getH5PadAppInfo().toString());
                ContainerUtil.L.e("Container_parser", "getH5WallAppInfo: " + AppParser.getH5WallAppInfo().toString());
                ContainerUtil.L.e("Container_parser", "getH5SchulteAppInfo: " + AppParser.getH5SchulteAppInfo().toString());
                ContainerUtil.L.e("Container_parser", "getSharkRuntimeInfo: " + AppParser.getSharkRuntimeInfo().toString());
                ContainerUtil.L.e("Container_parser", "getH5InteractAppInfo: " + AppParser.getH5InteractAppInfo().toString());
                ContainerUtil.L.e("Container_parser", "getSharkCpk: " + AppParser.getSharkCpk());
                // Unlike the three layout buttons below, this cast has no instanceof check. This
                // button therefore requires the registered courseware service to be a
                // ContainerComponentServiceImpl. Otherwise the cast throws ClassCastException, and
                // with no service the field access throws NullPointerException.
                ContainerComponentServiceImpl containerComponentService = (ContainerComponentServiceImpl) ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                containerComponentService.containerManager.lectureInfoUtil.log();
            }
        });

        testView.addClickFunction("\u9690\u85cf/\u663e\u793a\u8bfe\u4ef6\u89c6\u9891", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69019, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggles the video component container: GONE becomes VISIBLE, and any other
                // state, including INVISIBLE, becomes GONE. It does nothing when the container
                // service is not registered.
                IClassRoomContainerService videoContainer = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                if (videoContainer != null) {
                    View view = videoContainer.getVideoComponentContainer();
                    if (view.getVisibility() == View.GONE) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        });

        testView.addClickFunction("\u5c42\u53e0\u89c6\u56fe", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69020, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Flattening, restoring and logging the layer tree work only on the new container
                // implementation. For any other service, including null because instanceof is
                // false for null, a toast is shown instead.
                ICourseWareComponentService containerService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                if (containerService instanceof ContainerComponentServiceImpl) {
                    ((ContainerComponentServiceImpl) containerService).containerManager.containerLayoutManager.flatView();
                } else {
                    ToastUtils.showShortToast("\u6ca1\u627e\u5230\u65b0\u5bb9\u5668\uff0c\u8bf7\u786e\u8ba4\u5f00\u5173\u662f\u5426\u6253\u5f00");
                }
            }
        });

        testView.addClickFunction("\u6062\u590d\u89c6\u56fe", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69021, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ICourseWareComponentService containerService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                if (containerService instanceof ContainerComponentServiceImpl) {
                    ((ContainerComponentServiceImpl) containerService).containerManager.containerLayoutManager.restoreView();
                } else {
                    ToastUtils.showShortToast("\u6ca1\u627e\u5230\u65b0\u5bb9\u5668\uff0c\u8bf7\u786e\u8ba4\u5f00\u5173\u662f\u5426\u6253\u5f00");
                }
            }
        });

        testView.addClickFunction("\u5c42\u7ea7\u4fe1\u606f", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69022, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ICourseWareComponentService containerService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                if (containerService instanceof ContainerComponentServiceImpl) {
                    ((ContainerComponentServiceImpl) containerService).containerManager.containerLayoutManager.log();
                } else {
                    ToastUtils.showShortToast("\u6ca1\u627e\u5230\u65b0\u5bb9\u5668\uff0c\u8bf7\u786e\u8ba4\u5f00\u5173\u662f\u5426\u6253\u5f00");
                }
            }
        });

        testView.addClickFunction("3D\u89c6\u56fe", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69023, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Walks five parents up from the panel's root view and hides that ancestor when it
                // is present. Every intermediate getParent result must be non-null for the chain
                // to reach the fifth level.
                ViewParent realRootView = LiveToolPresenter.this.testView.getRootView().getParent().getParent().getParent().getParent().getParent();
                if (realRootView != null) {
                    ((View) realRootView).setVisibility(View.GONE);
                }

                // Re-parents the top activity's content: its first child leaves
                // android.R.id.content and goes into a new ScalpelFrameLayout, which takes its
                // place. removeView must come before addView, because a view that still has a
                // parent cannot be added to another. A second click wraps whatever the first child
                // is then, namely the previous ScalpelFrameLayout.
                final ScalpelFrameLayout cubeView = new ScalpelFrameLayout(AppContext2.getTopActivity());
                ViewGroup contentView = (ViewGroup) AppContext2.getTopActivity().findViewById(android.R.id.content);
                View root = contentView.getChildAt(0);
                contentView.removeView(root);
                cubeView.addView(root);
                contentView.addView(cubeView);
                // Layer interaction and id drawing are switched on only after the wrapper is
                // attached and holds the old content.
                cubeView.setLayerInteractionEnabled(true);
                cubeView.setDrawIds(true);
            }
        });

        testView.addClickFunction("clear page", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69024, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Delegates entirely to ActivityClearStrategy.clearActivity, which takes no
                // arguments. Which activities it clears is decided there.
                ActivityClearStrategy.clearActivity();
            }
        });

        testView.addClickFunction("\u91cd\u7ed8\u9875\u9762", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68781, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On tablets the density is first readjusted for this activity. Setting the root
                // view's own layout params back on it then calls requestLayout, forcing a fresh
                // measure and layout pass that uses the new density.
                if (ScreenDensityUtil.isTablet(AppContext2.getApplication())) {
                    DensityUtil.adaptDensityWithDefault(AppContext2.getApplication(), activity);
                }
                View rootView = activity.getBaseRootView();
                rootView.setLayoutParams(rootView.getLayoutParams());
            }
        });

        testView.addClickFunction("kill\u5e94\u7528", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68782, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Kills the current process by its own pid. Nothing after this line runs, and no
                // lifecycle callbacks are delivered.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        testView.addClickFunction("\u5f15\u5bfc\u5f39\u7a97", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68783, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Builds a one-off CommandController around the activity, its data and its
                // presenter. Only the guide command is queued, and it runs immediately.
                CommandController commandController = new CommandController(new CommandModel(activity, activity.getData(), activity.getPresenter()));
                commandController.addCommand(CommandType.CMD_GUIDE);
                commandController.doCommand();
            }
        });
        // Three memory-pressure buttons: native memory through bitmaps, a 50 MB Java heap block,
        // and a view-based variant that also adds a heap block. Nothing in this file removes these
        // allocations again.
        testView.addNewClickFunction("\u5185\u5b58\u6d4b\u8bd5", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68784, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u6dfb\u52a0 native \u5185\u5b58", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68785, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Decodes the same drawable resource on every click and keeps each Bitmap
                        // in the static list. On Android 8.0 and later, bitmap pixel data lives in
                        // native memory, so each click grows native usage.
                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131234573);
                        sImageViews.add(bitmap);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6dfb\u52a0 50m \u5806\u5185\u5b58", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68786, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Passes the presenter's own base array, so the fill value keeps advancing
                        // across clicks of both heap buttons.
                        LiveToolPresenter presenter = LiveToolPresenter.this;
                        presenter.onClickBigTest(presenter.base);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6dfb\u52a0 GPU \u5185\u5b58", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68787, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Attach and detach large images to force GPU texture uploads
                        for (int i = 0; i < 10; i++) {
                            // Each of the ten passes creates an 800 by 800 dp ImageView showing
                            // the same resource and adds it to the base root view. It then
                            // requests layout, invalidates, and removes the view, all within this
                            // click handler. No image view is left attached when the loop ends.
                            ImageView imageView = new ImageView(activity);
                            // dpToPx scales by screen density; on a screen with density 2.0, 800
                            // dp becomes 1600 px on each side.
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenDensityUtil.dpToPx(800.0F), ScreenDensityUtil.dpToPx(800.0F)));
                            imageView.setImageResource(2131234573);
                            ViewGroup contentView = (ViewGroup) activity.getBaseRootView();
                            contentView.addView(imageView);
                            imageView.requestLayout();
                            imageView.invalidate();
                            contentView.removeView(imageView);
                        }
                        LiveToolPresenter presenter = LiveToolPresenter.this;
                        // After the ten image passes, the same click also adds a 50 MB heap block
                        // through onClickBigTest, so one press grows both kinds of memory.
                        presenter.onClickBigTest(presenter.base);
                    }
                });
            }
        });
        testView.addClickFunction("\u9ed1\u5c4f\u89e6\u53d1", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68788, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Writes one fixed error line under tag darkCheck through L.e. The button does
                // nothing else.
                L.e("darkCheck", "kgsl_sharedmem_alloc ioctl failed");
            }
        });
        // Exit group: one button fakes the delayed auto-exit signal, and the other fakes a forced
        // exit through a chat task.
        testView.addNewClickFunction("\u5404\u79cd\u9000\u51fa", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68789, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u81ea\u52a8\u9000\u51fa", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68790, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Signal 31097 with randomDelay 15, a toast text, and empty room and
                        // assistant lists.
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 31097;
                        mediaMessage.msg = "{\"randomDelay\":15,\"toastTips\":\"\u9000\u51fa\u6559\u5ba4\u540e\",\"liveRoomIds\":[],\"assistantUids\":[]}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5f3a\u5236\u9000\u51fa", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68791, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Forced exit goes through doDispatchMessage with a ChatMessageTask rather
                        // than a MediaMessage. Signal 31039 carries the current time in
                        // milliseconds and the lesson id as a quoted string.
                        ChatMessageTask task = new ChatMessageTask();
                        task.sigNo = 31039;
                        MvpData data = activity.mPresenter.getData();
                        task.data = "{\"milliSecond\":" + System.currentTimeMillis() + ",\"lessonId\":\"" + data.lessonId + "\"}";
                        MvpMessageDispather.getInstance().doDispatchMessage(task);
                        // The same task object is dispatched three times in a row, so receivers
                        // get three messages with identical time and lesson values.
                        MvpMessageDispather.getInstance().doDispatchMessage(task);
                        MvpMessageDispather.getInstance().doDispatchMessage(task);
                    }
                });
            }
        });

        // Action Test group: an action-name field, a run button, an add-parameter button and one
        // initial parameter row. Together they let any named hybrid action be run with
        // hand-entered string parameters.
        testView.addNewClickFunction("Action Test", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68792, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // map pairs a parameter-name field with its value field. It is created per opening
                // of this group and handed to addLinearFunction for every parameter row. The run
                // button reads whatever pairs the map holds at click time.
                final HashMap<EditText, EditText> map = new HashMap<>();
                // params is created once per opening and reused by every run click, so keys from
                // earlier clicks stay in it. A repeated key takes the newer value, because
                // JSONObject.put replaces the existing entry.
                final JSONObject params = new JSONObject();
                final EditText editText = LiveToolPresenter.this.testView.addEditFunction("Action\u540d\u79f0");

                LiveToolPresenter.this.testView.addClickFunction("\u6d4b\u8bd5", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68793, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Copies each name and value into params as strings. The HashMap iteration
                        // order does not matter for a JSON object, and an empty name becomes an
                        // empty-string key.
                        for (Map.Entry<EditText, EditText> entry : map.entrySet()) {
                            String key = entry.getKey().getText().toString();
                            String value = entry.getValue().getText().toString();
                            try {
                                params.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // findAction can return null for a name with no action, and the onAction
                        // call then has no target. Otherwise the action runs with the activity,
                        // the collected params and a null callback.
                        WebAction action = findAction(editText.getText().toString());
                        try {
                            action.onAction(activity, params, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u6dfb\u52a0\u53c2\u6570", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68794, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each click of this button asks the panel for another name/value row tied
                        // to the same map.
                        LiveToolPresenter.this.testView.addLinearFunction("\u53c2\u6570\u540d\u79f0", "\u53c2\u6570\u503c", map);
                    }
                });

                // One parameter row is requested as soon as the group opens, so a single-parameter
                // action needs no extra click.
                LiveToolPresenter.this.testView.addLinearFunction("\u53c2\u6570\u540d\u79f0", "\u53c2\u6570\u503c", map);
            }
        });

        // Barrage and voice-evaluation group. It fakes barrage and evaluation signals and runs the
        // record start and end hybrid actions directly.
        testView.addNewClickFunction("\u8bed\u97f3\u70b9\u8bc4/\u5f39\u5e55", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68795, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u542f\u5f39\u5e55", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68796, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Signal 36014 with a barrage body: an id, display names, interaction id
                        // 12345, isTeacher 0 and a short text.
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36014;
                        mediaMessage.msg = "{\"barrageId\":2222345,\n        \"name\":\"\u6d4b\u8bd5\u5b66\u751f\",        \"interactid\":12345,        \"uname\":\"\u5c0f\u6d4b\",        \"phone\":10000000000,        \"avatar\":\"\",        \"isTeacher\":0,         \"content\":\"\u8001\u5e08\u597d\u70b9\u70b9\u6ef4\u6ef4\u3002\" }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u8bed\u97f3\u70b9\u8bc4\u5f39\u7a97", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68797, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36014;
                        // Same signal 36014 as the barrage button but a different body: text,
                        // score 30, a name, timer 5 and qIndex 1.
                        mediaMessage.msg = "{\n\t\"text\": \"\u9898\u5e72\u6587\u6848\",\n\t\"score\": 30,\n\t\"name\": \"\u5f20\u4e09\",\n\t\"timer\": 5,\n\t\"qIndex\": 1\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u542f\u8bed\u97f3\u8bc4\u6d4b", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68798, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs the HDStartRecord action, looked up with a null first argument,
                        // using a fixed JSON config (overtime 6.5, interactId 123456, subTid 0).
                        // If the string failed to parse, obj would stay null, and onAction would
                        // still run with null params.
                        WebAction startRecordAction = HybridActionManager.getInstance().getWebAction(null, "HDStartRecord");
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject("{\"ak\":\"YOUR_ACCESS_KEY\",\"fr\":\"get_score\",\"st\":2,\"rt\":\"My name is LiMing(t:0) \",\"syllable\":1,\"uid\":\"2000055291\",\"overtime\":6.5,\"interactId\":123456,\"subTid\":0,\"artCategory\":234552}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            startRecordAction.onAction(activity, obj, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u7ed3\u675f\u8bed\u97f3\u6d4b\u8bc4", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68799, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Ends the evaluation through HDEndRecord, using the same interactId,
                        // subTid and artCategory values as the start button.
                        WebAction endRecordAction = HybridActionManager.getInstance().getWebAction(null, "HDEndRecord");
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject("{\"interactId\":123456,\"subTid\":0,\"artCategory\":234552}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            endRecordAction.onAction(activity, obj, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u542f\u6d63\u718a\u5f39\u5e55", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68800, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Signal 83200 with status 1; the close button below sends status 0 with
                        // the same room 134270170, interaction 12345 and bizType 201.
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 83200;
                        mediaMessage.msg = "{\n        \"status\": 1,         \"liveRoomId\": 134270170,\n        \"interactId\":12345,\n        \"bizType\":201\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u6d63\u718a\u5f39\u5e55", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68801, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 83200;
                        mediaMessage.msg = "{\"status\": 0,         \"liveRoomId\": 134270170,\n        \"interactId\":12345,\n        \"bizType\":201\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u53d1\u9001\u5f39\u5e55\u6570\u636e", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68802, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Signal 83201 carries one barrage entry: uid, names, isTeacher 0 and a
                        // short text.
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 83201;
                        mediaMessage.msg = "{\"uid\":6666666,\n        \"name\":\"\u6d4b\u8bd5\u5b66\u751f\",        \"uname\":\"\u5c0f\u6d4b\",        \"phone\":10000000000,        \"avatar\":\"\",        \"isTeacher\":0,         \"content\":\"\u8001\u5e08\u597d\u3002\" }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
            }
        });

        // Stage group: speak-alone preview, stage on and off signals, three stage-elect variants,
        // 1v1 avatar actions and a stage-recover request.
        testView.addNewClickFunction("\u4e0a\u53f0/\u4e0b\u53f0", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68803, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Sends a stage-elect signal for the uid returned by uid()
                class OnStageListener implements View.OnClickListener {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68811, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        // The JSON is built by concatenating uid() into electedUidList next to a
                        // fixed second uid 222, with room 200, interaction 20, bizType 200 and
                        // group 113. Subclasses change only the first uid.
                        mediaMessage.sig_no = 83202;
                        mediaMessage.msg = "{\n            \"roomId\":200,\n            \"roomType\":2,\n            \"liveRoomId\":200,\n            \"interactId\":20,\n            \"bizType\":200,\n            \"groupId\":113,\n            \"electedUidList\":[\n                "
                                + uid() + ",                222\n            ]\n        }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }

                    /**
                     * Default uid is the logged-in user's. The three anonymous subclasses below
                     * override it to pick that user, a random other user, or a time-based value,
                     * each under its own PatchProxy id.
                     */
                    public long uid() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68810, new Class[0], Long.TYPE);
                        if (result.isSupported) {
                            return (Long) result.result;
                        }
                        return AppContext2.getInstance().getUid();
                    }
                }

                LiveToolPresenter.this.testView.addClickFunction("\u5355\u72ec\u53d1\u8a00-\u9884\u89c8", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68804, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Opens the speak-alone preview at x 200, y 100, sized 640 by 480. The
                        // next button moves it to x 1000, y 500 at 480 by 360 through
                        // updatePreviewFrame. Both do nothing when the service is absent.
                        StartPreviewAndUpBean bean = new StartPreviewAndUpBean();
                        bean.x = 200;
                        bean.y = 100;
                        bean.width = 640;
                        bean.height = 480;
                        ISpeakAloneService service = ControllerProvider.getInstance().getManager(ISpeakAloneService.class);
                        if (service != null) {
                            service.startPreviewAndUp(bean);
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5355\u72ec\u53d1\u8a00-\u9884\u89c8\u4f4d\u7f6e\u53d8\u5316", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68812, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StartPreviewAndUpBean bean = new StartPreviewAndUpBean();
                        bean.x = 1000;
                        bean.y = 500;
                        bean.width = 480;
                        bean.height = 360;
                        ISpeakAloneService service = ControllerProvider.getInstance().getManager(ISpeakAloneService.class);
                        if (service != null) {
                            service.updatePreviewFrame(bean);
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u542f\u6d63\u718a\u4e0a\u53f0", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68813, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        // Signal 36013 carries a Gson-serialised HxStageONOFF: bizType 200,
                        // interaction 20, room 200, rec false, and state 1 here versus state 0 in
                        // the next button.
                        mediaMessage.sig_no = 36013;
                        HxStageONOFF bean = new HxStageONOFF();
                        bean.setBizType(200);
                        bean.setInteractId(20L);
                        bean.setRec(false);
                        bean.setRoomId(200L);
                        bean.setState(1);
                        mediaMessage.msg = GsonHolder.getGson().toJson(bean);
                        // markMessage2SpecifyChannel tags the message with channel 1. It must run
                        // before dispatch, or the tag would not travel with the message.
                        SignalUtil.markMessage2SpecifyChannel(mediaMessage, 1);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u542f\u6d63\u718a\u4e0b\u53f0", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68814, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36013;
                        HxStageONOFF bean = new HxStageONOFF();
                        bean.setBizType(200);
                        bean.setInteractId(20L);
                        bean.setRec(false);
                        bean.setRoomId(200L);
                        bean.setState(0);
                        mediaMessage.msg = GsonHolder.getGson().toJson(bean);
                        SignalUtil.markMessage2SpecifyChannel(mediaMessage, 1);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                // Picks the logged-in user. The override repeats the base class's lookup under its
                // own PatchProxy id.
                LiveToolPresenter.this.testView.addClickFunction("\u9009\u6211\u4e0a\u53f0", new OnStageListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public long uid() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68815, new Class[0], Long.TYPE);
                        if (result.isSupported) {
                            return (Long) result.result;
                        }
                        return AppContext2.getInstance().getUid();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u9009\u522b\u4eba\u4e0a\u53f0", new OnStageListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public long uid() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68816, new Class[0], Long.TYPE);
                        if (result.isSupported) {
                            return (Long) result.result;
                        }
                        // Picks a random other user. Random.nextInt needs a positive bound, so at
                        // least one other user must be listed, or the call throws
                        // IllegalArgumentException.
                        List<UserStatusManager.UserItem> list = activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        return list.get(new Random().nextInt(list.size())).uid;
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u9009ufo\u4e0a\u53f0", new OnStageListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public long uid() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68817, new Class[0], Long.TYPE);
                        if (result.isSupported) {
                            return (Long) result.result;
                        }
                        // Uses the current time in milliseconds as the uid. It changes on every
                        // click and matches no listed user's uid.
                        return System.currentTimeMillis();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u6ca1\u4eba\u4e0a\u53f0\uff0c\u6743\u9650\u5f39\u7a97", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68818, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        // Signal 83221 with an empty JSON object as its body.
                        mediaMessage.sig_no = 83221;
                        mediaMessage.msg = "{}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u4e0b\u53f0", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68819, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        // Signal 83203 reuses the body of 83202, but always lists the logged-in
                        // user rather than calling uid().
                        mediaMessage.sig_no = 83203;
                        mediaMessage.msg = "{\n            \"roomId\":200,\n            \"roomType\":2,\n            \"liveRoomId\":200,\n            \"interactId\":20,\n            \"bizType\":200,\n            \"groupId\":113,\n            \"electedUidList\":[\n                "
                                + AppContext2.getInstance().getUid() + ",                222\n            ]\n        }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("1v1\u4e0a\u53f0", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68805, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs the HDAvatarLocate action with a Gson-built PkStageOnActionBean
                        // converted to a JSONObject. The own position is at x 468.75 and the other
                        // at x 7773.4375. Both use y 2167.529 and the same width and height, so
                        // only x differs.
                        WebAction avatarLocateAction = HybridActionManager.getInstance().getWebAction(null, "HDAvatarLocate");
                        JSONObject obj = null;
                        try {
                            PkStageOnActionBean bean = new PkStageOnActionBean();
                            // num is fixed at 2 before the other user is looked up.
                            bean.num = 2;
                            bean.positions = new ArrayList<>();
                            PkStageOnActionBean.PositionBean positionBean = new PkStageOnActionBean.PositionBean();
                            positionBean.uid = AppContext2.getInstance().getUid();
                            positionBean.x = 468.75F;
                            positionBean.y = 2167.529F;
                            positionBean.width = 1757.8125F;
                            positionBean.height = 2357.5654F;
                            bean.positions.add(positionBean);

                            // First other user with a non-zero uid, if any
                            long otherUid = 0L;
                            ArrayList<UserStatusManager.UserItem> userList = activity.getData().mUserStatusManager.getOtherUserInfo();
                            // A null or empty list leaves otherUid at 0, and so does a list whose
                            // every uid is 0. The loop stops at the first non-zero uid.
                            if (userList != null && userList.size() >= 1) {
                                for (UserStatusManager.UserItem userItem : userList) {
                                    if (userItem.uid == 0L) {
                                        continue;
                                    }
                                    otherUid = userItem.uid;
                                    break;
                                }
                            }

                            // The second position is added only when another user was found.
                            // positions then holds two entries; otherwise it holds only the own
                            // one.
                            if (otherUid != 0L) {
                                PkStageOnActionBean.PositionBean positionBean1 = new PkStageOnActionBean.PositionBean();
                                positionBean1.uid = otherUid;
                                positionBean1.x = 7773.4375F;
                                positionBean1.y = 2167.529F;
                                positionBean1.width = 1757.8125F;
                                positionBean1.height = 2357.5654F;
                                bean.positions.add(positionBean1);
                            }

                            // Gson serialises the bean and org.json parses the string back, so the
                            // action receives a JSONObject. A parse failure leaves obj null, and
                            // onAction is still called with it.
                            String json = GsonHolder.getGson().toJson(bean);
                            obj = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            avatarLocateAction.onAction(activity, obj, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u83b7\u53d6\u540c\u7ec4\u5b66\u751f\u4fe1\u606f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68806, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // GetGroupUserInfo runs with null params and a null callback.
                        WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "GetGroupUserInfo");
                        try {
                            webAction.onAction(activity, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("1v1\u4e0b\u53f0", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68807, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Removes two avatars through HDRemoveAvatar. The uid array in the sent
                        // string holds the logged-in user's uid and a fixed second uid. The
                        // courseware component is hidden inside the same try, so that step is
                        // skipped if onAction throws JSONException.
                        ICourseWareComponentService couseWareService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                        WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "HDRemoveAvatar");
                        JSONObject obj = null;
                        try {
                            HDRemoveAvatarActionBean actionBean = new HDRemoveAvatarActionBean();
                            actionBean.uid = new ArrayList<>();
                            actionBean.uid.add(AppContext2.getInstance().getUid());
                            GsonHolder.getGson().toJson(actionBean);
                            String data = "{\"uid\":[" + AppContext2.getInstance().getUid() + ",2000003816]}";
                            obj = new JSONObject(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            webAction.onAction(activity, obj, null);
                            couseWareService.visibilityCourseWareComponent(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6062\u590d\u4e0a\u53f0\u63a5\u53e3\u8bf7\u6c42", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68808, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MvpData mvpData = activity.mPresenter.getData();
                        // Room type is derived from liveType: 1 maps to 2, and any other value
                        // maps to 1. The last argument is an empty string.
                        StuStageOnRecover.Input input = StuStageOnRecover.Input.buildInput(mvpData.lessonId, mvpData.liveRoomId, mvpData.liveType == 1 ? 2 : 1, "");
                        // Both listeners have empty bodies, so the response and any error are
                        // ignored here.
                        NetRequestSender.post(activity, input, new Net.SuccessListener<StuStageOnRecover>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(StuStageOnRecover response) {
                            }
                        }, new Net.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(NetError error) {
                            }
                        });
                    }
                });
            }
        });

        // Stream SDK group with a single mute toggle.
        testView.addNewClickFunction("\u63a8\u62c9\u6d41sdk", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68820, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                LiveToolPresenter.this.testView.addClickFunction("\u9759\u97f3\u5f00\u542f/\u5173\u95ed", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68821, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Flips local audio: reads getLocalAudioMuted and passes its inverse, with
                        // false as the second argument. Muted becomes unmuted on one click and
                        // muted again on the next.
                        StreamPlayerController playerController = activity.getPresenter().getVideoPresenter();
                        boolean mute = playerController.getLocalAudioMuted();
                        playerController.muteLocalAudio(!mute, false);
                    }
                });
            }
        });

        // Lesson-status group: four buttons push a status value straight into the user status
        // manager, and one fakes a class-switch signal.
        testView.addNewClickFunction("\u8bfe\u7a0b\u72b6\u6001", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68827, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u8bfe\u7a0b\u72b6\u6001\uff1a\u672a\u5f00\u59cb", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68828, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Sets lesson status 0. The next three buttons set 1, 4 and 2 the same
                        // way.
                        activity.getData().mUserStatusManager.updateLessonStatus(0);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u8bfe\u7a0b\u72b6\u6001\uff1a\u76f4\u64ad", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68829, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.getData().mUserStatusManager.updateLessonStatus(1);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u8bfe\u7a0b\u72b6\u6001\uff1a\u6682\u505c\u76f4\u64ad", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68830, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.getData().mUserStatusManager.updateLessonStatus(4);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u8bfe\u7a0b\u72b6\u6001\uff1a\u4e0b\u8bfe", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68831, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.getData().mUserStatusManager.updateLessonStatus(2);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5207\u8bfe\u4fe1\u4ee4", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68832, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 31050;
                        // Signal 31050 with enterClassFlowType 1, a target live room id and status
                        // 1.
                        mediaMessage.msg = "{\"enterClassFlowType\":1,\"toLiveRoomId\":153828983,\"status\":1}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
            }
        });
        // AI detection group: each button feeds one stored test image to the detection service.
        testView.addNewClickFunction("AI\u76f8\u5173", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68833, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Switches the image folder to external storage only when the medium is mounted
                // and getExternalFilesDir returns a path; otherwise the cache-directory default
                // stays. The field is rewritten on every opening of the group.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(null) != null) {
                    sdcardPath = BaseAppManager.getApplication().getBaseContext()
                            .getExternalFilesDir(null).getAbsolutePath() + "/aitest/";
                }
                // The service is fetched once per opening and captured by all ten buttons. If it
                // is not registered, each button throws NullPointerException when clicked.
                final IAiDetectComponentService service = ControllerProvider.getInstance().getManager(IAiDetectComponentService.class);
                LiveToolPresenter.this.testView.addClickFunction("\u4e13\u6ce8", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68834, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each button passes sdcardPath, read at click time, plus a fixed file
                        // name; the ten buttons differ only in that name. Nothing in this file
                        // writes these images into the folder.
                        service.testConcern(sdcardPath + "att_v2_attention.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u6a21\u7cca", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68836, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_blur.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u9ed1\u6697", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68837, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_dark.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u53cc\u4eba", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68838, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_double.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u4f5c\u4e1a", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68839, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_homework.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u591a\u4eba", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68840, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_mulit.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u65e0\u8138", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68841, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_noface.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u4e0d\u4e13\u6ce8", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68842, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_unattention.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u65e0\u6cd5\u5224\u65ad", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68843, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_unclear.jpg");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u65e0\u4eba", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68835, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        service.testConcern(sdcardPath + "att_v2_noperson.jpg");
                    }
                });
            }
        });

        // Video group: stream state and URL reports, visibility checks for teacher, host and self
        // views, a fake user and a duplicate stream announcement.
        testView.addNewClickFunction("\u89c6\u9891\u76f8\u5173", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68844, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                LiveToolPresenter.this.testView.addClickFunction("流播放记录", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68846, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // printPlayState on the video presenter reports the play state.
                        activity.getPresenter().getVideoPresenter().printPlayState();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("流信息", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68847, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Shows the URLs of all streams in one toast.
                        ToastUtils.showShortToast(activity.getPresenter().getVideoPresenter().getAllStreamUrl());
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("教室类型", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68848, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The toast shows liveType from MvpData and nonClassTypeOrder from the
                        // lesson info. It needs getLessonInfo to be non-null.
                        ToastUtils.showShortToast("liveType:" + activity.getData().liveType + ", orderType:" + activity.getData().mUserStatusManager.getLessonInfo().nonClassTypeOrder);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("老师视图可见性", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68849, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Looks up the teacher's SurfaceView in the map keyed by
                        // String.valueOf(streamId), so the teacher's stream must have a surface
                        // there. The toast shows the raw visibility code: 0 for VISIBLE, 4 for
                        // INVISIBLE, 8 for GONE.
                        SurfaceView teacherSv = activity.getPresenter().getVideoPresenter().getAllSurfaceView().get(String.valueOf(activity.getData().mUserStatusManager.getTeacherInfo().streamId));
                        ToastUtils.showShortToast("老师视图可见不可见：" + teacherSv.getVisibility());
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("主播图可见性", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68851, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        List<UserStatusManager.UserItem> list = activity.mPresenter.getUserStatusManager().getUserList();
                        for (UserStatusManager.UserItem user : list) {
                            // Reports only the first user who is online and streaming, with both
                            // status fields 1, then returns. With no such user, nothing is shown.
                            if (user.onlineStatus == 1 && user.streamStatus == 1) {
                                SurfaceView userSv = activity.getPresenter().getVideoPresenter().getAllSurfaceView().get(String.valueOf(user.streamId));
                                ToastUtils.showShortToast("主播视图可见不可见：" + userSv.getVisibility());
                                return;
                            }
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("自己视图可见性", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68850, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SurfaceView selfSv = activity.getPresenter().getVideoPresenter().getAllSurfaceView().get(String.valueOf(activity.getData().mUserStatusManager.getOwnUserInfo().streamId));
                        // Shows a boolean rather than the raw code: true only for VISIBLE.
                        ToastUtils.showShortToast("自己视图可见: " + (selfSv.getVisibility() == View.VISIBLE));
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("新增用户", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68852, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Adds a UserItem with fixed values, uid 1231233, to the user status
                        // manager. Each click adds another item with the same values.
                        activity.mPresenter.getUserStatusManager().addUser(new UserStatusManager.UserItem("123", 1231233L, "哈哈", 0, 0, "123"));
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("重复订阅一路流", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68853, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Two separate MediaMessage objects with the same signal 37001 and the
                        // same user-state JSON are dispatched back to back, so one stream is
                        // announced twice.
                        String data = "{\"audioStatus\":0,\"videoStatus\":1,\"score\":0,\"streamId\":\"29692795\",\"role\":0,\"uid\":2177176442,\"onlineStatus\":1,\"streamStatus\":1}";

                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 37001;
                        mediaMessage.msg = data;

                        MediaMessage mediaMessage1 = new MediaMessage();
                        mediaMessage1.isFake = true;
                        mediaMessage1.sig_no = 37001;
                        mediaMessage1.msg = data;

                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage1);
                    }
                });
            }
        });
        // Courseware group: area metrics, PPT status views, page turns by number, deleting
        // downloaded courseware, front-end status and web view controls.
        testView.addNewClickFunction("\u8bfe\u4ef6\u76f8\u5173", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68859, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u8bfe\u4ef6\u533a\u57df\u5927\u5c0f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68860, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reads the PPT web view's content size, scale and on-screen size, plus
                        // the stage container size. The toast shows only the container; the log
                        // line under tag metrics shows all values.
                        PPTPlugin plugin = activity.getPresenter(PPTPlugin.class);
                        CacheHybridWebView webView = plugin.getWebview();
                        int cw = webView.getContentWidth();
                        int ch = webView.getContentHeight();
                        float scale = webView.getScale();
                        int w = webView.getWidth();
                        int h = webView.getHeight();
                        View stageOnContainner = plugin.getStageOnContainner();

                        ToastUtils.showShortToast("w: " + stageOnContainner.getWidth() + ", h: " + stageOnContainner.getHeight());

                        Log.e("metrics", "webview: content(" + cw + ", " + ch + "),realcontent(" + w + ", " + h + ") scale: " + scale
                                + ", stageContainer:(" + stageOnContainner.getWidth() + ", " + stageOnContainner.getHeight() + ")");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("ppt:\u52a0\u8f7d\u5931\u8d25", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68862, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Status view code 3 here; the next two buttons use 7 and 1.
                        activity.getPresenter(PPTPlugin.class).showPPTStatusView(3);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u7f51\u7edc\u5931\u8d25", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68863, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.getPresenter(PPTPlugin.class).showPPTStatusView(7);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("ppt:\u52a0\u8f7d\u4e2d", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68864, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.getPresenter(PPTPlugin.class).showPPTStatusView(1);
                    }
                });

                // Created each time the group opens. The page-turn buttons read whichever field
                // was assigned last.
                pptInput = LiveToolPresenter.this.testView.addEditFunction("\u8f93\u5165PPT\u9875\u7801");

                LiveToolPresenter.this.testView.addClickFunction("ppt:\u5411\u4e0b\u7ffb\u9875", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68865, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String str = pptInput.getText().toString();
                        // isDigitsOnly rejects a minus sign, so a negative page written back
                        // earlier is ignored and the stored pptNum is used. Starting from 0, two
                        // previous-page clicks give -1 and then -2. A digit string beyond int
                        // range makes parseInt throw NumberFormatException.
                        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
                            pptNum = Integer.parseInt(str);
                        }
                        pptNum = pptNum + 1;
                        pptInput.setText("" + pptNum);
                        // The slide command is a raw JSON string with the new page in pg and
                        // signal 34000 inside. It goes straight to PPTPlugin.receiverMsg rather
                        // than through the dispatcher.
                        String pptmessage = "{\"callback\":\"36121563778768572\",\"data\":{\"a\":\"Slides_goto\",\"c\":{\"ani\":\"0\",\"i\":2,\"pg\":" + pptNum + ",\"tp\":1},\"p\":{\"d\":1}},\"sig_no\":34000}";
                        activity.getPresenter(PPTPlugin.class).receiverMsg(pptmessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("ppt:\u5411\u4e0a\u7ffb\u9875", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68866, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String str = pptInput.getText().toString();
                        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
                            pptNum = Integer.parseInt(str);
                        }
                        pptNum = pptNum - 1;
                        pptInput.setText("" + pptNum);
                        // Identical to the next-page handler except that pptNum is decremented, so
                        // the two share the field and the input text.
                        String pptmessage = "{\"callback\":\"36121563778768572\",\"data\":{\"a\":\"Slides_goto\",\"c\":{\"ani\":\"0\",\"i\":2,\"pg\":" + pptNum + ",\"tp\":1},\"p\":{\"d\":1}},\"sig_no\":34000}";
                        activity.getPresenter(PPTPlugin.class).receiverMsg(pptmessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u6e05\u9664\u8bfe\u4ef6", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68867, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Deletes the whole parent PPT download directory. The success toast is
                        // shown whatever deleteDir did.
                        File file = new File(LecturePathManager.getParentPPTDownPath());
                        FileUtils.deleteDir(file);
                        ToastUtils.showShortToast("\u8bfe\u4ef6\u6e05\u9664\u6210\u529f");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("fe\u52a0\u8f7d\u6210\u529f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68868, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Marks the front end as loaded through the PPT plugin's status manager.
                        activity.getPresenter(PPTPlugin.class).getFeStatusManger().loadSuccess();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u6e05\u9664WebView\u5185\u5bb9", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68869, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        com.syronix.common.web.WebView webView = activity.getPresenter(PPTPlugin.class).getWebview();
                        if (webView != null) {
                            // Loading an empty HTML string replaces the current page.
                            // clearHistory, called after it, then drops the back stack.
                            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                            webView.clearHistory();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addCheckBoxFunction("\u662f\u5426\u542f\u52a8JS", new CompoundButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The boolean is boxed as a Byte, 1 for checked and 0 for unchecked,
                        // alongside the Boolean.TYPE entry in the type list.
                        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68861, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        com.syronix.common.web.WebView webView = activity.getPresenter(PPTPlugin.class).getWebview();
                        if (webView != null) {
                            WebSettings webSettings = webView.getSettings();
                            // JavaScript follows the check box. The web view is resumed when
                            // enabling and paused when disabling, and the log reads the setting
                            // back after the change.
                            webSettings.setJavaScriptEnabled(isChecked);
                            if (isChecked) {
                                webView.onResume();
                            } else {
                                webView.onPause();
                            }
                            L.e("webview", "WebView WebSettings getJavaScriptEnabled=" + webSettings.getJavaScriptEnabled());
                        }
                    }
                });
            }
        });
        // Interaction-result extension entries are added here, between the courseware group and
        // the interaction group.
        InteractResultExt.actionExt(activity, testView);

        // Interaction group, the largest one: Q&A, group appearance, collective speaking,
        // gestures, red packets, cards, votes, oral actions and quick replies, mostly as faked
        // signals.
        testView.addNewClickFunction("\u4e92\u52a8\u9898", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68870, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8-\u5f00\u542f\u52a8\u6548", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // No PatchProxy check here or in the next listener; they only write the
                        // static flag, true here and false there.
                        groupOpenAnimator = true;
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8-\u5173\u95ed\u52a8\u6548", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        groupOpenAnimator = false;
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u59cb\u7b54\u7591", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68892, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36032;
                        // Signal 36032 starts a Q&A with a fixed stream, uid, interaction, lesson
                        // and room. The end button sends 36034 with the same fields plus
                        // laterAnswer 0.
                        mediaMessage.msg = "{\"answerStreamId\":\"2000112015_zxs\",\"answerUid\":2000016792,\"interactId\":412281,\"lessonId\":\"367809\",\"liveRoomId\":139087165}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u7ed3\u675f\u7b54\u7591", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68902, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36034;
                        mediaMessage.msg = "{\"answerStreamId\":\"2000112015_zxs\",\"answerUid\":2000016792,\"interactId\":412281,\"lessonId\":\"367809\",\"liveRoomId\":139087165,\"laterAnswer\":0}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8-\u81ea\u52a8\u8bc6\u522b", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68912, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The group-appearance service is used without a null check, so these
                        // buttons require it to be registered. Both start calls get an empty
                        // GroupAppearLcsData.
                        ControllerProvider.getInstance().getManager(IGroupAppearanceComponentService.class)
                                .testGroupAutoStart(new GroupAppearLcsData());
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8-\u624b\u52a8\u8bc6\u522b", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68918, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ControllerProvider.getInstance().getManager(IGroupAppearanceComponentService.class)
                                .testGroupManualStart(new GroupAppearLcsData());
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8\u51c6\u5907-\u6709\u65b0\u5b66\u751f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68919, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ArrayList<UserStatusManager.UserItem> list = activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        IGroupAppearanceComponentService mService = ControllerProvider.getInstance().
                                getManager(IGroupAppearanceComponentService.class);
                        GroupAppearLcsData data = new GroupAppearLcsData();
                        // Random.nextInt(size) returns 0 to size - 1 and throws
                        // IllegalArgumentException when the list is empty, so at least one other
                        // user is needed.
                        int index = new Random().nextInt(list.size());
                        if (index > list.size() || index < 0) {
                            return;
                        }
                        // Only nickName, uid and avatar are copied into the student item, and
                        // exactly one student is sent.
                        UserItem2 item = list.get(index);
                        GroupAppearLcsData.GroupStudentItem es = new GroupAppearLcsData.GroupStudentItem();
                        es.name = item.nickName;
                        es.uid = item.uid;
                        es.avatar = item.avatar;
                        data.getStudentItems().add(es);
                        mService.testGroupPreparetion(data);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8\u51c6\u5907-\u5168\u90e8\u5b8c\u6210", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68920, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ArrayList<UserStatusManager.UserItem> list = activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        IGroupAppearanceComponentService mService = ControllerProvider.getInstance().
                                getManager(IGroupAppearanceComponentService.class);
                        GroupAppearLcsData data = new GroupAppearLcsData();
                        // Copies every other user into the data in list order. An empty list sends
                        // data with no students.
                        for (UserItem2 item : list) {
                            GroupAppearLcsData.GroupStudentItem es = new GroupAppearLcsData.GroupStudentItem();
                            es.name = item.nickName;
                            es.uid = item.uid;
                            es.avatar = item.avatar;
                            data.getStudentItems().add(es);
                        }
                        mService.testGroupPreparetion(data);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8-\u7ed3\u675f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68921, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        IGroupAppearanceComponentService mService = ControllerProvider.getInstance().
                                getManager(IGroupAppearanceComponentService.class);
                        GroupAppearLcsData data = new GroupAppearLcsData();
                        data.setTeacherStop(true);
                        // testGroupEnd is called without arguments.
                        mService.testGroupEnd();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8-\u6c14\u6ce1-\u522b\u4eba", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68871, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ArrayList<UserStatusManager.UserItem> list = activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        IGroupAppearanceComponentService mService = ControllerProvider.getInstance().
                                getManager(IGroupAppearanceComponentService.class);
                        IGroupStudentsComponentService mGS = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                        // Wraps before reading. With two other users, clicks pick index 0, then 1,
                        // then 0 again, because indexData reaches 2 and is reset. If the list
                        // shrinks, the next click wraps at the new size.
                        if (indexData >= list.size()) {
                            indexData = 0;
                        }
                        UserItem2 item = list.get(indexData);
                        indexData++;
                        // A null entry uses up an index without sending anything.
                        if (null == item) {
                            return;
                        }
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("uid", item.uid);
                            obj.put("content", "\u6c14\u6ce1 " + 0);
                            ToastUtils.showShortToast("uid " + item.uid);
                            // The bubble text is fixed, and the toast names the uid that was
                            // chosen.
                            mService.testMsg(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5c0f\u7ec4\u4eae\u76f8-\u6c14\u6ce1-\u81ea\u5df1", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68872, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IGroupAppearanceComponentService mService = ControllerProvider.getInstance().
                                getManager(IGroupAppearanceComponentService.class);
                        JSONObject obj = new JSONObject();
                        try {
                            // Same bubble call as above, but with the logged-in user's uid and a
                            // different fixed text.
                            obj.put("uid", AppContext2.getInstance().getUid());
                            obj.put("content", "\u6765\u4e00\u4e2a\u6c14\u6ce1");
                            mService.testMsg(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u59cb\u96c6\u4f53\u53d1\u8a00", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68873, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Start recording, submit and stop(null) go straight to the
                        // collective-speaking service, which must be registered.
                        ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class).startRecord();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u96c6\u4f53\u53d1\u8a00\u63d0\u4ea4", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68874, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class).submit();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u7ed3\u675f\u96c6\u4f53\u53d1\u8a00", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68875, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class).stopRecord(null);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u663e\u793aAISDK\u72b6\u6001", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68876, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // ToastView2 shows the AISDK status string as returned.
                        ToastView2.showToast(AISDKStrategeManager.getAISDKStatus());
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u624b\u52bf\u8bc6\u522b\u5f00\u59cb\u4fe1\u4ee4", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68877, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36016;
                        // Signal 36016 opens the gesture interaction: button btnGesture, an
                        // interaction id, optype 1, and a web bundle with plugin id 110 and
                        // liveArea 2.
                        mediaMessage.msg = "{\"btnObjName\":\"btnGesture\",\"extraData\":{\"data\":{\"interactid\":18586427,\"optype\":1,\"webBudelData\":{\"display\":{\"liveArea\":2},\"interactUrl\":\"https:\\/\\/www.coursesite.example\\/static\\/hy\\/student-interact\\/gesture-statistical-25eec651-hycache.html?interactRank=1&interactui=1\",\"pid\":110,\"url\":\"https:\\/\\/www.coursesite.example\\/static\\/hy\\/live-plugin-v2\\/gesture-statistical-0459bf98-hycache.html?interactRank=1&interactui=1\"}}},\"interactOpen\":1,\"interactid\":18586427,\"shareMap\":{\"1449853\":{\"i\":18586427}},\"startTimeStamp\":1623418163558,\"interactId\":18586427}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u624b\u52bf\u66f4\u65b0\u4fe1\u4ee41", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68878, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // Signal 36002 with optype 3 updates gesture counts. The five update
                        // buttons differ mainly in handMap, which here has one entry.
                        mediaMessage.msg = "{\"optype\":3,\"interactui\":0,\"webBudelData\":{\"interactui\":0,\"pid\":110,\"url\":\"https://www.coursesite.example/static/hy/live-plugin-v2/gesture-statistical-0459bf98-hycache.html?interactRank=1&interactui=1\",\"interactUrl\":\"https://www.coursesite.example/static/hy/student-interact/gesture-statistical-25eec651-hycache.html?interactRank=1&interactui=1\",\"display\":{\"liveArea\":2},\"handMap\":{\"7\":1}},\"liveRoomIds\":[688050859],\"interactid\":0,\"pid\":110,\"msg_id\":34707164276,\"packId\":0,\"lessonId\":1449853,\"courseId\":1954368,\"classId\":688035436,\"groupId\":688035457,\"roomId\":1449853,\"userName\":\"116****0323\",\"userIcon\":\"\",\"labelId\":1,\"isFromPlayBack\":false,\"uid\":2177258592,\"isLastLiveRoom\":1,\"commonData\":\"\",\"liveRoomId\":688050859,\"pathMode\":\"/3/4/5/6\",\"liveStage\":1,\"pathInfo\":\"/688043057/688043058/688035436/688035457\",\"roomType\":5,\"policy\":\"\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u624b\u52bf\u66f4\u65b0\u4fe1\u4ee42", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68879, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // handMap with two entries; the rest of the body matches the previous
                        // update.
                        mediaMessage.msg = "{\"webBudelData\":{\"handMap\":{\"2\":5,\"7\":1},\"interactui\":0,\"pid\":110,\"url\":\"https://www.coursesite.example/static/hy/live-plugin-v2/gesture-statistical-0459bf98-hycache.html?interactRank=1&interactui=1\",\"interactUrl\":\"https://www.coursesite.example/static/hy/student-interact/gesture-statistical-25eec651-hycache.html?interactRank=1&interactui=1\",\"display\":{\"liveArea\":2}},\"liveRoomIds\":[688050859],\"optype\":3,\"interactui\":0,\"interactid\":0,\"pid\":110,\"msg_id\":34576491589,\"packId\":0,\"lessonId\":1449853,\"courseId\":1954368,\"classId\":688035436,\"groupId\":688035457,\"roomId\":1449853,\"userName\":\"116****0323\",\"userIcon\":\"\",\"labelId\":1,\"isFromPlayBack\":false,\"uid\":2177258592,\"isLastLiveRoom\":1,\"commonData\":\"\",\"liveRoomId\":688050859,\"pathMode\":\"/3/4/5/6\",\"liveStage\":1,\"pathInfo\":\"/688043057/688043058/688035436/688035457\",\"roomType\":5,\"policy\":\"\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u624b\u52bf\u66f4\u65b0\u4fe1\u4ee43", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68880, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // handMap with three entries.
                        mediaMessage.msg = "{\"webBudelData\":{\"handMap\":{\"2\":6,\"7\":3,\"8\":9},\"interactui\":0,\"pid\":110,\"url\":\"https://www.coursesite.example/static/hy/live-plugin-v2/gesture-statistical-0459bf98-hycache.html?interactRank=1&interactui=1\",\"interactUrl\":\"https://www.coursesite.example/static/hy/student-interact/gesture-statistical-25eec651-hycache.html?interactRank=1&interactui=1\",\"display\":{\"liveArea\":2}},\"liveRoomIds\":[688050859],\"optype\":3,\"interactui\":0,\"interactid\":0,\"pid\":110,\"msg_id\":34576491589,\"packId\":0,\"lessonId\":1449853,\"courseId\":1954368,\"classId\":688035436,\"groupId\":688035457,\"roomId\":1449853,\"userName\":\"116****0323\",\"userIcon\":\"\",\"labelId\":1,\"isFromPlayBack\":false,\"uid\":2177258592,\"isLastLiveRoom\":1,\"commonData\":\"\",\"liveRoomId\":688050859,\"pathMode\":\"/3/4/5/6\",\"liveStage\":1,\"pathInfo\":\"/688043057/688043058/688035436/688035457\",\"roomType\":5,\"policy\":\"\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u624b\u52bf\u66f4\u65b0\u4fe1\u4ee44", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68882, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // handMap with five entries and larger counts.
                        mediaMessage.msg = "{\"webBudelData\":{\"handMap\":{\"5\":51,\"1\":231,\"8\":167,\"3\":99,\"9\":150},\"interactui\":0,\"pid\":110,\"url\":\"https://www.coursesite.example/static/hy/live-plugin-v2/gesture-statistical-0459bf98-hycache.html?interactRank=1&interactui=1\",\"interactUrl\":\"https://www.coursesite.example/static/hy/student-interact/gesture-statistical-25eec651-hycache.html?interactRank=1&interactui=1\",\"display\":{\"liveArea\":2}},\"liveRoomIds\":[688050859],\"optype\":3,\"interactui\":0,\"interactid\":0,\"pid\":110,\"msg_id\":34576491589,\"packId\":0,\"lessonId\":1449853,\"courseId\":1954368,\"classId\":688035436,\"groupId\":688035457,\"roomId\":1449853,\"userName\":\"116****0323\",\"userIcon\":\"\",\"labelId\":1,\"isFromPlayBack\":false,\"uid\":2177258592,\"isLastLiveRoom\":1,\"commonData\":\"\",\"liveRoomId\":688050859,\"pathMode\":\"/3/4/5/6\",\"liveStage\":1,\"pathInfo\":\"/688043057/688043058/688035436/688035457\",\"roomType\":5,\"policy\":\"\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u624b\u52bf\u66f4\u65b0\u4fe1\u4ee45", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68883, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // This handMap repeats key 2. How the duplicate is handled depends on the
                        // JSON parser that reads it.
                        mediaMessage.msg = "{\"webBudelData\":{\"handMap\":{\"2\":50,\"8\":150,\"2\":50},\"interactui\":0,\"pid\":110,\"url\":\"https://www.coursesite.example/static/hy/live-plugin-v2/gesture-statistical-0459bf98-hycache.html?interactRank=1&interactui=1\",\"interactUrl\":\"https://www.coursesite.example/static/hy/student-interact/gesture-statistical-25eec651-hycache.html?interactRank=1&interactui=1\",\"display\":{\"liveArea\":2}},\"liveRoomIds\":[688050859],\"optype\":3,\"interactui\":0,\"interactid\":0,\"pid\":110,\"msg_id\":34576491589,\"packId\":0,\"lessonId\":1449853,\"courseId\":1954368,\"classId\":688035436,\"groupId\":688035457,\"roomId\":1449853,\"userName\":\"116****0323\",\"userIcon\":\"\",\"labelId\":1,\"isFromPlayBack\":false,\"uid\":2177258592,\"isLastLiveRoom\":1,\"commonData\":\"\",\"liveRoomId\":688050859,\"pathMode\":\"/3/4/5/6\",\"liveStage\":1,\"pathInfo\":\"/688043057/688043058/688035436/688035457\",\"roomType\":5,\"policy\":\"\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u624b\u52bf\u8bc6\u522b\u5173\u95ed\u4fe1\u4ee4", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68884, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36017;
                        // Signal 36017 closes the gesture interaction with closeWindow true,
                        // optype 5 and interactOpen 0.
                        mediaMessage.msg = "{\"btnObjName\":\"btnGesture\",\"extraData\":{\"data\":{\"closeWindow\":true,\"interactid\":18586427,\"optype\":5,\"webBudelData\":{\"display\":{\"liveArea\":2},\"interactUrl\":\"https:\\/\\/www.coursesite.example\\/static\\/hy\\/student-interact\\/gesture-statistical-25eec651-hycache.html?interactRank=1&interactui=1\",\"pid\":110,\"url\":\"https:\\/\\/www.coursesite.example\\/static\\/hy\\/live-plugin-v2\\/gesture-statistical-0459bf98-hycache.html?interactRank=1&interactui=1\"}}},\"interactOpen\":0,\"interactid\":18586427,\"shareMap\":{\"1449853\":{\"i\":18586427}},\"traceId\":\"3d49684ef8682\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u592a\u8fd1\u4e86", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68885, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reports a too-near event to the concern service with the AISDK extra
                        // information, then logs total RAM. The service must be registered.
                        ControllerProvider.getInstance().getManager(IIntelligentConcernService.class).tooNear(AISDKStrategeManager.getExtraInformation());
                        L.e("getTotalRam", "ram: " + PerfStats.getTotalRam());
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u79c1\u804a\u6d88\u606f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68886, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 83210;
                        // Signal 83210 carries one private chat message with communicationType 3
                        // and chatMode 1.
                        mediaMessage.msg = "{\"sendContent\":\"->hello world\",\"replyChatId\":0,\"createTime\":1591270052,\"chatId\":8,\"sender\":{\"uid\":2000107030,\"uname\":\"\",\"realName\":\"\",\"avatar\":\"xxx\",\"role\":2},\"replyer\":{\"uid\":2000009081,\"uname\":\"sx\",\"realName\":\"xxx\",\"avatar\":\"xxx\",\"role\":0},\"extData\":{\"path\":\"\",\"pathMode\":\"\",\"isNewStudent\":0,\"isFocusStudent\":0,\"userType\":\"\",\"isL2R\":0,\"multiCorrectUrl\":\"\",\"hasChatColorPrivilege\":0,\"rtfContent\":\"\",\"ornament\":\"\",\"goodsName\":\"\",\"nickPendantUrl\":\"\",\"privilegeType\":0,\"privilegeSubtype\":0,\"className\":\"\"},\"communicationType\":3,\"chatMode\":1,\"sendContentAttri\":{\"contentColor\":\"\"},\"replyContent\":\"\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u52a0\u5b66\u5206", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68887, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 83204;

                        HxStuCommonEncourage hxStuCommonEncourage = new HxStuCommonEncourage();
                        // bizType 500 and interaction 12345 are fixed; group, lesson and live room
                        // come from MvpData, and the room type comes from liveType.
                        hxStuCommonEncourage.setBizType(500);
                        MvpData mvpData = activity.getPresenter().getData();
                        hxStuCommonEncourage.setGroupId(mvpData.groupId);
                        hxStuCommonEncourage.setInteractId(12345L);
                        hxStuCommonEncourage.setLessonId(mvpData.lessonId);
                        hxStuCommonEncourage.setLiveRoomId(mvpData.liveRoomId);
                        hxStuCommonEncourage.setRoomType(mvpData.liveType);
                        ArrayList<HxStuCommonEncourage.UidListBean> uidList = new ArrayList<>();
                        HxStuCommonEncourage.UidListBean uidListBean = new HxStuCommonEncourage.UidListBean();
                        // getOwnUserInfo is called, but the score entry is filled from
                        // AppContext2's uid.
                        mvpData.mUserStatusManager.getOwnUserInfo();
                        uidListBean.totalScore = 99;
                        uidListBean.uid = AppContext2.getInstance().getUid();
                        uidListBean.hasScore = true;
                        // Cycles the score 1..5
                        score = score == 5 ? 1 : score + 1;
                        // totalScore stays 99 while score cycles, so each click shows a different
                        // increment against the same total.
                        uidListBean.score = score;
                        uidListBean.comment = "\u6d4b\u8bd5\u6570\u636e";
                        uidList.add(uidListBean);

                        hxStuCommonEncourage.setUidList(uidList);

                        // Signal 83204 carries the Gson-serialised encouragement with one uid
                        // entry.
                        mediaMessage.msg = GsonHolder.getGson().toJson(hxStuCommonEncourage);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                // Local helper that builds red-packet signal 36003 from a type and a theme. The
                // theme is concatenated into the JSON without escaping, so it must not contain a
                // double quote or backslash. The type is inserted as a bare number.
                class OpenRedBagSender {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    void send(int type, String theme) {
                        if (PatchProxy.proxy(new Object[]{type, theme}, this, changeQuickRedirect, false, 68881, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36003;
                        // Tap thresholds 1, 15 and 30 each score 3, with a progress maximum of 30,
                        // interaction 3 and time 6.
                        mediaMessage.msg = " {\n" +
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
                                "    \"type\": " + type + ",\n" +
                                "    \"theme\": \"" + theme + "\",\n" +
                                "    \"time\": 6\n" +
                                "  }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                }

                // One sender per opening, shared by the two red-packet buttons.
                final OpenRedBagSender openRedBagSender = new OpenRedBagSender();
                LiveToolPresenter.this.testView.addClickFunction("\u6253\u5f00\u7ea2\u5305", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68888, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Type 1 with one theme; the next button sends type 2 with a different
                        // theme.
                        openRedBagSender.send(1, "\u6253\u5f00\u7ea2\u5305");
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a\u624b\u901f\u7ea2\u5305", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68889, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openRedBagSender.send(2, "\u8001\u5e08\u7231\u4f60\u4eec\u54e6\uff5e");
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u624b\u901f\u7ea2\u5305", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68890, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36004;
                        // Signal 36004 with type 2, time 6 and interaction 22311.
                        mediaMessage.msg = "{                        \"type\":2,                        \"time\":6,                        \"interactid\":22311,                        \"useRate\":1,                        \"width\":100,                        \"height\":100    }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6536\u5230\u7ea2\u5305\u699c\u5355", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68891, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36005;
                        // Signal 36005 lists four receivers with scores and hit counts;
                        // liveRoomIds is null.
                        mediaMessage.msg = "{\"interactid\":372346,\"receivelist\":[{\"studentUid\":2000095583,\"classId\":\"136507785\",\"groupId\":\"136507868\",\"redScore\":\"3\",\"redHitCount\":\"27\",\"roomId\":319648},{\"groupId\":\"136507868\",\"redScore\":\"3\",\"redHitCount\":\"24\",\"roomId\":319648,\"studentUid\":2000100495,\"classId\":\"136507785\"},{\"studentUid\":2000106180,\"classId\":\"136507785\",\"groupId\":\"136507868\",\"redScore\":\"5\",\"redHitCount\":\"36\",\"roomId\":319648},{\"studentUid\":2000107435,\"classId\":\"136507785\",\"groupId\":\"136507865\",\"redScore\":\"5\",\"redHitCount\":\"33\",\"roomId\":319648}],\"type\":2,\"lessonIds\":[319648],\"liveRoomIds\":null}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("PK\u5206\u4eab", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68893, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        List<String> li = new ArrayList<>();
                        li.add("\u8fd9\u662f\u4e00\u9996\u7b80\u5355\u7684\u5c0f\u60c5\u6b4c");
                        li.add("\u8fd9\u662f\u4e00\u9996\u7b80\u5355\u7684\u5c0f\u60c5\u6b4c");
                        li.add("\u8fd9\u662f\u4e00\u9996\u7b80\u5355\u7684\u5c0f\u60c5\u6b4c");
                        li.add("\u8fd9\u662f\u4e00\u9996\u7b80\u5355\u7684\u5c0f\u60c5\u6b4c");
                        li.add("\u8fd9\u662f\u4e00\u9996\u7b80\u5355\u7684\u5c0f\u60c5\u6b4c");
                        li.add("\u8fd9\u662f\u4e00\u9996\u7b80\u5355\u7684\u5c0f\u60c5\u6b4c");
                        // Six identical lines are handed to the PK share service, which must be
                        // registered.
                        ControllerProvider.getInstance().getManager(IPKShareComponentService.class).share(li);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a\u6218\u7ee9\u603b\u7ed3", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68894, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // Signal 36002 with optype 1 shows the record summary with one ranked
                        // group. The close button sends optype 5 with a relative URL.
                        mediaMessage.msg = "{\"webBudelData\":{\"pid\":107,\"url\":\"https://test.mathsite.example/static/hy/xq-plugin/record-summary-7d403a34-hycache.html?v=1672207840000\",\"display\":{\"displaytype\":3,\"align\":1,\"width\":0,\"height\":0},\"display_time\":0,\"interactUrl\":\"https://test.mathsite.example/static/hy/student-interact/record-summary-7d403a34-hycache.html?v=1672207840000\"},\"suggestOpt\":1,\"optype\":1,\"data\":[{\"rank\":1,\"groupName\":\"\u8461\u8404\u7ec4\",\"groupPower\":\"1920\",\"groupId\":153728230}]}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u6218\u7ee9\u603b\u7ed3", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68895, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        mediaMessage.msg = "{    \"optype\":5,    \"webBudelData\":{        \"pid\":1,        \"url\":\"/static/hy/xq-plugin/record-summary-760f4098-hycache.html?v=1574860989000\",        \"interactid\":1000,        \"display\":{                         \"displaytype\":2,                        \"liveArea\":1,                        \"align\":2,                        \"useRate\":1,                        \"width\":100,                        \"height\":100                    }    },    \"data\":{}    }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u542f\u96c6\u4f53\u53d1\u8a00", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68896, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // Signal 36002 with optype 1 and plugin id 112 opens collective speaking
                        // through the web-plugin path, unlike the service buttons above.
                        mediaMessage.msg = "{    \"optype\":1,    \"webBudelData\":{        \"pid\":112,        \"url\":\"/static/hy/xq-plugin/speak-all.html?interactui=1\",        \"interactid\":1000,        \"display\":{                         \"displaytype\":2,                        \"liveArea\":2,                        \"align\":2,                        \"useRate\":1,                        \"width\":100,                        \"height\":100                    }    },    \"data\":{}    }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u663e\u793a\u80fd\u91cf", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68897, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IRankingComponentService rankingComponentService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
                        if (rankingComponentService != null) {
                            // Same ranking calls as in the ranking group, repeated in this group.
                            rankingComponentService.showRankingProgress();
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u9000\u51fa\u80fd\u91cf\u699c\u5355", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68898, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IRankingComponentService rankingComponentService = ControllerProvider.getInstance().getManager(IRankingComponentService.class);
                        if (rankingComponentService != null) {
                            rankingComponentService.closeRank();
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6211\u7684\u5df2\u5b8c\u6210\u52a8\u753b", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68899, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Uses the logged-in uid, answer status 1 and a random interaction id from
                        // 0 to 99,999 (Math.random times 100,000, truncated). The finished
                        // animation is sent with true here; the next button sends the unfinished
                        // animation with false.
                        activity.getData().mUserStatusManager.updateInteractResultStaus(new InteractResultLcsBean(AppContext2.getInstance().getUid(), 1, (long) (Math.random() * 100000.0)), LottieAnimationType.RESULT_FINISH_VIEW, true);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6211\u7684\u672a\u5b8c\u6210\u52a8\u753b", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68900, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.getData().mUserStatusManager.updateInteractResultStaus(new InteractResultLcsBean(AppContext2.getInstance().getUid(), 1, (long) (Math.random() * 100000.0)), LottieAnimationType.RESULT_NO_FINISH_VIEW, false);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u59cb\u7b54\u9898\u52a8\u753b", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68901, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IFePluginComponentService mService = ControllerProvider.getInstance().getManager(IFePluginComponentService.class);
                        if (mService != null) {
                            // startAnswerAnim gets null and runs only when the plugin service is
                            // registered.
                            mService.startAnswerAnim(null);
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a\u586b\u7a7a\u5361", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u586b\u7a7a\u5361", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u6253\u5f00\u62cd\u7167\u4e3b\u89c2\u5361", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68903, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // Signal 36002 with optype 1 and plugin id 17 opens the photo subjective
                        // card. The close button sends optype 5 for the same interaction.
                        mediaMessage.msg = "{\"interactid\":18395255,\"optype\":1,\"shareMap\":{\"1426063\":{\"i\":18395255}},\"startTimeStamp\":1623121267285,\"traceId\":\"23450da6785fe\",\"webBudelData\":{\"display\":{\"align\":2,\"displaytype\":2,\"height\":100,\"liveArea\":1,\"useRate\":1,\"width\":100},\"interactUrl\":\"https://www.coursesite.example/static/hy/student-interact/subjective-card-7204ef7d-hycache.html?interactRank=1&interactui=1\",\"interactid\":18395255,\"pid\":17,\"url\":\"https://www.coursesite.example/static/hy/xq-plugin/subjective-card-93a20a5a-hycache.html?interactRank=1&interactui=1\"}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u62cd\u7167\u4e3b\u89c2\u5361", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68904, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        mediaMessage.msg = "{\"optype\":5,\"shareMap\":{\"1426063\":{\"i\":18395255}},\"signNum\":0,\"traceId\":\"bbab6676047ce\",\"webBudelData\":{\"display\":{\"align\":2,\"displaytype\":2,\"height\":100,\"liveArea\":1,\"useRate\":1,\"width\":100},\"interactUrl\":\"https://www.coursesite.example/static/hy/student-interact/subjective-card-7204ef7d-hycache.html?interactRank=1\",\"interactid\":18395255,\"pid\":17,\"url\":\"https://www.coursesite.example/static/hy/xq-plugin/subjective-card-93a20a5a-hycache.html?interactRank=1\"}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a\u662f\u5426\u5361", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68905, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // Yes/no card with plugin id 100, built as a multi-line JSON string.
                        mediaMessage.msg = "{\n" +
                                "\t\"interactid\": 17936741,\n" +
                                "\t\"interactui\": 1,\n" +
                                "\t\"optype\": 1,\n" +
                                "\t\"shareMap\": {\n" +
                                "\t\t\"1426063\": {\n" +
                                "\t\t\t\"i\": 17936741\n" +
                                "\t\t}\n" +
                                "\t},\n" +
                                "\t\"startTimeStamp\": 1622709163139,\n" +
                                "\t\"traceId\": \"0db3a24321cfd\",\n" +
                                "\t\"webBudelData\": {\n" +
                                "\t\t\"display\": {\n" +
                                "\t\t\t\"align\": 2,\n" +
                                "\t\t\t\"displaytype\": 2,\n" +
                                "\t\t\t\"height\": 100,\n" +
                                "\t\t\t\"liveArea\": 1,\n" +
                                "\t\t\t\"useRate\": 1,\n" +
                                "\t\t\t\"width\": 100\n" +
                                "\t\t},\n" +
                                "\t\t\"interactUrl\": \"https\\/\\/www.coursesite.example\\/static\\/hy\\/student-interact\\/yes-no-card-4b446658-hycache.html?interactRank=1&interactui=1\",\n" +
                                "\t\t\"interactid\": 17936741,\n" +
                                "\t\t\"interactui\": 1,\n" +
                                "\t\t\"pid\": 100,\n" +
                                "\t\t\"url\": \"https\\/\\/www.coursesite.example\\/static\\/hy\\/live-plugin\\/yes-no-card-db0ab400-hycache.html?interactRank=1&interactui=1\"\n" +
                                "\t}\n" +
                                "}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u662f\u5426\u5361", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68906, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        mediaMessage.msg = "{    \"optype\":5,    \"webBudelData\":{        \"pid\":100,        \"url\":\"/static/hy/live-plugin/yes-no-card-db0ab400-hycache.html?interactRank=1&interactui=1\",        \"interactid\":1000,        \"display\":{                         \"displaytype\":2,                        \"liveArea\":1,                        \"align\":2,                        \"useRate\":1,                        \"width\":100,                        \"height\":100                    }    },    \"data\":{}    }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a\u5355\u9009", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68907, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // Single choice: optType 1, answer B, five options. The multi-choice
                        // button sends optType 2, answers B and D, and six options.
                        mediaMessage.msg = "{\"data\":{\"answer\":[\"B\"],\"interactUrl\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/student-interact\\/select-card-e7e78f9f-hycache.html?interactRank=1&interactui=1\",\"optList\":[\"A\",\"B\",\"C\",\"D\",\"E\"],\"optType\":1,\"pid\":104,\"url\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/live-plugin\\/select-card-31fe92a1-hycache.html?interactRank=1&interactui=1\"},\"flag\":1,\"interactid\":17927122,\"interactui\":1,\"option\":[\"A\",\"B\",\"C\",\"D\",\"E\"],\"optype\":1,\"shareMap\":{\"1426063\":{\"i\":17927122}},\"startTimeStamp\":1622708393314,\"traceId\":\"0e559cb4366fa\",\"webBudelData\":{\"display\":{\"align\":2,\"displaytype\":2,\"height\":100,\"liveArea\":1,\"useRate\":1,\"width\":100},\"interactUrl\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/student-interact\\/select-card-e7e78f9f-hycache.html?interactRank=1&interactui=1\",\"interactid\":17927122,\"interactui\":1,\"pid\":104,\"url\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/live-plugin\\/select-card-31fe92a1-hycache.html?interactRank=1&interactui=1\"}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a\u591a\u9009", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68908, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        mediaMessage.msg = "{\"data\":{\"answer\":[\"B\",\"D\"],\"interactUrl\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/student-interact\\/select-card-e7e78f9f-hycache.html?interactRank=1&interactui=1\",\"optList\":[\"A\",\"B\",\"C\",\"D\",\"E\",\"F\"],\"optType\":2,\"pid\":104,\"url\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/live-plugin\\/select-card-31fe92a1-hycache.html?interactRank=1&interactui=1\"},\"flag\":1,\"interactid\":17927122,\"interactui\":1,\"option\":[\"A\",\"B\",\"C\",\"D\",\"E\",\"F\"],\"optype\":1,\"shareMap\":{\"1426063\":{\"i\":17927122}},\"startTimeStamp\":1622708393314,\"traceId\":\"0e559cb4366fa\",\"webBudelData\":{\"display\":{\"align\":2,\"displaytype\":2,\"height\":100,\"liveArea\":1,\"useRate\":1,\"width\":100},\"interactUrl\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/student-interact\\/select-card-e7e78f9f-hycache.html?interactRank=1&interactui=1\",\"interactid\":17927122,\"interactui\":1,\"pid\":104,\"url\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/live-plugin\\/select-card-31fe92a1-hycache.html?interactRank=1&interactui=1\"}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u5355\u9009", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68909, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // Closing sends optype 5 for plugin 104 with interaction 1000 and an empty
                        // data object.
                        mediaMessage.msg = "{    \"optype\":5,    \"webBudelData\":{        \"pid\":104,        \"url\":\"/static/hy/live-plugin/select-card-31fe92a1-hycache.html\",        \"interactid\":1000,        \"display\":{                         \"displaytype\":2,                        \"liveArea\":1,                        \"align\":2,                        \"useRate\":1,                        \"width\":100,                        \"height\":100                    }    },    \"data\":{}    }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5c55\u793a\u6295\u7968", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68910, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        // Vote card with plugin id 101 and seven options; the close button sends
                        // optype 5.
                        mediaMessage.msg = "{\"data\":{\"interactUrl\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/student-interact\\/vote-result-4150e83e-hycache.html?interactRank=1&interactui=1\",\"pid\":103,\"url\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/live-plugin\\/vote-result-8de40660-hycache.html?interactRank=1&interactui=1\"},\"flag\":1,\"interactid\":19572436,\"interactui\":1,\"option\":[\"A\",\"B\",\"C\",\"D\",\"E\",\"F\",\"G\"],\"optype\":1,\"shareMap\":{\"1449853\":{\"i\":19572436}},\"startTimeStamp\":1624281487649,\"traceId\":\"144c9fd727293\",\"webBudelData\":{\"display\":{\"align\":2,\"displaytype\":2,\"height\":100,\"liveArea\":1,\"useRate\":1,\"width\":100},\"interactUrl\":\"https:\\/\\/www.learnsite.example\\/static\\/hy\\/student-interact\\/vote-card-068d35a1-hycache.html?interactRank=1&interactui=1\",\"interactid\":19572436,\"interactui\":1,\"pid\":101,\"url\":\"https\\/\\/www.learnsite.example\\/static\\/hy\\/live-plugin\\/vote-card-b4f6819a-hycache.html?interactRank=1&interactui=1\"}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u6295\u7968", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68911, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        mediaMessage.msg = "{    \"optype\":5,    \"webBudelData\":{        \"pid\":101,        \"url\":\"/static/hy/live-plugin/vote-card-b4f6819a-hycache.html?interactRank=1&interactui=1\",        \"interactid\":1000,        \"display\":{                         \"displaytype\":2,                        \"liveArea\":1,                        \"align\":2,                        \"useRate\":1,                        \"width\":100,                        \"height\":100                    }    },    \"data\":{}    }";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u66f4\u65b0\u6295\u7968\u7ed3\u679c", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68913, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        final MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36002;
                        double random = Math.random();
                        mediaMessage.msg = "{\n    \"optype\": 1,\n    \"flag\": 1,\n    \"interactui\": 0,\n    \"webBudelData\": {\n        \"pid\": 103,\n        \"url\": \"https//www.coursesite.example/static/hy/live-plugin/vote-result-8de40660-hycache.html?interactRank=1&interactui=1\",\n        \"interactUrl\": \"https//www.coursesite.example/static/hy/student-interact/vote-result-4150e83e-hycache.html?interactRank=1&interactui=1\",\n        \"pidResult\": 103,\n        \"urlResult\": \"https//www.coursesite.example/static/hy/live-plugin/vote-result-8de40660-hycache.html?interactRank=1&interactui=1\",\n        \"display\": {\n            \"displaytype\": 2,\n            \"liveArea\": 1,\n            \"align\": 2,\n            \"useRate\": 1,\n            \"width\": 100,\n            \"height\": 100\n        },\n        \"interactui\": 0\n    },\n    \"data\": {\n        \"percent\": {\n            \"D\": 10,\n            \"A\": 30,\n            \"B\": 0,\n            \"E\": 20,\n            \"F\": 30,\n            \"G\": 10,\n            \"C\": 0\n        }\n    },\n    \"lessonIds\": [\n        0\n    ]\n}";
                        // The message is built now but dispatched two seconds later through
                        // activity.postDelayed. It is final so the lambda can capture it.
                        activity.postDelayed(() -> MvpMessageDispather.getInstance().dispatchMessage(mediaMessage), 2000L);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u53e3\u8ff0\u9898\u5f00\u59cbaction", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68915, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // startRecordAudio gets tips and maxDuration 300. If the lookup returns
                        // null, the onAction call below has no target.
                        WebAction action = HybridActionManager.getInstance().getWebAction(null, "startRecordAudio");
                        JSONObject params = null;
                        try {
                            params = new JSONObject("{\n    \"tips\": \"\u5927\u58f0\u70b9\",\n    \"maxDuration\": 300\n}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            action.onAction(activity, params, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u53e3\u8ff0\u9898\u5173\u95edaction", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68916, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // stopRecordAudio gets an empty JSON object rather than null.
                        WebAction action = HybridActionManager.getInstance().getWebAction(null, "stopRecordAudio");
                        JSONObject params = null;
                        try {
                            params = new JSONObject("{}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            action.onAction(activity, params, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5feb\u6377\u56de\u590d\u5361", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68917, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        // Signal 36121 carries a Gson-serialised QuickReplyData: three items with
                        // ids 0, 1 and 2 and the same text, shown for 10 seconds.
                        mediaMessage.sig_no = 36121;

                        QuickReplyData data = new QuickReplyData();
                        data.showSeconds = 10L;
                        for (int i = 0; i < 3; ++i) {
                            QuickReplyData.QuickCardItem item = new QuickReplyData.QuickCardItem();
                            item.id = i;
                            item.text = "\u5185\u5bb9";
                            data.quickReply.add(item);
                        }

                        mediaMessage.msg = GsonHolder.getGson().toJson(data);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
            }
        });

        // Mic-link group. These four listeners repeat buttons from the stage group and have no
        // PatchProxy checks.
        testView.addNewClickFunction("\u5c0f\u6570/\u5c0f\u82f1\u8fde\u9ea6", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68922, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("1v1上台", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebAction avatarLocateAction = HybridActionManager.getInstance().getWebAction(null, "HDAvatarLocate");
                        JSONObject obj = null;
                        try {
                            PkStageOnActionBean bean = new PkStageOnActionBean();
                            bean.num = 2;
                            bean.positions = new ArrayList<>();
                            PkStageOnActionBean.PositionBean positionBean = new PkStageOnActionBean.PositionBean();
                            positionBean.uid = AppContext2.getInstance().getUid();
                            positionBean.x = 468.75F;
                            positionBean.y = 2167.529F;
                            positionBean.width = 1757.8125F;
                            positionBean.height = 2357.5654F;
                            bean.positions.add(positionBean);

                            // Same other-user search as the stage group: first non-zero uid, or
                            // none.
                            long otherUid = 0L;
                            ArrayList<UserStatusManager.UserItem> userList = activity.getData().mUserStatusManager.getOtherUserInfo();
                            if (userList != null && userList.size() >= 1) {
                                for (UserStatusManager.UserItem userItem : userList) {
                                    if (userItem.uid == 0L) {
                                        continue;
                                    }
                                    otherUid = userItem.uid;
                                    break;
                                }
                            }

                            if (otherUid != 0L) {
                                PkStageOnActionBean.PositionBean positionBean1 = new PkStageOnActionBean.PositionBean();
                                positionBean1.uid = otherUid;
                                positionBean1.x = 7773.4375F;
                                positionBean1.y = 2167.529F;
                                positionBean1.width = 1757.8125F;
                                positionBean1.height = 2357.5654F;
                                bean.positions.add(positionBean1);
                            }

                            String json = GsonHolder.getGson().toJson(bean);
                            obj = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            avatarLocateAction.onAction(activity, obj, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("获取同组学生信息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "GetGroupUserInfo");
                        try {
                            webAction.onAction(activity, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("1v1下台", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ICourseWareComponentService couseWareService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                        WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "HDRemoveAvatar");
                        JSONObject obj = null;
                        try {
                            // The uid array holds the logged-in uid and the same fixed second uid
                            // as the stage-group version.
                            String data = "{\"uid\":[" + AppContext2.getInstance().getUid() + ",2000003816]}";
                            obj = new JSONObject(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            webAction.onAction(activity, obj, null);
                            couseWareService.visibilityCourseWareComponent(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("恢复上台接口请求", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads MvpData through activity.getPresenter(), where the stage-group
                        // version uses activity.mPresenter.
                        MvpData mvpData = activity.getPresenter().getData();
                        StuStageOnRecover.Input input = StuStageOnRecover.Input.buildInput(mvpData.lessonId, mvpData.liveRoomId, mvpData.liveType == 1 ? 2 : 1, "");
                        NetRequestSender.post(activity, input, new Net.SuccessListener<StuStageOnRecover>() {
                            @Override
                            public void onResponse(StuStageOnRecover response) {
                            }
                        }, new Net.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                            }
                        });
                    }
                });
            }
        });

        // Slice-download group: a download-block switch, two status-view toggles and a page-turn
        // download.
        testView.addNewClickFunction("\u5207\u7247\u4e0b\u8f7d", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68929, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                CompoundButton button = LiveToolPresenter.this.testView.addCheckBoxFunction("\u5c4f\u853d\u4e0b\u8f7d", new CompoundButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68930, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Every change of the box is written under live_down_key.
                        KeyValueStore.putBool("live_down_key", isChecked);
                    }
                });
                if (button != null) {
                    // The listener is attached before the stored value is applied. setChecked
                    // therefore fires it only when the stored value differs from the box's current
                    // state, and it writes the same value back.
                    button.setChecked(KeyValueStore.getBool("live_down_key"));
                }
                LiveToolPresenter.this.testView.addClickFunction("\u5207\u7247\u4e0b\u8f7d/\u52a0\u8f7d\u4e2d", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68931, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Starting from false, the first click shows status 6 and sets the flag;
                        // the next click shows status 1 and clears it.
                        if (LiveToolPresenter.this.isShow) {
                            activity.getPresenter(PPTPlugin.class).showPPTStatusView(1);
                        } else {
                            activity.getPresenter(PPTPlugin.class).showPPTStatusView(6);
                        }
                        LiveToolPresenter.this.isShow = !LiveToolPresenter.this.isShow;
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5207\u7247\u4e0b\u8f7d/\u52a0\u8f7d\u5931\u8d25", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68932, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (LiveToolPresenter.this.isShow) {
                            // When showing failure status 8, a retry listener is passed. Clicking
                            // it switches the status view to 1 and shows a toast.
                            activity.getPresenter(PPTPlugin.class).showPPTStatusView(8, new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view1) {
                                    if (PatchProxy.proxy(new Object[]{view1}, this, changeQuickRedirect, false, 68933, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    activity.getPresenter(PPTPlugin.class).showPPTStatusView(1);
                                    ToastUtils.showShortToast("\u70b9\u51fb\u4e86");
                                }
                            });
                        } else {
                            activity.getPresenter(PPTPlugin.class).showPPTStatusView(6);
                        }
                        LiveToolPresenter.this.isShow = !LiveToolPresenter.this.isShow;
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u7ffb\u9875\u64cd\u4f5c", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68934, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Sets lesson status 2 first, then starts the first slice download for
                        // TestDown's page index name, with false and a null callback.
                        activity.getData().mUserStatusManager.updateLessonStatus(2);
                        String pageIndexName = TestDown.getPageIndexName();
                        LiveSliceLoadManger.getInstance().firstDownFile(pageIndexName, false, null);
                    }
                });
            }
        });

        // Oral and permission group: microphone and camera requests, oral tips, and record,
        // playback and upload controls on RecordPlayHelper.
        testView.addNewClickFunction("\u53e3\u8ff0\u9898/\u6743\u9650", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68935, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u7533\u8bf7\u9ea6\u514b\u98ce\u6743\u9650", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68936, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Requests the audio permission with a dialog. The callback toasts
                        // success, failure, or failure with no further prompts.
                        LiveToolPresenter.this.permissionHelper.applyAudioPermissionWithDialog(activity, new IApplyPermissionCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onHasAlwaysDeniedPermissionFail() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68939, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtils.showShortToast("\u7533\u8bf7\u9ea6\u514b\u98ce\u6743\u9650\u5931\u8d25\uff0c\u5e76\u4e14\u4e0d\u518d\u63d0\u793a");
                            }

                            @Override
                            public void onPermissionCancel() {
                                // On cancel, the same callback is handed to
                                // PermissionHelper2.applyPermission, without a PatchProxy check.
                                PermissionHelper2.applyPermission(this);
                            }

                            @Override
                            public void onPermissionFail() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68938, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtils.showShortToast("\u7533\u8bf7\u9ea6\u514b\u98ce\u6743\u9650\u5931\u8d25");
                            }

                            @Override
                            public void onPermissionSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68937, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtils.showShortToast("\u7533\u8bf7\u9ea6\u514b\u98ce\u6743\u9650\u6210\u529f");
                            }
                        });
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u7533\u8bf7\u76f8\u673a\u6743\u9650", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68943, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Camera version of the microphone request, with its own PatchProxy ids
                        // and toasts.
                        LiveToolPresenter.this.permissionHelper.applyCameraPermissionWithDialog(activity, new IApplyPermissionCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onHasAlwaysDeniedPermissionFail() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68946, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtils.showShortToast("\u7533\u8bf7\u76f8\u673a\u6743\u9650\u5931\u8d25\uff0c\u5e76\u4e14\u4e0d\u518d\u63d0\u793a");
                            }

                            @Override
                            public void onPermissionCancel() {
                                PermissionHelper2.applyPermission(this);
                            }

                            @Override
                            public void onPermissionFail() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68945, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtils.showShortToast("\u7533\u8bf7\u76f8\u673a\u6743\u9650\u5931\u8d25");
                            }

                            @Override
                            public void onPermissionSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68944, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtils.showShortToast("\u7533\u8bf7\u76f8\u673a\u6743\u9650\u6210\u529f");
                            }
                        });
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u663e\u793a\u52a8\u6548", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68947, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Shows the oral tips with the mvp_voice_energy resource name. The
                        // callback starts recording on the activity when it is invoked.
                        LiveToolPresenter.this.oralPlugin.showOralTips("\u8bf4\u4e00\u8bf4\u4f60\u4e3a\u5565\u8fd9\u4e48\u505a\u5427", "mvp_voice_energy", new ResultCallback16<Object>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void callback(Object o1) {
                                if (PatchProxy.proxy(new Object[]{o1}, this, changeQuickRedirect, false, 68948, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                RecordPlayHelper.getInstance().startRecord(activity);
                            }
                        });
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u59cb\u5f55\u97f3", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68949, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Sets the record timeout to 15 before starting, so this start uses it.
                        RecordPlayHelper.getInstance().getRecordConfig().setRecordTimeOut(15);
                        RecordPlayHelper.getInstance().startRecord(activity);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6682\u505c\u5f55\u97f3", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68950, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Pause, resume and stop(true) go straight to the RecordPlayHelper
                        // singleton.
                        RecordPlayHelper.getInstance().pauseRecord();
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6062\u590d\u5f55\u97f3", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68951, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        RecordPlayHelper.getInstance().resumeRecord();
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u7ed3\u675f\u5f55\u97f3", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68952, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        RecordPlayHelper.getInstance().stopRecord(true);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u59cb\u64ad\u653e", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68953, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Plays the most recent recording; the next button stops the voice.
                        RecordPlayHelper.getInstance().playLatelyVoice();
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6682\u505c\u64ad\u653e", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68954, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        RecordPlayHelper.getInstance().stopVoice();
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u4e0a\u4f20\u97f3\u9891", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68940, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        RecordConfig recordConfig = RecordPlayHelper.getInstance().getRecordConfig();
                        // Logs when the latest recording file is missing, but still passes the
                        // File to uploadRecord.
                        File file = new File(recordConfig.getRecordLatelyPath());
                        if (!file.exists()) {
                            RecordPlayHelper.L.e("oral_upload", " \u4e0a\u4f20\u6587\u4ef6\u4e0d\u5b58\u5728");
                        }
                        RecordPlayHelper.getInstance().uploadRecord(activity, file, new ResultCallback16<LiveUploadfile>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void callback(LiveUploadfile uploadfile) {
                                if (PatchProxy.proxy(new Object[]{uploadfile}, this, changeQuickRedirect, false, 68941, new Class[]{LiveUploadfile.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The callback logs the returned url, or a failure when the result
                                // is null.
                                if (uploadfile != null) {
                                    RecordPlayHelper.L.e("oral_upload", " \u4e0a\u4f20\u6587\u4ef6\u6210\u529f url " + uploadfile.url);
                                    return;
                                }
                                RecordPlayHelper.L.e("oral_upload", " \u4e0a\u4f20\u5931\u8d25");
                            }
                        });
                    }
                });
            }
        });

        // State and mic-link group: chat ban on and off, answer-state animation cycling, and faked
        // mic up and mic down for self or another user.
        testView.addNewClickFunction("\u72b6\u6001\u5207\u6362/\u8fde\u9ea6", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68955, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u89e3\u7981", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68956, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 33003;
                        // Signal 33003 lifts the chat ban with freeType 1. The next button sends
                        // 33002 with type 1 and newType 1.
                        mediaMessage.msg = "{\"scene\":1,\"forbiddenUids\":[],\"liveRoomIds\":null,\"freeType\":1,\"classTalkStatus\":0,\"lessonIds\":[628050],\"ts\":1602845559355,\"mode\":1,\"type\":1}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u7981\u8a00", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68959, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 33002;
                        mediaMessage.msg = "{\"type\":1,\"mode\":1,\"scene\":1,\"lessonIds\":[628050],\"liveRoomIds\":null,\"ts\":1602845559990,\"newType\":1}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u81ea\u5df1\u7684\u89c6\u9891\u72b6\u6001\u5207\u6362", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5b66\u751f\u7684\u4f5c\u7b54\u72b6\u6001\u5207\u6362", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68960, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With six animation types and curInteractResult at 2, clicks use indexes
                        // 3, 4, 5, 0, 1 and so on. The bound is read from values() on each click.
                        LottieAnimationType[] types = LottieAnimationType.values();
                        curInteractResult += 1;
                        if (curInteractResult >= types.length) {
                            curInteractResult = 0;
                        }
                        ArrayList<UserStatusManager.UserItem> otherUserInfo = activity.getData().mUserStatusManager.getOtherUserInfo();
                        if (otherUserInfo != null && otherUserInfo.size() > 0) {
                            // Only the first other user is updated, using its own answer status
                            // and interaction id. A null or empty list does nothing.
                            UserItem2 item = otherUserInfo.get(0);
                            activity.getData().mUserStatusManager.updateInteractResultStaus(new InteractResultLcsBean(item.uid, item.answerStatus, item.interactId), types[curInteractResult], true);
                        }
                    }
                });

                // Fakes mic-up and mic-off signals for a chosen user
                class A {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    /**
                     * Last user passed to on(). off() does nothing until on() has run once.
                     */
                    UserStatusManager.UserItem userItem;
                    /**
                     * Holds the teacher stream id only when on() assigned one, so off() knows
                     * whether to clear it.
                     */
                    String teacherStreamId = null;

                    void off() {
                        // One guard combines the PatchProxy check with the null-user check.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68958, new Class[0], Void.TYPE).isSupported || userItem == null) {
                            return;
                        }
                        // Clears the teacher stream id only if on() set it, and forgets the local
                        // copy so a second off() leaves it alone.
                        if (!TextUtils.isEmpty(teacherStreamId)) {
                            activity.getPresenter().getUserStatusManager().getTeacherInfo().streamId = null;
                            teacherStreamId = null;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36012;
                        VideoMicOffLcs lcs = new VideoMicOffLcs();
                        lcs.roomId = activity.getPresenter().getData().roomId;
                        lcs.groupId = activity.getPresenter().getData().groupId;
                        // toDissRoomId is fixed at 123456 in both signals; room and group come
                        // from MvpData.
                        lcs.toDissRoomId = 123456L;
                        // The compound assignment increments the user's own interactId and sends
                        // the new value, so on and off each advance it. Starting at 5, on sends 6
                        // and off then sends 7.
                        lcs.interacId = userItem.interactId += 1L;
                        lcs.streamId = userItem.streamId;
                        mediaMessage.msg = GsonHolder.getGson().toJson(lcs);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }

                    void on(UserStatusManager.UserItem user) {
                        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 68957, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        userItem = user;
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36011;
                        VideoMicUpLcs lcs = new VideoMicUpLcs();
                        lcs.roomId = activity.getPresenter().getData().roomId;
                        lcs.groupId = activity.getPresenter().getData().groupId;
                        lcs.toDissRoomId = 123456L;
                        lcs.bizType = 2;
                        // Same increment as in off(); the stored user item is changed, not a copy.
                        lcs.interacId = user.interactId += 1L;
                        lcs.studentUid = user.uid;
                        lcs.streamId = user.streamId;
                        lcs.nickName = user.nickName;
                        lcs.score = user.score;
                        lcs.audiostatus = 0;
                        lcs.videostatus = 1;
                        // When the teacher has no stream id, the loop looks for any online,
                        // streaming user whose stream differs from the chosen user's. On the first
                        // match, the teacher stream id and teacherStreamId both take the chosen
                        // user's localTeacherStreamId. user.streamId must be non-null for the
                        // equals call.
                        if (TextUtils.isEmpty(activity.getPresenter().getUserStatusManager().getTeacherInfo().streamId)) {
                            List<UserStatusManager.UserItem> list = activity.getPresenter().getUserStatusManager().getUserList();
                            for (UserItem2 item : list) {
                                if (item.onlineStatus == 1 &&
                                        item.streamStatus == 1 &&
                                        !user.streamId.equals(item.streamId)
                                ) {
                                    activity.getPresenter().getUserStatusManager().getTeacherInfo().streamId = teacherStreamId = user.localTeacherStreamId;
                                    break;
                                }
                            }
                        }
                        mediaMessage.msg = GsonHolder.getGson().toJson(lcs);
                        // Signal 36011 is dispatched last, with audio 0 and video 1.
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                }
                // One instance per opening, shared by the three mic buttons, so off() acts on the
                // user from the most recent on().
                final A a = new A();
                LiveToolPresenter.this.testView.addClickFunction("\u81ea\u5df1\u8fde\u9ea6", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68961, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Mic up for the logged-in user's own item.
                        UserStatusManager.UserItem user = activity.getPresenter().getUserStatusManager().getOwnUserInfo();
                        a.on(user);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u522b\u4eba\u8fde\u9ea6", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68962, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        List<UserStatusManager.UserItem> list = activity.getPresenter().getUserStatusManager().getUserList();
                        // Picks the first online, streaming user whose uid is not the logged-in
                        // one. With no match, nothing is sent.
                        for (UserStatusManager.UserItem item : list) {
                            if (item.onlineStatus == 1 &&
                                    item.streamStatus == 1 &&
                                    item.uid != AppContext2.getInstance().getUid()
                            ) {
                                a.on(item);
                                break;
                            }
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u4e0b\u9ea6", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68963, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (a != null) {
                            a.off();
                        }
                    }
                });
            }
        });

        testView.addNewClickFunction("\u5802\u5802\u6d4b", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68964, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u6253\u5f00", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68965, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Uses the current time as msgId, signal 36006, and a JSON body with a URL
                        // and a text. The close button sends 36007 with no data.
                        ChatMessageTask task = new ChatMessageTask();
                        task.msgId = System.currentTimeMillis();
                        task.sigNo = 36006;
                        task.data = "{\"primaryMathsUrl\":\"https://www.baidu.com\", \"examText\":\"test\"}";
                        MvpMessageDispather.getInstance().doDispatchMessage(task);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68966, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ChatMessageTask task = new ChatMessageTask();
                        task.sigNo = 36007;
                        MvpMessageDispather.getInstance().doDispatchMessage(task);
                    }
                });
            }
        });

        // Miscellaneous group: connection state, a hybrid HTTP action, label changes, a config
        // request, signal recovery, full-screen switches, screenshot mode, broadcast and stream
        // controls.
        testView.addNewClickFunction("\u5176\u4ed6", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68968, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u957f\u8fde\u63a5\u72b6\u6001", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68969, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Shows whether the long connection is connected; the next button
                        // disconnects it asynchronously.
                        ToastUtils.showShortToast("\u957f\u8fde\u63a5\u72b6\u6001\uff1a" + ConnectionHelper.getInstance().isConnected());
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u957f\u8fde\u63a5\u65ad\u5f00", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68979, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ConnectionHelper.getInstance().disconnectAsync();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u7f51\u7edc\u8bf7\u6c42action", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68980, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The httpRequst action posts a fixed submit request. Its params hold
                        // policy and answers as JSON encoded inside strings, which is why the
                        // quotes are triple-escaped.
                        WebAction webAction = HybridActionManager.getInstance().getWebAction(null, "httpRequst");
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject("{\"type\":\"post\",\"url\":\"/interactproxy/api/submit\",\"params\":{\"liveRoomId\":\"135898462\",\"pathInfo\":\"/135898443/135898444/135888331\",\"interactId\":\"6839597\",\"bizType\":5030,\"courseId\":\"530711\",\"lessonId\":\"453195\",\"classId\":\"11172745\",\"groupId\":\"135888331\",\"userRole\":0,\"isForceSubmit\":false,\"right\":2,\"policy\":\"{\\\"bizType\\\":3,\\\"classTutorLive\\\":0,\\\"liveType\\\":2,\\\"partition\\\":1,\\\"policyId\\\":5,\\\"streamPolicies\\\":[{\\\"liveStage\\\":1,\\\"streamType\\\":1}],\\\"supportTeam\\\":0}\",\"answers\":\"[{\\\"isCorrect\\\":2,\\\"isAnswered\\\":1,\\\"content\\\":\\\"\\\",\\\"tid\\\":498396406,\\\"duration\\\":13305}]\"}}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            webAction.onAction(activity, obj, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u7528\u6237\u6807\u7b7e\u72b6\u6001\u53d8\u5316", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68981, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 52001;
                        List<UserStatusManager.UserItem> list = activity.getPresenter().getUserStatusManager().getUserList();
                        activity.getPresenter().getUserStatusManager().getOwnUserInfo();
                        for (UserItem2 item : list) {
                            if (item.onlineStatus == 1 &&
                                    item.streamStatus == 1 &&
                                    item.uid != AppContext2.getInstance().getUid()
                            ) {
                                break;
                            }
                        }
                        LabelBean bean = new LabelBean();
                        bean.fromUid = AppContext2.getInstance().getUid();
                        bean.lessonId = activity.getPresenter().getData().lessonId;
                        bean.groupId = activity.getPresenter().getData().groupId;
                        // A null label list sends labelId 0 and leaves labelIndex unchanged. An
                        // empty list still advances labelIndex but also sends 0.
                        ArrayList<Init.LabelItem> labels = activity.getPresenter().getUserStatusManager().label;
                        if (labels != null) {
                            ++labelIndex;
                            int size = labels.size();
                            if (size >= 1) {
                                if (labelIndex >= size) {
                                    labelIndex = 0;
                                }
                                bean.labelId = labels.get(labelIndex).labelId;
                            } else {
                                bean.labelId = 0;
                            }
                        } else {
                            bean.labelId = 0;
                        }
                        // Signal 52001 carries the LabelBean with the sender's uid, lesson, group
                        // and chosen label.
                        mediaMessage.msg = GsonHolder.getGson().toJson(bean);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u667a\u80fd\u5173\u6ce8\u89c4\u5219\u8bf7\u6c42\u6d4b\u8bd5", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68982, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Plain GET for a JSON config through a StringRequest added to the app
                        // request queue. A non-empty response is logged under getConfig; errors
                        // are logged at debug level.
                        StringRequest req = new StringRequest(NetRequest2.Method.GET, "https://static.hwsite.example/IntelligentAttention_f7104625d0a341ec45eac8ea20eef1bb.json", new PayResult.Listener<String>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(String response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 68983, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(response)) {
                                    return;
                                }
                                Log.e("getConfig", response);
                            }
                        }, new PayResult.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(RequestException error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 68985, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Log.d("getConfig", error.toString());
                            }
                        });
                        RequestQueueHolder.getRequestQueue(AppContext2.getApplication()).addRequest(req);
                    }
                });

                final EditText editText = LiveToolPresenter.this.testView.addEditFunction("\u4fe1\u4ee4id");
                LiveToolPresenter.this.testView.addClickFunction("\u4ece\u5f53\u524d\u4fe1\u4ee4\u5f00\u59cb\u6062\u590d", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68986, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                        // field. A valid number goes to updateHasPostId on the video presenter.
                        String id = editText.getText().toString();
                        activity.mPresenter.getVideoPresenter().updateHasPostId(Integer.parseInt(id));
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5f00\u542f\u534a\u5168\u5c4f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68987, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ICourseWareComponentService mCSC = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                        WebAction action = HybridActionManager.getInstance().getWebAction(null, "HDMakeInteractFullScreen");
                        JSONObject obj = null;
                        try {
                            // isFullScreen 1 here and 2 in the close button. In both, the
                            // courseware component is hidden after the action, inside the same
                            // try.
                            obj = new JSONObject("{\"isFullScreen\":1}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            action.onAction(activity, obj, null);
                            mCSC.visibilityCourseWareComponent(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u534a\u5168\u5c4f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68988, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ICourseWareComponentService mCSC = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                        WebAction action = HybridActionManager.getInstance().getWebAction(null, "HDMakeInteractFullScreen");
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject("{\"isFullScreen\":2}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            action.onAction(activity, obj, null);
                            mCSC.visibilityCourseWareComponent(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u957f\u8fde\u63a5\u62c9\u53d6", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68989, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Posts a Test request and dispatches every ChatMessageTask in the
                        // response list, in order, through doDispatchMessage. The error listener
                        // is null.
                        NetRequestSender.post(activity, Test.Input.buildInput(), new Net.SuccessListener<Test>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(Test response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 68990, new Class[]{Test.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                for (ChatMessageTask task : response.list) {
                                    MvpMessageDispather.getInstance().doDispatchMessage(task);
                                }
                            }
                        }, null);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u7ee7\u7eed\u6062\u590d", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68970, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PPTPlugin mPPTPlugin = activity.getPresenter(PPTPlugin.class);
                        // Calls finishRecoverInvoke on the PPT plugin's front-end status manager.
                        mPPTPlugin.getFeStatusManger().finishRecoverInvoke();
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("web/na\u5207\u56fe", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68971, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Toggles the static CaptureUtil.useWeb flag and toasts its new value.
                        CaptureUtil.useWeb = !CaptureUtil.useWeb;
                        ToastUtils.showShortToast("\u7528web\u622a\u56fe" + CaptureUtil.useWeb);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u81ea\u5df1\u89c6\u56fe\u53ef\u89c1\u6027", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68972, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Same self-view check as in the video group: true only when the view is
                        // VISIBLE.
                        SurfaceView selfSv = activity.getPresenter().getVideoPresenter().getAllSurfaceView().get(String.valueOf(activity.getData().mUserStatusManager.getOwnUserInfo().streamId));
                        boolean isVisiable = selfSv.getVisibility() == View.VISIBLE;
                        ToastUtils.showShortToast("\u81ea\u5df1\u89c6\u56fe\u53ef\u89c1: " + isVisiable);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u65b0\u589e\u7528\u6237", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68973, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.mPresenter.getUserStatusManager().addUser(new UserStatusManager.UserItem("123", 1231233L, "\u54c8\u54c8", 0, 0, "123"));
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u91cd\u590d\u8ba2\u9605\u4e00\u8def\u6d41", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68974, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String data = "{\"audioStatus\":0,\"videoStatus\":1,\"score\":0,\"streamId\":\"29692795\",\"role\":0,\"uid\":2177176442,\"onlineStatus\":1,\"streamStatus\":1}";

                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 37001;
                        mediaMessage.msg = data;

                        MediaMessage mediaMessage1 = new MediaMessage();
                        mediaMessage1.isFake = true;
                        mediaMessage1.sig_no = 37001;
                        mediaMessage1.msg = data;

                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage1);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u6253\u5f00\u53e3\u64ad", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68975, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36211;
                        // Signal 36211 opens the broadcast with opType 1 and endTimeDuration 600.
                        // 36212 closes it with opType 5 and duration 0.
                        mediaMessage.msg = "{\"picUrl\":\"\",\"opType\":1,\"bgcolor\":\"#fb7f2d\",\"videoUrl\":\"https://video.cdnsite.example/kzt_test/m3u8/0d03e1dc348917c827a3608f55ef75ac.m3u8\",\"endTimeDuration\":600,\"sourceType\":2,\"kouboType\":2}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });

                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u53e3\u64ad", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68976, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36212;
                        mediaMessage.msg = "{\"picUrl\":\"\",\"opType\":5,\"bgcolor\":\"#fb7f2d\",\"videoUrl\":\"111\",\"endTimeDuration\":0,\"sourceType\":2,\"kouboType\":2}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u505c\u6b62\u62c9\u6d41", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68977, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Stops pulling user streams, and the next button re-pulls them, through
                        // the teacher stream service; both are skipped when the service is absent.
                        IMixTeacherStreamService teacherStreamService = ControllerProvider.getInstance().getManager(IMixTeacherStreamService.class);
                        if (teacherStreamService != null) {
                            teacherStreamService.stopPullUserStream();
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6062\u590d\u62c9\u6d41", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68978, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IMixTeacherStreamService teacherStreamService = ControllerProvider.getInstance().getManager(IMixTeacherStreamService.class);
                        if (teacherStreamService != null) {
                            teacherStreamService.rePullUserStream();
                        }
                    }
                });
            }
        });

        // Chat group: faked messages from self, another student, the teacher and a tutor, plus the
        // only-see-teacher switch and quick replies.
        testView.addNewClickFunction("\u804a\u5929", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 68992, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u81ea\u5df1\u53d1\u9001\u6d88\u606f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68993, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        final IChatComponentService ccs = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                        if (ccs != null) {
                            // new Handler() binds to the looper of the thread running onClick,
                            // here the main thread. debugSendMessage runs there 100 ms later. The
                            // service reference is final so the handler can use it.
                            new Handler() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void handleMessage(Message message) {
                                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 68994, new Class[]{Message.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    super.handleMessage(message);
                                    ccs.debugSendMessage("\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f");
                                }
                            }.sendEmptyMessageDelayed(0, 100L);
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u4ed6\u4eba\u53d1\u9001\u6d88\u606f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Per-listener counter. msgI++ % 3 cycles the three contents: first click 0,
                    // then 1, 2 and 0 again.
                    int msgI = 0;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68995, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String[] contents = {"\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f",
                                "\u6211\u51c6\u5907\u597d\u4e86", "666"};
                        // The message is built at click time and dispatched 100 ms later by the
                        // handler. It is final so the anonymous handler can capture it.
                        final MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 33001;
                        activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        mediaMessage.msg = "{\"chatId\":3,\"communicationType\":1,\"createTime\":1612267215,\"extData\":{\"className\":\"\",\"goodsName\":\"\",\"hasChatColorPrivilege\":0,\"isFocusStudent\":\"0\",\"isL2R\":\"-1\",\"isNewStudent\":\"0\",\"labelId\":3,\"multiCorrectUrl\":\"\",\"newUserType\":\"\",\"nickPendantUrl\":\"\",\"ornament\":\"\",\"privilegeSubtype\":2,\"privilegeType\":2,\"rtfContent\":\"\"},\"replyChatId\":0,\"replyContent\":\"\",\"replyer\":{\"realName\":\"\",\"role\":0,\"uid\":0,\"uname\":\"\"},\"sendContent\":\""
                                + contents[msgI++ % 3]
                                + "\",\"sender\":{\"avatar\":\"\",\"realName\":\"116****0117\",\"role\":0,\"uid\":0,\"uname\":\"116****0117\"}}";
                        new Handler() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void handleMessage(Message message) {
                                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 68996, new Class[]{Message.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.handleMessage(message);
                                MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                            }
                        }.sendEmptyMessageDelayed(0, 100L);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u4e3b\u8bb2\u53d1\u9001\u6d88\u606f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68997, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 33001;
                        activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        mediaMessage.msg = "{\"chatId\":3,\"communicationType\":2,\"createTime\":1612267215,\"extData\":{\"className\":\"\",\"goodsName\":\"\",\"hasChatColorPrivilege\":0,\"isFocusStudent\":\"0\",\"isL2R\":\"-1\",\"isNewStudent\":\"0\",\"labelId\":0,\"multiCorrectUrl\":\"\",\"newUserType\":\"\",\"nickPendantUrl\":\"\",\"ornament\":\"\",\"privilegeSubtype\":2,\"privilegeType\":2,\"rtfContent\":\"\"},\"replyChatId\":0,\"replyContent\":\"\",\"replyer\":{\"realName\":\"\",\"role\":0,\"uid\":0,\"uname\":\"\"},\"sendContent\":\"\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\",\"sender\":{\"avatar\":\"\",\"realName\":\"116****0117\",\"role\":1,\"uid\":"
                                + 1L + ",\"uname\":\"116****0117\"}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u53ea\u770b\u8001\u5e08\u6d88\u606f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68998, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36122;
                        activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        // Signal 36122 with chat_only_see_teacher 1 turns the filter on; the next
                        // button sends 0 with a different text.
                        mediaMessage.msg = "{\"chat_only_see_teacher\":1,\"chat_message\":{\"chatId\":1727344107,\"chatMode\":0,\"communicationType\":2,\"courseId\":537100,\"createTime\":1727344107,\"customExtData\":{},\"extData\":{\"isFocusStudent\":0,\"isL2R\":0,\"isVip\":0,\"labelId\":0,\"newUserType\":\"\",\"pendantUrl\":\"\"},\"isHotWords\":0,\"isQuickReply\":0,\"lessonId\":505600,\"liveRoomId\":10004228,\"liveRoomIds\":[10004228],\"replyer\":{\"avatar\":\"\",\"name\":\"\",\"role\":0,\"uid\":0,\"uname\":\"\"},\"sendContent\":\"\u540c\u5b66\uff0c\u4e13\u6ce8\u65f6\u523b\u5230\u4e86\uff0c\u5176\u4ed6\u540c\u5b66\u7684\u6d88\u606f\u5e2e\u4f60\u9690\u85cf\u5566\",\"sendContentAttri\":{\"contentColor\":\"\"},\"sender\":{\"avatar\":\"\",\"name\":\"\",\"role\":1,\"uid\":2589156161,\"uname\":\"qa_test_user_0001\"}}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5173\u95ed\u53ea\u770b\u8001\u5e08", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68999, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36122;
                        activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        mediaMessage.msg = "{\"chat_only_see_teacher\":0,\"chat_message\":{\"chatId\":1727344107,\"chatMode\":0,\"communicationType\":2,\"courseId\":537100,\"createTime\":1727344107,\"customExtData\":{},\"extData\":{\"isFocusStudent\":0,\"isL2R\":0,\"isVip\":0,\"labelId\":0,\"newUserType\":\"\",\"pendantUrl\":\"\"},\"isHotWords\":0,\"isQuickReply\":0,\"lessonId\":505600,\"liveRoomId\":10004228,\"liveRoomIds\":[10004228],\"replyer\":{\"avatar\":\"\",\"name\":\"\",\"role\":0,\"uid\":0,\"uname\":\"\"},\"sendContent\":\"\u804a\u5929\u533a\u5df2\u5f00\u653e\uff0c\u53ef\u4ee5\u548c\u540c\u5b66\u4eec\u4e92\u52a8\u4e86\u54e6\",\"sendContentAttri\":{\"contentColor\":\"\"},\"sender\":{\"avatar\":\"\",\"name\":\"\",\"role\":1,\"uid\":2589156161,\"uname\":\"qa_test_user_0001\"}}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u67e5\u8be2\u540e\u53f0\u53ea\u770b\u8001\u5e08\u6570\u636e", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69000, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        OnlySeeTeacherCtlChecker checker = new OnlySeeTeacherCtlChecker();
                        PortDataProvider.PortData portData = activity.getPortData();
                        // The live room id comes from InitCache's entry for this course and
                        // lesson, so that entry and its roomInfo must exist.
                        checker.requestStatus(activity, portData.courseId, portData.lessonId,
                                InitCache.getInstance().getValue_2(portData.courseId, portData.lessonId).roomInfo.liveRoomId);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u8f85\u5bfc\u53d1\u9001\u6d88\u606f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69001, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 33001;
                        activity.mPresenter.getUserStatusManager().getOtherUserInfo();
                        mediaMessage.msg = "{\"chatId\":3,\"communicationType\":3,\"createTime\":1612267215,\"extData\":{\"className\":\"\",\"goodsName\":\"\",\"hasChatColorPrivilege\":0,\"isFocusStudent\":\"0\",\"isL2R\":\"-1\",\"isNewStudent\":\"0\",\"labelId\":0,\"multiCorrectUrl\":\"\",\"newUserType\":\"\",\"nickPendantUrl\":\"\",\"ornament\":\"\",\"privilegeSubtype\":2,\"privilegeType\":2,\"rtfContent\":\"\"},\"replyChatId\":0,\"replyContent\":\"\",\"replyer\":{\"realName\":\"\",\"role\":0,\"uid\":0,\"uname\":\"\"},\"sendContent\":\"\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\",\"sender\":{\"avatar\":\"\",\"realName\":\"116****0117\",\"role\":2,\"uid\":"
                                + 2L + ",\"uname\":\"116****0117\"}}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u8f85\u5bfc\u79c1\u804a\u6d88\u606f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69002, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 83210;
                        // Same private chat body shape as the interaction-group button, with a
                        // longer text.
                        mediaMessage.msg = "{\"sendContent\":\"\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\u6d4b\u8bd5\u6570\u636e\u53d1100\u4e2a\u5b50\u7684\u6d88\u606f\",\"replyChatId\":0,\"createTime\":1591270052,\"chatId\":8,\"sender\":{\"uid\":2000107030,\"uname\":\"\",\"realName\":\"\",\"avatar\":\"xxx\",\"role\":2},\"replyer\":{\"uid\":2000009081,\"uname\":\"sx\",\"realName\":\"xxx\",\"avatar\":\"xxx\",\"role\":0},\"extData\":{\"path\":\"\",\"pathMode\":\"\",\"isNewStudent\":0,\"isFocusStudent\":0,\"userType\":\"\",\"isL2R\":0,\"multiCorrectUrl\":\"\",\"hasChatColorPrivilege\":0,\"rtfContent\":\"\",\"ornament\":\"\",\"goodsName\":\"\",\"nickPendantUrl\":\"\",\"privilegeType\":0,\"privilegeSubtype\":0,\"className\":\"\"},\"communicationType\":3,\"chatMode\":1,\"sendContentAttri\":{\"contentColor\":\"\"},\"replyContent\":\"\"}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5feb\u6377\u56de\u590d\u5361", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69003, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 36121;

                        QuickReplyData data = new QuickReplyData();
                        data.showSeconds = 10L;
                        for (int i = 0; i < 3; ++i) {
                            QuickReplyData.QuickCardItem item = new QuickReplyData.QuickCardItem();
                            item.id = i;
                            item.text = "\u5185\u5bb9";
                            data.quickReply.add(item);
                        }

                        mediaMessage.msg = GsonHolder.getGson().toJson(data);
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
            }
        });

        // Native on-wall group: a debug switch and faked wall signals for text and picture answers
        // and for the photo card.
        testView.addNewClickFunction("NA\u4e0a\u5899", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 69004, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("\u6253\u5f00Native\u4e0a\u5899\u6807\u7b7e", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69005, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Sets the native_on_wall debug switch to true. No button here sets it
                        // back.
                        DebugSwitches.setSwitch("native_on_wall", true);
                        ToastUtils.showShortToast("Native\u4e0a\u5899\u6807\u7b7e\u5df2\u6253\u5f00");
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5199\u5199\u6587\u5b571\u4e0a\u5899", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69006, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 34211;
                        // Signal 34211 with a Wall action. p.d is a JSON object encoded as a
                        // string. s is 1 in the on-wall buttons and 0 in the close button.
                        mediaMessage.msg = "{\n  \"a\": \"Wall\",\n  \"c\": {\n    \"ani\": \"NONE\",\n    \"i\": 17,\n    \"pg\": 256602374,\n    \"tp\": 1\n  },\n  \"p\": {\n    \"d\": \"{\\\"studentUid\\\":2176977969,\\\"studentName\\\":\\\"116****1200\\\",\\\"answer\\\":\\\"\u5566\u5566\u5566\u5566\ud83c\udf1f\ud83e\udd8c\ud83c\udf1d\ud83e\udd33\ud83d\ude44\ud83c\udf4b\ud83e\udd8c\ud83d\udc4d\ud83e\udd8c\u6211\u6765\u5199\u4e00\u5199\u7b54\u6848\\\",\\\"duration\\\":33268}\",\n    \"s\": 1,\n    \"u\": \"quiz-in-class.html#/?isPicture=0\"\n  },\n  \"sig_id\": \"Wall_1622884428357\",\n  \"t\": 1622884428357\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5199\u5199\u56fe\u72472\u4e0a\u5899", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69007, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 34211;
                        mediaMessage.msg = "{\n  \"a\": \"Wall\",\n  \"c\": {\n    \"ani\": \"NONE\",\n    \"i\": 17,\n    \"pg\": 256602374,\n    \"tp\": 1\n  },\n  \"p\": {\n    \"d\": \"{\\\"studentUid\\\":2176977969,\\\"studentName\\\":\\\"116****0360\\\",\\\"answer\\\":\\\"https://"
                                + ArgHelper.INSTANCE.replaceHost("img.cdnsite.example")
                                + "/img_ac1f519a40acd411777bb68599ec6c57.jpg\\\",\\\"duration\\\":13268}\",\n    \"s\": 1,\n    \"u\": \"quiz-in-class&isPicture=1\"\n  },\n  \"sig_id\": \"Wall_1622884428357\",\n  \"t\": 1622884428357\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5199\u5199\u6587\u5b572\u4e0a\u5899", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69008, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 34211;
                        mediaMessage.msg = "{\n  \"a\": \"Wall\",\n  \"c\": {\n    \"ani\": \"NONE\",\n    \"i\": 17,\n    \"pg\": 256602374,\n    \"tp\": 1\n  },\n  \"p\": {\n    \"d\": \"{\\\"studentUid\\\":2176977969,\\\"studentName\\\":\\\"116****1234\\\",\\\"answer\\\":\\\"\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\u8fd9\u4e0d\u662f\u4e00\u5f20\u56fe\u7247jpg\\\",\\\"duration\\\":1123268}\",\n    \"s\": 1,\n    \"u\": \"https//www.coursesite.example/static/hy/teacher-plugin/hd-result-ui.html#/?hdRoute=onwall&lessonId=1426063&interactId=18171027&tid=701873009&studentUid=2176977969&isPicture=0\"\n  },\n  \"sig_id\": \"Wall_1622884428357\",\n  \"t\": 1622884428357\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5199\u5199\u56fe\u72472\u4e0a\u5899", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69009, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 34211;
                        mediaMessage.msg = "{\n  \"a\": \"Wall\",\n  \"c\": {\n    \"ani\": \"NONE\",\n    \"i\": 17,\n    \"pg\": 256602374,\n    \"tp\": 1\n  },\n  \"p\": {\n    \"d\": \"{\\\"studentUid\\\":2176977969,\\\"studentName\\\":\\\"116****0360\\\",\\\"answer\\\":\\\"https://"
                                + ArgHelper.INSTANCE.replaceHost("img.cdnsite.example")
                                + "/img_ac1f519a40acd411777bb68599ec6c57.jpg\\\",\\\"duration\\\":13268}\",\n    \"s\": 1,\n    \"u\": \"https//www.coursesite.example/static/hy/teacher-plugin/hd-result-ui.html#/?hdRoute=onwall&lessonId=1426063&interactId=18171027&tid=701873009&studentUid=2176977969&isPicture=1\"\n  },\n  \"sig_id\": \"Wall_1622884428357\",\n  \"t\": 1622884428357\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u5199\u5199\u4e92\u52a8\u5173\u95ed", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69010, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 34211;
                        mediaMessage.msg = "{\n  \"a\": \"Wall\",\n  \"c\": {\n    \"ani\": \"NONE\",\n    \"i\": 17,\n    \"pg\": 256602374,\n    \"tp\": 1\n  },\n  \"p\": {\n    \"d\": \"{\\\"studentUid\\\":2176977969,\\\"studentName\\\":\\\"116****0360\\\",\\\"answer\\\":\\\"jpg\\\",\\\"duration\\\":13268}\",\n    \"s\": 0,\n    \"u\": \"http\"\n  },\n  \"sig_id\": \"Wall_1622884428357\",\n  \"t\": 1622884428357\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u62cd\u7167\u4e3b\u89c2\u5361\u4e0a\u5899", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69011, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 34204;
                        ArgHelper hostHelper = ArgHelper.INSTANCE;
                        // Signal 34204 Answer_on_wall_start with a page of seven answers, mixing
                        // pictures (isPicture 1) and text. Every image and avatar host passes
                        // through replaceHost.
                        mediaMessage.msg = "{\n  \"a\": \"Answer_on_wall_start\",\n  \"c\": {\n    \"ani\": \"NONE\",\n    \"i\": 17,\n    \"pg\": 263134936,\n    \"tp\": 1\n  },\n  \"p\": {\n    \"answer_current_page\": 1,\n    \"answer_list\": [\n      {\n        \"answer\": \"https://"
                                + hostHelper.replaceHost("img.cdnsite.example")
                                + "/img_aeee1a966bc146820218e3affa04a2cf.jpg\",\n        \"audioStatus\": 1,\n        \"avatar\": \"\",\n        \"deviceStatus\": 1,\n        \"duration\": 26065,\n        \"isPicture\": 1,\n        \"lessonId\": 1449988,\n        \"onlineStatus\": 0,\n        \"rotate\": \"0deg\",\n        \"speedModelStatus\": 0,\n        \"streamId\": \"29572130\",\n        \"streamStatus\": 0,\n        \"studentName\": \"116****0357\",\n        \"studentUid\": 2177055777,\n        \"videoStatus\": 1\n      },\n      {\n        \"answer\": \"\u62ff\u5230\u90a3\u4e9b\u90a3\u4e9b\u90a3\u4e9b\u90a3\u4e9b\u89c1\u5230\u4f60\u4f11\u606f\u4f11\u606f\u5c31\u89c9\u5f97\u601d\u8003\u601d\u8003\u601d\u8003\u601d\u8003\u5f00\u59cb\u4e0a\u8bfe\u5956\u5b66\u91d1\u5c31\u89c9\u5f97\",\n        \"audioStatus\": 1,\n        \"avatar\": \"https://"
                                + hostHelper.replaceHost("img.cdnsite.example")
                                + "/img_33df9dd6a2443fdb7a4df383d5451c1b.jpg\",\n        \"deviceStatus\": 1,\n        \"duration\": 9630,\n        \"isPicture\": 0,\n        \"lessonId\": 1449988,\n        \"onlineStatus\": 1,\n        \"rotate\": \"0deg\",\n        \"speedModelStatus\": 0,\n        \"streamId\": \"29586870\",\n        \"streamStatus\": 1,\n        \"studentName\": \"116****0350\",\n        \"studentUid\": 2177070517,\n        \"videoStatus\": 1\n      },\n      {\n        \"answer\": \"https://"
                                + hostHelper.replaceHost("img.cdnsite.example")
                                + "/img_04ab9bfe10225b92f9f53ff3f3b43af4.jpg\",\n        \"audioStatus\": 1,\n        \"avatar\": \"\",\n        \"deviceStatus\": 1,\n        \"duration\": 22329,\n        \"isPicture\": 1,\n        \"lessonId\": 1449988,\n        \"onlineStatus\": 1,\n        \"rotate\": \"0deg\",\n        \"speedModelStatus\": 0,\n        \"streamId\": \"29896491\",\n        \"streamStatus\": 1,\n        \"studentName\": \"116****0358\",\n        \"studentUid\": 2177380138,\n        \"videoStatus\": 1\n      },\n      {\n        \"answer\": \"\u7684\u90a3\u4e9b\u4f60\u4eec\u5b66\u6821\",\n        \"audioStatus\": 1,\n        \"avatar\": \"\",\n        \"deviceStatus\": 1,\n        \"duration\": 45439,\n        \"isPicture\": 0,\n        \"lessonId\": 1449988,\n        \"onlineStatus\": 0,\n        \"rotate\": \"0deg\",\n        \"speedModelStatus\": 0,\n        \"streamId\": \"29391359\",\n        \"streamStatus\": 0,\n        \"studentName\": \"116****0359\",\n        \"studentUid\": 2176875006,\n        \"videoStatus\": 1\n      },\n      {\n        \"answer\": \"\u8fd9\u6837\u5c31\u4e0d\u4f1a\u90a3\u4e48\u96be\u8fc7\u5462\u3001\u8fd9\u4e9b\u5e74\u7684\u6545\u4e8b\u4e5f\u4f1a\u6162\u6162\u6de1\u5fd8\u4f60\u66fe\u7ecf\u5bf9\u4ed6\u6765\u8bf4\u771f\u7684\u6709\u5f88\u957f\u7684\u8bdd\u8bf4\u7684\u597d\u5427\uff01\u5728\u610f\u7684\u65f6\u5019\u6211\u89c9\u5f97\u4f60\u5f88\u50cf\u6211\u4eec\u8fd9\u79cd\u5c0f\u52a8\u7269\u4e86\uff01\u8fd9\u4e9b\u5e74\u6765\u4e00\u76f4\u8fd9\u4e48\u5f00\u5fc3\ud83d\ude03\uff1f\",\n        \"audioStatus\": 1,\n        \"avatar\": \"\",\n        \"deviceStatus\": 1,\n        \"duration\": 46673,\n        \"isPicture\": 0,\n        \"lessonId\": 1449988,\n        \"onlineStatus\": 0,\n        \"rotate\": \"0deg\",\n        \"speedModelStatus\": 0,\n        \"streamId\": \"29494322\",\n        \"streamStatus\": 0,\n        \"studentName\": \"116****0360\",\n        \"studentUid\": 2176977969,\n        \"videoStatus\": 1\n      },\n      {\n        \"answer\": \"https://"
                                + hostHelper.replaceHost("img.cdnsite.example")
                                + "/img_ed7a96f046a54764f2d863709f63d9b2.jpg\",\n        \"audioStatus\": 1,\n        \"avatar\": \"https://"
                                + hostHelper.replaceHost("img.cdnsite.example")
                                + "/img_51da4167acf3db88fabeb31abed42af3.jpg\",\n        \"deviceStatus\": 1,\n        \"duration\": 25551,\n        \"isPicture\": 1,\n        \"lessonId\": 1449988,\n        \"onlineStatus\": 1,\n        \"rotate\": \"0deg\",\n        \"speedModelStatus\": 0,\n        \"streamId\": \"29922006\",\n        \"streamStatus\": 0,\n        \"studentName\": \"116****0356\",\n        \"studentUid\": 2177405653,\n        \"videoStatus\": 1\n      },\n      {\n        \"answer\": \"https://"
                                + hostHelper.replaceHost("img.cdnsite.example")
                                + "/img_1df61f5d998080813db54827035b8c2a.jpg\",\n        \"audioStatus\": 1,\n        \"avatar\": \"\",\n        \"deviceStatus\": 1,\n        \"duration\": 12227,\n        \"isPicture\": 1,\n        \"lessonId\": 1449988,\n        \"onlineStatus\": 0,\n        \"rotate\": \"0deg\",\n        \"speedModelStatus\": 0,\n        \"streamId\": \"29378307\",\n        \"streamStatus\": 0,\n        \"studentName\": \"116****0351\",\n        \"studentUid\": 2176861954,\n        \"videoStatus\": 1\n      }\n    ],\n    \"interact_id\": \"18461497\",\n    \"interact_type\": 65,\n    \"liveRoomId\": \"688046775\",\n    \"pid\": 17,\n    \"supportVideoTalk\": true\n  },\n  \"sig_id\": \"Answer_on_wall_start_1623312260372\",\n  \"t\": 1623312260372\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u62cd\u7167\u4e3b\u89c2\u5361\u7ffb\u9875", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69012, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 34204;
                        // Same signal, moving to answer page 2; the next button ends the wall.
                        mediaMessage.msg = "{\n  \"a\": \"Answer_page_change\",\n  \"c\": {\n    \"ani\": \"NONE\",\n    \"i\": 17,\n    \"pg\": 263134936,\n    \"tp\": 1\n  },\n  \"p\": {\n    \"answer_current_page\": 2\n  },\n  \"sig_id\": \"Answer_page_change_1623312292687\",\n  \"t\": 1623312292687\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u62cd\u7167\u4e3b\u89c2\u5361\u7ed3\u675f", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69013, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MediaMessage mediaMessage = new MediaMessage();
                        mediaMessage.isFake = true;
                        mediaMessage.sig_no = 34204;
                        mediaMessage.msg = "{\n  \"a\": \"Answer_on_wall_end\",\n  \"c\": {\n    \"ani\": \"NONE\",\n    \"i\": 17,\n    \"pg\": 263134936,\n    \"tp\": 1\n  },\n  \"sig_id\": \"Answer_on_wall_end_1623311023122\",\n  \"t\": 1623311023122\n}";
                        MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
                    }
                });
            }
        });

        // Half-body group: a courseware visibility toggle and a repeating full/normal layout
        // switch.
        testView.addNewClickFunction("\u534a\u8eab", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o1) {
                if (PatchProxy.proxy(new Object[]{o1}, this, changeQuickRedirect, false, 69014, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveToolPresenter.this.testView.addClickFunction("CoursewareControl", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Per-listener flag, separate from the presenter's isShow.
                    boolean isShow = false;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69015, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        JSONObject obj = new JSONObject();
                        try {
                            // Starting from false, the first click sends isShow 1 and stores true;
                            // the second sends 0 and stores false.
                            int show = isShow ? 0 : 1;
                            isShow = show != 0;
                            obj.put("isShow", show);
                            // A fresh action is created on each click and run with a null activity
                            // and a null callback.
                            new HalfCourseWareVisibleControlWebAction().onAction(null, obj, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u8bfe\u4ef6\u533a\u52a8\u753b\u672a\u6267\u884c", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // exeing records whether the repeating switch is running. runnable and o hold
                    // the pending task and the observer, so a stop click can remove them.
                    boolean exeing = false;
                    Runnable runnable = null;
                    Observer o = null;

                    @Override
                    public void onClick(final View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69016, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // While running, a click cancels the pending runnable and stops observing.
                        if (exeing) {
                            v.removeCallbacks(runnable);
                            LivingRoomViewModel.getInstance((FragmentActivity) v.getContext()).displayMode.removeObserver(o);
                        } else {
                            // Re-run the full/normal switch 2s after each change of the observed state
                            LivingRoomViewModel.getInstance((FragmentActivity) v.getContext()).displayMode.removeObserver(o);
                            // A new observer replaces the field. Each displayMode change schedules
                            // the current runnable 2000 ms later on the button's view, so several
                            // quick changes queue several runs.
                            o = new Observer<Object>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onChanged(@Nullable Object o2) {
                                    if (PatchProxy.proxy(new Object[]{o2}, this, changeQuickRedirect, false, 69017, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    v.postDelayed(runnable, 2000L);
                                }
                            };
                            // observe uses the activity as lifecycle owner. LiveData delivers its
                            // latest value to a new observer once the owner is active.
                            LivingRoomViewModel.getInstance((FragmentActivity) v.getContext()).displayMode
                                    .observe((FragmentActivity) v.getContext(), o);
                            // The runnable is stored in the field in the same expression that
                            // posts it with a 500 ms delay, so a later stop click can remove it.
                            v.postDelayed(runnable = new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69018, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ILivingRoomComponentAnimExecutorDispatchComponentService service = ControllerProvider.getInstance()
                                            .getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                                    if (service != null) {
                                        // Switches between full and normal layout, passing true.
                                        service.switchBetweenFullAndNormal(true);
                                    }
                                }
                            }, 500L);
                        }
                        // The flag flips only after the work above. The label shows the new state
                        // when the clicked view is a TextView.
                        boolean wasExeing = exeing;
                        exeing = !wasExeing;
                        if (v instanceof TextView) {
                            ((TextView) v).setText(wasExeing ? "\u8bfe\u4ef6\u533a\u52a8\u753b\u672a\u6267\u884c"
                                    : "\u8bfe\u4ef6\u533a\u52a8\u753b\u6267\u884c\u4e2d");
                        }
                    }
                });
                LiveToolPresenter.this.testView.addClickFunction("\u6280\u672f\u6253\u70b9\u6d4b\u8bd5", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
        // More extension helpers register their entries after every group above.
        PraisRankExt.Companion.actionExt(testView);
        OnTheWallTest.actionExt(testView);
        AiBxTest.actionExt(testView);
        PersonalSpeechTest.actionExt(testView);
    }

    /**
     * Does nothing. The static bitmap and heap lists keep their contents, and any displayMode
     * observer stays registered.
     */
    @Override
    public void release() {
    }
}
