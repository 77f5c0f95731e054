/*
 * View contract with attach and detach hooks that receives its presenter and exposes the activity.
 */
package com.baidu.homework.livecommon.base;

public interface IView<T extends IPresenter> {

    void onAttached();

    void onDetached();

    void setPresenter(T presenter);

    LiveBaseActivity getActivity();

}
