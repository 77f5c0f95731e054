/*
 * Consumes signal code 37005, whose data string holds a JSON object with a "groupInfos" array, and
 * passes newer group layouts to the presenter. consumeMessage reads the payload from
 * getMessageModel() and parses the array with Gson into GroupDivide.GroupInfosItem items. It
 * converts them through GroupModel and forwards them only when GroupModel.isNewData accepts them.
 * GroupLcsManger.registerReceiver registers such a consumer by reading getRegisterCode and
 * shouldDelay.
 */
package com.dradenor.yike.mvp.plugin.group.message;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.net.model.v1.GroupDivide;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.group.GroupFragment;
import com.dradenor.yike.mvp.plugin.group.GroupPresenter;
import com.dradenor.yike.mvp.plugin.group.model.GroupInfo;
import com.dradenor.yike.mvp.plugin.group.model.GroupModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理分组数据更新信令
 */
public class GroupPraise extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupPresenter presenter;
    /**
     * The only code registered; since shouldDelay returns false, registration passes isDispose
     * false for it.
     */
    private static final int[] LCS_CODE = {37005};

    public GroupPraise(GroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int[] getRegisterCode() {
        return LCS_CODE;
    }

    @Override
    public boolean shouldDelay(int i) {
        return false;
    }

    @Override
    public void consumeMessage(int i, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), jSONObject}, this, changeQuickRedirect, false, 71667, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            // The raw data string comes from the message model, and the log line below records it
            // together with the code and msgId.
            String modelData = getMessageModel().data;
            TaggedLogger logger = GroupFragment.log;
            logger.e("group ", "parseMessage lcsCode [ " + i + " ] msgId [ " + getMessageModel().msgId + " ] modelData [ " + modelData + " ]");
            // Any other code is logged above and otherwise ignored.
            if (i == 37005) {
                try {
                    String groupInfoStr = new JSONObject(modelData).optString("groupInfos");
                    List<GroupDivide.GroupInfosItem> groupInfoList = (List) GsonBuilderFactory.createBuilder().fromJson(groupInfoStr, new TypeToken<List<GroupDivide.GroupInfosItem>>() {
                    }.getType());
                    List<GroupInfo> groupInfos = GroupModel.getInstance().convertGroupData(groupInfoList);
                    // Data that GroupModel does not accept as new is logged and dropped, and the
                    // presenter is not updated.
                    if (!GroupModel.getInstance().isNewData(groupInfos)) {
                        logger.e("GroupPraise", "老数据，丢弃");
                        return;
                    }
                    this.presenter.updateGroupData(groupInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
