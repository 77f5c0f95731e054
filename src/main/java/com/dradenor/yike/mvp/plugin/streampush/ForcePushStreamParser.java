/*
 * Reacts to signal 37111, the one code getRegisterCode reports, by starting or stopping the local
 * user's stream publish through MvpVideoPlayerPresenter. consumeMessage checks, in order, for fast
 * mode for the lesson, a preview that has not succeeded, a missing manager or presenter, and a
 * null payload, and logs and returns at the first that holds. It then compares the payload's uId,
 * streamId and liveRoomId with the own user from UserStatusManager and the constructor's room id.
 * It acts only when all three match.
 */
package com.dradenor.yike.mvp.plugin.streampush;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.TaggedLogger;
import com.baidu.media.UserItem2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import org.json.JSONObject;

public class ForcePushStreamParser extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "ForcePushStream";
    private TaggedLogger streamParserLogger = new TaggedLogger("StreamParser", true);

    private UserStatusManager userStatusManager;
    private MvpVideoPlayerPresenter presenter;
    private long lessonId;
    private long liveRoomId;


    public ForcePushStreamParser(long lessonId, long liveRoomId, UserStatusManager userStatusManager, MvpVideoPlayerPresenter presenter) {
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.userStatusManager = userStatusManager;
        this.presenter = presenter;
    }

    @Override
    public void consumeMessage(int msg, JSONObject modelData) {
        if (PatchProxy.proxy(new Object[]{msg, modelData}, this, changeQuickRedirect, false, 75723, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg == 37111) {//强制推流信令
            // 极速模式，不执行此信令
            if (MvpDevPerCheckHelper.isFastMode(lessonId)) {
                streamParserLogger.d(tag, "极速模式，不做处理");
                return;
            }

            // 非预览模式，不执行此信令
            if (presenter != null && !presenter.isPreviewSuccess()) {
                streamParserLogger.d(tag, "不处于预览模式，不做处理");
                return;
            }

            // Reached even with a null presenter, because the preview check above runs only when
            // presenter is non-null.
            if (userStatusManager == null || presenter == null) {
                streamParserLogger.d(tag, "userStatusManager: " + (userStatusManager == null ? "null" : "not null") + " , presenter: " + (presenter == null ? "null" : "not null"));
                return;
            }

            if (modelData == null) {
                streamParserLogger.d(tag, "modelData is null.");
                return;
            }

            // optLong and optInt give 0 and optString an empty string for missing keys, so absent
            // fields reach the comparison below instead of throwing.
            long uid = modelData.optLong("uId");
            long liveRoomId2 = modelData.optLong("liveRoomId");
            String streamId = modelData.optString("streamId");
            int status = modelData.optInt("status");//1:开始推流，其他:停止推流

            // 数据校验
            UserItem2 own = userStatusManager.getOwnUserInfo();
            // own and own.streamId are dereferenced here and in the check below, so getOwnUserInfo
            // must return a user with a non-null streamId.
            streamParserLogger.d(tag, "check uid(" + own.uid + ", " + uid + "), streamId(" + own.streamId + ", " + streamId + "), liveRoomId(" + liveRoomId + ", " + liveRoomId2 + ")");
            if (!(own.uid == uid && own.streamId.equals(streamId) && liveRoomId == liveRoomId2)) {
                streamParserLogger.e(tag, "数据校验不通过");
                return;
            }

            // Status 1 starts publishing; any other value, including 0 from a missing key, stops
            // it.
            if (status == 1) {
                streamParserLogger.d(tag, "数据校验通过， 开始推流");
                presenter.startPublish(null, false, true);
            } else {
                streamParserLogger.d(tag, "数据校验通过， 开始停流");
                presenter.stopForceModePublish();
            }
        }
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{37111};
    }
}
