/*
 * Keeps one shared instance that owns two processors: an ActionDispatcher for normal commands and
 * a FalconMessageRouter for critical ones. Handlers are registered through dispatch or
 * dispatchByMode, and the mode string decides which processor stores them. Incoming FACBase
 * messages arrive through dispatchNormal or dispatchCritical, which pass each message and its
 * Flutter reply to the matching processor. The constructor creates both processors. Calling
 * initProcessors again replaces them with new instances, so handlers registered on the old ones
 * are no longer reached through this class.
 */
package com.baidu.media;

import android.util.Log;

import com.proto_gens.falcon_action_center.FacBase;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * 业务处理中心管理类
 */
public class ActionDispatcher2 {

    /**
     * INSTANCE is built when this holder class is first initialized, which in the code shown
     * happens on the first getInstance call; JVM class initialization runs that once.
     */
    public static class InstanceHolder {
        private static ActionDispatcher2 INSTANCE = new ActionDispatcher2();
    }

    public static ActionDispatcher2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 常态化指令的处理器
     */
    private ActionDispatcher normalProcessor;

    /**
     * 关键指令的处理器
     */
    private FalconMessageRouter criticalProcessor;

    /**
     * 初始化处理器
     */
    public void initProcessors() {
        normalProcessor = new ActionDispatcher();
        criticalProcessor = new FalconMessageRouter();
    }

    private ActionDispatcher2() {
        initProcessors();
    }

    /**
     * The null branch only logs, so the reply is never answered for that message.
     */
    public void dispatchCritical(FacBase.FACBase msg2, BasicMessageChannel.Reply reply) {
        if (criticalProcessor != null) {
            criticalProcessor.handleFalconMessage(msg2, reply);
        } else {
            Log.e("===falcon android ===", "无对应业务的处理器 criticalActionProcessor");
        }
    }

    /**
     * 注册falcon处理器
     */
    public void dispatch(JsonCommandHandler handler) {
        // Registers the handler under its own type on the normal channel.
        dispatchByMode(handler, handler.getType(), FalconUtils.FalconChannel.NORMAL.getValue());
    }

    /**
     * Only an exact match with the NORMAL value goes to the normal processor; any other string
     * goes to the critical one, and a null mode throws NullPointerException.
     */
    public void dispatchByMode(JsonCommandHandler handler, String action, String mode) {
        if (mode.equals(FalconUtils.FalconChannel.NORMAL.getValue())) {
            normalProcessor.register(handler, action);
        } else {
            criticalProcessor.registerHandler(handler, action);
        }
    }

    public void dispatchNormal(FacBase.FACBase msg2, BasicMessageChannel.Reply reply) {
        if (normalProcessor != null) {
            normalProcessor.dispatch(msg2, reply);
        } else {
            Log.e("===falcon android ===", "无对应业务的处理器 normalActionProcessor");
        }
    }
}
