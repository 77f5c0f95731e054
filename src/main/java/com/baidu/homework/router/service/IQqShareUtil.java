/*
 * A deprecated provider contract for sending one File from an activity, with the outcome reported
 * to a ShareListener.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.baidu.media.ShareListener;
import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.io.File;

@Deprecated
public interface IQqShareUtil extends AbsServiceProvider {
    void sendFileToQq(Activity activity, File file, ShareListener shareListener);
}
