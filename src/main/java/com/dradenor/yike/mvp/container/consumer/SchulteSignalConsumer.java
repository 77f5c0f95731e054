/*
 * Handles the single signal 34500, whose payload has a state of "start" or "end". A live "start"
 * signal builds the container in non-recovery mode and is blocked. For a batch, the start and end
 * signals are looked up. A match flagged as recovery rebuilds the container in recovery mode; any
 * other match removes the current container. In both cases the whole batch is then consumed. A
 * container is built by first creating a holder with the page data. The H5 container is then
 * constructed on the UI handler from that holder. Flipping the page also removes the container.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.ContainerParam;
import com.dradenor.yike.mvp.container.appimpl.H5OtherInteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.HolderContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * c端舒尔特教具
 */
public class SchulteSignalConsumer extends AbsSimpleContainerSignalConsumer {
    private int[] signalArray;
    public SchulteSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
        // Registers only signal_schulte, taken from the one-element list that getOldSchulteSigno
        // returns.
        signalArray = SignalUtil.mergeSignals(getOldSchulteSigno(), new int[]{});
    }
    private static final String TAG = "C-Schulte";

    /**
     * The signal number also ends the container id: configCreateContainerId appends the digits
     * 34500 to idWithPrefix("schulte").
     */
    private static final int signal_schulte = 34500;

    private boolean isStart(String state) {
        // Calling equals on the literal makes a null or missing state return false.
        return "start".equals(state);
    }

    private boolean isEnd(String state) {
        return "end".equals(state);
    }

    @Override
    public String configCreateContainerId() {
        return idWithPrefix("schulte") + signal_schulte;
    }

    @Override
    public boolean shouldBlock(SignalModel signalModel) {
        // The parent's result is ignored; only the signal's state decides whether to block.
        super.shouldBlock(signalModel);
        // optString gives "" for a missing state, which matches neither start nor end, so the
        // signal is not blocked.
        JSONObject p_data = SignalParser.get(signalModel).get_P_Data();
        String state = p_data.optString("state");
        if (isStart(state)) {
            // A live start builds the container in non-recovery mode and blocks the signal.
            doCreateContainer(p_data,false);
            return true;
        } else if (isEnd(state)) {
        }
        // An end or any other state falls through, and the signal is not blocked.
        return false;
    }

    private void doCreateContainer(JSONObject p_data,boolean isRecovery){
        if(p_data == null){
            RecoverLog.e("XXXXX","舒尔特，入参为null");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // "data" may be absent, a JSONObject, or a string of JSON, and each is turned into a
            // JSONObject; a string that does not parse throws JSONException, which leaves params
            // without pageInfo and isRecovery.
            Object pageInfoObj = p_data.opt("data");
            JSONObject pageInfoJson;
            if(pageInfoObj == null){
               pageInfoJson = new JSONObject();
            }else if(pageInfoObj instanceof JSONObject) {
               pageInfoJson = (JSONObject) pageInfoObj;
            }else {
               pageInfoJson = new JSONObject((String) pageInfoObj);
            }
            params.put("pageInfo",pageInfoJson);
            params.put("isRecovery",isRecovery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The holder is created right away, so its id and parameters exist before the posted
        // Runnable reads them.
        final  HolderContainer hc = HolderContainer.createAndHolder(containerManager,
                configCreateContainerId(),
                ContainerParam.create(SchulteSignalConsumer.this,params, AppParser.getH5SchulteAppInfo()));
        createUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // Without an activity, no H5 container is built, but the holder created above
                // remains.
                if (containerManager.activity == null) {
                    return;
                }
                // The new container is not stored here; 106 is passed through as given.
                new H5OtherInteractAppContainer(containerManager,
                        hc.containerCreatedId(), ContainerLevel.LEVEL_H5_INTERACT, hc.getParam() , 106);
            }
        });
    }

    @Override
    public int[] getRegisterCode() {
        return signalArray;
    }

    private List<Integer> getOldSchulteSigno() {
        List<Integer> signals = new ArrayList<>();
        signals.add(signal_schulte);
        return signals;
    }

    @Override
    public boolean shouldBlock(List<SignalModel> signalModelList) {
        boolean otherResult = super.shouldBlock(signalModelList);
        if (signalModelList != null && !signalModelList.isEmpty()) {
            // where0 only collects the states before and after handling, for the debug log at the
            // end.
            StringBuilder where0 = new StringBuilder();
            where0.append("\n");
            for (SignalModel s : signalModelList) {
                where0.append(SignalParser.get(s).get_P_Data().optString("state"));
                where0.append(" , ");
            }

            List<SignalModel> mList = new ArrayList<>();
            // The batch is searched for signals whose state is "start" or "end", and the matches
            // are collected into mList; the returned p_data is what a recovery rebuild uses.
            JSONObject p_data = SignalParser.findSpecifySignals(signalModelList, mList,
                    "signal_action_schulte",
                    "start", "end", new SignalParser.IGet() {
                        @Override
                        public String getAction(SignalParser signalParser) {
                            return signalParser.get_P_Data().optString("state");
                        }
                    });

            if (!mList.isEmpty()) {
                SignalModel signalModel = mList.get(0);
                where0.append("\n");
                String state = SignalParser.get(signalModel).get_P_Data().optString("state");
                where0.append(state);
                // Recovery is read from the signal's extra under "signal_action_schulte" and
                // defaults to false.
                boolean isRecovery = (Boolean)signalModel.getExtra("signal_action_schulte",false);
                // 恢复时
                if(isRecovery){
                    // On recovery the container is rebuilt in recovery mode, and the batch is
                    // reported as blocked.
                    doCreateContainer(p_data,true);
                    otherResult = true;
                }else {
                    // Otherwise the current container is removed, and the result stays the
                    // parent's.
                    removeCurrentContainer();
                }

                // Clearing the caller's list consumes the whole batch in place, so the second log
                // loop prints nothing after a match.
                signalModelList.clear();
            }

            where0.append("\n");

            for (SignalModel s : signalModelList) {
                where0.append(SignalParser.get(s).get_P_Data().optString("state"));
                where0.append(" , ");
            }
            where0.append("\n");
            RecoverLog.d(TAG, ">>>>>>>  " + where0.toString());
            where0.setLength(0);
        }
        return otherResult;
    }

    @Override
    public void onFlipPage(SignalModel signalModel, String baseInfo, boolean isNext) {
        super.onFlipPage(signalModel, baseInfo, isNext);
        // After the parent handles the flip, the current container is removed, so the tool does
        // not carry over to the next page.
        removeCurrentContainer();
    }
}
