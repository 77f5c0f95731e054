/*
 * ARouter-registered UBA statistics service that forwards each behavior record and each flush
 * request to singleton recorder and uploader objects, unless a loaded Robust patch takes over the
 * call; init(Context) is empty.
 */
package com.homework.lib_uba.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.BehaviorRecorder;
import com.baidu.media.BehaviorUploader;
import com.baidu.homework.uba.api.IUBAService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * UBA数据统计实现
 *
 */
@Route(path = "/uba/ubaIUBAService")
public class UBAServiceImpl implements IUBAService {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void init(Context context) {

    }

    @Override
    public void recordBehavior(String behaviorID, int behaviorValue, String extra) {
        // The int is boxed into an Integer for the patch argument array, while Integer.TYPE keeps
        // the declared primitive type in the signature array.
        if (!PatchProxy.proxy(new Object[]{behaviorID, new Integer(behaviorValue), extra}, this, changeQuickRedirect, false, 17445, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            BehaviorRecorder.getInstance().recordBehavior(behaviorID, behaviorValue, extra);
        }
    }

    @Override
    public void flush() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17446, new Class[0], Void.TYPE).isSupported) {
            BehaviorUploader.getInstance().uploadAsync();
        }
    }
}
