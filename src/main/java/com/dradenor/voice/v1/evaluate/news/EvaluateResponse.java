/*
 * Holds one evaluation result as handed to callers: a source tag such as the three RESULT_SOURCE
 * constants, status, segment, ids, the raw text in resultOrigin and a nested result. ResultEntity
 * carries a final flag and a list of HypothesesEntity, each wrapping one Hypotheses object.
 * Constructors fill object and string fields with empty values, so a new response has a non-null
 * result whose hypotheses list is empty. Fields are public and read or written directly or through
 * the simple accessors.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.annotation.FiledKeeper;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String RESULT_SOURCE_MIX = "Zyb_Mix"; //混合
    public static final String RESULT_SOURCE_ZYB = "Zyb_Cloud"; //原始评测号服务器数据
    public static final String RESULT_SOURCE_ZYB_NATIVE = "Zyb_Native"; //原始端上评测数据
    public String resultSource = "";
    public int status;
    public int segment;
    public ResultEntity result;
    public String id = "";
    public String type = "";
    public String resultOrigin = "";
    /**
     * is_final and isFinalV2 are separate from result.isFinal, have no accessors and are left out
     * of toString.
     */
    public int is_final;
    public boolean isFinalV2;

    /**
     * Each response gets its own ResultEntity, so two new responses never share a hypotheses list.
     */
    public EvaluateResponse() {
        this.resultOrigin = "";
        this.resultSource = "";
        this.result = new ResultEntity();
        this.id = "";
        this.type = "";
    }

    public String getId() {
        return this.id;
    }

    public ResultEntity getResult() {
        return this.result;
    }

    public int getSegment() {
        return this.segment;
    }

    public int getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public void setId(final String id) {
        this.id = id;
    }

    /**
     * No null check; after setResult(null) toString prints result=null and getResult returns null.
     */
    public void setResult(final ResultEntity result) {
        this.result = result;
    }

    public void setSegment(final int segment) {
        this.segment = segment;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order, with the nested result printed through
        // ResultEntity.toString. Example: a new response prints EvaluateResponse{,
        // resultSource='', status=0, segment=0, result=ResultEntity{isFinal=false, hypotheses=[]},
        // id='', type='', resultOrigin=''}.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57785, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            final StringBuilder sb = new StringBuilder();
            sb.append("EvaluateResponse{");
            sb.append(", resultSource='");
            sb.append(this.resultSource);
            sb.append('\'');
            sb.append(", status=");
            sb.append(this.status);
            sb.append(", segment=");
            sb.append(this.segment);
            sb.append(", result=");
            sb.append(this.result);
            sb.append(", id='");
            sb.append(this.id);
            sb.append('\'');
            sb.append(", type='");
            sb.append(this.type);
            sb.append('\'');
            sb.append(", resultOrigin='");
            sb.append(this.resultOrigin);
            sb.append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @FiledKeeper
    public static class ResultEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Read and written through isFinalX and setFinalX.
         */
        public boolean isFinal;
        public List<HypothesesEntity> hypotheses;

        /**
         * Starts with an empty ArrayList, so a new entity's hypotheses list can be added to
         * without a null check.
         */
        public ResultEntity() {
            this.hypotheses = new ArrayList<HypothesesEntity>();
        }

        public List<HypothesesEntity> getHypotheses() {
            return this.hypotheses;
        }

        public boolean isFinalX() {
            return this.isFinal;
        }

        public void setFinalX(final boolean isFinal) {
            this.isFinal = isFinal;
        }

        /**
         * The list is stored as given, so later changes by the caller show up here, and null is
         * accepted.
         */
        public void setHypotheses(final List<HypothesesEntity> hypotheses) {
            this.hypotheses = hypotheses;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57786, new Class[0], String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            } else {
                final StringBuilder sb = new StringBuilder();
                sb.append("ResultEntity{");
                sb.append("isFinal=");
                sb.append(this.isFinal);
                sb.append(", hypotheses=");
                sb.append(this.hypotheses);
                sb.append('}');
                return sb.toString();
            }
        }

        @FiledKeeper
        public static class HypothesesEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Hypotheses hypotheses;

            public HypothesesEntity() {
                this.hypotheses = new Hypotheses();
            }

            public Hypotheses getHypotheses() {
                return this.hypotheses;
            }

            public void setHypotheses(final Hypotheses hypotheses) {
                this.hypotheses = hypotheses;
            }

            @Override
            public String toString() {
                // Output is HypothesesEntity{hypotheses=...}, where the inner part comes from
                // Hypotheses.toString.
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57787, new Class[0], String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                } else {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("HypothesesEntity{");
                    sb.append("hypotheses=");
                    sb.append(this.hypotheses);
                    sb.append('}');
                    return sb.toString();
                }
            }
        }
    }
}
