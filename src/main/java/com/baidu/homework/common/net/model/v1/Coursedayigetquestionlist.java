/*
 * Models a paged question-list request and its reply. The reply carries display flags, message
 * texts, assistant details, a hasMore flag and a list of question entries. Input carries courseId,
 * type, pn and rn and is built only through buildInput. getParams exposes the four numbers as a
 * map, and toString renders them on a getHost5 URL. Each public method first defers to the Robust
 * PatchProxy and returns its result when supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Coursedayigetquestionlist implements Serializable {
    /**
     * The flags are plain ints that default to 0, and the texts default to empty strings.
     */
    public int showAsk = 0;
    public int showButton = 0;
    public int canAsk = 0;
    public String toast = "";
    public String msg = "";
    public String desc = "";
    public String blurTxt = "";
    public String buttonMsg = "";
    public long assistantUid = 0;
    public String assistantName = "";
    public String assistantTitle = "";
    public String assistantAvatar = "";
    /**
     * hasMore defaults to 0. The list starts empty, so a reply without items still iterates
     * safely.
     */
    public int hasMore = 0;
    public List<Coursedayigetquestionlist.ListItem> list = new ArrayList<>();

    /**
     * One question entry. Ids are long, while status, verifyStatus, agreeNum and createTime are
     * ints, all defaulting to 0.
     */
    public static class ListItem implements Serializable {
        public long studentUid = 0;
        public String studentName = "";
        public String avatar = "";
        public long qid = 0;
        public long courseId = 0;
        public int status = 0;
        public int verifyStatus = 0;
        public String statusName = "";
        public String content = "";
        public int agreeNum = 0;
        public int createTime = 0;
    }


    public static class Input extends InputBase  {
        public static ChangeQuickRedirect changeQuickRedirect;
		/**
        课程Id
		 */
        public long courseId;
		/**
        问题类型
		 */
        public int type;
		/**
        页号
		 */
        public int pn;
		/**
        每页条数
		 */
        public int rn;

        /**
         * Private, so every instance is built through buildInput. All four request values are
         * stored as given; pn and rn are not range-checked.
         */
        private Input(long courseId, int type, int pn, int rn) {
        	__aClass = Coursedayigetquestionlist.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.type = type;
            this.pn = pn;
            this.rn = rn;
        }

		/**
		 * A static call, so the receiver is null. The four primitives are boxed, with their Class
		 * types given as Long.TYPE and Integer.TYPE.
		 */
		public static Input buildInput(long courseId, int type, int pn, int rn) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Integer(type), new Integer(pn), new Integer(rn)}, null, changeQuickRedirect, true, 6960, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
			return new Input(courseId, type, pn, rn);
		}



		@Override
		public Map<String, Object> getParams() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6958, new Class[0], Map.class);
	        if (proxy.isSupported)
	            return (Map) proxy.result;
			// A new map is built on each call. The long and int fields are autoboxed to Long and
			// Integer.
			final Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("type", type);
            params.put("pn", pn);
            params.put("rn", rn);
			return params;
		}

		@Override
		public String toString() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6959, new Class[0], String.class);
	        if (proxy.isSupported)
	            return (String) proxy.result;
	        StringBuilder sb = new StringBuilder();
	        // The query starts with "?&". For example, courseId 9, type 0, pn 1 and rn 20 give
	        // ...getquestionlist?&courseId=9&type=0&pn=1&rn=20.
	        sb.append(ApiHost.getHost5()).append(URL).append("?");
        			sb.append("&courseId=").append( courseId);
			sb.append("&type=").append( type);
			sb.append("&pn=").append( pn);
			sb.append("&rn=").append( rn);
	        return sb.toString();
		}
		public final static String URL = "/course/dayi/getquestionlist";
    }
	
}
