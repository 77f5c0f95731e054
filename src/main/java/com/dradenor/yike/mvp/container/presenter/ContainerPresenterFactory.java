/*
 * Chooses the room-type presenter. A mixed room, checked on class and lesson id before room type,
 * gets RecordContainerPresenter; otherwise a half-type room gets HalfContainerPresenter and any
 * other room gets MathEndContainerPresenter.
 */
package com.dradenor.yike.mvp.container.presenter;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.yike.mvp.container.ContainerManager;

public class ContainerPresenterFactory {
    public static IContainerPresenter getContainerPresenter(ContainerManager containerManager,int roomType,long classId,long lessionId){
        if(RoomData.isMixRoom(classId,lessionId)){
            // Only this presenter receives the class and lesson ids.
            return new RecordContainerPresenter(containerManager,roomType,classId,lessionId);
        }else{
            if(RoomData.isHalfType(roomType)){
                return new HalfContainerPresenter(containerManager, roomType);
            }else{
                return new MathEndContainerPresenter(containerManager, roomType);
            }
        }
    }
}
