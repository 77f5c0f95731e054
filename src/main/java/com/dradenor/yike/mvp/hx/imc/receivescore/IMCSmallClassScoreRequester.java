package com.dradenor.yike.mvp.hx.imc.receivescore;

import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

/**
 * 奖励分请求
 */
public interface IMCSmallClassScoreRequester extends BaseRequester {

    /**
     * 通知奖励分
     * @param bean 奖励分实体
     */
    void notifyUserScoreUpdata(HxStuCommonEncourage bean,boolean isAnimation);
}
