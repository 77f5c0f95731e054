/*
 * A closed set of events that a classroom component hands to its receiver, which decides what to
 * do with each. Because the class is sealed, a `when` over it can cover every case without an else
 * branch. Data subclasses carry payloads such as error codes, TTS text chunks, jump targets and
 * line lists, while the object subclasses are payload-free singletons.
 */
package com.baidu.media

import com.syronix.iot.aiteacher.question.data.model.CircleDrawResponse
import com.syronix.iot.aiteacher.question.data.model.JumpInfoModel
import com.syronix.iot.aiteacher.question.data.model.LineBean

/**
 * 对外发送的事件，由接收方根据业务需要做相关处理
 */
sealed class ClassroomEvent {
    
    /** 出现错误 可以有网络错误code和消息提示，外部使用者需自行处理 */
    data class CircleDrawIntentError(val isNetError:Boolean, val errorCode:Int,val errorMsg:String):ClassroomEvent(){

    }

    /** 出现成功,具体信息放到intent中,用户需要解析出来做相关处理 */
    data class CircleDrawIntentSuccess(val intent:CircleDrawResponse?):ClassroomEvent(){

    }

    /**
     * Payload-free singleton: every use is the same instance, so a receiver matches it with `is`
     * or `==`.
     */
    object Idle : ClassroomEvent()

    /** TTS播放/流式文本相关 */
    data class SendTtsEvent(
        val text:String,
        val replyId:String,
        val seq: Int,
        val isFinal: Boolean,
        val backgroundImgUrl: String?,
        val roundFinal: Boolean,
        val ttsParams:String?
    )  :ClassroomEvent(){

    }

    /** 开始语音识别：开场白已播完且截图初始化完成 */
    object StartAsrEvent : ClassroomEvent()

    /** LLM抛出的错误事件 */
    data class LLMErrorEvent(val errorCode:Int, val errorMsg:String?):ClassroomEvent(){

    }


    /** 跳转到学习计划页 */
    data class JumpToStudyPlanEvent(val jumpInfoModel: JumpInfoModel):ClassroomEvent(){

    }

    /** 跳转到一对一页面 */
    data class JumpToOneOneTeachingEvent(val url: String):ClassroomEvent(){

    }


    /** 收到指令的指令消息 */
    data class QuestionIntentEvent(val line : List<LineBean>):ClassroomEvent(){

    }

    /**
     * Also a single shared instance with no fields, matched by identity like Idle.
     */
    object Ignored:ClassroomEvent()
}
