/*
 * Models the festival decorations for a lesson and defines the Input that requests them by user id
 * and lesson id. FestivalInfo holds bullet text plus picture and video URLs, and PraiseInfo holds
 * crown, pendant and avatar-frame images along with several colour strings. Both holders are
 * created up front with empty-string fields, so a record missing either group still has non-null
 * objects. The two factories build identical Input objects; getParams sends uid and lessonId, and
 * toString renders them after the getHost5 host. Each method defers first to the Robust patch
 * proxy.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Lessonfestivalelement implements Serializable {
    /**
     * Both groups start as new empty instances, so reading festivalInfo.videoUrl or
     * praiseInfo.fontColor gives an empty string instead of throwing.
     */
    public FestivalInfo festivalInfo = new FestivalInfo();
    public PraiseInfo praiseInfo = new PraiseInfo();

    public static class FestivalInfo implements Serializable {
        public String bullet = "";
        public String pictureUrl = "";
        public String videoUrl = "";

        public FestivalInfo() {
        }
    }

    public static class PraiseInfo implements Serializable {
        public String crownUrl = "";
        public String pendantUrl = "";
        public String statementColor = "";
        public String nameColor = "";
        public String avatarFrame = "";
        public String fontColor = "";

        public PraiseInfo() {
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/festivalelement";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both ids are primitive long, so they default to 0 and are never null.
         */
        public long lessonId;
        public long uid;

        /**
         * Parameter order is uid first, then lessonId; because both are long, swapping them at a
         * call site still compiles and sends the wrong values.
         */
        public static Input buildInput(long uid, long lessonId) {
            Object[] args = {new Long(uid), new Long(lessonId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class longClass = Long.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 7346, new Class[]{longClass, longClass}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(uid, lessonId);
        }

        /**
         * Produces the same Input as buildInput; the two differ only in the patch hook they
         * consult.
         */
        public static Input buildWebSocketInput(long uid, long lessonId) {
            Object[] args = {new Long(uid), new Long(lessonId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class longClass = Long.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 7347, new Class[]{longClass, longClass}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(uid, lessonId);
        }

        private Input(long uid, long lessonId) {
            // Links this request to Lessonfestivalelement as its response type and keeps the same
            // order of arguments as the factories.
            this.__aClass = Lessonfestivalelement.class;
            this.__url = URL;
            this.__method = 1;
            this.uid = uid;
            this.lessonId = lessonId;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7344, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // For uid 100 and lessonId 5, the map holds uid=100 and lessonId=5 as Long values.
            HashMap params = new HashMap();
            params.put("uid", Long.valueOf(this.uid));
            params.put("lessonId", Long.valueOf(this.lessonId));
            return params;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7345, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For uid 100 and lessonId 5, the result is host +
            // "/course/lesson/festivalelement?&uid=100&lessonId=5".
            return LiveCommonHelper.getHost5() + "/course/lesson/festivalelement?&uid=" + this.uid + "&lessonId=" + this.lessonId;
        }
    }
}
