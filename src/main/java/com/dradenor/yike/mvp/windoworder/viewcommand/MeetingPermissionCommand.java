/*
 * Runs the meeting permission step. If an IPrimarySchoolSpeakService is registered,
 * applyPermissionViewByMeeting is called on the main thread 200 ms later and the dismiss listener
 * is then notified. doCommand passes a listener that finishes the command callback, so the
 * sequence moves on in both branches.
 */
package com.dradenor.yike.mvp.windoworder.viewcommand;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.baidu.media.AppLogger;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.schoolspeak.IPrimarySchoolSpeakService;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.base.WindowCommand;

public class MeetingPermissionCommand extends WindowCommand {

    private final String TAG = "MPCommand";

    public MeetingPermissionCommand(CommandModel commandModel) {
        super(commandModel);
    }

    /**
     * Shows nothing and finishes at once when no IPrimarySchoolSpeakService manager is registered.
     */
    private void showPermissionDialog(DialogInterface.OnDismissListener onDismissListener) {
        IPrimarySchoolSpeakService cs = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
        if(cs != null) {
            // Posting to the main looper runs the call on the UI thread wherever doCommand was
            // called from, after a 200 ms delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    cs.applyPermissionViewByMeeting();
                    // null is passed because no DialogInterface exists here; the listener from
                    // doCommand ignores its argument.
                    if (onDismissListener != null) onDismissListener.onDismiss(null);
                }
            }, 200L);

        } else if (onDismissListener != null) {
            onDismissListener.onDismiss(null);
        }
    }

    @Override
    public void doCommand() {
        AppLogger.errorWithTag(TAG, "doCommand");
        showPermissionDialog(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (commandCallback != null) commandCallback.finish();
            }
        });
    }
}
