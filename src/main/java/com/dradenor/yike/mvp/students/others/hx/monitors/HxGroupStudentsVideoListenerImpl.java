/*
 * Connects player stream events and user-status changes to the avatar tiles of the other students
 * in a room, setting each tile's OtherStuType and attaching or removing its video surface. Player
 * callbacks look up a tile through the abstract queryStudentAvatarView, and pulls go through
 * pullUserStream, which subscribes either inline or asynchronously depending on a flag read once
 * in the constructor. An inner listener registered with UserStatusManager refreshes tiles on join,
 * label, mute and status updates. An observer on the view model's playing LiveData detaches or
 * reattaches other students' streams whenever that value flips. release removes both the listener
 * and the observer, and the three reset paths share resetStudentViewStatus.
 */
package com.dradenor.yike.mvp.students.others.hx.monitors;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.StreamResultListener;
import com.baidu.media.UnionPlayerUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.common.videolistener.PreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;

/**
 * @Description 学生信息
 */

public abstract class HxGroupStudentsVideoListenerImpl extends PreviewModeStudentVideoListenerImpl {
	protected static String TAG = "GroupStudentVideoListenerImpl";
	/**
	 * Passed to every PatchProxy.proxy guard in this class, in the inner listener and in the
	 * observer; it is static, so all instances share it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Holds the inner listener added in the constructor so that release can remove that same
	 * instance. It is nulled afterwards, so a second release skips the removal.
	 */
	private UserStatusManager.UserStatusChangeListener groupStudentVideoListenerImpl;
	/**
	 * Set once from the app id. When true, pullUserStream hands the stream to pullUserStreamAsync
	 * instead of subscribing inline.
	 */
	protected boolean mIsUseAsync = false;


