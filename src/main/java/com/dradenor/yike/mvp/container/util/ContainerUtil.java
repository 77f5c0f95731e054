/*
 * Static helpers that decide from lesson download data whether the container is used, plus UI
 * helpers that add a button to a LinearLayout and show an error dialog. isUseContainer(courseId,
 * lessonId) fetches the RoomDownInfoList from RoomDownCache and requires every item to have
 * courseWareSwitch 1 and a coursewareUrl containing "appType=0"; isUseRuntime() also needs
 * isRuntimeSwitch(), which returns false. isH5AppType() and needCocosContainerByLesson() instead
 * read the single entry DownPathConfig gives for the lesson's current file id. isUseRuntimePad(),
 * canUseRuntimeByLesson() and isRuntimeSwitch() return fixed false values.
 */
package com.dradenor.yike.mvp.container.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.baidu.media.DialogButtonType;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.MDialog;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

public class ContainerUtil {
    public static final String COMMON_H5_CONTAINER_PREFIX = "comH5_containerId_mix_";
    private static final String TAG = "CocosCommonUtil";
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * TaggedLogger shared by the container package; ContainerOpeRunner logs through it as well.
     */
    public static TaggedLogger L = new TaggedLogger("RecoverV2_W", true);

    /**
     * Appends a wrap-content Button with the given text and click listener at the end of the
     * LinearLayout.
     */
    public static void addButton(LinearLayout linearLayout, String str, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{linearLayout, str, onClickListener}, null, changeQuickRedirect, true, 65169, new Class[]{LinearLayout.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Button button = new Button(linearLayout.getContext());
        button.setText(str);
        button.setOnClickListener(onClickListener);
        // The 10dp left margin spaces out buttons added one after another.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenDensityUtil.dpToPx(10.0f), 0, 0, 0);
        linearLayout.addView(button, layoutParams);
    }

    public static void envError(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 65166, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stack trace is logged before the activity check, so it is recorded even when no
        // dialog can be shown.
        L.e(TAG, new Throwable("错误堆栈"));
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Confirming the dialog finishes the activity captured by the callback.
        new MDialog.Builder(activity).content("严重问题：cocos runtime初始化失败，请退出重进").positiveText("确定").onPositive(new MDialog.SingleButtonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(@NonNull MDialog mDialog, @NonNull DialogButtonType dialogButtonType) {
                if (PatchProxy.proxy(new Object[]{mDialog, dialogButtonType}, this, changeQuickRedirect, false, 65174, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.finish();
            }
        }).build().show();
    }

    public static boolean isH5AppType(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 65170, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        // Looks up the download entry for the lesson's current file id and applies the URL test of
        // isH5AppTypeReal.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isH5AppTypeReal(DownPathConfig.getDownInfo(lessonId, courseId, RoomDownInfoConverter.getCurrentFileId(courseId, lessonId)));
    }

    private static boolean isH5AppTypeReal(RoomDownInfoList.RoomDownInfo roomDownInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomDownInfo}, null, changeQuickRedirect, true, 65172, new Class[]{RoomDownInfoList.RoomDownInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing entry or empty coursewareUrl gives false; otherwise the test is a substring
        // match, so both "...?appType=0" and "...?appType=05" pass.
        if (roomDownInfo == null || TextUtils.isEmpty(roomDownInfo.coursewareUrl)) {
            return false;
        }
        return roomDownInfo.coursewareUrl.contains("appType=0");
    }

    public static boolean isUseContainer(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 65168, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        // Uses the cached RoomDownInfoList for the course and lesson, not the single current-file
        // entry that isH5AppType reads.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isUseContainer(RoomDownCache.getInstance().getValue(courseId, lessonId));
    }

    public static boolean isUseRuntime(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 65167, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        // Unless PatchProxy supplies a result this is false, because isRuntimeSwitch() is; the &&
        // still evaluates isUseContainer(...) first, including its logging.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isUseContainer(courseId, lessonId) && isRuntimeSwitch(courseId, lessonId);
    }

    public static boolean isUseRuntimePad() {
        return false;
    }

    public static boolean needCocosContainerByLesson(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 65173, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: source types [21, 5, 81] set both flags and return true; [21, 21] returns
        // false, as do a missing entry and an empty sourceList.
        RoomDownInfoList.RoomDownInfo downInfo = DownPathConfig.getDownInfo(lessonId, courseId, RoomDownInfoConverter.getCurrentFileId(courseId, lessonId));
        boolean result = false;
        boolean hasType21 = false;
        boolean hasType81 = false;
        // Both source types 21 and 81 must be present
        if (downInfo != null && downInfo.sourceList != null && downInfo.sourceList.size() > 0) {
            for (int i = 0; i < downInfo.sourceList.size(); i++) {
                if (downInfo.sourceList.get(i).sourceType == 21) {
                    hasType21 = true;
                }
                if (downInfo.sourceList.get(i).sourceType == 81) {
                    hasType81 = true;
                }
            }
        }
        if (hasType81 && hasType21) {
            result = true;
        }
        return result;
    }

    /**
     * Fixed false; no lesson data is read.
     */
    public static boolean canUseRuntimeByLesson(long courseId, long lessonId) {
        return false;
    }

    public static boolean isRuntimeSwitch(long courseId, long lessonId) {
        return false;
    }

    /**
     * All-or-nothing check: the first item whose courseWareSwitch is not 1 or whose URL fails
     * isH5AppTypeReal is logged and makes the result false.
     */
    public static boolean isUseContainer(RoomDownInfoList roomDownInfoList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomDownInfoList}, null, changeQuickRedirect, true, 65171, new Class[]{RoomDownInfoList.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null list or null downInfoList gives false, but an empty downInfoList skips the loop
        // and returns true.
        if (roomDownInfoList != null && roomDownInfoList.downInfoList != null) {
            for (RoomDownInfoList.RoomDownInfo roomDownInfo : roomDownInfoList.downInfoList) {
                if (roomDownInfo.courseWareSwitch != 1 || !isH5AppTypeReal(roomDownInfo)) {
                    L.e("Container_life", "当前item关闭，switch = " + roomDownInfo.courseWareSwitch + ", url = " + roomDownInfo.coursewareUrl);
                    return false;
                }
            }
            L.e("Container_life", "开关打开");
            return true;
        }
        L.e("Container_life", "down info list为空，关闭");
        return false;
    }
}
