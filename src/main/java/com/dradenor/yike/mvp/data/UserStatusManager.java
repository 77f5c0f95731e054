/*
 * Keeps the live room's view of the students and the teacher, and turns incoming signaling beans
 * into changes of that state plus listener callbacks. initStatus must run first: it fills userList
 * with the own user at index 0 and position 1, and fills teacherInfo, label and liveStatus. Before
 * that, most update methods return early on the empty list. Later messages find students by uid or
 * streamId, change fields in place and notify the base class's userStatusListeners or the
 * interact, score and meeting listener lists held here. resetUsers and addUser keep the list at
 * six entries or fewer, and micingUser tracks the student who is on the microphone.
 */
package com.dradenor.yike.mvp.data;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.BaseUserStatusManager;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.UserItem2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.UnionPlayerUtil;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.common.net.model.v1.LabelBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.common.net.model.v1.UserMuteAudioBean;
import com.baidu.homework.common.net.model.v1.UserMuteVideoBean;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.google.gson.Gson;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.hx.mute.AudioMuteStrategy;
import com.dradenor.yike.mvp.hx.mute.IAudioStrategy;
import com.dradenor.yike.mvp.mix.evaluate.CourseEvaluateChecker;
import com.dradenor.yike.mvp.plugin.plugin.meeting.MeetingLcsData;
import com.dradenor.yike.mvp.schoolspeak.bean.ForbidStuLcsBean;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.LiveStoreUtil;
import com.dradenor.yike.mvp.util.LivingRecordHelper;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生状态管理
 */
public class UserStatusManager extends BaseUserStatusManager<UserStatusManager.UserItem> {
    private static final String TAG = "UserStatusManager";

    /**
     * Ordered student list, with the own user first at position 1 and the others after it at
     * rising positions. resetUsers and updateUserInfo(ArrayList) replace this reference.
     * resetUsers clears the old list first, so a caller that kept the result of getUserList sees
     * that list emptied rather than getting the new one.
     */
    private ArrayList<UserItem> userList = new ArrayList<>();

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * Filled by initStatus. isTeacherStream calls equals on its streamId, so that method needs
     * initStatus to have set the field first.
     */
    private TeacherInfo teacherInfo = new TeacherInfo();
    private final LessonInfo lessonInfo = new LessonInfo();
    /**
     * Cached room configuration found in initStatus. When its hasLessonStatus type is 0, both
     * initStatus and updateLessonStatus force the lesson status to 1. Its courseInfo feeds the
     * evaluation check when the class ends.
     */
    private TeachingInitroom initroom;

    /**
     * The lesson's class info that the room's test tools show. The lesson data of the tree carries no
     * order type of a non-class lesson, so it stays 0 (the plainest value).
     */
    public static class LessonInfo {
        public int nonClassTypeOrder;
    }

    public LessonInfo getLessonInfo() {
        return lessonInfo;
    }
    private int score;
    // 当前上麦用户
    private UserItem micingUser;
    /**
     * Holds the last mute bean that came with sync muting and status 1. A sync bean with status 0
     * clears it, and any other status leaves it unchanged. getUserMuteAudioBean returns it.
     */
    private UserMuteAudioBean mUserMuteAudioBean;

    /**
     * 当前直播课堂类型
     */
    @Deprecated
    public int livingScenes = 0;

    /**
     * Replaced by init.label in initStatus. getLabelUrl searches it, and updateLabelInfo passes it
     * to onUserLabelUpdata.
     */
    public ArrayList<Init.LabelItem> label = new ArrayList<>();

    /**
     * This is captured once at construction. initStatus, updateInteractResultStaus and resetUsers
     * read the uid from LiveCommonHelper again instead.
     */
    private long mUid = LiveCommonHelper.getInstance().getUid();

    /**
     * Notified only by updateInteractResultStaus. The add method skips null and duplicate entries,
     * so each listener is called once per event.
     */
    private ArrayList<IUserInteractResultListener> interactResultListeners = new ArrayList<>();

    private ArrayList<IUserScroeChangeListener> userScroeChangeListeners = new ArrayList<>();

    /**
     * Notified only by meetingUpdateUserStatus, which passes the meeting data on without touching
     * userList.
     */
    private ArrayList<IMeetingUserStatesChangeListener> meetingUserStatesChangeListeners = new ArrayList<>();


    /**
     * Built with this manager as its argument and handed out through getAudioStrategy.
     */
    private IAudioStrategy strategy = new AudioMuteStrategy(this);

    /**
     * Null listeners and listeners already in the list are ignored, so adding the same one twice
     * still gives one callback per event.
     */
    public void addInteractResultListener(IUserInteractResultListener listener) {
        if (null != listener && !interactResultListeners.contains(listener)) {
            interactResultListeners.add(listener);
        }
    }

    public void removeInteractResultListener(IUserInteractResultListener listener) {
        if (null != listener && null != interactResultListeners) {
            interactResultListeners.remove(listener);
        }
    }

    public void addMeetingUserStatesChangeListener(IMeetingUserStatesChangeListener listener) {
        if (null != listener && !meetingUserStatesChangeListeners.contains(listener)) {
            meetingUserStatesChangeListeners.add(listener);
        }
    }

    public void removeMeetingUserStatesChangeListener(IMeetingUserStatesChangeListener listener) {
        if (null != listener && null != meetingUserStatesChangeListeners) {
            meetingUserStatesChangeListeners.remove(listener);
        }
    }

