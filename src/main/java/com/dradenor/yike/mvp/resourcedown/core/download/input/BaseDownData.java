/*
 * Carries the input of a resource-download screen: string keys for Intent extras, an IntentBuilder
 * that writes those extras, and public fields for course, lesson, playback state and the
 * server-reported total resource size. A caller builds the launching Intent through IntentBuilder,
 * and the receiving side reads flags back with the same keys, as isPlayBack does. Each method with
 * a PatchProxy.proxy call first offers the call to Robust's PatchProxy; when the redirect reports
 * the call as supported, its result is returned instead of running the method body.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.input;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseDownData {
    /**
     * Robust redirect read by every PatchProxy.proxy call in this class; while it is null, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra keys shared by IntentBuilder and readers such as isPlayBack; setCourseId and
     * setPlayBackData write the same strings as literals, so a key changed here must also change
     * there or writer and reader part ways.
     */
    public static final String INPUT_COURSE_ID = "courseId";
    public static final String INPUT_IS_LANDSCAPE = "INPUT_NEED_LANDSCAPE";
    public static final String INPUT_LESSON_ID = "lessonId";
    public static final String INPUT_PlayBack = "isplayback";
    public static final String INPUT_SOURCE_TYPE = "from";
    public static final String INPUT_playBackData = "playback";
    public static final String INPUT_preLoadData = "preload";
    /**
     * Host activity, assigned through setActivity rather than read from the Intent.
     */
    public LiveBaseActivity activity;
    public long courseId;
    public long lessonId;
    /**
     * Nothing in this class assigns this size, so it stays 0 until outside code sets it.
     */
    public long serverTotalResourceSize;
    /**
     * Both flags start false and are only changed by code outside this class.
     */
    public boolean isPlayBack = false;
    public boolean lectureSwitch = false;

    /**
     * Fluent builder around one Intent; every setter returns this so calls chain, and build hands
     * back that same Intent instance, so a setter called after build still changes it.
     */
    public static class IntentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Intent intent;

        /**
         * Every Intent starts with landscape set to true and the source tag under
         * INPUT_SOURCE_TYPE; setIsLandScape(false) is the way to turn landscape off.
         */
        public IntentBuilder(Context context, Class cls, String from) {
            this.intent = null;
            Intent intent = new Intent(context, (Class<?>) cls);
            this.intent = intent;
            intent.putExtra(BaseDownData.INPUT_IS_LANDSCAPE, true);
            this.intent.putExtra(BaseDownData.INPUT_SOURCE_TYPE, from);
        }

        public Intent build() {
            return this.intent;
        }

        /**
         * Like each setter below, skips the write when intent is null, which only happens if the
         * public field is reassigned, since the constructor always sets it.
         */
        public IntentBuilder setCourseId(long courseId) {
            Object[] args = {new Long(courseId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = {Long.TYPE};
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76831, paramTypes, IntentBuilder.class);
            if (proxy.isSupported) {
                return (IntentBuilder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra("courseId", courseId);
            }
            return this;
        }

        public IntentBuilder setIsLandScape(boolean isLandScape) {
            // Robust's argument array boxes the boolean as a Byte of 1 or 0, while paramTypes
            // still names the boolean type.
            Object[] args = {new Byte(isLandScape ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = {Boolean.TYPE};
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76829, paramTypes, IntentBuilder.class);
            if (proxy.isSupported) {
                return (IntentBuilder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra(BaseDownData.INPUT_IS_LANDSCAPE, isLandScape);
            }
            return this;
        }

        public IntentBuilder setIsPlayBack(boolean isPlayBack) {
            Object[] args = {new Byte(isPlayBack ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = {Boolean.TYPE};
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76825, paramTypes, IntentBuilder.class);
            if (proxy.isSupported) {
                return (IntentBuilder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra(BaseDownData.INPUT_PlayBack, isPlayBack);
            }
            return this;
        }

        /**
         * Writes under the literal key isRecord, which has no constant in BaseDownData, so a
         * reader must use the same literal.
         */
        public IntentBuilder setIsRecord(boolean isRecord) {
            Object[] args = {new Byte(isRecord ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = {Boolean.TYPE};
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76826, paramTypes, IntentBuilder.class);
            if (proxy.isSupported) {
                return (IntentBuilder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra("isRecord", isRecord);
            }
            return this;
        }

        public IntentBuilder setLessonId(long lessonId) {
            Object[] args = {new Long(lessonId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = {Long.TYPE};
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76830, paramTypes, IntentBuilder.class);
            if (proxy.isSupported) {
                return (IntentBuilder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra(BaseDownData.INPUT_LESSON_ID, lessonId);
            }
            return this;
        }

        /**
         * Since this putExtra call compiles, Playback is Serializable or Parcelable; the key
         * written equals INPUT_playBackData.
         */
        public IntentBuilder setPlayBackData(Playback playback) {
            Object[] args = {playback};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = {Playback.class};
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76828, paramTypes, IntentBuilder.class);
            if (proxy.isSupported) {
                return (IntentBuilder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra("playback", playback);
            }
            return this;
        }

        /**
         * Stored under INPUT_preLoadData, so a reader must use that key to get the list back.
         */
        public IntentBuilder setPreLoadData(RoomDownInfoList roomDownInfoList) {
            Object[] args = {roomDownInfoList};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = {RoomDownInfoList.class};
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76827, paramTypes, IntentBuilder.class);
            if (proxy.isSupported) {
                return (IntentBuilder) proxy.result;
            }
            Intent intent = this.intent;
            if (intent != null) {
                intent.putExtra(BaseDownData.INPUT_preLoadData, roomDownInfoList);
            }
            return this;
        }
    }

    /**
     * Reads INPUT_PlayBack as written by setIsPlayBack, returning false when the extra is absent;
     * being static, it passes null as the receiver and true as the static flag to PatchProxy.
     */
    public static boolean isPlayBack(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Intent.class};
        Class cls = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 76824, paramTypes, cls);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : intent.getBooleanExtra(INPUT_PlayBack, false);
    }

    /**
     * Plain setter with no PatchProxy check, so a redirect cannot replace it.
     */
    public void setActivity(LiveBaseActivity activity) {
        this.activity = activity;
    }
}
