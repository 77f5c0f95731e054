/*
 * An IView whose hooks do nothing: setPresenter ignores its argument and getActivity returns null.
 */
package com.baidu.homework.livecommon.base;

import com.meituan.robust.ChangeQuickRedirect;

public class LiveBaseView<T extends IPresenter> implements IView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void setPresenter(IPresenter iPresenter) {
    }

    public LiveBaseActivity getActivity() {
        return null;
    }
}
