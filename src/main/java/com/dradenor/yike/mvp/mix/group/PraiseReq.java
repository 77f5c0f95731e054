/*
 * Sends a praise request for one student uid and shows the result on that student's avatar view.
 * The constructor reads course data only when the activity is a RecordActivity; without that data
 * every request is refused. A per-uid flag blocks a repeat request while one is pending, and the
 * success and error callbacks each clear it. release() drops the activity, so later success
 * responses are ignored.
 */
package com.dradenor.yike.mvp.mix.group;

import android.app.Activity;

import com.baidu.media.GsonHolder;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.InteractStuPraise;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.record.RecordActivity;

import java.util.HashMap;

/**
 * 点赞的发送和结果处理
 */

public class PraiseReq {

    private static final String TAG = "PraiseReq";
    /**
     * True for a uid while its request is pending; entries are removed rather than set to false.
     */
    private HashMap<Long, Boolean> map = new HashMap<>();
    private Activity activity;
    private MvpData mvpData;

    public PraiseReq(Activity activity) {
        this.activity = activity;
        if (activity instanceof RecordActivity) {
            mvpData = ((RecordActivity) activity).getData();
        }
    }

    public void praiseReq(final long uid, final MixStudentAvatarView avatarView) {
        if (mvpData == null) {
            AbsLiveRoomActivity.L.e(TAG, "praiseReq 数据异常，没获取到mvpData");
            return;
        }
        // The null check comes first because unboxing a missing entry would throw.
        if(map.get(uid)!=null&&map.get(uid)){
            AbsLiveRoomActivity.L.e(TAG, "praiseReq requesting");
            return;
        }
        map.put(uid,true);
        // The policy is sent as JSON, except for course/lesson pairs where RoomData.isNm holds,
        // which send an empty string.
        NetRequestSender.sendRequest(activity, InteractStuPraise.Input.buildInput(mvpData.courseId, mvpData.lessonId, mvpData.liveRoomId, mvpData.pathInfo, RoomData.isNm(mvpData.courseId, mvpData.lessonId) ? "" : GsonHolder.getGson().toJson(mvpData.policy), uid), new Net.SuccessListener<InteractStuPraise>() {
            @Override
            public void onResponse(InteractStuPraise response) {
                // After release() or while the activity is finishing, the avatar is not updated.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                avatarView.onPraiseSuccess();
                map.remove(uid);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                ToastUtil.showToast(error.getErrorCode().getErrorInfo());
                map.remove(uid);
            }
        });
    }

    public void release() {
        activity = null;
    }
}
