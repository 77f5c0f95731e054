/*
 * Fetches cart tips for a course fragment, keeps the latest result and shows the added-to-cart
 * dialog from it. request posts the query and always answers its callback: with the response on
 * success, or with null when the fragment is gone or the request fails. tryShow reads only the
 * cached result, so it can show something only after a successful request. cancel dismisses the
 * fragment's dialogs. Each method first asks PatchProxy.proxy with its own numeric id and skips
 * its body when the result is marked supported.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.DiscoveryLecCarttips;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveCartTipsPresenter extends BaseFragmentPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private DiscoveryLecCarttips cartTips;

    public LiveCartTipsPresenter(LiveCourseFragment view) {
        super(view);
    }

    @Override
    public void request(final Callback4 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2009, new Class[]{Callback4.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no fragment, no request is sent and the callback gets null at once.
        if (fragmentRef.get() == null) {
            callback.callback(null);
            return;
        }
        Net.post(fragmentRef.get().getActivity(), DiscoveryLecCarttips.Input.buildInput(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCartTips(DiscoveryLecCarttips response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2012, new Class[]{DiscoveryLecCarttips.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result is cached before the callback runs, so a callback that calls tryShow
                // sees it.
                LiveCartTipsPresenter.this.cartTips = response;
                callback.callback(response);
            }

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2013, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onCartTips((DiscoveryLecCarttips) obj);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2014, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request leaves any earlier cartTips in place, so tryShow can still use
                // an older result.
                callback.callback(null);
            }
        });
    }

    @Override
    public boolean tryShow() {
        // When supported, the proxy's boolean result replaces the method's own answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2010, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Shows nothing unless all of these hold: cached tips exist, the fragment and its activity
        // exist, leccartnum is positive and carturl is not empty. For example, a response with
        // leccartnum 0 returns false even when it has a URL.
        if (this.cartTips == null || fragmentRef.get() == null || fragmentRef.get().getActivity() == null || this.cartTips.leccartnum <= 0 || TextUtils.isEmpty(this.cartTips.carturl)) {
            return false;
        }
        fragmentRef.get().showAddedToCartDialog(this.cartTips.carturl);
        return true;
    }

    @Override
    public void cancel() {
        // Does nothing when the proxy result is supported or the fragment is gone.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2011, new Class[0], Void.TYPE).isSupported && fragmentRef.get() != null) {
            fragmentRef.get().dismissDialogs();
        }
    }
}
