/*
 * Holds per-evaluation result options: whether per-character syllable and phoneme detail are
 * requested, and which filter applies to the reference text. Plain getters and setters expose the
 * fields. toString first lets an installed Robust hot patch supply the text.
 */
package com.dradenor.voice.v1.evaluate.news.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.Constant;

/**
 * description: 评测配置
 */
public class EvaluateConfig {
    /**
     * Static patch hook that the toString guard passes to PatchProxy; this class never assigns it
     * itself.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //syllable是逐字音节结果参数，1：添加逐字音节结果
    protected int syllable = 1;
    //phdet是逐字音素结果参数，1：添加逐字音素结果
    protected int phdet = 1;
    //referenceText相关的参数：单词边界检测/敏感词过滤
    protected Constant.FilterTypeEnum refTextFilterType = Constant.FilterTypeEnum.NO_FILTER;


    public int getPhdet() {
        return phdet;
    }

    public Constant.FilterTypeEnum getRefTextFilterType() {
        return refTextFilterType;
    }

    public int getSyllable() {
        return syllable;
    }

    public void setPhdet(int phdet) {
        this.phdet = phdet;
    }

    public void setRefTextFilterType(Constant.FilterTypeEnum refTextFilterType) {
        this.refTextFilterType = refTextFilterType;
    }

    public void setSyllable(int syllable) {
        this.syllable = syllable;
    }

    @Override
    public String toString() {
        // If a patch handles this call, its returned string is used as is and the field formatting
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57841, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "EvaluateConfig{" +
                "syllable=" + syllable +
                ", phdet=" + phdet +
                ", refTextFilterType=" + refTextFilterType +
                '}';
    }
}
