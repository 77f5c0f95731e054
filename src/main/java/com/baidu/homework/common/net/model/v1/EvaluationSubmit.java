/*
 * Submits one answer for an exam and a book to /practice/evaluation/submit, together with a solve
 * time, a completion flag and a from value. It reads back status, resultUrl and userScore. The six
 * request fields go out in the same order through getParams as map entries and through toString as
 * a query string on HostConfig2.getBaseHost. Instances come only from buildInput or
 * buildWebSocketInput, which pass their arguments unchanged to the private constructor; there the
 * last parameter is spelled From and lands in the field from.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EvaluationSubmit implements Serializable {

    public int status = 0;
    public String resultUrl = "";
    /**
     * 用户评分
     */
    public int userScore = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/practice/evaluation/submit";
        public String answer;
        public String examId;
        public String bookId;
        /**
         * 做题时间
         */
        public int solveTime;
        /**
         * 完成状态
         */
        public int isFinish;
        public int from;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7057, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> param = new HashMap<>();
            param.put("answer", answer);
            param.put("examId", examId);
            param.put("bookId", bookId);
            // Every field is added even when null or zero, so the map always has six keys; the
            // three ints are boxed to Integer.
            param.put("solveTime", solveTime);
            param.put("isFinish", isFinish);
            param.put("from", from);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7058, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Strings are passed through TextUtil.encode while ints are appended raw; with
            // solveTime 30, isFinish 1 and from 2, the tail after the three encoded strings reads
            // &solveTime=30&isFinish=1&from=2.
            return HostConfig2.getBaseHost() + URL + "?&answer=" + TextUtil.encode(answer) + "&examId=" + TextUtil.encode(examId) + "&bookId=" + TextUtil.encode(bookId) + "&solveTime=" + solveTime + "&isFinish=" + isFinish + "&from=" + from;
        }

        public static Input buildInput(String answer, String examId, String bookId, int solveTime, int isFinish, int From) {
            // The three ints are boxed so all six arguments fit the Object[]; the Class array
            // lists String three times and then int three times, matching the signature.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{answer, examId, bookId, new Integer(solveTime), new Integer(isFinish), new Integer(From)}, null, changeQuickRedirect, true, 7059, new Class[]{String.class, String.class, String.class, int.class, int.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(answer, examId, bookId, solveTime, isFinish, From);
        }

        public static Input buildWebSocketInput(String answer, String examId, String bookId, int solveTime, int isFinish, int From) {
            // Identical to buildInput apart from the patch hook, so both return an Input built the
            // same way.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{answer, examId, bookId, new Integer(solveTime), new Integer(isFinish), new Integer(From)}, null, changeQuickRedirect, true, 7060, new Class[]{String.class, String.class, String.class, int.class, int.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(answer, examId, bookId, solveTime, isFinish, From);
        }

        private Input(String answer, String examId, String bookId, int solveTime, int isFinish, int From) {
            __aClass = EvaluationSubmit.class;
            __url = URL;
            __method = 1;

            this.answer = answer;
            this.examId = examId;
            this.bookId = bookId;
            this.solveTime = solveTime;
            this.isFinish = isFinish;
            // The capitalised parameter From feeds the lowercase field from, which getParams and
            // toString both read.
            this.from = From;
        }

    }

}
