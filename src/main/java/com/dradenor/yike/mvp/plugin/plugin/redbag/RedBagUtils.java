/*
 * Reads and marks per-lesson interaction status in the room data that InitRoomCache holds under a
 * course id and lesson id. changeStatusRedBag sets status 1 on the entry whose interactId matches
 * and stores the room back. After that, receivedRedBag reports true for the same id, because it
 * tests whether status is above zero.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

public class RedBagUtils {

    public static void changeStatusRedBag(long courseId, long lessonId, long redBagInteractId){
        TeachingInitroom value = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // Without a cached room, config or status list, nothing is written back.
        if(value == null || value.interactInitConf == null || value.interactInitConf.interactAnswerStatus == null){
            return ;
        }
        for (int i=0; i<  value.interactInitConf.interactAnswerStatus.size(); i++){
            if( value.interactInitConf.interactAnswerStatus.get(i).interactId == redBagInteractId){
                value.interactInitConf.interactAnswerStatus.get(i).status = 1;
                // Only the first match changes, so a duplicate id keeps its old status.
                break;
            }
        }
        // This write runs even when no id matched.
        InitRoomCache.getInstance().storeValue(courseId, lessonId, value);
    }

    public static boolean receivedRedBag(long courseId, long lessonId, long redBagInteractId){
        TeachingInitroom value = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if(value == null || value.interactInitConf == null || value.interactInitConf.interactAnswerStatus == null){
            return false;
        }
        for (int i=0; i<  value.interactInitConf.interactAnswerStatus.size(); i++){
            if( value.interactInitConf.interactAnswerStatus.get(i).interactId == redBagInteractId){
                return value.interactInitConf.interactAnswerStatus.get(i).status > 0;
            }
        }
        return false;
    }
}
