/*
 * Supplies the playback form of the test plugin: when the inherited TestPlugin code asks for a
 * presenter, it builds a PlaybackToolPersenter tied to the given activity and the inherited
 * testView.
 */
package com.dradenor.yike.mvp.test;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.test.IPersenter;
import com.dradenor.yike.mvp.playback.test.TestPlugin;

public class PlaybackTestPlugin extends TestPlugin {
    /**
     * Hot-patch hook read by PatchProxy; while no patch is set here, each proxied method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlaybackTestPlugin(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @NonNull
    @Override
    public IPersenter createPersenter(LiveBaseActivity mActivity) {
        // A patch that claims this call returns its own presenter; otherwise each call builds a
        // new one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect, false, 78013, new Class[]{LiveBaseActivity.class}, IPersenter.class);
        if (result.isSupported) {
            return (IPersenter) result.result;
        } else {
            return new PlaybackToolPersenter(mActivity, testView);
        }
    }
}
