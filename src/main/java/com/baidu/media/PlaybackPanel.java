/*
 * Shows a playback screen's chat messages as a PlayerSurfaceController. attachToContainer()
 * inflates the player layout and sizes the video container from the avatar size in PlaybackInfo.
 * hide() binds the message views, builds a VideoMessageCache and a VideoMessageAdapter, and may
 * preload from position 0. After that, release() toggles the empty container and the expanded
 * flag, and setSurfaceOffset() refreshes the list only while expanded. getSurfaceHelper() builds a
 * StreamPlayer and wraps it in a LivePlayerController.
 */
package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.PlaybackInfo;
import com.baidu.homework.common.net.model.v1.Videomessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackPageBaseFragment;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.streamplayer.Util;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.SurfaceViewRenderer;

/**
 * 回播消息集面板
 */

public class PlaybackPanel implements PlayerSurfaceController {

	public static ChangeQuickRedirect changeQuickRedirect;
	public static TaggedLogger LOG = new TaggedLogger("stream", true);
	private PlaybackPageBaseFragment fragment;

	/**
	 * Starts empty and is handed to the adapter in hide(); setSurfaceOffset replaces the reference
	 * with the cache's result and pushes it through adapter.setData.
	 */
	List<Videomessage.DataListItem.MsgListItem> messages = new ArrayList<Videomessage.DataListItem.MsgListItem>();
	VideoMessageCache dataProvider;

	/**
	 * True while the empty container is shown; release() toggles it, the close button clears it,
	 * and setSurfaceOffset() does nothing while it is false.
	 */
	private boolean expanded = false;
	private ListView listView;
	private VideoMessageAdapter adapter;
	private View emptyView;
	private TextView emptyText;
	private View closeButton;
	private SurfaceViewRenderer renderer;
	private PlaybackConfig4 config;

	public PlaybackPanel(PlaybackPageBaseFragment fragment, PlaybackConfig4 config) {
		this.fragment = fragment;
		this.config = config;
	}

	@Override
	public void attachToContainer(ViewGroup container) {
		if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 19110, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		View.inflate(fragment.getContext(), R.layout.main_player_surface, container);
		View videoContainer = fragment.findViewById(R.id.video_container);
		PlaybackInfo info = config.playbackInfo;
		// Passes 16 and 9 along with the avatar width and height from PlaybackInfo; the returned
		// rect decides the container's size.
		VideoAvatarLayoutHelper.VideoAvatarRect videoAvatarRect = VideoAvatarLayoutHelper.computeVideoAvatarProperty(true, 16, 9, info.avatarWidth, info.avatarHeight);
		ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
		// Without existing params, a MATCH_PARENT by WRAP_CONTENT set is created, though its
		// height and width are both overwritten just below.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Height comes from videoTop rather than a height value, and width from videoWidth; both
		// are truncated to int.
		lp.height = (int) videoAvatarRect.videoTop;
		lp.width = (int) videoAvatarRect.videoWidth;
		videoContainer.setLayoutParams(lp);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19111, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// All views and the data provider are created here, so release() and setSurfaceOffset()
		// must not run before this method, or their fields are still null.
		emptyView = fragment.findViewById(R.id.empty_container);
		emptyView.setVisibility(View.GONE);
		closeButton = fragment.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19115, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Closing only hides the container and clears expanded; the message list is left
				// as it was.
				expanded = false;
				emptyView.setVisibility(View.GONE);
			}
		});

		emptyText = (TextView) fragment.findViewById(R.id.empty_text);
		dataProvider = new VideoMessageCache(fragment.getActivity(), config.courseId, config.lessonId, config.liveRoomId, config.chatSwitch, config.from);

		listView = (ListView) fragment.findViewById(R.id.list_view);
		adapter = new VideoMessageAdapter(fragment.getContext(), messages, R.layout.zyb_playback_video_msg_item);
		listView.setAdapter(adapter);
		// The list is disabled, so it does not respond to touches.
		listView.setEnabled(false);

		// Preloading from position 0 happens only when msgShow is set in the config.
		if (config.msgShow) {
			dataProvider.preloadAt(0);
		}
	}

	@Override
	public void release() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19113, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each call flips the state: a hidden container is shown and expanded is set, and a shown
		// one is hidden and expanded is cleared; the controls are hidden either way.
		if (expanded) {
			emptyView.setVisibility(View.GONE);
			expanded = false;
		} else {
			emptyView.setVisibility(View.VISIBLE);
			expanded = true;
		}
		fragment.hideControls();
	}

	@Override
	public boolean isShowing() {
		return expanded;
	}

	@Override
	public void setSurfaceOffset(int i) {
		// Returns early when the Robust hook handled the call or when the panel is collapsed, so
		// no messages are fetched while collapsed.
		if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 19112, new Class[]{int.class}, Void.TYPE).isSupported || !expanded) return;

		messages = dataProvider.getMessages(i);
		// An empty result shows the empty-state string; any message clears that text.
		if (messages.size() > 0) {
			emptyText.setText("");
		} else {
			emptyText.setText(R.string.zyb_playback_video_msg_empty);
		}
		adapter.setData(messages, dataProvider.getAssistantUid());
		// Jumps to the last row, getCount() - 1, so the latest message is in view.
		listView.setSelection(listView.getCount() - 1);
	}

	@Override
	public int getScreenRight() {
		return 0;
	}

	@Override
	public void reset() {
	}

	@Override
	public LivePlayerController getSurfaceHelper() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19114, new Class[0], LivePlayerController.class);
		if (result.isSupported) {
			return (LivePlayerController) result.result;
		}
		// A new renderer is created on each call and replaces the previous field value; it goes to
		// StreamPlayer.GetInstance together with the fragment's surfaceRenderer.
		renderer = new SurfaceViewRenderer(fragment.getContext());
		StreamPlayer player = StreamPlayer.GetInstance(fragment.getContext(), fragment.surfaceRenderer, renderer, LivePlayerController.buildOptions(0, 0, 0, config.playbackInfo.hardDecodeSwitch));
		player.setLogWriteListener(new Util.WriteLogListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void writeLog(int level, String tag, String msg) {
				if (PatchProxy.proxy(new Object[]{new Integer(level), tag, msg}, this, changeQuickRedirect, false, 19116, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
					return;
				}
				// Every player log is written at error level through LOG, whatever level the
				// player reports.
				LOG.e(tag, msg);
			}
		});
		return new LivePlayerController(fragment.getActivity(), player);
	}

	@Override
	public void addStatusListener(PlayerSurfaceStatusLayout.PlayerSurfaceStatus status) {

	}
}
