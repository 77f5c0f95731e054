/*
 * Declares the service that owns the classroom screen layout. It resizes the room and switches it
 * to full screen, and it hands out the FrameLayout container for each area (course board, PPT,
 * chat, avatars, function bar, video and others) so that components can place their views there.
 * Each value in the nested ContainerId is distinct.
 */
package com.dradenor.yike.mvp.record.uiconfig;

import android.widget.FrameLayout;

import com.baidu.media.IBaseService;

import java.util.List;

public interface IClassRoomContainerService extends IBaseService {

    /**
     * Takes width before height, the reverse of the Size constructor calls in RcdInClassSizeUtils.
     */
    void resizeLayout(int w, int h);

    /**
     * true requests the full-screen layout and false restores the normal one.
     */
    void fullScreen(boolean full);

    void showCourseBg(int type);

    /**
     * Tells the container whether the PPT area may be shown full screen.
     */
    void supportPPTFullScreen(boolean support);

    /*组件容器Id*/
    interface ContainerId {
        /*课程黑板*/
        int COURSE = 0x2712;
        /*聊聊*/
        int CHAT_LIST = 0x2718;
        /*PPT*/
        int PPT = 0x271B;
        /*左下老师头像*/
        int TEACHER_AVATAR = 0x2717;
        /*学生自己头像*/
        int MY_AVATAR = 0x2714;
        /*左上老师头像*/
        int ASSIST_TEACHER = 0x2716;

        /*其他学生头像*/
        int OTHER_STU = 0x2715;
        /*房间*/
        int ROOM = 0x2711;
        /*功能区域（擦，选择，画笔，清屏）*/
        int FUNC = 0x2713;
        /*视频组件*/
        int VIDEO_COMPONENT = 0x271C;
        /*在线助教*/
        int ASSIST_TEACHER_V2 = 0x271D;

        /*与老师互动的按钮*/
        int INTERACT_LEFT = 0X271E;

        /*小组竞赛 头像区域*/
        int GROUP_TITLE = 0X271F;

        /*小组竞赛 头像区域*/
        int GROUP_TITLE2 = 0X2723;

        /*学生头像item*/
        int STU_ITEM = 0X2AF8;

        int OTHER_STU_MIX = 0X2722;	

        int CHAT_BTN = 0x2721 ;

        int CHAT2 = 0x2724;

        int CHAT2_BTN = 0x2725;

        int ASSIST_TEACHER_ONLINE = 0x2727;

        //小组竞争3老师区域
        int GROUP_TITLE3 = 0x2726;
        //古诗ai容器
        int AI_AVATAR_MY = 0x272E;

    }

    FrameLayout getGroupTitle3Container();

    FrameLayout getGroupTitle2Container();
    /*聊聊容器*/
    FrameLayout getChatListContainer();
    /*平板容器*/
    FrameLayout getAssistTeacherContainer();

    /*课程黑板容器*/
    FrameLayout getCourseContainer();

    /*ppt容器*/
    FrameLayout getPptContainer();

    /*视频区域*/
    FrameLayout getVideoComponentContainer();
    /*左下老师头像*/
    FrameLayout getTeacherAvatarContainer();
    /*右边自己头像（自己头像上面有个画笔标识）*/
    FrameLayout getMyAvatarContainer();
    /*右边其他人头像*/
    FrameLayout getOtherStudentsContainer();

    FrameLayout getOtherStudentsMixContainer();
    /*获取其他头像按照id的container*/
    FrameLayout getOtherStudentContainerById(long userId);

    /*其他头像的container列表*/
    List<FrameLayout> getOtherStusContainerList();
    /*功能区域容器*/
    FrameLayout getFuncContainer();

    /*获取聊聊按钮容器*/
    FrameLayout getChatBtnContainer();

    /**
     * A second chat list and its button container, separate from getChatListContainer and
     * getChatBtnContainer.
     */
    FrameLayout getChat2Container();
    FrameLayout getChat2BtnContainer();

    FrameLayout getGroupTitleContainer();

    FrameLayout getInteractContainer();
    /*中小学平板容器*/
    FrameLayout getAssistTeacherOnlineContainer();

    boolean isTutorStyleSite();

    int getViewContainerWidth();

    int getViewContainerHeight();

    FrameLayout getRoomContainer();


    /**
     * 古诗的自己的ai avatar
     */
    FrameLayout getAiMyAvatarContainer();


}
