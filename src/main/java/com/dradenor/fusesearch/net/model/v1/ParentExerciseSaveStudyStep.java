/*
 * Models a request to /parent/exercise/savestudystep that sends a bookId, an int pageNum and a
 * pid; the outer class has no reply fields. buildInput is the way in, and getParams and toString
 * turn the three values into a map or into a URL on FuseLibHostConfig.getHost(__pid), each after
 * giving PatchProxy.proxy the chance to answer first.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields; it is the class recorded in __aClass.
 */
public class ParentExerciseSaveStudyStep implements Serializable {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bookId;
        public int pageNum;
        public String pid;
        public static final String URL = "/parent/exercise/savestudystep";

        private Input(String bookId, int pageNum, String pid) {
            this.__aClass = ParentExerciseSaveStudyStep.class;
            this.__url = URL;
            // __pid is separate from the pid field: it is set empty and used only to pick the
            // host.
            this.__pid = "";
            this.__method = 1;
            this.bookId = bookId;
            this.pageNum = pageNum;
            this.pid = pid;
        }

        public static Input buildInput(String bookId, int pageNum, String pid) {
            // pageNum is boxed, and the Class array lists Integer.TYPE to match the int parameter.
            Object[] objArr = {bookId, new Integer(pageNum), pid};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49190, new Class[]{String.class, Integer.TYPE, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(bookId, pageNum, pid);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49188, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("bookId", this.bookId);
            // Boxed with Integer.valueOf because the map holds Object values.
            map.put("pageNum", Integer.valueOf(this.pageNum));
            map.put("pid", this.pid);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49189, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: bookId b, pageNum 3 and pid p give the host, then
            // /parent/exercise/savestudystep?&bookId=, encoded b, &pageNum=3, &pid= and encoded p.
            StringBuilder sb = new StringBuilder();
            sb.append(FuseLibHostConfig.getHost(this.__pid));
            sb.append(URL);
            sb.append("?");
            sb.append("&bookId=");
            sb.append(TextUtil.encode(this.bookId));
            sb.append("&pageNum=");
            // Appended as decimal text without TextUtil.encode.
            sb.append(this.pageNum);
            sb.append("&pid=");
            sb.append(TextUtil.encode(this.pid));
            return sb.toString();
        }
    }
}
