/*
 * Bundles the activity, room data and presenter that each window command reads; one instance is
 * passed to the controller and to every command it builds.
 */
package com.dradenor.yike.mvp.windoworder;

import android.app.Activity;

import com.dradenor.yike.mvp.data.MvpData;

public class CommandModel {
    public Activity activity;
    public MvpData mData;
    public ICommandControl presenter;
    public CommandModel(Activity activity, MvpData mData, ICommandControl presenter){
        this.activity = activity;
        this.mData = mData;
        this.presenter = presenter;
    }
}
