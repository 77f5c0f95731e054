/*
 * Consumes the H5 interactive app's signal numbers for one container and passes each question
 * start or end to a room-type-specific handler that decides the container's level. shouldBlock
 * first drops every signal up to and including the last end-of-question action in the batch,
 * editing the list in place. consumeMessage and onConsumeSignalWhenRecover then run the base
 * consumption and walk the remaining 34200 signals. The handler is chosen once in the constructor
 * from roomType, and if it is null or the container is missing, no level changes.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.presenter.extend.IHalfInteractQuestion;
import com.dradenor.yike.mvp.container.presenter.extend.InteractResponseFactory;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5互动信令处理
 */
public class H5InteractSignalConsumer extends AbsSimpleContainerSignalConsumer {

    private static final String TAG = "consumer-H5Interact";
    private String containerId;
    private int[] signalArray =
            SignalUtil.mergeSignals(AppParser.getH5InteractAppInfo().signalNoList);
    /**
     * Chosen by InteractResponseFactory from the room type and checked for null before each use in
     * judgeToHandleContainerLevel.
     */
    IHalfInteractQuestion interactRoomTypeResponse;

    public H5InteractSignalConsumer(ContainerManager containerManager, String containerId, int roomType) {
        super(containerManager);
        this.containerId = containerId;
        interactRoomTypeResponse = InteractResponseFactory.getInteractResponse(roomType);
    }

    @Override
    public int[] getRegisterCode() {
        return signalArray;
    }

    @Override
    public void consumeMessage(List<SignalModel> models) {
        super.consumeMessage(models);
        judgeToHandleContainerLevel(models);
    }

    @Override
    public void onConsumeSignalWhenRecover(List<SignalModel> models) {
        super.onConsumeSignalWhenRecover(models);
        judgeToHandleContainerLevel(models);
    }

    //抢答结束了H5来处理自己的逻辑，不用干预。
    @Override
    public boolean shouldBlock(List<SignalModel> models) {
        boolean isShouldBlock = super.shouldBlock(models);

        if (models == null || models.isEmpty()) {
            return isShouldBlock;
        }

        int startQIndex = -1;
        // Scans backwards so the last end action is found; for example, [Hdkt_sendQuestion,
        // Hdkt_stopAnswering, Hdkt_sendQuestion] loses its first two signals and keeps the new
        // question.
        for (int i = models.size() - 1; i >= 0; i--) {
            String act = findSignalAction(models.get(i));
            if (isEndQ(act)) {
                startQIndex = i;
                break;
            }
        }
        List<SignalModel> tmp = new ArrayList<>();
        if (startQIndex >= 0) { //开头到最后一条结束抢答信令（含）之间的信令都不再处理
            for (int i = 0; i <= startQIndex; i++) {
                tmp.add(models.get(i));
            }
        }

        if (!tmp.isEmpty()) {
            // The caller's list is shortened in place, so later consumption sees only the signals
            // after the cut.
            models.removeAll(tmp);
        }
        return false;
    }

    private boolean isStartQ(String act) {//是否是开始抢答
        return "Hdkt_sendQuestion".equals(act);
    }

    private boolean isEndQ(String act) {    //结束抢答
        return "Hdkt_stopAnswering".equals(act) || "Hdkt_closeQuestion".equals(act);
    }

    private String findSignalAction(SignalModel model) {
        try {
            JSONObject jsonObject = new JSONObject(model.data);
            // A missing "a" field gives an empty string, and unparsable data is logged and also
            // gives an empty string, which matches neither a start nor an end action.
            return jsonObject.optString("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String configCreateContainerId() {
        return containerId;
    }

    /** 根据抢答信令的开始/结束，交给 interactRoomTypeResponse 处理容器等级
     */
    private void judgeToHandleContainerLevel(List<SignalModel> lcsModels) {
        AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
        if (null == container || interactRoomTypeResponse == null) {
            RecoverLog.e(TAG, "container not found. " + configCreateContainerId());
            return;
        }
        // Each 34200 signal is reported to the handler in batch order, including signals that are
        // neither a start nor an end, which arrive as false, false.
        for (SignalModel lcsModel : lcsModels) {
            if (lcsModel.sigNo == 34200) {
                boolean isStart = isStartQ(findSignalAction(lcsModel));
                boolean isEnd = isEndQ(findSignalAction(lcsModel));
                interactRoomTypeResponse.dealInteract(isStart, isEnd, container);
            }
        }
    }

}
