/*
 * Tells the group PK component that the real-name step has ended by calling onRealNameDismissed.
 * The command logs start, notify, missing service or failure, each with the lesson id. Exceptions
 * from the lookup or the call are caught and logged with their stack trace.
 */
package com.dradenor.yike.mvp.windoworder.viewcommand;

import com.baidu.media.ControllerProvider;
import com.baidu.media.TaggedLogger;
import com.dradenor.yike.mvp.plugin.group_pk.IGroupPkComponentService;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.base.WindowCommand;

public class PkMatchingCommand extends WindowCommand {
    private static final TaggedLogger L = new TaggedLogger("PkMatchCmd", true);
    public PkMatchingCommand(CommandModel commandModel) {
        super(commandModel);
    }
    @Override
    public void doCommand() {
        L.error("state", "[STATE] matching_command_start lessonId=" + commandModel.mData.lessonId);
        try {
            IGroupPkComponentService svc = ControllerProvider.getInstance().getManager(IGroupPkComponentService.class);
            if (svc != null) {
                L.error("state", "[STATE] matching_command_notify lessonId=" + commandModel.mData.lessonId);
                svc.onRealNameDismissed();
            } else {
                L.error("error", "[ERROR] matching_command_service_missing lessonId=" + commandModel.mData.lessonId);
            }
        } catch (Exception e) {
            L.error("error", "[ERROR] matching_command_failed lessonId=" + commandModel.mData.lessonId
                    + ", stack=" + android.util.Log.getStackTraceString(e));
        }
        // finish runs after success, after a missing service and after a caught exception alike.
        if (commandCallback != null)
            commandCallback.finish();
    }
}
