/*
 * Builds the review-content upload request for /icourse/hx/uploadreviewcontent from five strings.
 * The enclosing class declares no fields of its own. buildInput stores the values, and getParams
 * maps each one under its field name. toString renders them as query pairs, encoding four with
 * TextUtil.encode and the file value with Android's Uri.encode. Every method defers to a Robust
 * patch when one is present.
 */
package com.baidu.homework.common.net.model.v1;

import android.net.Uri;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Uploadreviewcontent implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/icourse/hx/uploadreviewcontent";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String courseId;
        public String lessonId;
        public String liveRoomId;
        public String fileToken;
        public String file;

        /**
         * The arguments are stored in the order courseId, lessonId, liveRoomId, fileToken, file,
         * which differs from lesson-first orderings elsewhere, so callers must match it.
         */
        private Input(String courseId, String lessonId, String liveRoomId, String fileToken, String file) {
            __aClass = Uploadreviewcontent.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.fileToken = fileToken;
            this.file = file;
        }

        public static Input buildInput(String courseId, String lessonId, String liveRoomId, String fileToken, String file) {
            // The patch array lists the five strings in the constructor's order, each declared as
            // String.class.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, fileToken, file}, null, changeQuickRedirect, true, 7857,
                    new Class[]{String.class, String.class, String.class,
                            String.class, String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, liveRoomId, fileToken, file);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7855,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            // The key is fileToken with a capital T, unlike Uploadfile's filetoken.
            params.put("fileToken", fileToken);
            params.put("file", file);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7856,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Uri.encode percent-escapes every character except letters, digits and _-!.~'()*, so
            // slashes, spaces, & or = in file are escaped and cannot split the query.
            String path = ApiHost.getHost5() + "/icourse/hx/uploadreviewcontent?&courseId=" + TextUtil.encode(courseId)
                    + "&lessonId=" + TextUtil.encode(lessonId) + "&liveRoomId=" + TextUtil.encode(liveRoomId)
                    + "&fileToken=" + TextUtil.encode(fileToken) + "&file=" + Uri.encode(file);
            return path;
        }
    }
}
