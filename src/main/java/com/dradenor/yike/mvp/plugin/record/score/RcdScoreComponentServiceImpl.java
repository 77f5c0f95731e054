/*
 * Score component for recorded lessons. It builds an RcdScorePlugin from the lesson's room and
 * group ids and registers an RcdScoreParser, so score signals reach the plugin; updateScore feeds
 * the same plugin directly. The anonymous RcdScoreRequester is the plugin's way back into the
 * room: it finds the avatar frame where a score animation plays, and it pushes each new total into
 * UserStatusManager and into the matching avatar view. A user id of 0 or the signed-in uid means
 * the owner; any other id is looked up among the group students. onDestroy unregisters the parser
 * and drops the plugin, and after that updateScore does nothing.
 */
package com.dradenor.yike.mvp.plugin.record.score;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentLabel;
import com.baidu.media.ControllerProvider;
import com.baidu.media.AppContext2;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.plugin.record.group.RcdLiveStudentAvatarView;
import com.dradenor.yike.mvp.record.service.own.IScoreAnim;
import com.dradenor.yike.mvp.record.service.score.IRcdScoreComponentService;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;

@ComponentLabel(name = "学分")
public class RcdScoreComponentServiceImpl extends AbsComponentService implements IRcdScoreComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so that onDestroy can unregister the same instance that init registered.
     */
    private RcdScoreParser parser;
    private UserStatusManager userStatusManager;
    private long courseId;
    private long lessonId;
    /**
     * Set in init and cleared in onDestroy; updateScore checks it for null.
     */
    private RcdScorePlugin plugin;
    public RcdScoreComponentServiceImpl(ComponentHost componentHost, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(componentHost);
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // init runs inside the constructor, so the plugin exists as soon as the service is built;
        // it depends on the inherited controllerProvider already having a context after
        // super(componentHost).
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The context must be a LiveBaseActivity; any other context type throws ClassCastException
        // here.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();
        long liveRoomId = RoomData.getLiveRoomId(this.courseId, this.lessonId);
        RoomInitInfo init = RoomInitInfo.create(this.courseId, this.lessonId);
        // The group id comes from the room init info for this course and lesson, and it goes into
        // the inputer together with the live room id.
        long groupId = init.studentInfo.groupInfos.groupId;

        this.plugin = new RcdScorePlugin(new RcdScoreInputer(activity, lessonId, courseId,liveRoomId, groupId), new RcdScoreRequester() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public FrameLayout getScoreAnimParent(long userId) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 75520, new Class[]{Long.TYPE}, FrameLayout.class);
                if (proxy.isSupported) {
                    return (FrameLayout) proxy.result;
                }
                // Stays null on the owner path, so an owner view that is not IScoreAnim falls
                // through to return null.
                BaseAvatarView view = null;
                // 0 or the current user's id means the owner's own avatar
                if (userId == 0 || userId == AppContext2.getInstance().getUid()) {
                    IOwnerComponentService mathOwnerService = ControllerProvider.getInstance().getManager(IOwnerComponentService.class);
                    if (mathOwnerService != null) {
                        FrameLayout ownerView = mathOwnerService.getOwnerAvatarView();
                        if (ownerView instanceof IScoreAnim) {
                            return ((IScoreAnim) ownerView).getAnimContainer();
                        }
                    }
                } else {
                    IGroupStudentsComponentService service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                    if (service != null) {
                        view = service.queryUserAvatarView(userId);
                    }
                }
                // A null result tells RcdScorePlugin that there is no frame, and then no animation
                // is played.
                if (view != null && (view instanceof IScoreAnim)) {
                    return ((IScoreAnim) view).getAnimContainer();
                }
                return null;
            }

            @Override
            public void notifyUserScoreUpdata(long userId, int add, int totalScore) {
                if (PatchProxy.proxy(new Object[]{new Long(userId), new Integer(add), new Integer(totalScore)}, this, changeQuickRedirect, false, 75519, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The shared user state is updated for every user, the owner included, before any
                // view is refreshed.
                if (userStatusManager != null) {
                    userStatusManager.updateUserScore(userId, add, totalScore);
                }
                IGroupStudentsComponentService service;
                BaseAvatarView view = null;
                // Only other students' views are refreshed here; for the owner, view stays null
                // and the method ends after the state update.
                if (userId != 0 && userId != AppContext2.getInstance().getUid()) {
                    service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                    if (service != null) {
                        view = service.queryUserAvatarView(userId);
                    }
                }
                if (view == null) return;
                // A mix avatar refreshes and also shows its own added-score animation, while
                // RcdLiveStudentAvatarView only refreshes its badge.
                if (view instanceof MixStudentAvatarView) {
                    MixStudentAvatarView mixStudentAvatarView = (MixStudentAvatarView) view;
                    mixStudentAvatarView.updateScore();
                    mixStudentAvatarView.showAddScoreAnimation(add);
                }
                if (view instanceof RcdLiveStudentAvatarView){
                    ((RcdLiveStudentAvatarView)view).updateScore();
                }
            }
        });
        // The parser is created after the plugin because it forwards each score to it;
        // registerReceiver connects it, and onDestroy undoes this.
        this.parser = new RcdScoreParser(this.plugin);
        this.plugin.registerReceiver(this.parser);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 75517, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // The same parser instance is unregistered before the plugin reference is dropped.
        if (this.plugin != null && this.parser != null) {
            this.plugin.unRegisterReceiver(this.parser);
        }
        this.plugin = null;
    }

    @Override 
    public void updateScore(long userId, int add, int totalScore) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), new Integer(add), new Integer(totalScore)}, this, changeQuickRedirect, false, 75518, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After onDestroy, updates are dropped silently.
        if (this.plugin == null) return;
        // Takes the same path as a signal: the plugin filters out non-positive values, notifies
        // the requester, and then plays the animation.
        this.plugin.updateUserScore( userId, add, totalScore);
    }
}