    /**
     * Forwards non-null meeting data to every registered meeting listener in order of
     * registration. A null argument does nothing.
     */
    public void meetingUpdateUserStatus(MeetingLcsData data) {
        if (null != meetingUserStatesChangeListeners && null != data) {
            for (IMeetingUserStatesChangeListener listener : meetingUserStatesChangeListeners) {
                listener.onMeetingUserStates(data);
            }
        }
    }

    /**
     * 用户答题状态接口回调
     */
    public interface IUserInteractResultListener {

        /**
         * 用户答题状态回调
         * @param uid
         * @param type
         * @param isAnim
         */
        void notifyUserInteractResult(long uid, LottieAnimationType type, boolean isAnim);
    }

    /**
     * Same rule as the other add methods: null and duplicates are skipped, and onSelfScoreUpdate
     * reaches each listener once per updateUserScore call.
     */
    public void addUserScoreListener(IUserScroeChangeListener listener) {
        if (null != listener && !userScroeChangeListeners.contains(listener)) {
            userScroeChangeListeners.add(listener);
        }
    }

    public void removeUserScoreListener(IUserScroeChangeListener listener) {
        if (null != listener && null != userScroeChangeListeners) {
            userScroeChangeListeners.remove(listener);
        }
    }

    /**
     * 用户分数变化接口回调
     */
    public interface IUserScroeChangeListener {

        /**
         * 自己分数更新回调
         * @param score
         */
        void onSelfScoreUpdate(int score);
    }

    /**
     * Receives the meeting data that meetingUpdateUserStatus forwards.
     */
    public interface IMeetingUserStatesChangeListener {
        void onMeetingUserStates(MeetingLcsData meetingLcsData);
    }

    /**
     * 带用户标签更新回调的用户状态监听
     */
    public static abstract class UserStatusChangeListener extends BaseUserStatusManager.UserStatusListener<UserItem> {

        /**
         * updateLabelInfo calls this only on listeners that are instances of this subclass,
         * passing the changed item and the shared label list.
         */
        public abstract void onUserLabelUpdata(UserItem userItem, ArrayList<Init.LabelItem> label);
    }

    /**
     * Teacher data used for stream matching and display. initStatus sets all four fields. The
     * shorter constructors leave the rest null or 0.
     */
    public static class TeacherInfo implements Serializable{

        public long uid;
        public String avatar;
        public String name;
        public String streamId;

        public TeacherInfo() {
        }

        public TeacherInfo(String avatar, String streamId) {
            this.avatar = avatar;
            this.streamId = streamId;
        }

        public TeacherInfo(long uid, String avatar, String name, String streamId) {
            this.uid = uid;
            this.avatar = avatar;
            this.name = name;
            this.streamId = streamId;
        }

        @Override
        public String toString() {
            return "TeacherInfo{" +
                    "uid=" + uid +
                    ", avatar='" + avatar + '\'' +
                    ", name='" + name + '\'' +
                    ", streamId='" + streamId + '\'' +
                    '}';
        }
    }

    /**
     * No-op adapter. The mute and unmute callbacks defer to the base class behaviour, so a
     * subclass only needs to override the events it handles.
     */
    public static class DefaultUserStatusChangeListenerImpl extends UserStatusChangeListener {

        @Override
        public void onTeacherCamerStatChange(boolean isCameraOn) {

        }

        @Override
        public void onUserJoin() {

        }

        @Override
        public void onUserStatusUpdate(UserItem item) {
        }

        @Override
        public void onLessonStatusUpdate() {
        }

        @Override
        public void onMuteAudioByLcs(UserItem userItem){
            super.onMuteAudioByLcs(userItem);
        }

        @Override
        public void onMuteVideoByLcs(UserItem userItem){
            super.onMuteVideoByLcs(userItem);
        }

        @Override
        public void onUnMuteAudio(UserItem userItem) {
                super.onUnMuteAudio(userItem);
        }

        @Override
        public void onOwnForbidStatusUpdate(UserItem userItem) {
        }

        @Override
        public void onUserLabelUpdata(UserItem item,ArrayList<Init.LabelItem> label) {

        }
    }


