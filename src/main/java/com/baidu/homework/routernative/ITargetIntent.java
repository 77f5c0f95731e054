/*
 * Service contract that builds an Intent from a target URI string and names the hybrid Activity
 * class to open first.
 */
package com.baidu.homework.routernative;

import android.content.Context;
import android.content.Intent;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ITargetIntent extends AbsServiceProvider {
     Intent getTargetIntent(Context mContext, String targetUri);

     /**
      * 返回需要作为前置页面打开的hybrid Activity类名
      * @return 前置Activity的类名
      */
     String getPreHybridActivityClassName();

}
