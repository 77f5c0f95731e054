package com.dradenor.yike.mvp.playback.test;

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
import com.syronix.action.HybridCoreActionManager;
import com.syronix.action.HybridCorebusActionManager;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.oralquestion.OralPlugin;
import com.dradenor.yike.mvp.plugin.oralquestion.input.OralInfo;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import java.util.ArrayList;
import java.util.List;

public class LiveToolPresenter implements IPersenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean groupOpenAnimator;
    private boolean mIsInit;

    private int pptNum = 75158;
    private EditText pptInput = null;
    TestView testView;
    private int curInteractResult = 2;
    private boolean isShow = false;

    boolean flag = true;
    int score = 0;
    float[] speed = {0.8f, 1, 1.5f, 2};
    /**
     * Index into speed, starting at 1.
     */
    int curSpeed = 1;
    int seekTime = 10;
    final UserStatusManager.UserItem[] onlineUser = new UserStatusManager.UserItem[1];

    private PermissionHelper permissionHelper;

    private OralPlugin oralPlugin = null;

    public LiveToolPresenter(LiveBaseActivity activity, TestView testView) {
        this.testView = testView;
        OralInfo oralInfo = new OralInfo(activity, 1L, 1L);
        oralPlugin = new OralPlugin(oralInfo);
        permissionHelper = new PermissionHelper(activity);
    }

    @Override
    public void addTestView(LiveBaseActivity liveBaseActivity) {
        // When a hot patch covers this method, it runs instead and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{liveBaseActivity}, this, changeQuickRedirect, false, 68774, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast selects the AbsLiveRoomActivity overload instead of recursing here, and throws
        // ClassCastException for other activity types.
        addTestView((AbsLiveRoomActivity) liveBaseActivity);
    }

    private void add50Memory(int[] index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 68770, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }

        // 200 * 1024 * 1024 / 16 = 13,107,200 ints at 4 bytes each, about 50 MB per call. Adding
        // the array to strings keeps it reachable, so each call grows retained memory and it is
        // never released while this presenter lives.
        int[] ints = new int[200 * 1024 * 1024 / 16];
        for (int i = 0; i < ints.length; i++) {
            // index[0] is advanced in place, so values continue from where the previous call
            // stopped.
            ints[i] = index[0]++;
        }
        strings.add(ints);
    }

    private ArrayList<Object> strings = new ArrayList<>();

    int labelIndex = 0;


    private static List<Bitmap> sImageViews = new ArrayList<>();

    public static WebAction findAction(String actionName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, null, changeQuickRedirect, true, 68772, new Class[]{String.class}, WebAction.class);
        if (proxy.isSupported) {
            return (WebAction) proxy.result;
        }

        try {
            String classValue = getWebActionClassName(actionName);
            if (!TextUtils.isEmpty(classValue)) {
                try {
                    Class<?> clz = Class.forName(classValue);
                    WebAction action = (WebAction) clz.newInstance();
                    // actions that declare onActivityResult want activity results forwarded
                    try {
                        Class[] paramTypes = new Class[]{ZybBaseActivity.class, WebView.class, int.class, int.class, Intent.class};
                        // getDeclaredMethod only finds methods declared on clz itself; an
                        // inherited onActivityResult leaves the flag false.
                        clz.getDeclaredMethod("onActivityResult", paramTypes);
                        action.isNeedOnActiviyResult = true;
                    } catch (Exception e) {
                    }
                    return action;
                } catch (Exception e) {
                }
            }
            // Reached when no class name is found or reflective creation fails; the host delegate
            // is the fallback.
            return HybridManager.getInstance().getHostDelegate().getAction(actionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getWebActionClassName(String actionName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionName}, null, changeQuickRedirect, true, 68773, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Core actions take precedence over corebus ones; an empty name counts as not found.
        String classValue = HybridCoreActionManager.getActionClassName(actionName);
        if (!TextUtils.isEmpty(classValue)) {
            return classValue;
        }
        return HybridCorebusActionManager.getActionClassName(actionName);
    }

    private static int indexData = 0;


    /**
     * Seconds since epoch plus one, held in a one-element array so it can be changed in place;
     * 12,345,678 ms gives 12,346.
     */
    final int[] base = new int[]{(int) ((System.currentTimeMillis() / 1000) + 1)};
    private String sdcardPath = BaseAppManager.getApplication().getCacheDir().getPath() + "/aitest/";

    private static int userIndex = 0;

}
