/*
 * Hook for checking permissions from a subprocess, with pass and fail results delivered as string
 * lists through either CallBack or ActionListener.
 */
package com.dradenor.permission;

import android.content.Context;

import com.baidu.media.ActionListener;

import java.util.List;

public interface ISubProcessPermissionCheckCallback {

    void onPermissionCheck(Context context, CallBack<List<String>> callBack, CallBack<List<String>> callBack1,
                           String... permissions);

    void onPermissionCheck(Context context, ActionListener<List<String>> onPassListener,
                           ActionListener<List<String>> onFailListener, String ... permissions);
}
