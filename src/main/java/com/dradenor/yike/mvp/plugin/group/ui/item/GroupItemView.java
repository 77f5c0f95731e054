/*
 * Builds and refreshes one group card. The constructor inflates the card layout, finds its name,
 * icon and container views, and creates six head slots numbered 1 to 6 inside the container.
 * setGroupInfo then pushes a GroupInfo into the card, pairs each slot number with the member whose
 * pos equals it, and applies the group's checked flag to the slots and to the card's pressed state
 * and animation. Each method first offers the call to the Robust PatchProxy, and a supported patch
 * result replaces the rest of the body.
 */
package com.dradenor.yike.mvp.plugin.group.ui.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.group.model.GroupInfo;
import com.dradenor.yike.mvp.plugin.group.model.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity context;
    private ViewGroup mRoot;
    private View itemView;
    private TextView mGroupNameTv;
    private RecyclingImageView groupIv;
    private RelativeLayout mGroupNameContainer;
    private LinearLayout mGroupContainer;
    /**
     * Slot n lives at index n-1, and getHeadView relies on that, so the adds in initView must stay
     * in ascending slot order.
     */
    private List<GroupHeadView> headViews = new ArrayList<>();

    private GroupInfo groupInfo;
    boolean checked = false;

    /**
     * Inflates the card at once, so getItemView returns a view right after construction.
     */
    public GroupItemView(Activity context, ViewGroup mRoot) {
        this.context = context;
        this.mRoot = mRoot;
        initView();
    }

    /**
     * Searches the group's members for the first one whose pos equals the slot number, and returns
     * null when no member sits in that slot.
     */
    private GroupUserInfo getUserInfo(int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 71821, new Class[]{int.class}, GroupUserInfo.class);
        if (result.isSupported) {
            return (GroupUserInfo) result.result;
        }
        for (GroupUserInfo groupUserInfo : groupInfo.members) {
            if (groupUserInfo.pos == pos) {
                return groupUserInfo;
            }
        }
        return null;
    }

    private GroupHeadView getHeadView(int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 71822, new Class[]{int.class}, GroupHeadView.class);
        if (result.isSupported) {
            return (GroupHeadView) result.result;
        }
        // Slot numbers are 1-based. pos 1 maps to index 0 and pos 6 to index 5, while 0, negatives
        // and anything above the slot count give null.
        if (pos > headViews.size() || pos <= 0) {
            return null;
        }
        return headViews.get(pos - 1);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is false, so mRoot only supplies layout params and the caller must add
        // itemView to a parent itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.yike_layout_group_item, mRoot, false);
        mGroupNameTv = itemView.findViewById(R.id.group_name);
        groupIv = itemView.findViewById(R.id.group_icon);
        mGroupNameContainer = itemView.findViewById(R.id.group_name_container);
        mGroupContainer = itemView.findViewById(R.id.group_container);
        headViews.add(new GroupHeadView(context, mGroupContainer, 1));
        headViews.add(new GroupHeadView(context, mGroupContainer, 2));
        headViews.add(new GroupHeadView(context, mGroupContainer, 3));
        headViews.add(new GroupHeadView(context, mGroupContainer, 4));
        headViews.add(new GroupHeadView(context, mGroupContainer, 5));
        headViews.add(new GroupHeadView(context, mGroupContainer, 6));
    }


    public void setGroupInfo(GroupInfo groupInfo) {
        if (PatchProxy.proxy(new Object[]{groupInfo}, this, changeQuickRedirect, false, 71820, new Class[]{GroupInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null GroupInfo is ignored and the card keeps what it showed before.
        if (groupInfo != null) {
            this.groupInfo = groupInfo;
            // The empty-string concatenation turns a null name into the text null instead of
            // passing null to setText.
            mGroupNameTv.setText("" + groupInfo.groupName);
            groupIv.bind(groupInfo.groupIcon);
            // i runs from 1 to the slot count, which matches the range getHeadView accepts, so
            // headView is never null here.
            for (int i = 1; i <= headViews.size(); i++) {
                GroupUserInfo userInfo = getUserInfo(i);
                GroupHeadView headView = getHeadView(i);
                headView.setGroupId(groupInfo.groupId);
                headView.setUserInfo(userInfo);
                // The member flagged isSelf gets true for both arguments. Every other slot,
                // including empty ones, gets false plus the group's checked flag.
                if (userInfo != null && userInfo.isSelf) {
                    headView.updateChoiceStatus(true, true);
                } else {
                    headView.updateChoiceStatus(false, groupInfo.isChecked());
                }
            }
            updateChoiceStatus(groupInfo.isChecked());
        }
    }


    public View getItemView() {
        return itemView;
    }

    private void playItemAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes the animation restart from its beginning rather than run on top of
        // one already playing.
        stopItemAnim();
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.live_star_scale);
        // With fill-after off and no repeats, the animation plays once and the view returns to its
        // original state afterwards.
        operatingAnim.setFillAfter(false);
        operatingAnim.setRepeatCount(0);
        itemView.startAnimation(operatingAnim);
    }


    private void stopItemAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        itemView.clearAnimation();
    }

    private void updateChoiceStatus(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 71823, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked marks both containers pressed and plays the card animation, and unchecked clears
        // both and stops it.
        if (checked) {
            mGroupContainer.setPressed(true);
            mGroupNameContainer.setPressed(true);
            mGroupNameTv.setTextColor(context.getResources().getColor(R.color.group_item_text_editor_color));
            playItemAnim();
            this.checked = true;
        } else {
            mGroupContainer.setPressed(false);
            mGroupNameContainer.setPressed(false);
            mGroupNameTv.setTextColor(context.getResources().getColor(R.color.group_item_text_editor_color));
            stopItemAnim();
            this.checked = false;
        }
    }


}
