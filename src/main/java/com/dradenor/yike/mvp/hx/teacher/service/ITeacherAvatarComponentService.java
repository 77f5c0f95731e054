package com.dradenor.yike.mvp.hx.teacher.service;

import com.baidu.media.Marker21;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * Teacher avatar component service. Views taken with borrowTeacherVideoAvatarView are handed back
 * through returnUserAvatarView. queryTeacherVideoAvatarView only looks a view up and does not
 * borrow it.
 */
public interface ITeacherAvatarComponentService extends Marker21{

    /**
     * 查询老师头像组件.
     */
    TeacherAvatarComponent queryTeacherAvatarComponent();

    /**
     * 控制组件的可见性.
     */
    void visibilityTeacherAvatarComponent(boolean visibility);

    /**
     * 借一个老师的视频头像
     * @param <AvatarView> {@link BaseVideoAvatarView} 的子类
     * @return {@link BaseVideoAvatarView}
     */
    <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView();

    /**
     * 获取老师的视频头像
     * @param <AvatarView> {@link BaseVideoAvatarView} 的子类
     * @return {@link BaseVideoAvatarView}
     */
    <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView();


    /**
     * 归还一个老师的视频头像
     * @param <AvatarView> {@link BaseVideoAvatarView} 的子类
     */
    <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView view);

    /**
     * 是否支持老师流清晰度切换.
     */
    boolean isSupportTeacherStreamDefinition();

    /**
     * 切换老师流的清晰度
     */
    void switchTeacherStreamDefinition();

    /**
     * 重新设置老师头像组件的比例, 用于调试使用
     *
     * @param scale
     *            老师头像组件的比例
     */
    @Deprecated
    void debugReSetTeacherAvatarComponentRatio(float scale);

    Size getTeacherAvatarSize();
}
