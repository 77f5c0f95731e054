package com.baidu.homework.common.ui.dialog;

import android.content.Context;

/**
 * Progress dialog of the app's pages (spinner or horizontal bar, chosen with setProgressStyle);
 * the platform progress dialog under the app's dialog package.
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }
}
