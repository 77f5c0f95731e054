/*
 * Shows an H5 wall container for chat-on-wall signals and removes it again, using isAdd so that
 * only the first add action creates the container. A live add creates the container when isAdd is
 * false, then sets isAdd. A delete-all clears isAdd and removes the container. A batch is scanned
 * with SignalParser.findSpecifySignals, and it either rebuilds the container in recovery mode or
 * removes it. A page flip removes the container and clears isAdd. Creation builds a
 * HolderContainer under configCreateContainerId() at once and builds the
 * H5OtherInteractAppContainer later on the UI handler.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 墙聊天信号消费者，对应容器-H5墙互动消费者
 */
@Deprecated
public class ChatOnWallSignalConsumer extends AbsSimpleContainerSignalConsumer{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the single registered code, and it is also the tail of the container id.
     */
    private static final int onwall_signo_chat = 34203;

    /**
     * True from the first handled add until a delete-all, a page flip or a batch whose first match
     * is not a live add. While it is true, later add actions create no second container and return
     * false.
     */
    private boolean isAdd = false;

    public ChatOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public String configCreateContainerId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64426, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return idWithPrefix("chatOnWall") + onwall_signo_chat;
    }

    @Override // com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer
    public int[] getRegisterCode() {
        return new int[]{onwall_signo_chat};
    }

    @Override
    public void onFlipPage(SignalModel signal, String str, boolean flag) {
        if (PatchProxy.proxy(new Object[]{signal, str, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64422, new Class[]{SignalModel.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onFlipPage(signal, str, flag);
        removeCurrentContainer();
        // Cleared after removal, so that the next add on the new page creates a container again.
        this.isAdd = false;
    }

    @Override // com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer
    public boolean shouldBlock(SignalModel signal) {
        boolean blocked;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64423, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        super.shouldBlock(signal);
        SignalParser parser = SignalParser.get(signal);
        String action = parser.get_A_Data();
        // Example: a first add with isAdd false creates the container, sets isAdd and returns
        // true. A second add then returns false and creates nothing. The delete-all check below
        // runs whatever this branch decided.
        if (this.isAdd || !"ChatOnWall_add".equals(action)) {
            blocked = false;
        } else {
            this.isAdd = true;
            doCreateContainer(parser.get_P_Data(), false);
            blocked = true;
        }
        if ("ChatOnWall_deleteAll".equals(action)) {
            this.isAdd = false;
            removeCurrentContainer();
        }
        return blocked;
    }

    private void doCreateContainer(JSONObject pageInfo, boolean isRecovery) {
        if (PatchProxy.proxy(new Object[]{pageInfo, new Byte(isRecovery ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64425, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // "type" = "chat" is written into the caller's pageInfo object itself, so pageInfo
            // must be non-null.
            pageInfo.put("type", "chat");
            params.put("pageInfo", pageInfo);
            params.put("isRecovery", isRecovery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The holder is created right away, while the H5 container at wall level is built later on
        // the UI handler.
        final HolderContainer holderContainer = HolderContainer.createAndHolder(this.containerManager, configCreateContainerId(), ContainerParam.create(this, params, AppParser.getH5WallAppInfo()));
        createUiHandler().post(new Runnable() { // from class: com.dradenor.yike.mvp.container.consumer.ChatOnWallSignalConsumer.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                ContainerManager containerManager;
                // If the manager's activity is null when the runnable runs, no H5 container is
                // built.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64427, new Class[0], Void.TYPE).isSupported || (containerManager = ChatOnWallSignalConsumer.this.containerManager).activity == null) {
                    return;
                }
                new H5OtherInteractAppContainer(containerManager, holderContainer.containerCreatedId(), ContainerLevel.LEVEL_H5_INTERACT_WALL, holderContainer.getParam(), 107);
            }
        });
    }

    @Override
    public boolean shouldBlock(List<SignalModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 64424, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The base result is returned unless a live add is recovered from the batch.
        boolean retVal = super.shouldBlock(list);
        if (list == null || list.isEmpty()) {
            return retVal;
        }
        List<SignalModel> matchedSignals = new ArrayList<>();
        JSONObject pageInfo = SignalParser.findSpecifySignals(list, matchedSignals, "signal_action_chatOnWall", "ChatOnWall_add", "ChatOnWall_deleteAll");
        if (matchedSignals.isEmpty()) {
            return retVal;
        }
        SignalModel signal = matchedSignals.get(0);
        if (((Boolean) signal.getExtra("signal_action_chatOnWall", Boolean.FALSE)).booleanValue()) {
            // Recovery sets isAdd so that a later live add does not create a second container. The
            // container is rebuilt even if isAdd was already true.
            if (!this.isAdd) {
                this.isAdd = true;
            }
            doCreateContainer(pageInfo, true);
            return true;
        }
        // When the first match is not a live add, the container is removed and isAdd is cleared.
        // Unlike the answer consumer, the matched signals are left in the list.
        this.isAdd = false;
        removeCurrentContainer();
        return retVal;
    }
}
