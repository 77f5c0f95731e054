/*
 * Replies to the page with the group name, group avatar and member list as Gson JSON. In a live
 * room activity it reads these from the presenter's MvpData and its user status manager. In a
 * playback activity it returns only the current user's name and uid from AppContext2. Any other
 * activity, a null activity or a null user list gets no reply.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.AppContext2;
import com.baidu.media.GsonHolder;
import com.baidu.media.UserItem2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.GroupUserInfoCallBack;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.util.L;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回小组及组内用户信息给fe
 */
@FeAction(name = "GetGroupUserInfo")
public class GetGroupUserInfoAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity paramActivity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {

        if (PatchProxy.proxy(new Object[]{paramActivity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60324, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramActivity == null) {
            return;
        }

        // Live room branch: every member comes from the user status manager of the presenter's
        // data.
        if(paramActivity instanceof IActivity) {
            IActivity iActivity = (IActivity) paramActivity;
            MvpData data = iActivity.getPresenter().getData();
            ArrayList<UserStatusManager.UserItem> userList = data.mUserStatusManager.getUserList();
            // A null list ends without replying, while an empty list still replies with the group
            // info and an empty member list.
            if (userList == null) {
                L.e("GetGroupUserInfo", "用户列表为空");
                return;
            }
            GroupUserInfoCallBack bean = new GroupUserInfoCallBack();
            bean.groupName = data.groupName;
            bean.groupAvatar = data.icon;


            // Each member is copied field by field, so the page sees only name, uid, avatar, score
            // and the three status values.
            for (UserItem2 item : userList) {//遍历用户列表，将用户信息填充到返回的信息中
                GroupUserInfoCallBack.UserBean userBean = new GroupUserInfoCallBack.UserBean();
                userBean.name = item.nickName;
                userBean.uid = item.uid;
                userBean.avatar = item.avatar;
                userBean.score = item.score;
                userBean.onlineStatus = item.onlineStatus;
                userBean.streamStatus = item.streamStatus;
                userBean.videoStatus = item.videoStatus;
                bean.groupUserList.add(userBean);
            }

            // The JSON keys follow the field names of GroupUserInfoCallBack as Gson serializes
            // them.
            String callBackContent = GsonHolder.getGson().toJson(bean);

            L.e("GetGroupUserInfo", "传给fe数据：" + callBackContent);
            // With no callback the data is only logged.
            if (returnCallback != null) {
                returnCallback.call(callBackContent);
            }
        } else if (paramActivity instanceof IPlaybackActivity){ //回放的时候，返回自己的昵称、uid
            GroupUserInfoCallBack bean = new GroupUserInfoCallBack();
            GroupUserInfoCallBack.UserBean userBean = new GroupUserInfoCallBack.UserBean();

            userBean.name = AppContext2.getInstance().getUserInfo().studentName;
            userBean.uid = AppContext2.getInstance().getUserInfo().uid;
            bean.groupUserList.add(userBean);

            returnCallback.call(GsonHolder.getGson().toJson(bean));
        }
    }
}
