/*
 * Consumes the signal numbers listed in the shark runtime info for one container, and raises or
 * restores that container's level as question signals and 35005/35006 signals arrive. Live batches
 * go through consumeMessage and recovered batches through onConsumeSignalWhenRecover, and both end
 * in judgeToHandleContainerLevel. Before consumption, shouldBlock trims each batch: it drops
 * everything up to the last end-of-question action, and then filterVideoHistorySignal may cut the
 * rest to one signal or none. The pageType map is shared state: onFlipPage marks a page, and the
 * next filter pass reads the mark for the batch's first page and then clears the map.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.data.DataAdaptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cocos 讲题的信令消费者
 */
public class H5CocosSharkSignalConsumer extends AbsSimpleContainerSignalConsumer {

    private static final String TAG = "ContainerManager";
    private String containerId;
    /**
     * Maps a page id to a mark set in onFlipPage; filterVideoHistorySignal reads it and then
     * empties it, so a mark lasts only until the next shouldBlock pass on a non-empty batch.
     */
    private Map<String, Boolean> pageType;
    /**
     * Built once per instance from the shark runtime info and returned unchanged by
     * getRegisterCode.
     */
    private int[] signalArray =
            SignalUtil.mergeSignals(AppParser.getSharkRuntimeInfo().signalNoList);

    public H5CocosSharkSignalConsumer(ContainerManager containerManager, String containerId) {
        super(containerManager);
        this.containerId = containerId;
        pageType = new HashMap<>();
    }

    @Override
    public int[] getRegisterCode() {
        return signalArray;
    }

    @Override
    public boolean onIntercept(SignalModel lcsModel, int nextSigType) {
        return super.onIntercept(lcsModel, nextSigType);
    }

    @Override
    public void consumeMessage(List<SignalModel> models) {
        // The base consumption runs first, and the level is then set from the same batch.
        super.consumeMessage(models);
        judgeToHandleContainerLevel(models);
    }

    @Override
    public void onFlipPage(SignalModel flipPageSignal,
                           String lastPageId, boolean lastPageIdIsDraw) {
        super.onFlipPage(flipPageSignal, lastPageId, lastPageIdIsDraw);

        // Only the first fake flip of an in-class recovery marks a page, and the key is
        // lastPageId, the page being left, not the flip's target.
        if (SignalUtil.isFakeFlipSignalIsFirstInClassRecover(flipPageSignal)) { // 记录恢复时首个假翻页信令对应的页面

            if (pageType != null) {
                pageType.put(lastPageId, true);
            }
        }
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

        // Scans from the end so the index found belongs to the last end-of-question action; for
        // example, actions [x, Hdkt_stopAnswering, y, Hdkt_closeQuestion, z] give index 3, the
        // first four signals are dropped, and only z is left.
        int startQIndex = -1;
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
            // The caller's list is changed in place, so the caller goes on with the shortened
            // batch.
            models.removeAll(tmp);
        }

        /********视频课恢复历史*******/
        filterVideoHistorySignal(models);


        return false;
    }

    private boolean isStartQ(String act) {//是否是开始抢答
        return "Hdkt_sendQuestion".equals(act);
    }

    private boolean isEndQ(String act) {    //结束抢答
        return "Hdkt_stopAnswering".equals(act) || "Hdkt_closeQuestion".equals(act);
    }

    /**
     * Reads the "a" field of the signal's JSON data; a missing field gives an empty string through
     * optString, and unparsable data is logged and also gives an empty string, so neither a start
     * nor an end action is matched.
     */
    private String findSignalAction(SignalModel model) {
        try {
            JSONObject jsonObject = new JSONObject(model.data);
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

    /** 根据信令 改变容器等级
     *  如果在抢答中就把等级提升为互动等级，否则还原为默认
     */
    private void judgeToHandleContainerLevel(List<SignalModel> lcsModels) {
        // The container must already be registered under this consumer's id; if the manager has
        // none, the batch changes no level.
        AbsAppContainer container = containerManager.obtainAppContainer(configCreateContainerId());
        if (null == container) {
            RecoverLog.e(TAG, "container not found. " + configCreateContainerId());
            return;
        }
        // Every 34200 signal sets the level, so the last one in the batch wins: a send-question
        // action gives the interactive Cocos level, and any other action gives the default one.
        for (SignalModel lcsModel : lcsModels) {
            if (lcsModel.sigNo == 34200) {
                String act = findSignalAction(lcsModel);
                if (isStartQ(act)) {
                    container.setContainerLevel(ContainerLevel.LEVEL_INTERACT_COCOS);
                } else {
                    container.setContainerLevel(ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT);
                }
            }
        }

        // The batch's final signal overrides the loop: 35006 forces the interactive level and
        // 35005 the default one. For example, [34200 send-question, 35005] ends at the default
        // level, and any other final number keeps the loop's result.
        if (lcsModels.size() > 0) {
            if (lcsModels.get(lcsModels.size()-1).sigNo == 35006) {
                container.setContainerLevel(ContainerLevel.LEVEL_INTERACT_COCOS);
            } else if (lcsModels.get(lcsModels.size()-1).sigNo == 35005) {
                container.setContainerLevel(ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT);
            }
        }
    }

    /**
     * 恢复历史信令时过滤：含 35005/35006/34700/35901 信令时，
     * 只有首条信令所在页被记录过且最后恢复的信令也属于这几类，才保留最后一条，否则全部丢弃
     */
    private void filterVideoHistorySignal(List<SignalModel> models) {
        List<SignalModel> tmp = new ArrayList<>();

        // Batches that hold none of the four signal numbers pass through untouched.
        if (models != null && models.size() > 0 && pageType != null) {
            if (checkLcsContain(models)) {
                // A missing entry counts as not marked, so the batch is emptied.
                Boolean isCourseOver = pageType.get(models.get(0).pageId);
                if (isCourseOver != null && isCourseOver) {
                    // The kept signal is always the batch's last one, whatever its number; only
                    // the recorded restore signal number is checked here.
                    int signo = DataAdaptUtil.mSignalrestoreLastSignal;
                    if(signo == 35005
                            || signo == 35006
                            || signo == 34700
                            || signo == 35901){
                        SignalModel lcsModel = models.get(models.size() - 1);
                        models.clear();
                        models.add(lcsModel);
                        RecoverLog.e(TAG, "after filter models.size:" + models.size());
                    } else {
                        models.clear();
                    }
                } else {
                    models.clear();
                }
            }
        }
        // Cleared on every call, so one onFlipPage mark serves a single filter pass.
        if (pageType != null) {
            pageType.clear();
        }
    }

    private boolean checkLcsContain(List<SignalModel> models) {
        for (int i = 0; i < models.size(); i++) {
            if(models.get(i).sigNo == 35005
                    ||models.get(i).sigNo == 35006
                    ||models.get(i).sigNo == 34700
                    ||models.get(i).sigNo == 35901) {
                return true;
            }
        }
        return false;
    }

    /**
     * 最后一条是 35005/35006 信令时返回其下标；
     * 否则返回最后一条之前最近一条 35005 信令的下一个下标，没有则返回 0
     */
    private int getFromIndex(List<SignalModel> models) {
        if (models.get(models.size() - 1).sigNo == 35005 ||
                models.get(models.size() - 1).sigNo == 35006) {
            return models.size() - 1;
        }
        for (int i = models.size() - 1; i > 0; i--) {
            if (models.get(i).sigNo == 35005 && models.size() - 1 != i) {
                return i + 1;
            }
        }
        return 0;
    }
}
