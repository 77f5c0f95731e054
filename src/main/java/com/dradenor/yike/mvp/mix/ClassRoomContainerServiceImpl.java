/*
 * Builds the classroom's container tree from a JSON layout config loaded for a class and lesson.
 * Each config node becomes a FrameLayout, or a component subclass chosen by its numeric viewId,
 * sized and placed as fractions of its parent. Every size is also recorded in RcdInClassSizeUtils.
 * Other components get their containers through the getters. The first render creates and attaches
 * the views; resizeLayout then runs the same walk in layout-only mode, reusing the views kept in
 * allViews. fullScreen swaps the room background and the course-area state depending on whether
 * stream video is showing.
 */
package com.dradenor.yike.mvp.mix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.media.ScreenInsetUtil;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.dradenor.yike.mvp.common.component.ChatFuncComponent;
import com.dradenor.yike.mvp.common.component.ChatMsgComponent;
import com.dradenor.yike.mvp.common.component.CourseWareComponent;
import com.dradenor.yike.mvp.common.component.GroupTitleComponent;
import com.dradenor.yike.mvp.common.component.OwnerAvatarComponent;
import com.dradenor.yike.mvp.container.MixContainerComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.record.uiconfig.RoomConfig;
import com.dradenor.yike.mvp.record.uiconfig.UiConfigFileUtils;
import com.dradenor.yike.mvp.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ClassRoomContainerServiceImpl extends AbsComponentService implements IClassRoomContainerService {
    /**
     * Shared logger with the tag "uiConfig"; it is public and static, so every instance logs
     * through it.
     */
    public static TaggedLogger L = new TaggedLogger("uiConfig", true);
    /**
     * Each field holds the last container created for its viewId, or stays null when the config
     * has no such node; interactContainer is set by generateLeftLayout instead.
     */
    private FrameLayout roomContainer, courseContainer, courseMirrorContainer,
            myAvatarContainer, otherStudentsContainer, otherStudentsMixContainer, teacherAvatarContainer,
            funContainer, pptContainer, videoComponentContainer, chatContainer, chat2Container,
            chat2BtnContainer, chatBtnContainer, groupTitleContainer, groupTitle2Container, groupTitle3Container,
            interactContainer, assistTeacherContainer, assistTeacherOnlineContainer, aiAvatarMyContainer;
    /**
     * Maps a config viewId to its container so a relayout can find it again; with repeated ids
     * only the last one is kept. Key 10014 holds the left layout.
     */
    private HashMap<Integer, FrameLayout> allViews = new HashMap<>();
    private RoomConfig roomConfig;
    /**
     * Receives one slot for every viewId 11000 node, in creation order, since many of them can
     * exist.
     */
    public List<FrameLayout> otherStus = new ArrayList<>();
    //是否是 点位风格， 组课风格，都算这个
    private boolean styleSite = false;
    /**
     * Room size from the most recent renderRoom, after it is fitted to the config ratio.
     */
    private int mContainerHeight = 0;
    private int mContainerWidth = 0;
    private boolean pptContainerIsFullScreen = false;
    private FrameLayout.LayoutParams pptLp = null;

    /**
     * The context of roomContainer must be an Activity, because parseRoomConfig casts it to one to
     * read the navigation bar width. With Gson, a null or empty config string gives a null
     * roomConfig, and rendering then does nothing.
     */
    public ClassRoomContainerServiceImpl(ComponentHost host, long classID, long lessonID, FrameLayout roomContainer, String role) {
        super(host);
        String uiConfig = UiConfigFileUtils.getConfigContent(host.getContext(), classID, lessonID);
        L.e("uiConfig", "uiConfig: " + uiConfig);
        roomConfig = GsonHolder.getGson().fromJson(uiConfig, RoomConfig.class);
        parseRoomConfig(roomContainer);
    }

    /**
     * True when the requested state matches the stored pptContainerIsFullScreen flag.
     */
    private boolean checkPptContainerStatus(boolean isFullScreen) {
        return isFullScreen == pptContainerIsFullScreen;
    }

    public void parseRoomConfig(FrameLayout roomContainer) {

        this.roomContainer = roomContainer;
        roomContainer.setId(R.id.room_in_class);

        // The available area is the screen minus the navigation bar width; renderRoom then shrinks
        // one side to fit the config ratio.
        int maxHeight = RcdInClassSizeUtils.getScreenHeight();
        int maxWidth = RcdInClassSizeUtils.getScreenWidth() - ScreenInsetUtil.getNavBarWidth((Activity) roomContainer.getContext());


        renderRoom(maxWidth, maxHeight, false);

    }


    /**
     * Walks one level of config nodes and recurses into their children. Each child's size and
     * margins are its fractions times the parent's pixel size. With onlyLayout false it creates
     * and attaches views. With onlyLayout true it only applies new params to views made earlier.
     */
    private void parseChildView(FrameLayout parent, FrameLayout.LayoutParams pLp, List<RoomConfig.ViewBean> childList, boolean onlyLayout) {

        // Sorts by ascending priority. In a FrameLayout, children added later draw on top, so
        // higher priorities end up above lower ones. The sort changes the config list in place, so
        // a relayout sees the same order and index i still matches the position tags set on the
        // first pass.
        Collections.sort(childList, new Comparator<RoomConfig.ViewBean>() {
            @Override
            public int compare(RoomConfig.ViewBean o1, RoomConfig.ViewBean o2) {
                return o1.priority - o2.priority;
            }
        });

        for (int i = 0; i < childList.size(); i++) {

            RoomConfig.ViewBean viewBean = childList.get(i);
            // Example: a parent of 1000x600 and a node with width 0.5 and height 0.25 give
            // 500x150.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    (int) (viewBean.width * pLp.width),
                    (int) (viewBean.height * pLp.height));
            // A negative product, from a negative fraction or parent size, skips the node and its
            // whole subtree.
            if (lp.width < 0 || lp.height < 0) {
                continue;
            }

            // x and y are fractions of the parent size too: x = 0.1 on a 1000px parent gives a
            // 100px left margin.
            lp.leftMargin = (int) (pLp.width * viewBean.x);
            lp.rightMargin = 0;
            lp.topMargin = (int) (pLp.height * viewBean.y);
            lp.bottomMargin = 0;


            FrameLayout container = null;
            if (onlyLayout) {
                container = allViews.get(viewBean.viewId);

                // viewIds 0 and 11000 can occur many times, so the map holds only one of them;
                // these nodes are found instead by the position tag among this parent's children.
                if (viewBean.viewId == 0 || viewBean.viewId == 11000) {
                    container = findChild(parent, i);
                }
                if (container != null) {
                    container.setLayoutParams(lp);
                }
            } else {
                container = generateViewAndAttachInfo(parent.getContext(), viewBean);

                // CardView rounds corners through its own radius; any other container gets an
                // outline clip.
                if (container instanceof CardView) {
                    ((CardView) container).setRadius(ScreenDensityUtil.dpToPx(viewBean.corner));
                } else {
                    setCorner(container, viewBean.corner);
                }
                parent.addView(container, lp);

                allViews.put(viewBean.viewId, container);

                // Tags the view with its index in the sorted list, which findChild matches on a
                // relayout.
                if (viewBean.viewId == 0 || viewBean.viewId == 11000) {
                    container.setTag(R.id.root_layout, i);
                }
            }
            // Reached when a relayout finds no view for the node; the node is logged and its
            // children are skipped.
            if (container == null) {
                L.e("parseChildView", viewBean.toString());
                continue;
            }
            if (viewBean.viewId == 10002) {
                // The courseware's mirror (the interaction layer) sits over it, of its size and place.
                if (!onlyLayout) {
                    // Added to the same parent after the courseware container, so it draws above
                    // it; it is created only on the first pass and only gets new params on later
                    // passes.
                    courseMirrorContainer = new FrameLayout(parent.getContext());
                    courseMirrorContainer.setId(R.id.component_courseware_mirror_container);
                    parent.addView(courseMirrorContainer);
                }
                // Gets a copy of the params rather than the same object, so the two views do not
                // share one LayoutParams instance.
                courseMirrorContainer.setLayoutParams(cpLayoutParam(lp));
            }
            if (viewBean.viewId == 10011) {
                // Keeps a copy of the PPT area's params for supportPPTFullScreen.
                pptLp = cpLayoutParam(lp);
            }
            RcdInClassSizeUtils.getInstance().updateComponentSize(container.getId(), lp.width, lp.height, lp.leftMargin, lp.rightMargin, lp.topMargin, lp.bottomMargin, (int) viewBean.corner);
            RcdInClassSizeUtils.getInstance().updateBgColor(container.getId(), viewBean.background);
            List<RoomConfig.ViewBean> children = viewBean.children;

            if (children != null && children.size() > 0) {
                // Children are measured against this node's params, so the fractions nest: 0.5 of
                // a 500px container is 250px.
                parseChildView(container, lp, viewBean.children, onlyLayout);
            }
        }
    }

    /**
     * Copies only width, height, left and top margins; gravity and the right and bottom margins
     * keep their defaults.
     */
    private FrameLayout.LayoutParams cpLayoutParam(FrameLayout.LayoutParams source) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = source.width;
        lp.height = source.height;
        lp.leftMargin = source.leftMargin;
        lp.topMargin = source.topMargin;
        return lp;
    }

    /**
     * Returns the direct child whose root_layout tag equals i, or null if there is none; views
     * without the tag, or with a non-Integer tag, are passed over.
     */
    private FrameLayout findChild(FrameLayout layoutParent, int i) {
        for (int j = 0; j < layoutParent.getChildCount(); j++) {
            View view = layoutParent.getChildAt(j);
            if (view == null) {
                continue;
            }
            Object obj = view.getTag(R.id.root_layout);
            if (obj != null && obj instanceof Integer && (int) obj == i) {
                return (FrameLayout) view;
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setCorner(FrameLayout container, float corner) {
        if (corner > 0) {
            final int radius = ScreenDensityUtil.dpToPx(corner);
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            container.setClipToOutline(true);
        }
    }

    /**
     * Clears the old background first, so a missing or empty config value leaves the container
     * without one. If the colour cannot be parsed, the stack trace is printed and the container
     * stays cleared.
     */
    private void setContainerBg(RoomConfig.Background background, FrameLayout container) {
        if (container == null)
            return;
        container.setBackground(null);
        if (background == null || TextUtils.isEmpty(background.value)) {
            return;
        }

        if (background.isColor()) {
            try {
                container.setBackgroundColor(RcdInClassSizeUtils.transColor(background.value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(background.type, "pic")) {

        }
    }

    /**
     * Picks the container class, Android id and field from the viewId, then attaches the
     * background and tags the view with its viewId. A repeated id replaces the stored field,
     * except for 11000, which is appended to otherStus. Unlisted ids get a plain FrameLayout with
     * no id set.
     */
    private FrameLayout generateViewAndAttachInfo(Context context, RoomConfig.ViewBean viewBean) {
        FrameLayout container;
        switch (viewBean.viewId) {
            case 10008:
                container = new ChatMsgComponent(context);
                container.setId(R.id.lsp_container_chat1_msg_list);
                chatContainer = container;
                break;
            case 10017:
                container = new ChatFuncComponent(context);
                container.setId(R.id.lsp_container_chat1_func);
                chatBtnContainer = container;
                break;
            case 10020:
                container = new FrameLayout(context);
                container.setId(R.id.lsp_container_chat1_msg_list);
                chat2Container = container;
                break;
            case 10021:
                container = new ChatFuncComponent(context);
                container.setId(R.id.lsp_container_chat1_func);
                chat2BtnContainer = container;
                break;
            case 10001:
                container = new LiveFrameyout(context);
                container.setId(R.id.room_in_class);

                roomContainer = container;
                break;
            case 10002:
                container = new CourseWareComponent(context);
                container.setId(2131363610);
                courseContainer = container;
                break;
            case 10004:
                container = new OwnerAvatarComponent(context);
                container.setId(R.id.fl_student_container);
                myAvatarContainer = container;
                break;
            case 10005:
                container = new FrameLayout(context);
                container.setId(R.id.fl_student_layout);
                otherStudentsContainer = container;
                break;
            case 10018:
                container = new FrameLayout(context);
                container.setId(R.id.fl_student_layout);
                otherStudentsMixContainer = container;
                break;
            case 10019:
                container = new FrameLayout(context);
                container.setId(R.id.lsp_group_title_container);
                groupTitle2Container = container;
                break;
            case 10022:
                container = new FrameLayout(context);
                container.setId(R.id.lsp_group_title_container);
                groupTitle3Container = container;
                break;
            case 10007:
                container = new FrameLayout(context);
                container.setId(R.id.fl_student_bigcontainer);
                teacherAvatarContainer = container;
                break;
            case 10003:
                container = new FrameLayout(context);
                container.setId(R.id.rcd_container_func_bar);
                funContainer = container;
                break;
            case 10011:
                container = new FrameLayout(context);
                container.setId(R.id.rcd_container_ppt);
                pptContainer = container;
                break;
            case 10012:
                container = new FrameLayout(context);
                container.setId(R.id.rcd_container_video);
                videoComponentContainer = container;
                break;
            case 10006:
            case 10013:
                // 10013 为点位风格下的助教区域
                if (10013 == viewBean.viewId) {
                    styleSite = true;
                }
                container = new FrameLayout(context);
                container.setId(R.id.rcd_container_group_class_assisteacher);
                assistTeacherContainer = container;
                break;
            case 10023:
                container = new FrameLayout(context);
                container.setId(R.id.rcd_container_group_class_assisteacher);
                assistTeacherOnlineContainer = container;
                break;
            case 10015:
                container = new GroupTitleComponent(context);
                container.setId(R.id.lsp_group_title_container);
                groupTitleContainer = container;
                break;

            case 10030:
                container = new FrameLayout(context);
                container.setId(R.id.lsp_in_class_ai_avatar_right_bottom);
                aiAvatarMyContainer = container;
                break;
            case 11000:
                container = new FrameLayout(context);
                container.setId(R.id.fl_student_layout2);
                otherStus.add(container);
                break;

            default:
                container = new FrameLayout(context);

        }
        setContainerBg(viewBean.background, container);
        container.setTag(R.id.tag_room_child_view_id, viewBean.viewId);
        return container;
    }


    @Override
    public FrameLayout getRoomContainer() {
        return roomContainer;
    }

    @Override
    public FrameLayout getCourseContainer() {
        return courseContainer;
    }

    @Override
    public FrameLayout getGroupTitleContainer() {
        return groupTitleContainer;
    }

    @Override
    public FrameLayout getMyAvatarContainer() {
        return myAvatarContainer;
    }

    @Override
    public FrameLayout getOtherStudentsContainer() {
        return otherStudentsContainer;
    }

    @Override
    public FrameLayout getOtherStudentsMixContainer() {
        return otherStudentsMixContainer;
    }

    @Override
    public List<FrameLayout> getOtherStusContainerList() {
        return otherStus;
    }

    /**
     * Returns the slot whose direct children include a MixStudentAvatarView with this uid. Only
     * one level below each slot is searched, and the result is null when no slot matches.
     */
    @Override
    public FrameLayout getOtherStudentContainerById(long uid) {
        for (int i = 0; i < otherStus.size(); i++) {
            FrameLayout viewGroup = otherStus.get(i);
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                View view = viewGroup.getChildAt(j);
                if (view instanceof MixStudentAvatarView && ((MixStudentAvatarView) view).uid == uid) {
                    return viewGroup;
                }
            }
        }
        return null;
    }

    @Override
    public FrameLayout getTeacherAvatarContainer() {
        return teacherAvatarContainer;
    }

    @Override
    public FrameLayout getFuncContainer() {
        return funContainer;
    }

    @Override
    public FrameLayout getPptContainer() {
        return pptContainer;
    }

    @Override
    public FrameLayout getVideoComponentContainer() {
        return videoComponentContainer;
    }

    @Override
    public FrameLayout getChatListContainer() {
        return chatContainer;
    }

    @Override
    public FrameLayout getChat2Container() {
        return chat2Container;
    }

    @Override
    public FrameLayout getChatBtnContainer() {
        return chatBtnContainer;
    }

    @Override
    public FrameLayout getChat2BtnContainer() {
        return chat2BtnContainer;
    }

    @Override
    public FrameLayout getGroupTitle2Container() {
        return groupTitle2Container;
    }

    @Override
    public FrameLayout getGroupTitle3Container() {
        return groupTitle3Container;
    }

    @Override
    public FrameLayout getInteractContainer() {
        return interactContainer;
    }

    @Override
    public FrameLayout getAssistTeacherContainer() {
        return assistTeacherContainer;
    }

    @Override
    public FrameLayout getAssistTeacherOnlineContainer() {
        return assistTeacherOnlineContainer;
    }

    @Override
    public FrameLayout getAiMyAvatarContainer() {
        return aiAvatarMyContainer;
    }

    /**
     * Fits the room to the config ratio inside maxWidth x maxHeight, centres it and records its
     * size, then lays out the children and the left layout. A null roomConfig does nothing; a
     * config without a room node throws InflateException.
     */
    private void renderRoom(int maxWidth, int maxHeight, boolean onlyLayout) {
        if (roomConfig == null)
            return;
        RoomConfig.ViewBean child = roomConfig.room;
        if (child == null) {
            throw new InflateException("根布局为空");
        }

        L.e("root", "width: " + maxWidth);
        // The ratio is split on ":" or ",", so "16:9" and "16,9" both give 16 and 9.
        String[] strArray = child.ratio.split(":|,");
        float cc = Float.valueOf(strArray[0].trim());
        float dd = Float.valueOf(strArray[1].trim());
        // Cross-multiplies so the two sides can be compared without division. Example with
        // 2000x1000 and 16:9: scaleW is 18000 and scaleH is 16000. Since scaleW is larger, width
        // becomes 16000/9 = 1777 and the height stays 1000.
        float scaleW = maxWidth * dd;
        float scaleH = maxHeight * cc;
        if (scaleW > scaleH) {
            //scaleH小，容器比例和screen的比例相同，需要缩减一下宽度
            maxWidth = (int) (scaleH / dd);
        } else {
            maxHeight = (int) (scaleW / cc);

        }
        FrameLayout.LayoutParams lp = null;
        // Reuses existing params, which must be FrameLayout.LayoutParams for the cast, so any
        // margins a caller set are kept and only the size and gravity change.
        if (roomContainer.getLayoutParams() == null) {
            lp = new FrameLayout.LayoutParams(maxWidth, maxHeight);
        } else {
            lp = (FrameLayout.LayoutParams) roomContainer.getLayoutParams();
        }
        lp.width = maxWidth;
        lp.height = maxHeight;

        lp.gravity = Gravity.CENTER;
        setContainerBg(child.background, roomContainer);
        mContainerHeight = lp.height;
        mContainerWidth = lp.width;

        RcdInClassSizeUtils.getInstance().updateComponentSize(roomContainer.getId(), lp.width, lp.height, lp.leftMargin, lp.rightMargin, lp.topMargin, lp.bottomMargin, 0);
        RcdInClassSizeUtils.getInstance().updateBgColor(roomContainer.getId(), child.background);
        roomContainer.setLayoutParams(lp);

        parseChildView(roomContainer, lp, roomConfig.room.children, onlyLayout);
        // Runs after parseChildView, so any sizes that pass recorded are already in
        // RcdInClassSizeUtils when the PPT and room sizes are read.
        generateLeftLayout(roomContainer, onlyLayout);
    }


    /**
     * Adds a full-height layer that spans the PPT area horizontally. Its width and side margins
     * come from the PPT size, and its height from the room size. It is stored under key 10014 so a
     * relayout reuses it. If a relayout finds none, interactContainer keeps its old value.
     */
    private void generateLeftLayout(FrameLayout parent, boolean onlyLayout) {
        FrameLayout leftLayout = null;
        Size pptSize = RcdInClassSizeUtils.getInstance().getPPtSize();
        if (onlyLayout) {
            leftLayout = allViews.get(10014);
        } else {
            leftLayout = new FrameLayout(parent.getContext());
            leftLayout.setId(R.id.left_layout_in_class);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pptSize.getWidth(), RcdInClassSizeUtils.getInstance().getRoomSize().getHeight());
        lp.leftMargin = pptSize.leftMargin;
        lp.topMargin = 0;
        lp.rightMargin = pptSize.rightMargin;
        lp.bottomMargin = 0;

        if (leftLayout == null) {
            return;
        }
        RcdInClassSizeUtils.getInstance().updateComponentSize(leftLayout.getId(), lp.width, lp.height, lp.leftMargin, lp.rightMargin, lp.topMargin, lp.bottomMargin, 0);
        leftLayout.setLayoutParams(lp);
        if (!onlyLayout) {
            parent.addView(leftLayout);
            allViews.put(10014, leftLayout);
        }
        interactContainer = leftLayout;
    }

    /**
     * Acts only when the registered courseware service is a MixContainerComponentServiceImpl with
     * a cover view. With a stream showing, the cover is shown in black; otherwise it is hidden.
     */
    private void switchCoverViewBg(boolean isStream) {
        ICourseWareComponentService courseWareComponentService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (courseWareComponentService == null || !(courseWareComponentService instanceof MixContainerComponentServiceImpl)) {
            return;
        }
        View coverView = ((MixContainerComponentServiceImpl) courseWareComponentService).getCoverView();
        if (coverView != null) {
            //流,黑色，本地底图，透明
            if (isStream) {
                coverView.setVisibility(View.VISIBLE);
                coverView.setBackgroundColor(Color.BLACK);
            } else {
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 改变背景
     * 0：默认，
     * 2：黑色
     */
    @Override
    public void showCourseBg(int bgType) {
        // Does nothing until the courseware container exists. Type 0 turns course-area clicks off
        // and type 2 turns them on; any other value is only logged, and no background is changed
        // here.
        if (courseContainer == null) {
            return;
        }
        L.e("showCourseBg", "切换背景：" + bgType);
        ICourseAreaStreamService streamService = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class);
        switch (bgType) {
            case 0:
                if (streamService != null) {
                    streamService.enableCourseClick(false);
                }
                break;
            case 2:
                if (streamService != null) {
                    streamService.enableCourseClick(true);
                }
                break;
        }
    }

    /**
     * 全屏-声像，课件 的切换，课件区域背景的切换
     */
    @Override
    public void fullScreen(boolean isFullScreen) {
        // Fetched up front, but only used on the full-screen branch.
        ICourseAreaStreamService iCourseAreaStreamServiceService = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class);
        // Leaving full screen puts back the room background from the config, if one was loaded.
        if (!isFullScreen) {
            //恢复 室内，和某上层配置文件一致
            if (roomConfig != null) {
                setContainerBg(roomConfig.room.background, roomContainer);
            }
            showCourseBg(0);
            switchCoverViewBg(false);
        } else {
            //去色，去色
            roomContainer.setBackground(null);
            roomContainer.setBackgroundColor(Color.TRANSPARENT);
            // Without a stream service, entering full screen changes only the room background.
            if (iCourseAreaStreamServiceService != null) {
                if (iCourseAreaStreamServiceService.isStreamVideoShowing()) {
                    showCourseBg(2);
                    switchCoverViewBg(true);
                } else {
                    showCourseBg(0);
                    switchCoverViewBg(false);
                }
            }
        }
    }


    /**
     * 是否是点位风格
     */
    @Override
    public boolean isTutorStyleSite() {
        return styleSite;
    }

    @Override
    public int getViewContainerHeight() {
        return mContainerHeight;
    }

    @Override
    public int getViewContainerWidth() {
        return mContainerWidth;
    }

    /**
     * Updates the stored screen metrics, then re-runs renderRoom in layout-only mode, so no views
     * are created or added. Here no navigation bar width is subtracted, unlike in parseRoomConfig.
     */
    @Override
    public void resizeLayout(int width, int height) {
        RcdInClassSizeUtils.updateMetricsWH(width, height);
        if (roomContainer != null) {
            renderRoom(RcdInClassSizeUtils.getScreenWidth(),
                    RcdInClassSizeUtils.getScreenHeight(),
                    true
            );
        } else {
            L.e("resize", "根布局还未初始化，不能进行初始化操作");
        }
    }

    @Override
    public void supportPPTFullScreen(boolean b) {
        // Only logs, depending on whether a 10011 node's params were captured during parsing.
        if (pptLp == null) {
            L.e("supportPPTFullScreen", "支持全屏，没查询到课件的LP");
            return;
        }
        L.e("supportPPTFullScreen", "支持全屏");
    }


}
