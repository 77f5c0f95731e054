/*
 * Builds an Intent aimed at a given class and reads two flags back from such an Intent. Builder
 * creates the Intent in its constructor, and each chained setter writes one extra into it. The
 * static checks read the same "isplayback" and "isXiaoLuDev" keys, so those strings must match on
 * both sides. Each method that calls PatchProxy returns the proxy's result instead of running its
 * own body whenever isSupported is true.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PlaybackLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isPlayback = false;
    public boolean isXiaoLuDev = false;
    public long courseId;
    public long lessonId;
    public boolean landscape = false;
    public LiveBaseActivity activity;

    /**
     * Reads the "isplayback" extra written by Builder.setPlayback, and yields false when that
     * extra is absent.
     */
    public static boolean isPlaybackIntent(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 21902, new Class[]{Intent.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : intent.getBooleanExtra("isplayback", false);
    }

    /**
     * Same check for "isXiaoLuDev", except that a null intent returns false before any extra is
     * read.
     */
    public static boolean isXiaoLuDevIntent(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 21901, new Class[]{Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra("isXiaoLuDev", false);
    }

    public void setActivity(LiveBaseActivity liveBaseActivity) {
        this.activity = liveBaseActivity;
    }

    /**
     * Holds one Intent created up front. Setters change it in place and return this, so calls
     * chain, and getIntent returns that same object rather than a copy.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Intent intent;

        /**
         * Always sets INPUT_NEED_LANDSCAPE to true and stores str under INPUT_FROM. A later
         * setNeedLandscape(false) replaces the landscape value, because putExtra overwrites an
         * existing key.
         */
        public Builder(Context context, Class<?> cls, String str) {
            this.intent = new Intent(context, cls);
            this.intent.putExtra("INPUT_NEED_LANDSCAPE", true);
            this.intent.putExtra("INPUT_FROM", str);
        }

        public Builder setXiaoLuDev(boolean z) {
            // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, and
            // Boolean.TYPE in the class array gives its declared type.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21903, new Class[]{Boolean.TYPE}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Intent intent = this.intent;
            // The intent field is public and can be reassigned, so when it is null the setter does
            // nothing but still returns this.
            if (intent != null) {
                intent.putExtra("isXiaoLuDev", z);
            }
            return this;
        }

        public Intent getIntent() {
            return this.intent;
        }

        public Builder setNeedLandscape(boolean z) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21907, new Class[]{Boolean.TYPE}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra("INPUT_NEED_LANDSCAPE", z);
            }
            return this;
        }

        public Builder setPreload(RoomDownInfoList roomDownInfoList) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomDownInfoList}, this, changeQuickRedirect, false, 21905, new Class[]{RoomDownInfoList.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra("preload", roomDownInfoList);
            }
            return this;
        }

        /**
         * The long is boxed for the proxy and stored as a long extra, so readers must use
         * getLongExtra with the "courseId" key to get it back.
         */
        public Builder setCourseId(long j) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 21909, new Class[]{Long.TYPE}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra("courseId", j);
            }
            return this;
        }

        public Builder setLessonId(long j) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 21908, new Class[]{Long.TYPE}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra("lessonId", j);
            }
            return this;
        }

        /**
         * Example: new Builder(ctx, cls, from).setPlayback(true).getIntent() makes
         * isPlaybackIntent return true. Without this call the extra is absent and the check
         * returns false.
         */
        public Builder setPlayback(boolean z) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21904, new Class[]{Boolean.TYPE}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra("isplayback", z);
            }
            return this;
        }
    }
}
