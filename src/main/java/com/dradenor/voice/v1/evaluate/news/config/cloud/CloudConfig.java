/*
 * Holds a nested, serializable snapshot of cloud settings: a version string, model entries for
 * enusgop and zhcngop plus a download string, and per-platform enable settings for Android, iPad
 * and iPhone, each with an apiLvl string.
 */
package com.dradenor.voice.v1.evaluate.news.config.cloud;

import com.dradenor.router.annotation.FiledKeeper;

import java.io.Serializable;

@FiledKeeper
public class CloudConfig implements Serializable {
    public String version;
    public NativeConfigsBean nativeConfigs;
    public NativeEnableBean nativeEnable;

    @FiledKeeper
    public static class NativeConfigsBean implements Serializable {
        public ModelGopBean enusgop;
        public ModelGopBean zhcngop;
        public String download;
    }

    @FiledKeeper
    public static class NativeEnableBean implements Serializable {
        public AndroidBean android;
        public IpadBean ipad;
        public IphoneBean iphone;

        @FiledKeeper
        public static class AndroidBean implements Serializable {
            public String apiLvl;
            /**
             * Boxed Integer, so it is null when no value was set, and it must be checked before
             * unboxing to int.
             */
            public Integer memory;
        }

        @FiledKeeper
        public static class IphoneBean implements Serializable{
            public String apiLvl;
        }

        @FiledKeeper
        public static class IpadBean implements Serializable{
            public String apiLvl;
        }
    }
}
