/*
 * Lays out and feeds the landscape replay screen's note layout. The layout holds a main video
 * surface, a second renderer, a top panel, a split view and a right message panel, which are sized
 * from a computed video/avatar rectangle while the right panel lists chat messages for the current
 * playback offset. attachToContainer inflates the views, and hide() then looks them up and wires
 * listeners, chat and the message cache, so it must run before show(), setSurfaceOffset(),
 * addStatusListener() or getSurfaceHelper() use those fields. show() runs again on every size
 * change of the landscape root and re-lays out only when the computed spec differs. release()
 * flips noteMode, which isShowing() reports and the next show() feeds into the layout computation,
 * while reset() frees the cache, adapter, renderer and chat presenter.
 */
package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.homework.common.net.model.v1.Videomessage;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.widget.SizeChangeFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackPageBaseFragment;
import com.syronix.airclass.live.playback.playcontrol.PlayBackChatPresenter;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.streamplayer.Util;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public class ReplayLayoutPresenter implements PlayerSurfaceController {
    /**
     * Patch hook checked at the start of every method except isShowing; when PatchProxy reports
     * the call as supported, the method returns at once, with the patch result for
     * getSurfaceHelper and getScreenRight, and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceViewRenderer surfaceView;
    private PlayBackChatPresenter chatPresenter;
    private LinearLayout rightPanel;
    private View topPanel;
    private LinearLayout entryLayout;
    private View splitView;
    private ListView messageList;
    private View noNetView;
    /**
     * Created only in hide()'s msgShow branch and cleared by reset(); while it is null,
     * setSurfaceOffset does nothing.
     */
    private VideoMessageCache messageFilter;
    private VideoMessageAdapter messageAdapter;
    /**
     * Last spec applied by show(); it stays null until the first show(), so that first call always
     * lays the views out.
     */
    private VideoAvatarLayoutHelper.VideoAvatarRect layoutSpec;
    /**
     * Starts as the empty list handed to the adapter, then is replaced by the cache's list on each
     * setSurfaceOffset.
     */
    private List<Videomessage.DataListItem.MsgListItem> messages = new ArrayList();
    /**
     * Starts true; release() toggles it, isShowing() returns it and show() passes it into the
     * layout computation.
     */
    private boolean noteMode = true;
    private final PlaybackPageBaseFragment fragment;
    private final PlaybackConfig4 playbackConfig;

    /**
     * Only stores its arguments; no view is touched until attachToContainer and hide run.
     */
    public ReplayLayoutPresenter(PlaybackPageBaseFragment fragment, PlaybackConfig4 playbackConfig) {
        this.fragment = fragment;
        this.playbackConfig = playbackConfig;
    }

    @Override // com.baidu.media.PlayerSurfaceController
    public void attachToContainer(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 19131, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a non-null root, View.inflate attaches the inflated views to container, so the
        // later lookups find them through the fragment.
        View.inflate(this.fragment.getContext(), R.layout.lesson_playback_landscape_layout_surface_note, container);
    }

    /**
     * Binds the inflated views and sets up chat: it registers the size listener that drives
     * show(), finds the panels and renderer, and adds the watermark to the top panel. Chat then
     * follows one of two paths, and neither runs when msgFlag and msgShow are both false.
     */
    @Override // com.baidu.media.PlayerSurfaceController
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((SizeChangeFrameLayout) this.fragment.findViewById(R.id.playback_landscape_layout)).setSizeChangedListener((w, h, oldw, oldh) -> onLayoutSizeChanged(w, h, oldw, oldh));
        // The size listener registered just above calls onLayoutSizeChanged, so each resize of the
        // landscape root re-runs show().
        this.rightPanel = (LinearLayout) this.fragment.findViewById(R.id.playback_right_panel);
        this.splitView = this.fragment.findViewById(R.id.playback_video_split);
        this.topPanel = this.fragment.findViewById(R.id.playback_message_layout_top);
        this.surfaceView = (SurfaceViewRenderer) this.fragment.findViewById(R.id.playback_surface_view_note);
        this.noNetView = this.fragment.findViewById(R.id.playback_page_no_net);
        WaterMarkHelper.getInstance().setShowWaterMark(this.playbackConfig.watermarkStatus).addWaterMarkView(this.fragment.getActivity(), (ViewGroup) this.topPanel);
        // msgFlag wins over msgShow: with msgFlag the chat presenter runs inside the mask layout,
        // and messageFilter, messageList and entryLayout stay null.
        if (this.playbackConfig.msgFlag) {
            ViewGroup maskView = (ViewGroup) this.fragment.findViewById(R.id.mask_layout_note);
            PlayBackChatPresenter playBackChatPresenter = new PlayBackChatPresenter(this.fragment.getLiveBaseActivity(), maskView, R.id.video_control_message_btn, this.playbackConfig);
            this.chatPresenter = playBackChatPresenter;
            // The presenter is registered with the activity under its class key; reset() later
            // calls its onDestroy.
            this.fragment.getLiveBaseActivity().addPresenter(PlayBackChatPresenter.class, this.chatPresenter);
        } else if (this.playbackConfig.msgShow) {
            this.entryLayout = (LinearLayout) this.fragment.findViewById(R.id.entry_layout);
            this.entryLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ReplayLayoutPresenter.this.onEntryLayoutClick(view);
                }
            });
            // The cache is keyed by the course, lesson and live room ids, plus the chat switch and
            // source taken from the config.
            this.messageFilter = new VideoMessageCache(this.fragment.getActivity(), this.playbackConfig.courseId, this.playbackConfig.lessonId, this.playbackConfig.liveRoomId, this.playbackConfig.chatSwitch, this.playbackConfig.from);
            this.messageList = (ListView) this.fragment.findViewById(R.id.playback_lesson_msg_listview_note);
            // The adapter starts on the empty messages list and only gets data through
            // setSurfaceOffset.
            this.messageAdapter = new VideoMessageAdapter(this.fragment.getActivity(), this.messages, 2131559203);
            this.messageList.setAdapter(this.messageAdapter);
            // The list is disabled, so its rows do not take clicks.
            this.messageList.setEnabled(false);
            CheckBox switchbtn = (CheckBox) this.fragment.findViewById(R.id.playback_message_type_switch_note);
            switchbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    ReplayLayoutPresenter.this.onMessageTypeChecked(compoundButton, z);
                }
            });
            // Asks the cache to preload messages from offset 0, before any setSurfaceOffset call
            // arrives.
            this.messageFilter.preloadAt(0);
        }
    }

    /**
     * The new and old sizes are ignored; any resize just recomputes the layout, and show() returns
     * early when the spec is unchanged.
     */
    public void onLayoutSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 19142, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        show();
    }

    /**
     * Tapping the entry layout toggles the fragment's playback controls.
     */
    public void onEntryLayoutClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19141, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.toggleControls();
    }

    /**
     * onlyMaster true turns the adapter filter on so only lead and tutor teacher messages remain,
     * and false shows all. Each change logs open_status "1" or "0", shows a toast, then re-applies
     * the entry-layout rule on the filtered count.
     */
    public void onMessageTypeChecked(CompoundButton compoundButton, boolean onlyMaster) {
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(onlyMaster ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19140, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.messageAdapter.setFilterEnabled(onlyMaster);
        if (onlyMaster) {
            LessonLogUtil.logEvent(LiveStatEvents.replayTeacherOnlyClick, this.playbackConfig, "open_status", "1");
            ToastUtils.showShortToast("只看主讲/辅导老师的发言");
        } else {
            LessonLogUtil.logEvent(LiveStatEvents.replayTeacherOnlyClick, this.playbackConfig, "open_status", "0");
            ToastUtils.showShortToast("看全部消息");
        }
        // The entry layout is shown only while the adapter has no items. It is GONE as soon as
        // there is at least one.
        if (this.messageAdapter.getCount() > 0) {
            this.entryLayout.setVisibility(View.GONE);
            ListView listView = this.messageList;
            // Scrolls to the last row so the newest message is in view.
            listView.setSelection(listView.getCount() - 1);
            return;
        }
        this.entryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Computes a spec from noteMode, the video size held by the fragment's seek controller and the
     * avatar size, then applies it to four views. The top panel gets the avatar height, the split
     * view the avatar width and videoTop, the main surface videoWidth and videoTop, and the right
     * panel videoRight and videoBottom.
     */
    @Override // com.baidu.media.PlayerSurfaceController
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoAvatarLayoutHelper.VideoAvatarRect newSpec = VideoAvatarLayoutHelper.computeVideoAvatarProperty(this.noteMode, this.fragment.seekController.videoWidth, this.fragment.seekController.videoHeight, this.playbackConfig.playbackInfo.avatarWidth, this.playbackConfig.playbackInfo.avatarHeight);
        VideoAvatarLayoutHelper.VideoAvatarRect videoAvatarRect = this.layoutSpec;
        // Views are only re-laid out when the computed layout has changed
        if (videoAvatarRect != null && newSpec.isSameAs(videoAvatarRect)) {
            return;
        }
        this.layoutSpec = newSpec;
        ViewGroup.LayoutParams topPanelLayout = this.topPanel.getLayoutParams();
        // A view without params gets a fresh set; only the height is overwritten below, so its
        // width stays MATCH_PARENT.
        if (topPanelLayout == null) {
            topPanelLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        topPanelLayout.height = (int) newSpec.avatarHeight;
        this.topPanel.setLayoutParams(topPanelLayout);
        ViewGroup.LayoutParams splitLayout = this.splitView.getLayoutParams();
        if (splitLayout == null) {
            splitLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        splitLayout.width = (int) newSpec.avatarWidth;
        // A value of -1 in the spec means fill the parent and maps to MATCH_PARENT. Other
        // floats are truncated, for example 540.8f gives 540.
        splitLayout.height = (int) newSpec.videoTop == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) newSpec.videoTop;
        this.splitView.setLayoutParams(splitLayout);
        ViewGroup.LayoutParams fragmentSurfaceViewLayout = this.fragment.surfaceRenderer.getLayoutParams();
        if (fragmentSurfaceViewLayout == null) {
            fragmentSurfaceViewLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Example: a spec width of -1.0f becomes MATCH_PARENT, while 960.0f becomes 960.
        fragmentSurfaceViewLayout.width = newSpec.videoWidth == -1.0f ? ViewGroup.LayoutParams.MATCH_PARENT : (int) newSpec.videoWidth;
        fragmentSurfaceViewLayout.height = newSpec.videoTop == -1.0f ? ViewGroup.LayoutParams.MATCH_PARENT : (int) newSpec.videoTop;
        this.fragment.surfaceRenderer.setLayoutParams(fragmentSurfaceViewLayout);
        ViewGroup.LayoutParams rightLayout = this.rightPanel.getLayoutParams();
        if (rightLayout == null) {
            rightLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        rightLayout.width = newSpec.videoRight == -1.0f ? ViewGroup.LayoutParams.MATCH_PARENT : (int) newSpec.videoRight;
        // The literal -1 here equals MATCH_PARENT, so this keeps the same mapping as the lines
        // above.
        rightLayout.height = newSpec.videoBottom != -1.0f ? (int) newSpec.videoBottom : -1;
        this.rightPanel.setLayoutParams(rightLayout);
    }

    /**
     * Toggles noteMode without re-laying out. Starting from true, the first call hides the split
     * view and second renderer and logs the note event, and the next call shows them again and
     * logs the three-split event.
     */
    @Override // com.baidu.media.PlayerSurfaceController
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean wasNoteMode = this.noteMode;
        this.noteMode = !wasNoteMode;
        if (!wasNoteMode) {
            this.splitView.setVisibility(View.VISIBLE);
            this.surfaceView.setVisibility(View.VISIBLE);
            // The lesson id is turned into a string for the event's key/value parameters.
            StatisticsBase.onNlogStatEvent("LIVE_REPLAY_THREE_SPLIT_SCREEN_SHOWED", new String[]{"lessonId", "" + this.playbackConfig.lessonId});
            return;
        }
        this.splitView.setVisibility(View.GONE);
        this.surfaceView.setVisibility(View.GONE);
        StatisticsBase.onNlogStatEvent("LIVE_REPLAY_THE_NOTE_SHOWED", new String[]{"lessonId", "" + this.playbackConfig.lessonId});
    }

    @Override // com.baidu.media.PlayerSurfaceController
    public boolean isShowing() {
        // Has no patch check and reports noteMode directly.
        return this.noteMode;
    }

    /**
     * Loads the cached messages for the given playback offset into the adapter, together with the
     * cache's assistant uid. It then hides the entry layout and scrolls to the newest row when
     * there are messages, and shows the entry layout when the list is empty.
     */
    @Override // com.baidu.media.PlayerSurfaceController
    public void setSurfaceOffset(int offset) {
        if (!PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 19136, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.messageFilter != null) {
            List<Videomessage.DataListItem.MsgListItem> data = this.messageFilter.getMessages(offset);
            this.messages = data;
            this.messageAdapter.setData(data, this.messageFilter.getAssistantUid());
            if (this.messageAdapter.getCount() > 0) {
                this.entryLayout.setVisibility(View.GONE);
                ListView listView = this.messageList;
                listView.setSelection(listView.getCount() - 1);
                return;
            }
            this.entryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks each resource for null before releasing it, so a resource that was never created in
     * hide() is skipped. Afterwards setSurfaceOffset does nothing, because messageFilter is null.
     */
    @Override // com.baidu.media.PlayerSurfaceController
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.messageFilter != null) {
            this.messageFilter.release();
            this.messageFilter = null;
        }
        ListView listView = this.messageList;
        if (listView != null) {
            listView.setAdapter(null);
        }
        this.messageAdapter = null;
        SurfaceViewRenderer surfaceViewRenderer = this.surfaceView;
        if (surfaceViewRenderer != null) {
            surfaceViewRenderer.release();
            this.surfaceView = null;
        }
        PlayBackChatPresenter playBackChatPresenter = this.chatPresenter;
        if (playBackChatPresenter != null) {
            playBackChatPresenter.onDestroy();
        }
    }

    /**
     * Builds a StreamPlayer that renders into both the fragment's surfaceRenderer and this class's
     * second renderer. Its options come from the avatar size and the hard-decode switch, and the
     * player is wrapped in a new LivePlayerController on each call.
     */
    @Override // com.baidu.media.PlayerSurfaceController
    public LivePlayerController getSurfaceHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19138, new Class[0], LivePlayerController.class);
        if (proxyResult.isSupported) {
            return (LivePlayerController) proxyResult.result;
        }
        StreamPlayer player = StreamPlayer.GetInstance(this.fragment.getActivity(), this.fragment.surfaceRenderer, this.surfaceView, LivePlayerController.buildOptions(this.playbackConfig.playbackInfo.avatarWidth, this.playbackConfig.playbackInfo.avatarHeight, 0, this.playbackConfig.playbackInfo.hardDecodeSwitch));
        player.setLogWriteListener(new Util.WriteLogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.streamplayer.Util.WriteLogListener
            public void writeLog(int priority, String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, msg}, this, changeQuickRedirect, false, 19143, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every player log line goes to LOG.e, whatever its priority value.
                PlaybackPanel.LOG.e(tag, msg);
            }
        });
        return new LivePlayerController(this.fragment.getActivity(), player);
    }

    /**
     * A no-net status shows the no-network overlay and hides the watermark; any other status hides
     * the overlay and shows the watermark again.
     */
    @Override // com.baidu.media.PlayerSurfaceController
    public void addStatusListener(PlayerSurfaceStatusLayout.PlayerSurfaceStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 19133, new Class[]{PlayerSurfaceStatusLayout.PlayerSurfaceStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (status == PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET) {
            this.noNetView.setVisibility(View.VISIBLE);
            WaterMarkHelper.getInstance().hideWaterMarkView();
            return;
        }
        this.noNetView.setVisibility(View.GONE);
        WaterMarkHelper.getInstance().showWaterMarkView();
    }

    /**
     * View.getRight gives the right panel's right edge in its parent's coordinates; the method
     * returns 0 until hide() has bound rightPanel.
     */
    @Override // com.baidu.media.PlayerSurfaceController
    public int getScreenRight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19139, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (this.rightPanel != null) {
            return this.rightPanel.getRight();
        }
        return 0;
    }
}
