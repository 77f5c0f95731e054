/*
 * Fills the debug TestView for a live AI lesson. addTestView writes the lesson, course and user
 * ids into the view's common params and adds its own animation entry. It then hands the same
 * activity and view to each of seven helper classes, and each helper adds its own entries. The
 * static helpers turn a hybrid module name into a WebAction: they look up a class name in
 * WebActionManager and create it by reflection, and fall back to the hybrid host delegate. The
 * view is given once at construction and is shared by every entry registered on it.
 */
package com.dradenor.course_ai.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.baidu.media.AppContext2;
import com.baidu.media.HybridManager;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.activity.web.WebActionManager;
import com.dradenor.course_ai.LiveAiActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveToolPresenter implements IPersenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    final int[] base = new int[]{(int) ((System.currentTimeMillis() / 1000) + 1)};
    private TestView testView;

    private static List<Bitmap> sImageViews = new ArrayList<>();

    public LiveToolPresenter(LiveBaseActivity activity, TestView testView) {
        this.testView = testView;
    }

    /**
     * Holds every array that add50Memory creates, so that memory stays reachable for as long as
     * this presenter lives.
     */
    private ArrayList<Object> strings = new ArrayList<Object>();

    // Allocates about 50 MB of ints, counting upward from c[0] and advancing c[0]
    private void add50Memory(int c[]) {
        if (PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 47480, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // 50 * 1024 * 1024 / 4 gives 13,107,200 ints of 4 bytes each, or 52,428,800 bytes. c[0]
        // grows by that count on each call and wraps once it passes Integer.MAX_VALUE.
        int a[] = new int[50 * 1024 * 1024 / 4];
        for (int i = 0; i < 50 * 1024 * 1024 / 4; i++) {
            a[i] = c[0]++;
        }
        strings.add(a);
    }

    //================== hybrid ext================

    static private int userIndex = 0;

    /**
     * Returns a new instance of the class named for module. When no name is found, or loading,
     * instantiating or casting the class fails, it returns the host delegate's action instead. Any
     * exception from the name lookup or from the delegate is printed and yields null.
     */
    public static WebAction findAction(String module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, 47482, new Class[]{String.class}, WebAction.class);
        if (result.isSupported) {
            return (WebAction) result.result;
        }
        WebAction webAction;
        try {
            String realClassName = getWebActionClassName(module);
            if (!TextUtils.isEmpty(realClassName)) {
                try {
                    Class actionClass = Class.forName(realClassName);
                    WebAction webActionInterface = (WebAction) actionClass.newInstance();
                    webAction = webActionInterface;
                    try {
                        // getDeclaredMethod throws unless the class itself declares
                        // onActivityResult with exactly these parameter types; inherited methods
                        // do not count. The flag is therefore set only for actions that declare it
                        // themselves.
                        actionClass.getDeclaredMethod("onActivityResult", new Class[]{ZybBaseActivity.class, WebView.class, Integer.TYPE, Integer.TYPE, Intent.class});
                        webAction.isNeedOnActiviyResult = true;
                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                    return HybridManager.getInstance().getHostDelegate().getAction(module);
                }
            } else {
                return HybridManager.getInstance().getHostDelegate().getAction(module);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
        return webAction;
    }

    /**
     * The action tables are asked twice (the core tables, then the corebus ones, which the app's
     * WebActionManager both covers); a second lookup only repeats the first.
     */
    public static String getWebActionClassName(String module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, 47483, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When the first call returns null or empty, the same call is made again and its result is
        // returned as it is, even if that is empty.
        String className = WebActionManager.findActionClassName(module);
        if (TextUtils.isEmpty(className)) {
            return WebActionManager.findActionClassName(module);
        }
        return className;
    }

    @Override
    public void addTestView(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47484, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires a LiveAiActivity; any other LiveBaseActivity throws ClassCastException
        // here.
        addTestView((LiveAiActivity) activity);
    }

    public void addTestView(final LiveAiActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47481, new Class[]{LiveAiActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds three lines. For example, lessonId 12, courseId 34 and uid 56 give
        // "lessonId：12\ncourseId：34\nuid：56". getPortData is called once for each field.
        String commonParams = "lessonId：" + activity.getPortData().lessonId + "\n" +
                "courseId：" + activity.getPortData().courseId + "\n" +
                "uid：" + AppContext2.getInstance().getUid();
        testView.setCommonParams(commonParams);
        testView.addNewClickFunction("直播间动效", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 47485, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction("敲黑板", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });
        // The helpers register their entries on the view in the order of these calls.
        InteractResultExt.actionExt(activity, testView);
        RoomStatusExt.actionExt(activity, testView);
        LogoutExt.actionExt(activity, testView);
        TestLottieExt.actionExt(activity, testView);
        ControlBarTest.actionExt(activity, testView);
        InteractTestKt.actionExt(activity, testView);
        StreamSdkExt.actionExt(activity, testView);

    }

    @Override
    public void release() {

    }
}
