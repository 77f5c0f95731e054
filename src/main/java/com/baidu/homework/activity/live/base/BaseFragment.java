/*
 * Keeps the network requests a fragment starts so they can be cancelled together when it is
 * destroyed, and reports pause and resume to CommonStatistics. addRequest creates the list on
 * first use and appends to it. onDestroy cancels each request not yet cancelled and then empties
 * the same list.
 */
package com.baidu.homework.activity.live.base;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.statistics.CommonStatistics;
import com.baidu.media.NetRequest2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * Hook read by every PatchProxy.proxy call below; when the result reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first addRequest call, which is why onDestroy checks for null before
     * iterating.
     */
    List<NetRequest2> requests;

    public void addRequest(NetRequest2 req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 1167, new Class[]{NetRequest2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates the list only on the first call, and the null check is repeated inside the class
        // lock.
        if (requests == null) {
            synchronized (BaseFragment.class) {
                if (requests == null) {
                    requests = new LinkedList<NetRequest2>();
                }
            }
        }
        requests.add(req);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Requests that are already cancelled are skipped, and the list is then cleared so no
        // request is held after destruction.
        if (requests != null && requests.size() > 0) {
            for (NetRequest2 request : requests) {
                if (!request.isCanceled()) {
                    request.cancel();
                }
            }
            requests.clear();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        CommonStatistics.onPause(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        CommonStatistics.onResume(this);
    }
}
