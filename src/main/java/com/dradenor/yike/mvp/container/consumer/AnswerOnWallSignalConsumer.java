/*
 * Shows an H5 wall container for answer-on-wall signals and removes it again. For a live signal,
 * shouldBlock(SignalModel) reads the action: a start creates the container and an end removes it.
 * For a batch, shouldBlock(List) lets SignalParser.findSpecifySignals pick out the matching start
 * and end signals. It then either rebuilds the container in recovery mode or drops those signals
 * and removes the container. A page flip also removes the container. Creation builds a
 * HolderContainer under configCreateContainerId() at once and builds the real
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
 * 墙答题信号消费者
 */
@Deprecated
public class AnswerOnWallSignalConsumer extends AbsSimpleContainerSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only signal code the consumer registers, and it is also appended to the
     * container id, so the two stay paired.
     */
    private static final int onwall_signo_answer = 34204;

    public AnswerOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public String configCreateContainerId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64420, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The id is the prefixed name followed by 34204, and doCreateContainer builds its holder
        // under this same id.
        return idWithPrefix("answerOnWall") + onwall_signo_answer;
    }

    @Override // com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer
    public int[] getRegisterCode() {
        return new int[]{onwall_signo_answer};
    }

    @Override
    public void onFlipPage(SignalModel signal, String str, boolean flag) {
        if (PatchProxy.proxy(new Object[]{signal, str, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64416, new Class[]{SignalModel.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onFlipPage(signal, str, flag);
        // The base class handles the flip first; after that, leaving the page removes the
        // container.
        removeCurrentContainer();
    }

    @Override // com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer
    public boolean shouldBlock(SignalModel signal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64417, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The base result is ignored, so the return value depends only on the action below.
        super.shouldBlock(signal);
        SignalParser parser = SignalParser.get(signal);
        String action = parser.get_A_Data();
        // A start returns true once creation has been requested. An end removes the container but
        // still returns false, as does any other action.
        if ("Answer_on_wall_start".equals(action)) {
            doCreateContainer(parser.get_P_Data(), false);
            return true;
        }
        if ("Answer_on_wall_end".equals(action)) {
            removeCurrentContainer();
        }
        return false;
    }

    /**
     * isRecovery is false for a live start and true when the container is rebuilt from a batch.
     * pageInfo must be non-null, because "type" = "answer" is written into the caller's object
     * itself.
     */
    private void doCreateContainer(JSONObject pageInfo, boolean isRecovery) {
        if (PatchProxy.proxy(new Object[]{pageInfo, new Byte(isRecovery ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64419, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            pageInfo.put("type", "answer");
            params.put("pageInfo", pageInfo);
            params.put("isRecovery", isRecovery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The holder is created right away on the calling thread, while the H5 container at wall
        // level is built later on the UI handler from the holder's id and params.
        final HolderContainer holderContainer = HolderContainer.createAndHolder(this.containerManager, configCreateContainerId(), ContainerParam.create(this, params, AppParser.getH5WallAppInfo()));
        createUiHandler().post(new Runnable() { // from class: com.dradenor.yike.mvp.container.consumer.AnswerOnWallSignalConsumer.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                ContainerManager containerManager;
                // If the manager's activity is null by the time the runnable runs, no H5 container
                // is built.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64421, new Class[0], Void.TYPE).isSupported || (containerManager = AnswerOnWallSignalConsumer.this.containerManager).activity == null) {
                    return;
                }
                new H5OtherInteractAppContainer(containerManager, holderContainer.containerCreatedId(), ContainerLevel.LEVEL_H5_INTERACT_WALL, holderContainer.getParam(), 107);
            }
        });
    }

    @Override
    public boolean shouldBlock(List<SignalModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 64418, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The base result is returned unless a live start is recovered from the batch.
        boolean retVal = super.shouldBlock(list);
        if (list == null || list.isEmpty()) {
            return retVal;
        }
        List<SignalModel> matchedSignals = new ArrayList<>();
        // Both pageInfo and the answer-on-wall flag on the first match depend on what
        // findSpecifySignals fills in.
        JSONObject pageInfo = SignalParser.findSpecifySignals(list, matchedSignals, "signal_action_answerOnWall", "Answer_on_wall_start", "Answer_on_wall_end");
        if (matchedSignals.isEmpty()) {
            return retVal;
        }
        SignalModel signal = matchedSignals.get(0);
        // When the first matched signal carries the flag true, the container is rebuilt with
        // isRecovery true and the batch is blocked; the matched signals stay in the list.
        if (((Boolean) signal.getExtra("signal_action_answerOnWall", Boolean.FALSE)).booleanValue()) {
            doCreateContainer(pageInfo, true);
            return true;
        }
        // Otherwise the matched start and end signals are taken out of the caller's list, and the
        // container is removed.
        list.removeAll(matchedSignals);
        removeCurrentContainer();
        return retVal;
    }
}
