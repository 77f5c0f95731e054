/*
 * Tracks SDK initialization in SdkState: init stores the result of initializing with the
 * application context and marks it done; isInitialized returns that result, which may be false,
 * and both it and getOuid throw a RuntimeException if init has not run.
 */
package com.baidu.media;

import android.content.Context;

public class SdkHelper {

    public static boolean isInitialized(){
        if(SdkState.initialized){
            return SdkState.initResult;
        }else{
            throw new RuntimeException("SDK Need Init First!");
        }
    }

    public static void init(Context ctx){
        SdkState.initResult = SdkFactory.Sdk.INSTANCE.initialize(ctx.getApplicationContext());
        SdkState.initialized = true;
    }

    public static String getOuid(Context ctx){
        if(SdkState.initialized){
            return SdkFactory.Sdk.INSTANCE.getValue(ctx.getApplicationContext(),"OUID");
        }else{
            throw new RuntimeException("SDK Need Init First!");
        }
    }
}
