/*
 * Abstract launcher: checks whether a scheme can be opened, supplies a Context, and starts Intents
 * for a result.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityLauncher {
    public abstract boolean canOpenScheme(String str);

    public abstract Context getContext();

    public abstract void launchForResult(Intent intent, int i);
}