	/**
	 * context must be a FragmentActivity: it is cast both for the view model lookup and as the
	 * lifecycle owner of the observer, so any other Context type throws ClassCastException here.
	 */
	public HxGroupStudentsVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager) {
		super(context, videoPlayerPresenter, userStatusManager);
		mIsUseAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
		groupStudentVideoListenerImpl = new HxGroupCommonLiveAreaStatusChangeListenerImpl();
		userStatusManager.addChangeListener(groupStudentVideoListenerImpl);
		// The observer is tied to the activity's lifecycle, and release also removes it
		// explicitly, so it stops once this object is released even if the activity lives on.
		LivingRoomViewModel.getInstance((FragmentActivity) context).playing.observe((FragmentActivity) context, fastModeO);

	}

	@Override
	public void onFirstFrame(String streamid) {
		// Every method starts with this guard: when the proxy reports isSupported, the method
		// returns at once and none of its body, including the super call, runs.
		if (PatchProxy.proxy(new Object[]{streamid}, this, changeQuickRedirect, false, 77898, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onFirstFrame(streamid);
		// The first frame of another student's stream moves that tile to MAIN. The own stream and
		// tiles of other view types are left unchanged.
		if (!isSelf(streamid)) {
			BaseVideoAvatarView view = queryStudentAvatarView(streamid);
			if (view instanceof HxLiveUserAvatarView) {
				((HxLiveUserAvatarView) view).changeStatus(HxLiveUserAvatarView.OtherStuType.MAIN);
			}
		}
	}

	@Override
	public void onInitSuccess() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 77897, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onInitSuccess();
		// Right after init, pulls every other user whose onlineStatus and streamStatus are both 1.
		// Users who publish later are pulled through onRemoteUserPublish.
		ArrayList<UserStatusManager.UserItem> userItems = userStatusManager.getOtherUserInfo();
		for (int i = 0; i < userItems.size(); i++) {
			UserStatusManager.UserItem user = userItems.get(i);
			if (!isSelf(user.streamId)) {
				boolean needPull = (user.onlineStatus == 1
						&& user.streamStatus == 1);
				if (needPull) {
					pullUserStream(user.streamId);
				}
			}
		}
	}

	@Override
	public void onLcsStateChanged(String streamid, int state) {
		if (PatchProxy.proxy(new Object[]{streamid, state}, this, changeQuickRedirect, false, 77905, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onLcsStateChanged(streamid, state);
		// state is only forwarded to super, so every value is handled the same way here. The tile
		// goes to OUT and the stream is unsubscribed and then subscribed again, and the view
		// returned by that subscribe is not kept.
		if (!isSelf(streamid)) {
			BaseVideoAvatarView view = queryStudentAvatarView(streamid);
			if (view instanceof HxLiveUserAvatarView) {
				((HxLiveUserAvatarView) view).changeStatus(HxLiveUserAvatarView.OtherStuType.OUT);
				videoPlayerPresenter.unsubscribeStreamId(streamid);
				videoPlayerPresenter.subscribeStreamId(streamid, "");
			}
		}
	}

	@Override
	public void onPlayFail(int reason, String streamid) {
		if (PatchProxy.proxy(new Object[]{reason, streamid}, this, changeQuickRedirect, false, 77899, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onPlayFail(reason, streamid);
		// reason is only forwarded to super, so every failure shows FAIL on the tile.
		if (!isSelf(streamid)) {
			BaseVideoAvatarView view = queryStudentAvatarView(streamid);
			if (view instanceof HxLiveUserAvatarView) {
				((HxLiveUserAvatarView) view).changeStatus(HxLiveUserAvatarView.OtherStuType.FAIL);
			}
		}
	}

	@Override
	public void onRemoteUserJoined(String streamid) {
		if (PatchProxy.proxy(new Object[]{streamid}, this, changeQuickRedirect, false, 77900, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRemoteUserJoined(streamid);
		// A joined user shows NO_VIDEO until its stream is pulled and onFirstFrame moves it to
		// MAIN.
		if (!isSelf(streamid)) {
			BaseVideoAvatarView view = queryStudentAvatarView(streamid);
			if (view instanceof HxLiveUserAvatarView) {
				((HxLiveUserAvatarView) view).changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
			}
		}
	}

	@Override
	public void onRemoteUserPublish(String streamid) {
		if (PatchProxy.proxy(new Object[]{streamid}, this, changeQuickRedirect, false, 77901, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRemoteUserPublish(streamid);
		// No isSelf check is made here, because pullUserStream runs its own check after calling
		// super.
		pullUserStream(streamid);
	}

	@Override
	public void onRemoteUserOffLine(String streamid) {
		if (PatchProxy.proxy(new Object[]{streamid}, this, changeQuickRedirect, false, 77903, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRemoteUserOffLine(streamid);
		// Going offline sets OUT. The stream is not unsubscribed and the surface is not removed
		// here.
		if (!isSelf(streamid)) {
			BaseVideoAvatarView view = queryStudentAvatarView(streamid);
			if (view instanceof HxLiveUserAvatarView) {
				((HxLiveUserAvatarView) view).changeStatus(HxLiveUserAvatarView.OtherStuType.OUT);
			}
		}
	}

	@Override
	public void onRemoteUserUnpublish(String streamid) {
		if (PatchProxy.proxy(new Object[]{streamid}, this, changeQuickRedirect, false, 77902, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRemoteUserUnpublish(streamid);
		// Unpublishing sets NO_VIDEO but leaves any attached surface in place.
		if (!isSelf(streamid)) {
			BaseVideoAvatarView view = queryStudentAvatarView(streamid);
			if (view instanceof HxLiveUserAvatarView) {
				((HxLiveUserAvatarView) view).changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
			}
		}
	}

	/**
	 * 恢复其他视频出流
	 */
	@Override
	public void onRestoreStudentState() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 77904, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onRestoreStudentState();
		ArrayList<UserStatusManager.UserItem> userItems = userStatusManager.getOtherUserInfo();
		for (int i = 0; i < userItems.size(); i++) {
			UserStatusManager.UserItem user = userItems.get(i);
			if (!isSelf(user.streamId)) {
				// Unlike onInitSuccess, only streamStatus == 1 is needed here. For example, a user
				// with streamStatus 1 and onlineStatus 0 is pulled here but not at init.
				boolean needPull = user.streamStatus == 1;
				if (needPull) {
					pullUserStream(user.streamId);
				}
			}

		}
	}

	@Override
	public void pullUserStream(String streamId) {
		if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 77907, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// super runs even for the own stream; only the code after the isSelf check is skipped for
		// it.
		super.pullUserStream(streamId);
		if (isSelf(streamId)) {
			//自己的不拉了
			return;
		}
		if(mIsUseAsync){
			pullUserStreamAsync(streamId);
			return;
		}
		BaseVideoAvatarView view = queryStudentAvatarView(streamId);
		// Subscribes only when the tile is an HxLiveUserAvatarView and shouldPullUserStream
		// agrees. The default here refuses every stream, so without a subclass override nothing is
		// attached.
		if (view instanceof HxLiveUserAvatarView && shouldPullUserStream(streamId)) {
			SurfaceView surfaceView = videoPlayerPresenter.subscribeStreamId(streamId, "");
			view.addSurfaceView(surfaceView);
			view.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
			//根据当前状态 是静音还是不静音
			boolean isPlaying = LivingRoomViewModel.getInstance((FragmentActivity) ActivityUtils2.getActivityFromContext(context)).playing.getValue();
			// The first call passes the view model's playing value, so while playing is true the
			// fresh stream is muted with type 2 right after subscribing. The type-1 call mutes
			// when the user's audioStatus is 0.
			videoPlayerPresenter.muteId(isPlaying, streamId, 2);
			videoPlayerPresenter.muteId(view.userItem.audioStatus == 0 ? true : false, streamId, 1);
		}
	}
	/**
	 * 异步拉取用户流
	 */
	private void pullUserStreamAsync(String streamId){
		// Runs the same checks as the inline path, but the surface arrives later in
		// createStreamResult. The tile status and both mute calls are applied there, using the
		// playing value at callback time rather than at request time.
		if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 77906, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
	 	BaseVideoAvatarView view = queryStudentAvatarView(streamId);
	 	if(view instanceof HxLiveUserAvatarView && shouldPullUserStream(streamId)){
	 		videoPlayerPresenter.subscribeStreamIdAsync(streamId, "", 0, false, new StreamResultListener() {
				@Override
				public void createStreamResult(SurfaceView surfaceView) {
					if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 77917, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
						return;
					}
					view.addSurfaceView(surfaceView);
					view.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
					//根据当前状态 是静音还是不静音
					boolean isPlaying = LivingRoomViewModel.getInstance((FragmentActivity) ActivityUtils2.getActivityFromContext(context)).playing.getValue();
					videoPlayerPresenter.muteId(isPlaying, streamId, 2);
					videoPlayerPresenter.muteId(view.userItem.audioStatus == 0 ? true : false, streamId, 1);
				}
			});
		}

	}

	/**
	 * Gate shared by both pull paths and by onMuteVideoByLcs through pullUserStream. This default
	 * returns false for every stream.
	 */
	public boolean shouldPullUserStream(String streamId) {
		return false;
	}

	@Override
	public boolean conditionAddOwnerView() {
		// The owner tile is added only when it exists and isOriginalStatus is set; both fields are
		// inherited.
		return ownerVideoAvatarView != null && isOriginalStatus;
	}

	/**
	 * 通用直播区域用户信息更新
	 */
	public class HxGroupCommonLiveAreaStatusChangeListenerImpl extends
			AbsPreviewModeStudentVideoListenerImpl.SuggestDefaultUserStatusChangeListenerImpl {

		/**
		 * Private, so only the enclosing class creates it, which it does in its constructor.
		 */
		private HxGroupCommonLiveAreaStatusChangeListenerImpl() {
			super();
		}

		@Override
		public void onUserJoin() {
			if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 77921, new Class[]{}, Void.TYPE).isSupported) {
				return;
			}
			// Runs the outer hook first (empty unless a subclass overrides it), then refreshes
			// every other user's tile with the label URL for its labelId. Unlike the other
			// handlers, this loop does not filter out the own stream.
			HxGroupStudentsVideoListenerImpl.this.onUserJoin();
			ArrayList<UserStatusManager.UserItem> userItems = userStatusManager.getOtherUserInfo();
			if (userItems != null) {
				// playing is read once before the loop, so every tile in this pass sees the same
				// value.
				boolean isPlaying = LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue();
				for (UserStatusManager.UserItem userItem : userItems) {
					BaseVideoAvatarView view = queryStudentAvatarView(userItem.streamId);
					if (view instanceof HxLiveUserAvatarView) {
						((HxLiveUserAvatarView) view).flushUserStatus(userItem, isPlaying,userStatusManager.getLabelUrl(userItem.labelId));
					}
				}
			}

		}


		@Override
		public void onUserListChanged() {
			if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 77922, new Class[]{}, Void.TYPE).isSupported) {
				return;
			}
			// Only forwards to the outer hook; super is not called.
			HxGroupStudentsVideoListenerImpl.this.onUserListChanged();
		}

		@Override
		public void onUserLabelUpdata(UserStatusManager.UserItem userItem, ArrayList userLabel) {
			if (PatchProxy.proxy(new Object[]{userItem, userLabel}, this, changeQuickRedirect, false, 77923, new Class[]{UserStatusManager.UserItem.class, ArrayList.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onUserLabelUpdata(userItem, userLabel);
			// Runs after super, and ignores null items and the own stream.
			if (userItem != null && !isSelf(userItem.streamId)) {
				BaseVideoAvatarView view = queryStudentAvatarView(userItem.streamId);
				if (view instanceof HxLiveUserAvatarView) {
					//根据当前状态 是静音还是不静音
					boolean isPlaying = LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue();
					((HxLiveUserAvatarView) view).flushUserStatus(userItem, isPlaying,userStatusManager.getLabelUrl(userItem.labelId));

				}
			}
		}

		@Override
		public void onMuteAudioByLcs(UserStatusManager.UserItem userItem) {
			if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 77924, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onMuteAudioByLcs(userItem);
			if (userItem != null && !isSelf(userItem.streamId)) {
                // Mutes this user's stream when their audioStatus is 0, as pullUserStream does.
                videoPlayerPresenter.muteId(userItem.audioStatus == 0, userItem.streamId, 1);


			}
		}

		@Override
		public void onMuteVideoByLcs(UserStatusManager.UserItem userItem) {
			if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 77925, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onMuteVideoByLcs(userItem);
			if (userItem != null && !isSelf(userItem.streamId)) {

				BaseVideoAvatarView view = queryStudentAvatarView(userItem.streamId);
				if (view instanceof HxLiveUserAvatarView) {

					// With videoStatus 1 and playing false, a tile that already has a surface goes
					// straight to MAIN, and otherwise the stream is pulled, which still depends on
					// shouldPullUserStream. With playing true nothing changes. Any other
					// videoStatus sets BANNED and leaves the surface attached.
					if (userItem.videoStatus == 1) {
						boolean isPlaying = LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue();
						if (!isPlaying) {
							if (view.surfaceView != null) {
								((HxLiveUserAvatarView) view).changeStatus(HxLiveUserAvatarView.OtherStuType.MAIN);
							} else {
								pullUserStream(userItem.streamId);
							}
						}
					} else {
						((HxLiveUserAvatarView) view).changeStatus(HxLiveUserAvatarView.OtherStuType.BANNED);
					}
				}

			}
		}

		/**
		 * 更新用户的语音和视频信息
		 */
		@Override
		public void onUserStatusUpdate(UserStatusManager.UserItem userItem) {
			if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 77920, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
				return;
			}
			// super is not called here; the uid is logged before the tile refresh.
			if (!isSelf(userItem.streamId)) {
				LivingRoomLogger.debug("onUserStatusUpdate", "setData:count:item.uid" + userItem.uid);
				BaseVideoAvatarView view = queryStudentAvatarView(userItem.streamId);
				if (view instanceof HxLiveUserAvatarView) {
					//根据当前状态 是静音还是不静音
					boolean isPlaying = LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue();
					((HxLiveUserAvatarView) view).flushUserStatus(userItem, isPlaying,userStatusManager.getLabelUrl(userItem.labelId));
				}
			}
		}
	}

	/**
	 * Implemented by subclasses and may return null or a view of another type; callers here check
	 * for null or use instanceof before touching the result.
	 */
	public abstract BaseVideoAvatarView queryStudentAvatarView(String streamId);

	/**
	 * Removes the surface from every other user's tile. A tile in MAIN is first set back to
	 * NO_VIDEO, while BANNED, DONT_WANT_SEE and all other states keep their status.
	 */
	private void resetStudentViewStatus() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 77911, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<UserStatusManager.UserItem> userItems = userStatusManager.getOtherUserInfo();
		for (UserStatusManager.UserItem userItem : userItems) {
			HxLiveUserAvatarView view = (HxLiveUserAvatarView) queryStudentAvatarView(userItem.streamId);
			if (view != null) {
				Object currentStatus = view.getStudenStatus();
				if (currentStatus == HxLiveUserAvatarView.OtherStuType.MAIN) {
					view.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
					view.removeSurfaceView();
				} else if (currentStatus == HxLiveUserAvatarView.OtherStuType.BANNED || currentStatus == HxLiveUserAvatarView.OtherStuType.DONT_WANT_SEE) {
					view.removeSurfaceView();
				} else {
					view.removeSurfaceView();
				}
			}
		}
	}

	@Override
	public void resetStreamStatus(boolean enterForground) {
		if (PatchProxy.proxy(new Object[]{new Byte(enterForground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77908, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// super runs before the tiles are cleared; onLogout and resetView follow the same order.
		super.resetStreamStatus(enterForground);
		resetStudentViewStatus();
	}

	@Override
	public void onLogout(boolean mIsConnectionLost) {
		if (PatchProxy.proxy(new Object[]{new Byte(mIsConnectionLost ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77909, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// The connection-lost flag only reaches super; the tiles are cleared in both cases.
		super.onLogout(mIsConnectionLost);
		resetStudentViewStatus();
	}

	@Override
	public void resetView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 77910, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.resetView();
		// Clears the tiles after super's own view reset, so their surfaces are removed as well.
		resetStudentViewStatus();
	}

	@Override
	public void release() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 77912, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Unregisters the inner listener only once; after this the field is null and later calls
		// skip the removal.
		if (userStatusManager != null && groupStudentVideoListenerImpl != null) {
			userStatusManager.removeChangeListener(groupStudentVideoListenerImpl);
			groupStudentVideoListenerImpl = null;
		}
		// Removes fastModeO from the same activity-scoped view model it was added to in the
		// constructor.
		LivingRoomViewModel.getInstance((FragmentActivity) context).playing.removeObserver(fastModeO);
		super.release();
	}

	/**
	 * 切换极速模式
	 */
	private Observer<Boolean> fastModeO = new Observer<Boolean>() {
		@Override
		public void onChanged(@Nullable Boolean isPlaying) {
			if (PatchProxy.proxy(new Object[]{isPlaying}, this, changeQuickRedirect, false, 77918, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
				return;
			}
			// pendingState can mark one stream to leave untouched. When its value is active, its
			// roomId is compared with each user's streamId, and that user is only logged and
			// skipped in both branches.
			LiveData<LivingRoomViewModel.RoomState> stateLiveData = LivingRoomViewModel.getInstance((FragmentActivity) context).pendingState;
			boolean isPlaying_other = stateLiveData != null && stateLiveData.getValue() != null && stateLiveData.getValue().active;
			String streamId_itOwnStage = "";

			if (isPlaying_other) {
				streamId_itOwnStage = stateLiveData.getValue().roomId;
			}
			// When playing turns true, matching users are muted with type 2 and their tiles are
			// reset to NO_VIDEO with no surface. When it turns false, users that are online and
			// streaming are unmuted and resubscribed.
			if (isPlaying) {
				ArrayList<UserStatusManager.UserItem> users = userStatusManager.getOtherUserInfo();
				for (UserStatusManager.UserItem userItem : users) {
					if (isPlaying_other && TextUtils.equals(userItem.streamId, streamId_itOwnStage)) {
						UnionPlayerUtil.mvpStreamLogger.e("switchFastMode", "开启极速模式，此时用户在上麦，uid = " + userItem.uid + " streamId = " + streamId_itOwnStage);
						continue;
					}
					BaseVideoAvatarView view = queryStudentAvatarView(userItem.streamId);
					// Either condition is enough. For example, a user with onlineStatus 0 whose
					// tile still shows MAIN is muted and detached as well.
					if ((userItem.onlineStatus == 1
							&& userItem.streamStatus == 1) || (view != null
							&& view.currentType == HxLiveUserAvatarView.OtherStuType.MAIN )) {
						videoPlayerPresenter.muteId(true, userItem.streamId, 2);
						// A user without a tile is still muted; only the tile update is skipped.
						if(view != null){
							view.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
							view.removeSurfaceView();
						}

					}
				}
			} else {
				ArrayList<UserStatusManager.UserItem> users = userStatusManager.getOtherUserInfo();
				for (UserStatusManager.UserItem userItem : users) {
					if (isPlaying_other && TextUtils.equals(userItem.streamId, streamId_itOwnStage)) {
						UnionPlayerUtil.mvpStreamLogger.e("switchFastMode", "关闭极速模式，此时用户在上麦，uid = " + userItem.uid + " streamId = " + streamId_itOwnStage);
						continue;
					}
					BaseVideoAvatarView view = queryStudentAvatarView(userItem.streamId);
					// Only users with onlineStatus and streamStatus both 1 are restored. Tiles
					// detached earlier because they were in MAIN stay empty if that condition no
					// longer holds.
					if (userItem.onlineStatus == 1
							&& userItem.streamStatus == 1) {
						videoPlayerPresenter.muteId(false, userItem.streamId, 2);
						if(view!=null){
							view.setData(userItem);
							view.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
							// This branch subscribes inline without checking shouldPullUserStream
							// or mIsUseAsync, and makes no type-1 mute call.
							SurfaceView surfaceView = videoPlayerPresenter.subscribeStreamId(userItem.streamId, "");
							view.addSurfaceView(surfaceView);

						}

					}
				}
			}
		}
	};

	/**
	 * 用户加入时监听
	 */
	public void onUserJoin() {
	}

	/**
	 * 用户列表改变时监听
	 */
	public void onUserListChanged() {
	}

}
