/*
 * Holds the Gson-parsed network form of an evaluation result: top-level id, status, segment and
 * type, and a nested entity with a final flag and hypotheses whose transcripts are JSON strings,
 * which ConverterUtils.covert parses into Hypotheses.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.baidu.homework.common.utils.INoProguard;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateResult implements Serializable, INoProguard {
    /**
     * Stays null unless a patch assigns it; PatchProxy then declines and each method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson builds this class through its no-arg constructor, so a payload without result keeps
     * this empty entity; an explicit JSON null or setResult(null) makes covert fail and report
     * instead.
     */
    private ResultEntity result = new ResultEntity();
    private String id;
    private int status;
    private int segment;
    private String type;

    public String getId() {
        return id;
    }

    public ResultEntity getResult() {
        return result;
    }

    public int getSegment() {
        return segment;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57734, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The nested result prints in the default Object form, because ResultEntity has no
        // toString of its own.
        return "EvaluateResult{" +
                "status=" + status +
                ", segment=" + segment +
                ", result=" + result +
                ", id='" + id + '\'' +
                '}';
    }

    public static class ResultEntity implements Serializable, INoProguard {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The JSON key final is a Java keyword, so the field takes another name and this
         * annotation maps it back; when the key is absent the field stays false.
         */
        @SerializedName("final")
        private boolean finalX;
        private List<HypothesesEntity> hypotheses = new ArrayList<>();

        /**
         * Returns the live list; setHypotheses stores its argument without copying.
         */
        public List<HypothesesEntity> getHypotheses() {
            return hypotheses;
        }

        public boolean isFinalX() {
            return finalX;
        }

        public void setFinalX(boolean aFinal) {
            finalX = aFinal;
        }

        public void setHypotheses(List<HypothesesEntity> hypotheses) {
            this.hypotheses = hypotheses;
        }

        public static class HypothesesEntity implements Serializable, INoProguard {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 识别内容
             **/
            private String transcript;

            public String getTranscript() {
                return transcript;
            }

            public void setTranscript(String transcript) {
                this.transcript = transcript;
            }
        }
    }
}
