/*
 * Receives one registered signal code and turns it into a classroom switch request on
 * DoChangeClassRoomComponentService. Messages are handled at once and never queued. They are
 * ignored when there is no service or when the room mode is 1. Otherwise the converted SwitchBean
 * gets the room's Nm flag before it is handed over.
 */
package com.dradenor.yike.mvp.change;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.FlowLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;

import org.json.JSONObject;

/**
 * 切课信令消费者
 */
public class ChangeClassRoomSignalMessageConsumer extends AbstractSignalConsumer
{

    /**
     * 注册的信令
     */
    private static int[] codeArray={31050};

    private DoChangeClassRoomComponentService service;

    /**
     * The ids are fixed at construction and key every RoomData lookup made for incoming messages.
     */
    private long courseId;
    private long lessonId;

    public ChangeClassRoomSignalMessageConsumer(DoChangeClassRoomComponentService service, long courseId, long lessonId)
    {
        this.service = service;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public int[] getRegisterCode()
    {
        return codeArray;
    }

    /**
     * 根据消息的code判断是否需要进入消息队列延迟处理
     */
    @Override
    public boolean shouldDelay(int code)
    {
        return false;
    }

    /**
     * 进行消息的逻辑处理
     */
    @Override
    public void consumeMessage(int code, JSONObject data)
    {
        if (service!=null)
        {
            FlowLogger.debug("收到切课信令31050"+",是否旁听："+(RoomData.getCurrentRoomMode(courseId, lessonId)== 1)+",信令数据："+data.toString());
//            是否旁听
            if (RoomData.getCurrentRoomMode(courseId, lessonId)==1){
                FlowLogger.error("旁听学生收到切课信令，不处理 return");
                return;
            }

            // The Nm flag comes from RoomData, not from the signal payload. It is put on the bean
            // because ChangeClassRoomAssistant branches on it.
            boolean nm = RoomData.isNm(courseId,lessonId);
            SwitchBean bean= SwitchBean.convertSignal(data);
            bean.isNm = nm;
            service.changeClassRoom(bean);
        }
    }


}
