/*
 * Models a request to /ibfront/book/stubook/updatemasterygrade that sends one JSON string, and its
 * reply. The reply holds an error title and detail, an isFailed flag, two int codes, a list of
 * BookInfo names and a list of DiagnoseDetail entries, each with a masteryGrade and an
 * updatedMasteryGrade. Input follows the same buildInput, getParams, toString pattern with
 * PatchProxy.proxy in front, but its URL uses LiveCommonHelper.getHost5() instead of
 * FuseLibHostConfig.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuseDiagnoseInfo implements Serializable {
    public String errDetail;
    public String errTitle;
    public boolean isFailed;
    public int testType;
    public int type;
    /**
     * Both lists are created by field initializers, which run before the constructor body, so a
     * new instance has two empty lists.
     */
    public List<BookInfo> bookList = new ArrayList();
    public List<DiagnoseDetail> points = new ArrayList();

    /**
     * Only isFailed is set here; errDetail and errTitle keep null and testType and type keep 0.
     */
    public FuseDiagnoseInfo() {
        this.isFailed = false;
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String json;
        public static final String URL = "/ibfront/book/stubook/updatemasterygrade";

        private Input(String json) {
            this.__aClass = FuseDiagnoseInfo.class;
            this.__url = URL;
            this.__method = 1;
            this.json = json;
        }

        public static Input buildInput(String json) {
            Object[] objArr = {json};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 49180, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(json);
        }

        @Override
        public Map<String, Object> getParams() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49179, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> map = new HashMap<>();
            // The field is named json but the map key is pigaiList; only the key is sent as the
            // parameter name.
            map.put("pigaiList", this.json);
            return map;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 49181, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL);
            sb.append("?");
            // No ampersand comes before this key, and the JSON string is appended as it is, not
            // passed through TextUtil.encode.
            sb.append("pigaiList=");
            sb.append(this.json);
            return sb.toString();
        }
    }

    public static class BookInfo implements Serializable {
        public String name;

        /**
         * The only constructor takes the name, so BookInfo has no no-argument constructor.
         */
        public BookInfo(String name) {
            this.name = name;
        }
    }

    /**
     * No constructor is declared, so the three ints start at 0 and name at null.
     */
    public static class DiagnoseDetail implements Serializable {
        public int id;
        public int masteryGrade;
        public String name;
        public int updatedMasteryGrade;
    }
}
