/*
 * Contract that the group appearance component offers through the component service system: debug
 * entry points that push preparation data, chat messages, automatic or manual starts and an end,
 * plus a forced hand quit.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.sevice;

import com.baidu.media.IComponentService;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;

import org.json.JSONObject;

public interface IGroupAppearanceComponentService extends IComponentService {
    //调试方法
    public void testGroupPreparetion(GroupAppearLcsData data);

    public void testMsg(JSONObject jsonObject);

    //自动上台
    public void testGroupAutoStart(GroupAppearLcsData data);

    //手动上台
    public void testGroupManualStart(GroupAppearLcsData data);

    public void testGroupEnd();

    public void forceQuitHand();
}
