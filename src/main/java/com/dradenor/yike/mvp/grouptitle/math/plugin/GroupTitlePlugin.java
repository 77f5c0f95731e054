/*
 * Renders a group's title card with icon, name, points and rank into a container supplied by an
 * IGroupTitleRequester. The constructor runs init at once: it inflates the requester's layout into
 * the requester's container, looks up the views, runs the requester's detail hook, and then
 * applies the online skin background. bind fills the views from a GroupInfos object and keeps that
 * object. updateByLcs then overwrites points and rank on the same kept object and binds it again,
 * so it has no effect before the first bind.
 */
package com.dradenor.yike.mvp.grouptitle.math.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import org.json.JSONObject;

/**
 * 数学小组标题
 */
public class GroupTitlePlugin extends PluginPresenterV2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private IGroupTitleRequester requester;

    private TextView mGroupPoints;
    private TextView mGroupRank;
    private TextView mGroupNameView;
    private ConstraintLayout mGroupCl;

    private RecyclingImageView mGroupIconView;
    private TeachingInitroom.StudentInfo.GroupInfos groupInfo;

    public GroupTitlePlugin(Activity activity, IGroupTitleRequester requester) {
        super(activity);
        this.requester = requester;
        // init runs inside the constructor, so the requester must already return its container and
        // layout at construction time.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup rootView = requester.configContainer();
        // Inflating with a null parent discards the root element's layout_ attributes, so addView
        // gives it default layout params.
        rootView.addView(LayoutInflater.from(rootView.getContext()).inflate(requester.configLayoutId(), null, false));
        // Lookups search the whole container; an id missing from the layout gives null, and bind
        // skips that view through its null checks.
        mGroupCl =  rootView.findViewById(R.id.group_cls);
        mGroupIconView =  rootView.findViewById(R.id.group_icon_view);
        mGroupNameView =  rootView.findViewById(R.id.group_name_view);
        mGroupPoints =  rootView.findViewById(R.id.group_points);
        mGroupRank =  rootView.findViewById(R.id.group_rank);
        // Runs after the layout is in the container and the fields are set, so the requester's
        // hook sees the inflated views.
        requester.configUIDetail();
        changeSkin();
    }

    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ChangeSkinUtil.isOnlineSkinType()) {
            InClassSkin changeSkinEntity = ChangeSkinUtil.getInClassByJsonObject();
            InClassSkin.GroupView groupView = changeSkinEntity.groupView;
            // Only a non-empty skin color replaces the background, drawn with a 10 dp corner
            // radius converted to pixels.
            if (!TextUtils.isEmpty(groupView.groupViewBgColor)) {
                ChangeSkinUtil.setBgColor(mGroupCl, groupView.groupViewBgColor, null, null, null,
                        null, ScreenDensityUtil.dpToPxPrecise(10.0F));
            }
        }
    }

    public void bind(TeachingInitroom.StudentInfo.GroupInfos groupInfo) {
        if (PatchProxy.proxy(new Object[]{groupInfo}, this, changeQuickRedirect, false, 65536, new Class[]{TeachingInitroom.StudentInfo.GroupInfos.class}, Void.TYPE).isSupported) {
            return;
        }
        this.groupInfo = groupInfo;


        if (mGroupIconView != null) {
            // The same default head drawable is passed for both fallback image arguments.
            mGroupIconView.bind(TextUtil.getBigPic(groupInfo.groupIcon), R.drawable.baseui_default_head, R.drawable.baseui_default_head);
        }

        if (mGroupNameView != null) {
            mGroupNameView.setText(groupInfo.groupName);
        }

        if (mGroupPoints != null) {
            mGroupPoints.setText(groupInfo.groupPoints + "");
        }

        if (mGroupRank != null) {
            // A rank of 0 or below shows as first: groupRank 0 gives "第1名", and groupRank 3 gives
            // "第3名".
            mGroupRank.setText("第" + (groupInfo.groupRank > 0 ? groupInfo.groupRank : 1) + "名");
        }
    }

    public void updateByLcs(JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 65537, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (groupInfo != null) {
            // Missing keys default to 0. For example, {"groupPoints":120} sets points to 120 and
            // rank to 0, which bind then shows as rank 1.
            groupInfo.groupPoints = obj.optLong("groupPoints", 0);
            groupInfo.groupRank = obj.optInt("groupRank", 0);
            // only rebind once group info has been bound, bind() dereferences it
            bind(groupInfo);
        }
    }
}
