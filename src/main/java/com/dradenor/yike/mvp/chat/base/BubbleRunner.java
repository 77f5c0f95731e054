/*
 * Updates the chat bubble map for the group-student area. MathGroupStudentChatBubbleHandler gets
 * the group-student container and size, the owner's shared bubbleHm, and the bubble view callback,
 * and on completion the resulting map is pushed into the chat plugin. The owner runs it once
 * during setup and again 500 ms after each user join.
 */
package com.dradenor.yike.mvp.chat.base;

import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;

class BubbleRunner implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseChatComponentServiceImpl owner;

    BubbleRunner(BaseChatComponentServiceImpl owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a registered group-students service the run does nothing, and the bubble map
        // keeps only the owner's own entries.
        IGroupStudentsComponentService groupStudentsComponentService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
        if (groupStudentsComponentService == null) {
            return;
        }
        MathGroupStudentChatBubbleHandler.handle(
                groupStudentsComponentService.queryGroupStudentContainer(),
                groupStudentsComponentService.configGroupStudentsSize(),
                owner.bubbleHm,
                owner.chatComponentDiffConfigure.configBubbleExtParam(), new MathGroupStudentChatBubbleHandler.HandleCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler.HandleCallback
                    public void done() {
                        // The plugin is null during the first run from initBubbleInfo and after
                        // onDestroy, and the flush is skipped in both cases.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63385, new Class[0], Void.TYPE).isSupported || owner.plugin == null) {
                            return;
                        }
                        owner.plugin.flushBubbleMap(owner.bubbleHm);
                    }
                });
    }
}
