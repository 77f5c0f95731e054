/*
 * Fragment for the download page that picks a presenter from the activity intent and owns the exit
 * confirmation dialog. beforeViewCreated stores the intent; initView finds the container, builds
 * the dialog and calls initData, which starts a playback or live presenter over that container.
 * Its static logger is shared with the presenters for their log lines.
 */
package com.syronix.airclass.resourcedown;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.media.ConfirmationDialog;
import com.baidu.media.LessonRoomArgs;
import com.baidu.media.PlaybackArgs;
import com.baidu.media.PlaybackLauncher;
import com.baidu.media.StorageCleaner;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.resourcedown.live.DownLoadPresenter;
import com.syronix.airclass.resourcedown.playback.DownLoadPlayBackPresenter;

/**
 * Resource download page
 */
public class DownLoadFragment extends LiveBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and static, so presenter code logs through DownloadLog without holding a fragment.
     */
    public static final TaggedLogger logger = new TaggedLogger("DownloadLog", true);
    private Intent intent;
    private ConfirmationDialog exitDialog;
    private FrameLayout container;

    /**
     * Logs an error under the DownLoad_M tag; used for this fragment's lifecycle and dialog
     * events.
     */
    public static void e(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 21823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("DownLoad_M", msg);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Playback intents get PlaybackArgs and DownLoadPlayBackPresenter; every other intent is
        // read as a live lesson. In both cases the hosting activity is set on the args before the
        // presenter is built.
        if (PlaybackLauncher.isPlaybackIntent(intent)) {
            PlaybackArgs playbackArgs = PlaybackArgs.fromIntent(intent);
            playbackArgs.setActivity(getLiveBaseActivity());
            new DownLoadPlayBackPresenter(playbackArgs, container);
        } else {
            LessonRoomArgs args = LessonRoomArgs.fromIntent(intent);
            args.setActivity(getLiveBaseActivity());
            new DownLoadPresenter(args, container);
        }
    }

    public static DownLoadFragment newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21817, new Class[0], DownLoadFragment.class);
        if (proxy.isSupported) {
            return (DownLoadFragment) proxy.result;
        }
        return new DownLoadFragment();
    }

    @Override
    public void beforeViewCreated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initData needs this intent, so this must run before initView.
        intent = getActivity().getIntent();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21818, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.container = (FrameLayout) findViewById(R.id.container);
        // The dialog is created once here and reused by every showExitDialog call; onDestroy
        // dismisses and drops it.
        exitDialog = new ConfirmationDialog();
        exitDialog.createDialog(getActivity());
        initData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first, then the dialog is dismissed so it does not outlive the fragment's
        // window.
        super.onDestroy();
        e("onDestroy...");
        if (exitDialog != null) {
            exitDialog.dismissDialog();
            exitDialog = null;
        }
    }

    /**
     * Called by the activity for back and left button presses, so exitDialog must already exist,
     * which initView ensures.
     */
    public void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The message warns that leaving mid-download means downloading again, with a leave button
        // and a keep-downloading button.
        exitDialog.setContent("正在下载课件，退出后需要重新下载，真的要离开吗？", null, "确定离开", "继续下载");
        exitDialog.setClickListener(new StorageCleaner.CleanupConfirmListener() {
            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21825, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DownLoadFragment.e("下载弹窗：点击取消");
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21824, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only this callback finishes the host activity; onConfirmClick just logs.
                DownLoadFragment.e("下载弹窗：点击退出");
                getActivity().finish();
            }
        });
        exitDialog.showDialog();
    }
}
