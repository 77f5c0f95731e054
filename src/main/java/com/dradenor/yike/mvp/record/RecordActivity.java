/*
 * Hosts the recorded-lesson playback page. onCreate runs the sameProcessCheck hook, leaves if the
 * page data is invalid, restores any saved play position into RecordPlayTimeViewModel, and then
 * builds the controller. buildOrRebuildController makes a MixController as the presenter and
 * installs the two change-room services on the shared ControllerProvider. onSaveInstanceState asks
 * that controller's play service for the current start position, so a recreated page can resume
 * from it.
 */
package com.dradenor.yike.mvp.record;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.media.ControllerProvider;
import com.baidu.media.PageAnnotation;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.viewmodel.RecordPlayTimeViewModel;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.change.DoChangeClassRoomComponentServiceImpl;
import com.dradenor.yike.mvp.mix.MixController;
import com.dradenor.yike.mvp.mix.change.banxue.BanxueChangeRoomComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;

@PageAnnotation(pageType = "recordPage", needVerify = true)
public class RecordActivity extends AbsLiveRoomActivity {

    /**
     * Bundle key for the play start position, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String SAVE_PLAY_START_POSITION = "PLAY_START_POSITION";
    /**
     * Robust patch hook: when an installed patch reports isSupported for a method, that method
     * returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void buildOrRebuildController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mPresenter is assigned and initialised before the change-room services are installed.
        mPresenter = new MixController(this, getData());
        ((LiveBasePresenter) mPresenter).init();

        // 需要添加换班接口
        new DoChangeClassRoomComponentServiceImpl(ControllerProvider.getInstance(), this).install();
        new BanxueChangeRoomComponentServiceImpl(ControllerProvider.getInstance(), this).install();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 76369, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs before the data check, so subclasses see every creation, including ones that finish
        // at once.
        sameProcessCheck(savedInstanceState);
        if (isDataInvalid()) {
            finish();
            return;
        }
        // The key is absent on a fresh start and when no position was saved, so playTime keeps its
        // current value in those cases.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_PLAY_START_POSITION)) {
            int position = savedInstanceState.getInt(SAVE_PLAY_START_POSITION);
            RecordPlayTimeViewModel.getInstance(this).playTime.setValue(position);
            AbsLiveRoomActivity.L.e("", "save Instance startPos " + position);
        }
        // The restored position is already in the view model by the time the controller is built.
        buildOrRebuildController();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 76370, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // A position is saved only when the presenter is a MixController with a non-null play
        // service; otherwise nothing is stored and onCreate skips the restore.
        if (mPresenter instanceof MixController) {
            MixController mixController = (MixController) mPresenter;
            PlayControllerComponentService service = mixController.getPlayControllerComponentService();
            if (service != null) {
                int currentPosition = service.getCurrentStartPos();
                outState.putInt(SAVE_PLAY_START_POSITION, currentPosition);
            }
        }
    }

    /**
     * Empty hook that subclasses override; it receives the same Bundle as onCreate, which is null
     * on a fresh start.
     */
    public void sameProcessCheck(Bundle savedInstanceState) {

    }

}
