/*
 * Sends follow and unfollow requests for a teacher through NetRequestSender and reports each
 * outcome to a FocusCallback, tagged 0 for follow and 1 for unfollow. A response whose result
 * field is 1 goes to onSuccess. Any other result, and any network error, both go to onFailure with
 * the same action code, so a caller cannot tell a rejected request from a failed connection. The
 * callback is dereferenced without a null check, so callers must pass one.
 */
package com.baidu.homework.livecommon.side;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CancelFocusTeacher;
import com.baidu.homework.common.net.model.v1.FocusTeacher;

/**
 * 老师关注帮助类。
 */
public class TeacherFocusHelper {
    // action: 0 关注老师，1 取消关注老师
    public interface FocusCallback{
        void onSuccess(int action);
        void onFailure(int action);
    }
    /**
     * 关注老师
     */
    public void focusTeacher(long teacherId,final FocusCallback callback){
        SidePlugin.LOG.e("focusTeacher", "关注老师");
        NetRequestSender.send(LiveCommonHelper.getApplication(), FocusTeacher.Input.buildInput(teacherId),
                new Net.SuccessListener<FocusTeacher>() {
                    @Override
                    public void onResponse(FocusTeacher response) {
                        // Only a result of exactly 1 counts as success; 0 or any other value ends
                        // in onFailure(0).
                        if (response.result == 1) {
                            SidePlugin.LOG.e("focusTeacher", "关注老师成功");
                            callback.onSuccess(0);
                        } else {
                            SidePlugin.LOG.e("focusTeacher", "关注老师失败");
                            callback.onFailure(0);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        SidePlugin.LOG.e("focusTeacher", "关注老师网络错误");
                        // This reports the same onFailure(0) as a server rejection, so the caller
                        // gets no NetError details.
                        callback.onFailure(0);
                    }
                });
    }

    /**
     * 取消关注老师
     */
    public void cancelFocus(long teacherId,final FocusCallback callback){
        SidePlugin.LOG.e("cancelFocus", "取消关注老师");
        NetRequestSender.send(LiveCommonHelper.getApplication(), CancelFocusTeacher.Input.buildInput(teacherId),
                new Net.SuccessListener<CancelFocusTeacher>() {
                    @Override
                    public void onResponse(CancelFocusTeacher response) {
                        // Only a result of 1 succeeds here too; the action code is 1 so a shared
                        // callback can tell unfollow from follow.
                        if (response.result == 1) {
                            SidePlugin.LOG.e("cancelFocus", "取消关注老师成功");
                            callback.onSuccess(1);
                        } else {
                            SidePlugin.LOG.e("cancelFocus", "取消关注老师失败");
                            callback.onFailure(1);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        SidePlugin.LOG.e("cancelFocus", "取消关注老师网络错误");
                        // This reports the same onFailure(1) as a rejected unfollow.
                        callback.onFailure(1);
                    }
                });

    }
}