    /**
     * 初始化数据
     * @param init
     */
    public void initStatus(Init init){
        // Looks up the room cache by course and lesson id. When nothing is cached the method ends
        // here: userList stays as it was, and liveStatus and teacherInfo stay unset.
        initroom = InitRoomCache.getInstance().getValue(init.courseId,init.lessonId);
        if (initroom != null) {
            // If the template says hasLessonStatus type 0, the room status is overwritten with 1
            // before it is stored. For example, an init room status of 2 with type 0 gives
            // liveStatus 1.
            if (initroom.studentTplConf != null && initroom.studentTplConf.styleConfigDTO != null
                    && initroom.studentTplConf.styleConfigDTO.hasLessonStatus != null
                    && initroom.studentTplConf.styleConfigDTO.hasLessonStatus.type == 0) {
                init.room.status = 1;
            }
            liveStatus = init.room.status;
            // The user list, teacher info, labels and score are only taken over when the group
            // list is non-empty. userList is not cleared first, so entries are added to whatever
            // it already holds.
            if(init.group.userList != null && !init.group.userList.isEmpty()){
                long uid = LiveCommonHelper.getInstance().getUid();
                StringBuilder allUserInfo = new StringBuilder();
                int index = 1;
                for (Init.Group.UserListItem item : init.group.userList) {
                    // A round trip through Gson JSON turns each group list item into a UserItem by
                    // matching field names. Fields with no counterpart in UserItem are dropped.
                    String jsonStr = new Gson().toJson(item);
                    UserItem userItem = new Gson().fromJson(jsonStr, UserItem.class);
                    // The own user is placed at index 0 with position 1. The others get positions
                    // counting up from 2 in arrival order. For example, arrivals A, self, B give
                    // the order self(1), A(2), B(3).
                    if (userItem != null && userItem.uid == uid) {
                        userItem.position = 1;
                        userList.add(0, userItem);
                    } else {
                        index++;
                        userItem.position = index;
                        userList.add(userItem);
                    }
                    allUserInfo.append("------" + (userItem != null ? userItem.toString() : "item 空数据"));
                }

                // The initroom teacher avatar takes precedence over the one in init, and a null
                // or blank value falls back to the one in init.
                String initroomAvatar = initroom.studentInfo.teacherInfo.teacherAvatar;
                if (initroomAvatar != null && !TextUtils.isEmpty(initroomAvatar.trim())) {
                    teacherInfo.avatar = initroom.studentInfo.teacherInfo.teacherAvatar;
                } else {
                    teacherInfo.avatar = init.teacherInfo.avatar;
                }
                // The stream id, uid and name always come from init. Only the avatar has the
                // fallback rule.
                teacherInfo.streamId = init.teacherInfo.streamId;
                teacherInfo.uid = init.teacherInfo.uid;
                teacherInfo.name = init.teacherInfo.name;
                label = init.label;
                score = init.score;
                L.e(TAG, "initStatus:" + allUserInfo.toString() + label.toString());
            }
        }
    }

    public void updateUserInfo(long uid, int onlineStatus, int streamStatus) {
        if (userList == null || userList.isEmpty()) {
            return;
        }
        // Updates addressed to the own uid are dropped, so only other students' entries change
        // here.
        if (getOwnUserInfo().uid == uid) {
            UnionPlayerUtil.mvpStreamLogger.e("updateUserInfo", "自己的uid不处理！");
            return;
        }
        // The loop does not stop at the first hit. Every entry with this uid is updated, and
        // listeners get one onUserStatusUpdate call per matching entry.
        for (UserItem item : userList) {
            if (item != null && item.uid == uid) {
                item.onlineStatus = onlineStatus;
                item.streamStatus = streamStatus;
                for (UserStatusListener listener : userStatusListeners) {
                    listener.onUserStatusUpdate(item);
                }
                L.e(TAG, "用户状态更新， uid = " + uid + ", onlineStatus = " + onlineStatus + ", streamStatus = " + streamStatus);
            }
        }
    }

    /**
     * Same flow as the three-status overload, but it also overwrites audioStatus and videoStatus.
     */
    public void updateUserInfo(long uid, int onlineStatus, int streamStatus, int audioStatus, int videoStatus) {
        if (userList == null || userList.isEmpty()) {
            return;
        }
        if (getOwnUserInfo().uid == uid) {
            UnionPlayerUtil.mvpStreamLogger.e("updateUserInfo", "自己的流不处理！");
            return;
        }
        for (UserItem item : userList) {
            if (item != null && item.uid == uid) {
                item.onlineStatus = onlineStatus;
                item.streamStatus = streamStatus;
                item.audioStatus = audioStatus;
                item.videoStatus = videoStatus;
                for (UserStatusListener listener : userStatusListeners) {
                    listener.onUserStatusUpdate(item);
                }
                L.e(TAG, "用户状态更新， uid = " + uid + ", onlineStatus = " + onlineStatus
                        + ", streamStatus = " + streamStatus + ", audioStatus = " + audioStatus
                        + ", videoStatus = " + videoStatus);
            }
        }
    }

    /**
     * Matches by stream id. The own entry's streamId and each item's streamId must be non-null,
     * because equals is called on them.
     */
    public void updateUserInfo(String streamId, int onlineStatus, int streamStatus, int videoStatus, int score) {
        if (userList == null || userList.isEmpty()) {
            return;
        }
        if (getOwnUserInfo().streamId.equals(streamId)) {
            UnionPlayerUtil.mvpStreamLogger.e("updateUserInfo", "自己的流不处理！");
            return;
        }
        // The on-mic user is checked first, and it may be a detached item created by a mic-on
        // method. When it matches, userList is not searched and nothing is logged.
        if (micingUser!=null&&TextUtils.equals(streamId,micingUser.streamId)) {
            micingUser.onlineStatus = onlineStatus;
            micingUser.streamStatus = streamStatus;
            micingUser.videoStatus = videoStatus;
            micingUser.score = score;
            for (UserStatusListener listener : userStatusListeners) {
                listener.onUserStatusUpdate(micingUser);
            }
        } else {
            for (UserItem item : userList) {
                if (item != null && item.streamId.equals(streamId)) {
                    item.onlineStatus = onlineStatus;
                    item.streamStatus = streamStatus;
                    item.videoStatus = videoStatus;
                    item.score = score;
                    for (UserStatusListener listener : userStatusListeners) {
                        listener.onUserStatusUpdate(item);
                    }
                    L.e(TAG, "用户状态更新， streamId = " + streamId + ", onlineStatus = " + onlineStatus
                            + ", streamStatus = " + streamStatus + ", videoStatus = " + videoStatus + ", score = " + score);
                }
            }
        }
    }

