/*
 * Builds the full-page placeholder views for the course home screen: a login prompt, a generic
 * error page and a no-network page. Each view is inflated against the given parent without being
 * attached, so the caller adds it. Click handling is wired in before the view is returned. Retry
 * actions come from the caller, while login and network-settings actions are started here with the
 * activity.
 */
package com.dradenor.yike.home.gtc2.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;

public class MainGTCViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared builder for the icon, message and button layout: i is the message string resource, i2
     * the button text resource and i3 the image drawable resource. The returned view calls
     * onClickListener only from its button.
     */
    private static View getCommonView(Activity activity, ViewGroup viewGroup, View.OnClickListener onClickListener, int i, int i2, int i3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, viewGroup, onClickListener, new Integer(i), new Integer(i2), new Integer(i3)}, null, changeQuickRedirect, true, 59631, new Class[]{Activity.class, ViewGroup.class, View.OnClickListener.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Passing the parent with attachToRoot false lets the root take layout params from the
        // parent without being added to it.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.marketing_item_common_view, viewGroup, false);
        // A clickable root consumes taps on its blank areas, so they do not reach views lying
        // under the placeholder.
        inflate.setClickable(true);
        TextView textView = (TextView) inflate.findViewById(R.id.marketing_tv_network_abnormal);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.marketing_iv_net);
        Button button = (Button) inflate.findViewById(R.id.marketing_tv_fresh);
        textView.setText(i);
        imageView.setImageResource(i3);
        button.setText(i2);
        button.setOnClickListener(onClickListener);
        return inflate;
    }

    public static View getErrorView(Activity activity, ViewGroup viewGroup, View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, viewGroup, onClickListener}, null, changeQuickRedirect, true, 59633, new Class[]{Activity.class, ViewGroup.class, View.OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.marketing_item_page_error2, viewGroup, false);
        // Only the retry view runs the caller's listener; the page root handles taps itself and
        // does nothing with them.
        View findViewById = inflate.findViewById(R.id.marketing_tv_error_try_click);
        findViewById.setOnClickListener(onClickListener);
        // A null listener still leaves the root clickable on Android, so touches on blank parts of
        // the page are swallowed rather than passed through.
        inflate.setOnClickListener(null);
        return inflate;
    }

    public static View getLoginView(final Activity activity, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, viewGroup}, null, changeQuickRedirect, true, 59630, new Class[]{Activity.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The listener captures the activity, so the view keeps that activity referenced for as
        // long as the view is alive.
        View commonView = getCommonView(activity, viewGroup, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59634, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Login is started with the captured activity as its context.
                AppContext2.getInstance().loginWithContext(activity);
            }
        }, R.string.marketing_click_to_login, R.string.marketing_login_btn_text, R.drawable.marketing_net_no_login_icon);
        commonView.setOnClickListener(null);
        return commonView;
    }

    public static View getNoNetView(final Activity activity, ViewGroup viewGroup, View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, viewGroup, onClickListener}, null, changeQuickRedirect, true, 59632, new Class[]{Activity.class, ViewGroup.class, View.OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Two actions are wired on this page: the settings entry starts a service here, and the
        // retry entry runs the caller's listener.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.marketing_item_page_net_error, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.marketing_network_go_to_setting);
        findViewById.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59635, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Looks up the IOfflineCourseRouteService implementation by interface and invokes
                // it with the activity and a null second argument.
                ServiceLocator2.getInstance().getService(IOfflineCourseRouteService.class).invokeService(activity, null);
            }
        });
        inflate.findViewById(R.id.marketing_try_click).setOnClickListener(onClickListener);
        inflate.setOnClickListener(null);
        return inflate;
    }
}
