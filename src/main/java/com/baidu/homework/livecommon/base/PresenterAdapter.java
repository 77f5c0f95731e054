package com.baidu.homework.livecommon.base;

import android.content.Intent;

/**
 * Base of plugin presenters that follow the page lifecycle. As an adapter it gives every hook a
 * default that does nothing, so a presenter overrides only the steps it needs (and calls super). The
 * pages keep such presenters as IPresenter (LiveBaseFragment.addPresenter); one that knows its page
 * returns it from getActivity, the others have none.
 */
public abstract class PresenterAdapter implements IPresenter<LiveBaseActivity> {

    public void init() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void finish() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public LiveBaseActivity getActivity() {
        return null;
    }
}
