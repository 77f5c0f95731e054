/*
 * Finishes the given Activity when a dialog is clicked with any button or cancelled, or when run
 * directly; both dialog callbacks ignore their arguments and go through run.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {
    private final Activity activity;

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.run();
    }

    public void onClick(DialogInterface dialogInterface, int button) {
        this.run();
    }

    public void run() {
        this.activity.finish();
    }
}
