/*
 * Single-method callback that receives a RewardNodeDetail through onChange.
 */
package com.dradenor.yike.senior.coursetask.listener;

import com.baidu.homework.common.net.model.v1.RewardNodeDetail;

public interface BoxDescChangeListener {
    void onChange(RewardNodeDetail detail);
}
