/*
 * Holds the rangePackIds list of signal items, empty rather than null until filled.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Diff接口
 */
public class SignalDiffResp implements Serializable {
    public List<SignalItemBase> rangePackIds = new ArrayList<>();
}
