/*
 * Adds a debug button group to a TestView for the recorded-lesson UI configuration. It pushes fake
 * score messages for the own user and for another user, shows the courseware component, and lays
 * out the children of the course, PPT or video container as a grid. The score buttons read users
 * from the activity presenter's UserStatusManager. They dispatch a Gson-encoded UserScoreLcsBean
 * through MvpMessageDispather. The layout buttons use one IClassRoomContainerService, looked up
 * when the group callback runs, and the recursive flatView helper. flatView also labels debug
 * wrapper children with their container's state.
 */
package com.dradenor.yike.mvp.playback.test;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.ControllerProvider;
import com.baidu.media.UserItem2;
import com.baidu.media.GsonHolder;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.UserScoreLcsBean;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.layout.DebugWrapperView;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;

public class UiConfigExt {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registers the group only; its buttons and the services they use are set up when the callback
     * runs.
     */
    static void actionExt(TestView testView){
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 69206, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        testView.addNewClickFunction("[录播]ui配置化", new ResultCallback16<Object>() {
            @Override
            public void callback(Object param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 69207, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Needs the root view's context to be an AbsLiveRoomActivity whose presenter is
                // already set; the manager is read once and shared by both score buttons.
                UserStatusManager userStatusManager = ((AbsLiveRoomActivity) testView.getRootView().getContext()).mPresenter.getUserStatusManager();
                testView.addClickFunction("自己加学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69209, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        UserItem2 userInfo = userStatusManager.getOwnUserInfo();
                        MediaMessage object = new MediaMessage();
                        object.isFake = true;
                        // Both score buttons send this same sig_no, so the fake message goes down
                        // the path of a real score update.
                        object.sig_no = 31027;
                        UserScoreLcsBean scoreBean = new UserScoreLcsBean();
                        scoreBean.score = 2;
                        scoreBean.uid = userInfo.uid;
                        // Reports a gain of 2 with a total of the cached score plus 2. With a
                        // score of 10, the message says score 2 and totalScore 12. Clicking twice
                        // sends 12 both times unless the cached score was updated in between.
                        scoreBean.totalScore = userInfo.score + 2;
                        scoreBean.comment = "";
                        object.msg = GsonHolder.getGson().toJson(scoreBean);
                        MvpMessageDispather.getInstance().dispatchMessage(object);
                    }
                });
                testView.addClickFunction("其他人加学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69210, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ArrayList<UserStatusManager.UserItem> userInfos = userStatusManager.getOtherUserInfo();
                        // Only the first other user gets the points; with an empty list the click
                        // does nothing.
                        if (userInfos.size() > 0) {
                            UserStatusManager.UserItem userInfo = userInfos.get(0);
                            MediaMessage object = new MediaMessage();
                            object.isFake = true;
                            object.sig_no = 31027;
                            UserScoreLcsBean scoreBean = new UserScoreLcsBean();
                            scoreBean.score = 2;
                            scoreBean.uid = userInfo.uid;
                            scoreBean.totalScore = userInfo.score + 2;
                            scoreBean.comment = "";
                            object.msg = GsonHolder.getGson().toJson(scoreBean);
                            MvpMessageDispather.getInstance().dispatchMessage(object);
                        }
                    }
                });
                // Looked up once for the three layout buttons below; if it is null then, those
                // buttons do nothing.
                IClassRoomContainerService rcs = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                testView.addClickFunction("显示课件", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69211, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Looked up on each click instead, so it works as soon as the courseware
                        // component is registered.
                        ICourseWareComponentService courseWareComponentService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                        if (courseWareComponentService != null) {
                            courseWareComponentService.visibilityCourseWareComponent(true);
                        }
                    }
                });
                testView.addClickFunction("平铺容器区视图", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69212, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rcs != null) {
                            // Each layout button differs only in which container it passes to
                            // flatView.
                            FrameLayout courseContainer = rcs.getCourseContainer();
                            flatView(courseContainer);
                        }
                    }
                });
                testView.addClickFunction("平铺ppt容器", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69213, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rcs != null) {
                            FrameLayout courseContainer = rcs.getPptContainer();
                            flatView(courseContainer);
                        }
                    }
                });
                testView.addClickFunction("平铺video容器", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69214, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rcs != null) {
                            FrameLayout courseContainer = rcs.getVideoComponentContainer();
                            flatView(courseContainer);
                        }
                    }
                });
            }

            // Positions the container's children as a grid of equal cells using the container's
            // current size. It is defined on the anonymous callback so that the layout buttons can
            // share it. It calls itself when a container has a single ViewGroup child.
            void flatView(ViewGroup container) {
                if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 69208, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (container != null) {
                    // These are the measured size from the last layout pass; a container not yet
                    // laid out gives 0 and so zero-sized cells.
                    int w = container.getWidth();
                    int h = container.getHeight();
                    int count = container.getChildCount();
                    if (count == 0) {
                        return;
                    }
                    // children are laid out in a square grid
                    int perSize = (int)Math.ceil(Math.sqrt(count));
                    // Integer division drops any remainder; a 1000 px width over 3 columns gives
                    // cells of 333 px.
                    int sw = w / perSize;
                    int sh = h / perSize;
                    // A lone child is not resized. If it is a ViewGroup, its own children are laid
                    // out instead, so a single wrapper layer is passed through.
                    if (count == 1) {
                        View child = container.getChildAt(0);
                        if (child instanceof ViewGroup) {
                            flatView((ViewGroup) child);
                            return;
                        }
                    } else {
                        // The border is a 4 dp gap, converted to pixels for the screen density;
                        // half of it is taken from each cell's size and added to its offset.
                        int borderWidth = ScreenDensityUtil.dpToPx(4.0F);
                        for (int i = 0; i < count; i++) {
                            int width = sw - borderWidth/2;
                            int height = sh - borderWidth/2;
                            android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                            // Child i goes to column i % perSize and row i / perSize. With perSize
                            // 3, 300 by 200 cells and an 8 px border, child 4 is at column 1, row
                            // 1. It gets margins 304 and 204 and a size of 296 by 196. The margins
                            // are only honoured as offsets when the parent lays out FrameLayout
                            // params.
                            layoutParams.setMargins(i % perSize * sw + borderWidth/2, i / perSize * sh + borderWidth/2, 0, 0);
                            View videoView = container.getChildAt(i);
                            videoView.setLayoutParams(layoutParams);
                            if (videoView instanceof DebugWrapperView) {
                                // ContainerManager.containerMap is keyed by view id, so the
                                // wrapper's id must match the key its container was stored under.
                                AbsAppContainer absAppContainer = ContainerManager.getInstance().containerMap.get(videoView.getId());
                                StringBuilder builder = new StringBuilder();
                                builder.append("container info:");
                                builder.append("\n");
                                builder.append("id: ");
                                builder.append(absAppContainer.containerCreatedId());
                                builder.append("\n");
                                builder.append("ready:");
                                builder.append(absAppContainer.isSelfReady);
                                builder.append("\n");
                                builder.append("should status:");
                                builder.append(absAppContainer.shouldStatus);
                                builder.append("\n");
                                builder.append("current status:");
                                builder.append(absAppContainer.currentStatus);
                                builder.append("\n");
                                builder.append("pageId:");
                                builder.append(absAppContainer.pageId);
                                String infoMsg = builder.toString();
                                ((DebugWrapperView) videoView).setShowText(infoMsg);
                                // A white background keeps the info text readable over the wrapped
                                // content.
                                videoView.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        }
                    }
                }
            }
        });
    }
}
