package com.dradenor.yk.camera;

/**
 * 注册拍照来源ID
 */
public enum PhotoId {

    /**
     * Ordinals follow declaration order, so inserting or reordering constants shifts the ordinal
     * of every later one.
     */
    ARTICLE, // 动态
    REPLY_ARTICLE, // 动态 回复
    ASK, // 学问 提问
    HEADER, // 图像上传
    REPLY, // 学问 回复
    QB1_REPLY, // 学问 淘题
    PHOTO_SHOW, // 动态 拍出你的世界
    CHAT, //拍照 问老师 拍照 发送
    SUMMER, //暑假作业
    ASKTEACHER, //问老师提问 及追问
    COMPOSITION_CONTRIBUTE, //发布佳作窗口
    COMPOSITION_GAME_PUBLISH_BOOK, //发布范文窗口
    HOMEWORK, //布置作业
    FORUM_POST,//发帖
    FORUM_REPLY,//发评论或回复
    SUBMIT_QUESTION,//拍照搜题
    SEARCH_RESULT_FEEDBACK,//搜索反馈
    SEARCH_BOOK_FEEDBACK, //课本搜索反馈
    WEBVIEW,
    ENGLISH_COMPOSITION_HANDWRITING, //英语作文手写
            ONLY_CAMERA, //单独调起相机
            ONLY_CAMERA_CONFIRM,//确认图片页
            PAPER_UPLOAD,//卷子上传
            GALLERY//相册
    ;
}
