package com.dradenor.livepermission.source;

import android.content.Context;
import android.content.Intent;

/**
 * Where a permission request is started from (an activity, a fragment...): gives the context,
 * starts the settings/request screens and answers whether a rationale should be shown.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean isShowRationalePermission(String permission);
}
