/*
 * Handles live tests during playback. The constructor registers the instance with EventBus and
 * onResume unregisters it after the parent's onResume. Two main-thread subscribers react to
 * announcements: commitTestSuccess marks the test committed, and endTest reports duration for two
 * announcement types. Each method first offers the call to PatchProxy and skips its own body when
 * a patch handles it.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.eventbus.ThreadMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveTestPlayback extends com.syronix.airclass.live.plugin.livetest.playback.PlayBackLiveTestPresenter {

    /**
     * Passed to every PatchProxy.proxy call in this class together with that method's own constant
     * id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResult(com.syronix.airclass.live.plugin.livetest.playback.PlayBackLiveTestPresenter.ShowHideListener showHideListener) {
    }

    public LiveTestPlayback(@NonNull LiveTestPresenter liveParamsHost, @NonNull IndexedListener timeout) {
        super(liveParamsHost, timeout);

        EventBus.register(this);
    }

    @Override
    public void bindTestItem(Videomap.ExerciseNewListItem testItem) {
        // When isSupported is true the patch has run in place of this method, so the body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{testItem}, this, changeQuickRedirect, false, 20640, new Class[]{Videomap.ExerciseNewListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no host the item is silently dropped.
        if (host != null) {
            host.parseExerciseItem(testItem);
        }
    }

    @Override
    public void commitResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("liveTest enterTest 进入新的堂堂测");
        // The jump uses the presenter's activity and the current test item's jump target.
        LiveTestPresenter host = this.host;
        // Requires host and its current test item to be non-null; either being null throws here.
        PageJumpHelper.pageJump(host.mActivity, host.getTestItem().exerciseUrl);
    }

    @Override
    public void onResume2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("liveTest submitSuccess ");
        // Sets the same flag as commitTestSuccess, but from a direct call rather than an event.
        hasCommitted = true;
    }

    /**
     * Only events with id 34 reach this handler, delivered on the main thread.
     */
    @Subscribe(eventId = 34, threadMode = ThreadMode.MAIN)
    public void commitTestSuccess(AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20643, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("liveTest submitSuccess ");
        hasCommitted = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endTest(AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20644, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("liveTest endTest ");
        int announceType = event.getType();
        // Every other announcement type is logged and otherwise ignored.
        if (announceType == 33
                || announceType == 43) {
            reportTestDuration();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Runs after super.onResume, so the parent's resume logic is done before this instance
        // stops being registered.
        EventBus.unregister(this);
    }
}
