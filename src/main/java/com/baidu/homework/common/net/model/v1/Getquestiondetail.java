/*
 * Models the detail reply for one question and builds the request for it, keyed by a numeric qid.
 * The reply is a status block plus a list of question entries, each with image and voice-record
 * sublists. Input has two factories, buildInput taking a long and buildWebSocketInput taking an
 * int, and both end in the same private constructor. getParams and toString then read the stored
 * qid. Every factory and accessor first consults PatchProxy.proxy and uses its result when
 * isSupported is set.
 */
package com.baidu.homework.common.net.model.v1;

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

public class Getquestiondetail implements Serializable {
    public QuestionStatusInfo questionStatusInfo = new QuestionStatusInfo();
    /**
     * Starts as an empty list, so iterating a new instance yields no entries instead of failing.
     */
    public List<QuestionDetailListItem> questionDetailList = new ArrayList<QuestionDetailListItem>();

    public static class QuestionDetailListItem implements Serializable {
        public String userName = "";
        public String userAvatar = "";
        public String questionText = "";
        public int questionType = 0;
        public String timeText = "";
        public String userTag = "";
        public List<QImgListItem> qImgList = new ArrayList<QImgListItem>();
        public List<RecordListItem> recordList = new ArrayList<RecordListItem>();

        /**
         * An image reference with its pixel size; width and height stay 0 on a new instance.
         */
        public static class QImgListItem implements Serializable {
            public String pid = "";
            public int width = 0;
            public int height = 0;
        }

        public static class RecordListItem implements Serializable {
            public String voiceName = "";
            public String voiceId = "";
            public int voiceLen = 0;
            public int voiceSize = 0;
        }
    }

    public static class QuestionStatusInfo implements Serializable {
        public int showAsk = 0;
        public int isAsk = 0;
        public int agreeNum = 0;
        public int status = 0;
        public String linkUrl = "";
        public String statusText = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/dayi/getquestiondetail";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Takes a long, so an int from buildWebSocketInput widens here without loss.
         */
        private Input(long qid) {
            __aClass = Getquestiondetail.class;
            __url = URL;
            __method = 1;
            this.qid = qid;
        }
        /** 问题id */
        public long qid;

        public static Input buildInput(long qid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(qid)}, (Object)null, changeQuickRedirect, true, 7154, new Class[]{Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(qid);
            }
        }

        /**
         * Accepts an int and passes it to the long constructor, so qid 42 becomes 42L. The proxy
         * receives the value boxed as Integer with Integer.TYPE, whereas buildInput passes a Long
         * with Long.TYPE.
         */
        public static Input buildWebSocketInput(int qid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(qid)}, (Object)null, changeQuickRedirect, true, 7155, new Class[]{Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(qid);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7152, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map)result.result;
            } else {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // qid autoboxes to a Long in the map, whichever factory created the Input.
                params.put("qid", qid);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7153, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(LiveCommonHelper.getCacheHost());
                builder.append(URL);
                builder.append("?");
                // The long is appended as decimal text without encoding; qid 42 gives host +
                // "/course/dayi/getquestiondetail?&qid=42".
                builder.append("&qid=").append(qid);
                return builder.toString();
            }
        }
    }
}
