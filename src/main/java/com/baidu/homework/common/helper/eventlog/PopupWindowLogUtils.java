/*
 * Shows the current page's source and previous page source in a small popup window, but only while
 * a stored boolean preference is on. showPopWindowLog first dismisses any earlier popup. It then
 * takes the two values from the "fr" and "lastfrom" query parameters of a data URI, or else from a
 * given Event, and passes them to showPopupWindowEvent. That method waits for a global layout pass
 * on the activity's decor view, then inflates the content and shows it. One static popup is shared
 * by all calls and is cleared by dismissPopuWindow.
 */
package com.baidu.homework.common.helper.eventlog;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.media.Logger11;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.preference.LiveBaseWorkPreference;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述:用于显示开关控制的弹窗事件打点
 */
public class PopupWindowLogUtils {
    /**
     * Every PatchProxy.proxy call below checks this field; when the proxy reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily inside onGlobalLayout and reset to null by dismissPopuWindow.
     */
    private static PopupWindow popupWindow;

    /**
     * 销毁弹窗
     */
    public static void dismissPopuWindow() {
        // Returns early when no popup exists, so repeated calls do nothing.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6012, new Class[0], Void.TYPE).isSupported || popupWindow == null) {
            return;
        }
        try {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Nulled so the next layout callback builds a new PopupWindow around the freshly
            // inflated view; an existing instance would keep its old content.
            popupWindow = null;
        } catch (Exception e) {
            Logger11.error(e.getMessage(), e);
        }
    }

    /**
     * 开关打开时, 根据数据链接或事件显示来源弹窗
     */
    public static void showPopWindowLog(Activity activity, String dataUri, Event strFrom) {
        // When the flag is off, nothing is shown and any existing popup is left untouched.
        if (PatchProxy.proxy(new Object[]{activity, dataUri, strFrom}, null, changeQuickRedirect, true, 6010, new Class[]{Activity.class, String.class, Event.class}, Void.TYPE).isSupported || !LivePreferenceUtils.getBoolean(LiveBaseWorkPreference.LASTFROM)) {
            return;
        }
        dismissPopuWindow();
        if (!TextUtil.isEmpty(dataUri)) {
            Uri uri = Uri.parse(dataUri.replaceAll("#", ""));
            showPopupWindowEvent(activity, new Event(uri.getQueryParameter("fr"), uri.getQueryParameter("lastfrom")));
        } else if (strFrom != null) {
            showPopupWindowEvent(activity, strFrom);
        }
    }

    /**
     * 显示弹窗显示所有需要统计的事件
     */
    public static void showPopupWindowEvent(Activity activity, Event event) {
        if (PatchProxy.proxy(new Object[]{activity, event}, null, changeQuickRedirect, true, 6011, new Class[]{Activity.class, Event.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
            return;
        }
        // Showing is deferred until the decor view is laid out, so the popup is anchored to a
        // laid-out window.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6013, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    View view = View.inflate(activity, R.layout.pop_window_event_layout, null);
                    TextView sourceTv = (TextView) view.findViewById(R.id.tv_from);
                    TextView lastSourceTv = (TextView) view.findViewById(R.id.tv_lastSource);
                    sourceTv.setText(activity.getString(R.string.event_from, new Object[]{event.getFrom()}));
                    lastSourceTv.setText(activity.getString(R.string.event_lastSource, new Object[]{event.getLastFrom()}));
                    // The text set above only appears in a newly built popup, because an existing
                    // one keeps its earlier content view.
                    if (PopupWindowLogUtils.popupWindow == null) {
                        // The popup is not focusable or touchable, so input
                        // still goes to the activity.
                        PopupWindowLogUtils.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        PopupWindowLogUtils.popupWindow.setFocusable(false);
                        PopupWindowLogUtils.popupWindow.setTouchable(false);
                    }
                    if (PopupWindowLogUtils.popupWindow != null && !activity.isFinishing()) {
                        // Gravity 0 with offsets 0,0 places the popup at the decor view's top-left
                        // corner.
                        PopupWindowLogUtils.popupWindow.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
                        // The listener is removed only after a successful show; if the activity is
                        // finishing or an exception occurs, it stays registered and tries again on
                        // the next layout pass.
                        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } catch (Exception e) {
                    // Errors are printed, not rethrown, so the layout pass carries on.
                    e.printStackTrace();
                }
            }
        });
    }
}
