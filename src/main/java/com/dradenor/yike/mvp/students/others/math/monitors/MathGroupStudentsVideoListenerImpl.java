/*
 * Keeps a row of classmate avatars in step with user status events. The constructor registers an
 * inner status listener on the shared UserStatusManager. Status and label updates for users other
 * than self go through the abstract queryStudentAvatarView to the matching avatar. A join event
 * makes the plugin rebuild every slot through flushStudentsData. release must be called to
 * unregister that listener.
 */
package com.dradenor.yike.mvp.students.others.math.monitors;

import android.content.Context;

import com.baidu.media.LivingRoomLogger;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.common.videolistener.PreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.math.plugin.MathGroupStudentsPlugin;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.LiveStudentAvatarView;

import java.util.ArrayList;

public abstract class MathGroupStudentsVideoListenerImpl extends PreviewModeStudentVideoListenerImpl {

    private static String TAG = "MathGroupStudentsVideoListenerImpl";

    /**
     * Holds the registered listener so that release can remove the same instance; it is nulled
     * afterwards.
     */
    private UserStatusManager.UserStatusChangeListener groupStudentVideoListenerImpl;

    public MathGroupStudentsVideoListenerImpl(Context mContext, MvpVideoPlayerPresenter mPlayerContext, UserStatusManager userStatusManager, MathGroupStudentsPlugin context) {
        super(mContext, mPlayerContext, userStatusManager);
        // The anonymous subclass adds the plugin refresh on join, because the inner class's own
        // onUserJoin is empty. It captures the plugin argument, and a null plugin simply skips the
        // refresh.
        groupStudentVideoListenerImpl = new MathGroupCommonLiveAreaStatusChangeListenerImpl(){

                    @Override
                    public void onUserJoin() {
                        super.onUserJoin();
                        if (context!=null) {
                            context.flushStudentsData();
                        }
                    }

                };
        // Registration happens in the constructor, so each instance keeps receiving events until
        // release is called.
        this.userStatusManager.addChangeListener(groupStudentVideoListenerImpl);
    }

    @Override
    public void release() {
        super.release();
        // The listener is removed and cleared only when the manager is present.
        if (userStatusManager!=null) {
            userStatusManager.removeChangeListener(groupStudentVideoListenerImpl);
            groupStudentVideoListenerImpl = null;
        }
    }

    /**
     * Maps a uid to its avatar view. The listener ignores a null result and any view that is not a
     * LiveStudentAvatarView.
     */
    public abstract <AvatarView extends BaseAvatarView> AvatarView queryStudentAvatarView(long uid);

    /**
     * This inner class is non-static, so its callbacks use the outer queryStudentAvatarView and
     * userStatusManager.
     */
    public class MathGroupCommonLiveAreaStatusChangeListenerImpl extends AbsPreviewModeStudentVideoListenerImpl.SuggestDefaultUserStatusChangeListenerImpl {

        private MathGroupCommonLiveAreaStatusChangeListenerImpl() {
            super();
        }

        @Override
        public void onUserStatusUpdate(UserStatusManager.UserItem userItem) {
            // Null items and the local user's uid are skipped. The label URL is looked up from the
            // item's labelId on each update.
            if (userItem != null && !isSelf(userItem.uid)) {
                LivingRoomLogger.debug("onUserStatusUpdate", "setData:count:item.uid" + userItem.uid);
                BaseAvatarView avatarView = queryStudentAvatarView(userItem.uid);
                if (avatarView instanceof  LiveStudentAvatarView) {
                    LiveStudentAvatarView studentAvatarView = (LiveStudentAvatarView) avatarView;
                    studentAvatarView.flushUserStatus(userItem, userStatusManager.getLabelUrl(userItem.labelId));
                }
            }

        }

        /**
         * Left empty, so the inherited join handling does not run here; the refresh on join comes
         * from the anonymous subclass in the constructor.
         */
        @Override
        public void onUserJoin() {
        }

        @Override
        public void onUserLabelUpdata(UserStatusManager.UserItem userItem, ArrayList ussrIdList) {
            // The inherited label handling runs first, then the same avatar refresh used for a
            // status update.
            super.onUserLabelUpdata(userItem, ussrIdList);
            if (userItem != null && !isSelf(userItem.uid)) {
                BaseAvatarView studentView = queryStudentAvatarView(userItem.uid);
                if (studentView instanceof LiveStudentAvatarView) {
                    ((LiveStudentAvatarView) studentView).flushUserStatus(userItem,userStatusManager.getLabelUrl(userItem.labelId));
                }
            }
        }
    }
}