    /**
     * Only sets the score field and calls no listener. On an unknown uid, getUserInfoById returns
     * a new detached item, so the write is lost.
     */
    public void updateUserScore(long uid, int flag, int score){
        UserItem userInfo = getUserInfoById(uid);
        if (userInfo!=null) {
            userInfo.score = score;
        }
    }


    /**
     * Linear search over userList. Every entry must have a non-null streamId, because equals is
     * called on it.
     */
    public boolean isStudentStream(String streamId) {
        if (userList == null) {
            return false;
        }
        for (UserItem item : userList) {
            if (item.streamId.equals(streamId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact match against the teacher stream from initStatus.
     */
    public boolean isTeacherStream(String streamId) {
        return (teacherInfo != null && teacherInfo.streamId.equals(streamId));
    }

    /**
     * Returns the stream id of the first entry with this uid, or null when there is none.
     */
    @Override
    public String queryStreamIdByUid(long uid) {
        if (userList != null) {
            for (UserItem userItem : userList) {
                if (uid == userItem.uid) {
                    return userItem.streamId;
                }
            }
        }
        return null;
    }

    /**
     * Never returns null. When the own user is not in userList it returns a new item that is not
     * stored anywhere, so callers that write to the result, such as updateUserScore, change
     * nothing kept.
     */
    public UserItem getOwnUserInfo() {
        UserItem item = new UserItem();
        if (userList == null || userList.isEmpty()) {
            return item;
        }
        for (UserItem userItem : userList) {
            if (userItem != null && userItem.uid == mUid) {
                return userItem;
            }
        }
        return item;
    }


    /**
     * Builds a new list each time. It keeps null entries and every entry whose uid differs from
     * mUid, the uid captured at construction.
     */
    public ArrayList<UserItem> getOtherUserInfo() {
        ArrayList<UserItem> other = new ArrayList<>();
        if (userList == null || userList.isEmpty()) {
            return other;
        }
        for (UserItem item : userList) {
            if (item == null || item.uid != mUid) {
                other.add(item);
            }
        }
        L.e("getOtherUserInfo","userlist: "+other.toString());
        return other;
    }

    /**
     * Same fallback as getOwnUserInfo. On a miss the caller gets a new item that is not held in
     * userList.
     */
    public UserItem getUserInfoById(long uid) {
        UserItem item = new UserItem();
        if (userList == null || userList.isEmpty()) {
            return item;
        }
        for (UserItem userItem : userList) {
            if (userItem != null && userItem.uid == uid) {
                return userItem;
            }
        }
        return item;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller change the manager's state
     * directly.
     */
    public ArrayList<UserItem> getUserList() {
        return userList;
    }

    /**
     * Forwards the camera state to every status listener and does not store it.
     */
    public  void updateTeacherCameraStat(boolean isCameraOn){
        if(userStatusListeners != null){
            for (UserStatusListener listener : userStatusListeners) {
                listener.onTeacherCamerStatChange(isCameraOn);
            }
        }
    }



    /**
     * 结束互动题时更新所有用户的答题状态
     * @param bean
     */
    public void stopAnswerUpdateAllInteractResultStatus(InteractResultLcsBean bean) {
        // Only when LiveStoreUtil reports the first user status recovery are stored results
        // replayed. Each user whose interactId equals the bean's and whose answerStatus is
        // non-zero gets RESULT_FINISH_VIEW. For example, with interactId 7, user A (7, status 1)
        // is shown finished and user B (7, status 0) is skipped.
        if(LiveStoreUtil.isFirstUserStatusRecover()){
            for (UserItem item : getUserList()) {
                LiveStoreUtil.L.e(TAG, " 结束互动题，遍历用户状态: id " + bean.interactId + " item " + item + "\n");
                // 不是当前题或答题状态为 0 时跳过
                if (item.interactId != bean.interactId || item.answerStatus == 0) {
                    continue;
                }
                // A new bean is built from the item's own values, so updateInteractResultStaus
                // writes back the same interactId and answerStatus, and the incoming bean stays
                // untouched.
                InteractResultLcsBean resultLcsBean = new InteractResultLcsBean();
                resultLcsBean.interactId = item.interactId;
                resultLcsBean.answerStatus = item.answerStatus;
                resultLcsBean.uid = item.uid;
                updateInteractResultStaus(resultLcsBean,
                        LottieAnimationType.RESULT_FINISH_VIEW, true);
                LiveStoreUtil.L.e(TAG, " 结束互动题，更新该用户为已完成: " + item);
            }
        }
        LiveStoreUtil.L.e(TAG, " 结束互动题，更新为未完成完成状态: " + bean);
        // Runs whatever the recovery check returned, and after the finished users. The bean's own
        // uid is then written into userList and sent with RESULT_NO_FINISH_VIEW.
        updateInteractResultStaus(bean, LottieAnimationType.RESULT_NO_FINISH_VIEW, true);
    }


    /**
     * 更新互动题结果状态
     * 1、只更新每个用户的互动题状态，互动题状态不变
     * @param resultLcsBean
     * @param animType
     * @param isAnim 是否执行动画
     */
    public void updateInteractResultStaus(final InteractResultLcsBean resultLcsBean, LottieAnimationType animType, boolean isAnim) {
        if (null == resultLcsBean) {
            return;
        }

        // 不更新互动题，遍历更新userList
        for (UserItem user : userList) {
            // Only the first entry with the bean's uid is changed, because of the break. Entries
            // must be non-null, since uid is read without a check.
            if (user.uid == resultLcsBean.uid) {
                user.interactId = resultLcsBean.interactId;
                user.answerStatus = resultLcsBean.answerStatus;
                LiveStoreUtil.L.e(TAG, " updateInteractResultStatus : " + user + ", type: "+ animType);
                break;
            }
        }

        /*
        * 重置动画和退出动画正常进行，
        * 其他类型的动画，当题目是变量 preFinishInteractId 时，则不处理。
        * */
        for (IUserInteractResultListener listener : interactResultListeners) {
            // Reset and exit animations always reach the listeners. Any other type is skipped when
            // the static preFinishInteractId is non-zero and equals the bean's interactId. For
            // example, with preFinishInteractId 7 and a bean for 7, no listener is called, but
            // userList was already updated above.
            if (animType != LottieAnimationType.RESULT_RESET_VIEW
                    && animType != LottieAnimationType.RESULT_EXIT_ANIMATOR) {
                long preFinishInteractId = AbsLiveRoomActivity.preFinishInteractId;
                if(preFinishInteractId !=0 && preFinishInteractId == resultLcsBean.interactId){
                    continue;
                }
            }
            // 如果是自己且答题状态为 0，则加载未完成的动画
            if(resultLcsBean.uid == LiveCommonHelper.getInstance().getUid() && resultLcsBean.answerStatus == 0){
                listener.notifyUserInteractResult(resultLcsBean.uid, LottieAnimationType.RESULT_NO_FINISH_VIEW, isAnim);
            }else {
                // 否则正常处理
                listener.notifyUserInteractResult(resultLcsBean.uid, animType, isAnim);
            }

        }
    }

    /**
     * 整体替换userList
     * @param list
     */
    public void resetUsers(List<UserItem> list) {
        // Does nothing when either the incoming list or the current list is empty, so this method
        // cannot fill a manager that initStatus left empty.
        if (list == null || list.isEmpty() || userList == null || userList.isEmpty()) return;
        StringBuilder usersInfo = new StringBuilder();
        usersInfo.append("qian" ).append("\n");
        for (UserItem user1 : userList) {
            usersInfo.append(user1.position).append( " , ")
                    .append(user1.nickName).append( " , ")
                    .append(user1.uid).append( " , ")
                    .append(user1.streamId).append( "\n");
        }
        List<UserItem> newUserList = new ArrayList<>();

        long uid = LiveCommonHelper.getInstance().getUid();

        UserItem userItem = null;
        // The caller's list is changed in place. Its own-user entry is removed here, and the
        // current own entry is put at its front below.
        for (UserItem item : list) {
            if (item.uid == uid) {
                userItem = item;
                break;
            }
        }

        if (userItem != null) {
            list.remove(userItem);
        }

        // The own item object already held in userList is kept in place of the incoming copy, so
        // its local fields survive. If the own user is not in userList, the result has no own
        // entry at all.
        for (UserItem user : userList) {
            if (user.uid == uid) {
                list.add(0 ,user);
                break;
            }
        }

        // Positions are rebuilt: the own user gets 1 at the front, and each other user gets the
        // last position plus 1. For example, own at the front, then X and Y, gives 1, 2, 3. The
        // first element must be the own user. Otherwise get(size - 1) runs on an empty list and
        // throws IndexOutOfBoundsException.
        for (UserItem user : list) {
            if (user!=null&&user.uid == uid) {
                user.position = 1;
                newUserList.add(0, user);
            } else {
                int lastUserPosition = newUserList.get(newUserList.size() - 1).position;
                user.position = lastUserPosition + 1;
                newUserList.add(user);
            }
        }
        userList.clear();
        // Keeps only the first six entries, which is the same limit addUser enforces.
        userList = new ArrayList<>(newUserList.subList(0, Math.min(6, newUserList.size())));
        usersInfo.append("hou" ).append("\n");
        for (UserItem user1 : userList) {
            usersInfo.append(user1.position).append( " , ")
                    .append(user1.nickName).append( " , ")
                    .append(user1.uid).append( " , ")
                    .append(user1.streamId).append( "\n");
        }
        LivingRoomLogger.debug( "BBBBB",  usersInfo.toString());
        // Listeners are told only after the new list is in place, so they read the replaced list.
        for (UserStatusListener listener : userStatusListeners) {
            listener.onUserListChanged();
        }
    }

    public void addUser(UserItem newUser) {
        // An empty list means initStatus has not filled it yet, so new users are ignored until
        // then.
        if (userList == null || userList.isEmpty()) {
            return;
        }
        // 1、判断该用户是否在列表中，在则不做处理
        if (userListContains(newUser.uid)) {
            return;
        }
        // 2、判断当前该用户列表满了，满了则停止添加
        if (userList.size() >= 6) {
            return;
        }

        // 3、将该用户添加到列表中
        newUser.position = userList.get(userList.size() -  1).position + 1;
        userList.add(newUser);


        L.e(TAG, "List size = " + userList.size()
                + ", addUser， uid = " + newUser.uid
                + ", nickName = " + newUser.nickName
                + ", avatar = " + newUser.avatar);
        // 4、通知用户列表加入用户
        for (UserStatusListener listener : userStatusListeners) {
            // onUserJoin carries no argument, so listeners have to read the new entry from
            // getUserList.
            listener.onUserJoin();
        }
    }

    /**
     * Linear uid search. A null entry would throw, because uid is read without a check.
     */
    private boolean userListContains(long uid) {
        if (userList != null) {
            for (UserItem user : userList) {
                if (user.uid == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Swaps in the caller's list as it is. Positions are not set, no listener is called, and later
     * changes go into that same list object.
     */
    public void updateUserInfo(ArrayList<UserItem> userInfo) {
        this.userList = userInfo;
    }

    /**
     * Returns an empty string for labelId 0 or an unknown id, and otherwise the url of the first
     * label with that id.
     */
    public String getLabelUrl(int labelId){
        if (labelId == 0){
            return "" ;
        }
        String url = "" ;
        for (Init.LabelItem labelItem : label) {
            if (labelId == labelItem.labelId) {
                url = labelItem.labelUrl;
                break;
            }
        }
        return url;
    }

    /**
     * Changes only the first entry with the student uid and ignores uids not in the list.
     */
    public void forbidUpdateUserStatus(ForbidStuLcsBean bean) {
        if (null == bean) {
            return;
        }
        UserItem userItem = null;
        for (UserItem item : userList) {
            if (null != item && item.uid == bean.getStudentUid()) {
                userItem = item;
                break;
            }
        }

        if (null == userItem) {
            return;
        }

        // 改变数据
        userItem.forbidStatus = bean.getForbidStatus();

        // 页面改变
        if (null != userStatusListeners) {
            // The own uid, compared with mUid, gets the dedicated own-forbid callback. Any other
            // student goes through the general status update.
            if (bean.getStudentUid() == mUid) {
                for (UserStatusListener listener : userStatusListeners) {
                    listener.onOwnForbidStatusUpdate(userItem);
                }
            } else {
                for (UserStatusListener listener : userStatusListeners) {
                    listener.onUserStatusUpdate(userItem);
                }
            }
        }
    }

    public void updateUserTitle(LabelBean labelBean) {
        if (labelBean == null) {
            return;
        }
        updateLabelInfo(labelBean.fromUid,labelBean.labelId);
    }

    /**
     * A uid of 0 means the own user. Every matching entry gets the label, because the loop does
     * not break.
     */
    public void updateLabelInfo(long uid,int labelId){
        if (userList == null || userList.isEmpty()) {
            return;
        }
        if (uid == 0) {
            uid = getOwnUserInfo().uid;
        }
        for (UserItem item : userList) {
            if (item != null && item.uid == uid) {
               item.labelId = labelId;
                // For each listener, the own user's labelId is pushed to H5MessageManager again,
                // so it is set once per listener. Only UserStatusChangeListener instances receive
                // the label callback.
                for (UserStatusListener listener : userStatusListeners) {
                    if(getOwnUserInfo() !=null){
                        H5MessageManager.getInstance().setLabelId(getOwnUserInfo().labelId);
                    }
                    if (listener instanceof UserStatusChangeListener){
                        ((UserStatusChangeListener) listener).onUserLabelUpdata(item,label);
                    }
                }
                L.e(TAG, "用户标签状态更新， uid = " + uid +
                        ", onlineStatus = " + item.onlineStatus +
                        ", streamStatus = " + item.streamStatus);
            }
        }

    }


    /**
     * 更新麦上用户视频开启/关闭状态
     * @param muteVideoBean
     */
    public void updateVideoState(UserMuteVideoBean muteVideoBean) {
        // The lookup runs once per listener, and the video status is written again each time.
        // getUserInfoById never returns null, and on a miss it yields a detached item whose change
        // is not kept.
        if (userStatusListeners != null) {
            for (UserStatusListener listener : userStatusListeners) {
                UserItem userInfoById = getUserInfoById(muteVideoBean.getUid());
                if (userInfoById != null && muteVideoBean.getUid() == userInfoById.uid) {
                    userInfoById.videoStatus = muteVideoBean.getStatus();
                    listener.onMuteVideoByLcs(userInfoById);
                }
            }
            L.e(TAG, "updateVideoState 用户状态更新， muteVideoBean = " + muteVideoBean);
        }
    }

    /**
     * 更新麦上用户声音开启/关闭状态(个人&&全班)
     * @param audioBean
     * @param isSyncMute 是否同步禁麦
     */
    public void updateAudioState(UserMuteAudioBean audioBean, boolean isSyncMute) {

        if(userStatusListeners != null && audioBean != null){
            // Only sync muting touches mUserMuteAudioBean. Other calls change item states without
            // changing the stored bean.
            if (isSyncMute) {
                if (audioBean.getStatus() == 1) {
                    mUserMuteAudioBean = audioBean;
                } else if (audioBean.getStatus() == 0) {
                    mUserMuteAudioBean = null;
                }
            }

            L.e("Stream_Mute_Remote", "收到禁言/解禁信令  data "+ audioBean.toString());
            L.e("Stream_Mute_Remote", " ======= " +(audioBean.getType() == 1 ? "全班" : "个人") +
                    (audioBean.getStatus() == 1 ? "开麦" : "禁麦") +" =======");
            // The listener loop is the outer one. Type 1 writes the status to every user and calls
            // each listener once per user. Type 2 stops at the first user with the bean's uid. Any
            // other type changes nothing.
            for (UserStatusListener listener : userStatusListeners) {
                for (UserItem item : getUserList()) {
                    //全班
                    if (audioBean.getType() == 1) {
                        item.audioStatus = audioBean.getStatus();
                        listener.onMuteAudioByLcs(item);
                    } else if (audioBean.getType() == 2) {//个人
                        L.e("Stream_Mute_Remote", "解禁单人  uid "+ audioBean.getUid());
                        if (audioBean.getUid() == item.uid) {
                            item.audioStatus = audioBean.getStatus();
                            listener.onMuteAudioByLcs(item);
                            break;
                        }
                    }
                }
            }

        }
    }

    public UserMuteAudioBean getUserMuteAudioBean(){
        return mUserMuteAudioBean;
    }

    /**
     * 根据streamId获取学生item
     * @param streamId
     * @return
     */
    public UserItem getUserItemByStreamid(String streamId){
        // Returns null for a null or empty stream id, or when no entry carries it. Otherwise it
        // returns the first match.
        if (!TextUtils.isEmpty(streamId) && getUserList() != null) {
            for (UserItem item : getUserList()) {
                if (streamId.equals(item.streamId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 更新麦上用户信息
     * @param mathVideoMicLcsBean
     */
    public UserItem updateUserInfoMicOn(VideoMicUpLcs mathVideoMicLcsBean) {
        // A null bean clears the on-mic user, and null is returned.
        if (mathVideoMicLcsBean == null) {
            micingUser =null;
            return null;
        }
        UserItem micingUser;
        // When the stream is already in userList, that entry is changed in place, its uid
        // included, and the micingUser field keeps its current value. Only the new-item branch
        // stores its result in the field.
        UserItem userItemByStreamid = getUserItemByStreamid(mathVideoMicLcsBean.streamId);
        if(userItemByStreamid != null){
            micingUser = userItemByStreamid;
            micingUser.uid = mathVideoMicLcsBean.studentUid;
            micingUser.nickName = mathVideoMicLcsBean.nickName;
            micingUser.videoStatus = mathVideoMicLcsBean.videostatus;
            micingUser.audioStatus = mathVideoMicLcsBean.audiostatus;
            micingUser.streamId = mathVideoMicLcsBean.streamId;
            micingUser.score = mathVideoMicLcsBean.score;
            micingUser.interactId = mathVideoMicLcsBean.interacId;
        }else{
            // A student not in the list gets a detached item with online and stream status both
            // set to 1. updateUserInfo(String, ...) then reaches it through micingUser.
            micingUser = new UserItem();
            micingUser.uid = mathVideoMicLcsBean.studentUid;
            micingUser.nickName = mathVideoMicLcsBean.nickName;
            micingUser.onlineStatus = 1;
            micingUser.streamStatus = 1;
            micingUser.videoStatus = mathVideoMicLcsBean.videostatus;
            micingUser.audioStatus = mathVideoMicLcsBean.audiostatus;
            micingUser.streamId = mathVideoMicLcsBean.streamId;
            micingUser.score = mathVideoMicLcsBean.score;
            micingUser.interactId = mathVideoMicLcsBean.interacId;
            this.micingUser = micingUser;
        }
        L.e(TAG, "updateUserInfoMicOn 用户状态更新， stuInfo = " + mathVideoMicLcsBean);
        return micingUser;
    }

    /**
     * Same flow as updateUserInfoMicOn, but interactId is not copied from the bean.
     */
    public UserItem updateMicingUserEnglish(VideoMicUpLcs mathVideoMicLcsBean) {
        if (mathVideoMicLcsBean == null) {
            micingUser = null;
            return null;
        }
        UserItem micingUser;
        UserItem userItemByStreamid = getUserItemByStreamid(mathVideoMicLcsBean.streamId);
        if(userItemByStreamid != null){
            micingUser = userItemByStreamid;
            micingUser.uid = mathVideoMicLcsBean.studentUid;
            micingUser.nickName = mathVideoMicLcsBean.nickName;
            micingUser.videoStatus = mathVideoMicLcsBean.videostatus;
            micingUser.audioStatus = mathVideoMicLcsBean.audiostatus;
            micingUser.streamId = mathVideoMicLcsBean.streamId;
            micingUser.score = mathVideoMicLcsBean.score;
        }else{
            micingUser = new UserItem();
            micingUser.uid = mathVideoMicLcsBean.studentUid;
            micingUser.nickName = mathVideoMicLcsBean.nickName;
            micingUser.onlineStatus = 1;
            micingUser.streamStatus = 1;
            micingUser.videoStatus = mathVideoMicLcsBean.videostatus;
            micingUser.audioStatus = mathVideoMicLcsBean.audiostatus;
            micingUser.streamId = mathVideoMicLcsBean.streamId;
            micingUser.score = mathVideoMicLcsBean.score;
            this.micingUser = micingUser;
        }
        L.e(TAG, "updateUserInfoMicOn 用户状态更新， stuInfo = " + mathVideoMicLcsBean);
        return micingUser;
    }

    /**
     * 更新麦上用户信息
     * @param mathVideoMicLcsBean
     */
    public UserItem updateMicingUser(MathVideoMicLcsBean mathVideoMicLcsBean) {
        if (mathVideoMicLcsBean == null) {
            micingUser =null;
            return null;
        }
        UserItem micingUser;
        UserItem userItemByStreamid = getUserItemByStreamid(mathVideoMicLcsBean.streamId);
        if(userItemByStreamid != null){
            micingUser = userItemByStreamid;
            micingUser.uid = mathVideoMicLcsBean.studentUid;
            micingUser.nickName = mathVideoMicLcsBean.studentName;
            micingUser.videoStatus = mathVideoMicLcsBean.videoStatus;
            micingUser.audioStatus = mathVideoMicLcsBean.audieStatus;
            micingUser.streamId = mathVideoMicLcsBean.streamId;
            micingUser.score = mathVideoMicLcsBean.score;
        }else{
            micingUser = new UserItem();
            micingUser.uid = mathVideoMicLcsBean.studentUid;
            micingUser.nickName = mathVideoMicLcsBean.studentName;
            micingUser.onlineStatus = 1;
            micingUser.streamStatus = 1;
            micingUser.videoStatus = mathVideoMicLcsBean.videoStatus;
            micingUser.audioStatus = mathVideoMicLcsBean.audieStatus;
            micingUser.streamId = mathVideoMicLcsBean.streamId;
            micingUser.score = mathVideoMicLcsBean.score;
            this.micingUser = micingUser;
        }
        L.e(TAG, "updateUserInfoMicOn 用户状态更新， stuInfo = " + mathVideoMicLcsBean);
        return micingUser;
    }

    /**
     * 获取当前上麦用户
     * @return
     */
    @Override
    public UserItem getMicingUser() {
        return micingUser;
    }

    /**
     * 获取音频禁麦策略
     * @return
     */
    public IAudioStrategy getAudioStrategy() {
        return strategy;
    }

    /**
     * 更新用户分数
     * @param uid 用户uid
     * @param score 用户分数
     */
    public void updateUserScore(long uid, int score) {
        // Each listener triggers another own-user write. A uid of 0 or the own uid sets the own
        // score and calls onSelfScoreUpdate. If the own user is missing, the score goes to a
        // detached item.
        if (null != userScroeChangeListeners || score > 0) {
            for (IUserScroeChangeListener listener : userScroeChangeListeners ) {
                // uid 为 0 或为自己的 uid 时，更新自己的分数
                if (uid == 0 || uid == getOwnUserInfo().uid) {
                    getOwnUserInfo().score = score;
                    listener.onSelfScoreUpdate(score);
                }
            }
        }
    }

    /**
     * 课程状态更新
     * @param status
     */
    public void updateLessonStatus(int status) {
        // Same override as in initStatus. With hasLessonStatus type 0, every incoming status
        // becomes 1, so the class-end branch below never runs.
        if (null != initroom && initroom.studentTplConf != null && initroom.studentTplConf.styleConfigDTO != null
                && initroom.studentTplConf.styleConfigDTO.hasLessonStatus != null
                && initroom.studentTplConf.styleConfigDTO.hasLessonStatus.type == 0) {
            status = 1;
        }
        // The status is recorded for the recording helper before it is stored and before listeners
        // run, so they read the new liveStatus.
        LivingRecordHelper.getInstance().setCourseStatus(status);
        liveStatus = status;
        for (UserStatusListener listener : userStatusListeners) {
             listener.onLessonStatusUpdate();
        }
        // 2：下课
        if (liveStatus == 2) {
            MvpController.Status_Log.e(TAG, "收到下课信令，通知其他所有用户状态离线未推流");

            // 检查课程评价
            if (null != initroom && null != initroom.courseInfo) {
                CourseEvaluateChecker.getChecker().checkEvaluate(BaseAppManager.getApplication(),
                        1
                        , initroom.courseInfo.courseId, initroom.courseInfo.lessonId, initroom.courseInfo.curLiveRoomId,
                        null);
            }

            for (UserItem item: getOtherUserInfo()) {
                updateUserInfo(item.uid, 0, 0);
            }
        }
        MvpController.Status_Log.e(TAG, "课程状态更新， status = " + status);
    }


    /**
     * 更新自己流的状态
     * @param status
     */
    public void updateOwnStreamStatus(int status) {
        // Changes the own entry's streamStatus without notifying any listener. It does nothing
        // when the own user is not in the list.
        for (UserItem item : userList) {
            if (null != item && item.uid == mUid) {
                item.streamStatus = status;
                break;
            }
        }
    }


    /**
     * Student entry used throughout the manager. It adds only the mic request status used for
     * roll-call speaking, read and written through getMicStatus and setMicStatus.
     */
    public static class UserItem extends UserItem2 {
        private int collectiveSpeakMicStatus = 0;//点名发言的要麦状态

        public int getMicStatus() {
            return collectiveSpeakMicStatus;
        }

        public void setMicStatus(int status) {
            this.collectiveSpeakMicStatus = status;
        }

        public UserItem() {
        }

        public UserItem(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId) {
            super(avatar, uid, nickName, onlineStatus, streamStatus, streamId);
        }

        /**
         * Sets the base fields through the parent constructor, then copies position, interactId,
         * audio and video status, score and answerStatus.
         */
        public UserItem(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId, int position, long interactId, int audioStatus, int videoStatus, int score,int answerStatus, int isTeacher) {
            super(avatar, uid, nickName, onlineStatus, streamStatus, streamId);
            this.position = position;
            this.interactId = interactId;
            this.audioStatus = audioStatus;
            this.videoStatus = videoStatus;
            this.score = score;
            this.answerStatus = answerStatus;
        }
    }

    /**
     * Clears the student list and the base status listeners. The interact, score and meeting
     * listener lists, teacherInfo and micingUser keep their contents.
     */
    public void release(){
        if(userList != null){
            userList.clear();
        }
        if(userStatusListeners != null){
            userStatusListeners.clear();
        }
    }

}
