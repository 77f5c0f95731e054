package com.dradenor.yike.mvp.ssr.answerq.model;

import com.baidu.media.AppContext2;
import com.baidu.media.GsonHolder;

import java.io.Serializable;

public class SsrAnswerModel implements Serializable {
    public long liveRoomId;
    public long lessonId;
    public int laterAnswer; // 是否稍后会给你答疑， 1稍后再答疑
    public long interactId; // 哪一次连接的id
    public long answerUid;  // 可能是“自己”，也可能是其他人
    public long questionID; // 问题id
    public String answerStreamId; // 仅当当前连接是“给自己”时有效

    /**
     * 使用 Gson 从 Json 解析
     */
    public static SsrAnswerModel transferFrom(String json) {
        // Gson leaves fields missing from the JSON at their defaults, so a missing liveRoomId
        // parses as 0.
        return GsonHolder.getGson().fromJson(json, SsrAnswerModel.class);
    }

    /**
     * 使用 Gson 转 Json
     */
    public static String transferTo(SsrAnswerModel model) {
        return GsonHolder.getGson().toJson(model);
    }


    /**
     * 是否是给自己答疑
     */
    public boolean isForMe() {
        // Compares against the current user's uid3; answerStreamId is only meaningful when this is
        // true.
        return this.answerUid == AppContext2.getInstance().getUid();
    }

    /**
     * 使用 Gson 转 Json
     */
    public String transferTo() {
        return transferTo(this);
    }
}
