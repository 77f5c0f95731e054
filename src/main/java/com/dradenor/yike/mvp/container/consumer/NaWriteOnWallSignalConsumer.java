/*
 * Handles the 34211 signal for the on-wall writing container and acts only on payloads whose
 * action is "Wall". shouldBlock runs first: it parses the payload's d, u and s fields into a
 * WriteOnWallData stored as the "on_wall_data" extra, and for a recovered batch it keeps only the
 * last Wall signal. Consumption, live or recovered, then reads the first signal of the batch: show
 * type 1 obtains or builds the container and forwards the signal to it, and show type 0 removes
 * the container. The cached mNaWriteOnWallContainer is dropped on show type 0, on page flips and
 * on release, so the next show type 1 looks the container up again.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.media.SignalModel;
import com.baidu.media.GsonHolder;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.NaWriteOnWallContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.plugin.onwall.write.WriteOnWallData;

import java.util.List;

import org.json.JSONObject;

public class NaWriteOnWallSignalConsumer extends AbsSimpleContainerSignalConsumer {

    private static final String TAG = "NADrawOnWallSignalConsumer";

    private static final int onwall_signo_draw = 34211;

    /**
     * Holds the container last obtained in createContainer; it is null after a removal, a page
     * flip or release.
     */
    public NaWriteOnWallContainer mNaWriteOnWallContainer;

    public NaWriteOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    private void processData(List<SignalModel> lcsModels) {
        if (lcsModels == null || lcsModels.isEmpty()) {
            return;
        }

        // Only the first signal is read, which fits batches that shouldBlock has reduced to one
        // Wall signal.
        SignalModel chatMessageTask = lcsModels.get(0);

        RecoverLog.d(TAG, "processData(): start processData LcsModel = " + chatMessageTask.toString());

        SignalParser signalParser = SignalParser.get(chatMessageTask);

        if (!"Wall".equals(signalParser.get_A_Data())) {
            return;
        }

        // The show type comes from the "s" field; an absent field reads as 0 through optInt and so
        // removes the container.
        int mShowType = signalParser.get_P_Data().optInt("s");

        if (mShowType == 1) {
            // Relies on the extra that processOriginalData attached earlier, during shouldBlock.
            WriteOnWallData writeOnWallData = (WriteOnWallData) chatMessageTask.getExtra("on_wall_data", null);

            // Only a non-empty ui type creates the container and forwards the signal; otherwise
            // the signal is just logged.
            if (!writeOnWallData.getUiType().isEmpty()) {
                createContainer();
                mNaWriteOnWallContainer.requestConsumeSignals(chatMessageTask);
            } else {
                RecoverLog.e(TAG, "processData(): LcsModel 字段u 不包含指定字段：quiz-in-class | hd-result-ui");
            }

        } else if (mShowType == 0) {
            RecoverLog.d(TAG, "processData(): processData(): LcsModel s = 0 removeCurrentContainer ");
            removeCurrentContainer();
            mNaWriteOnWallContainer = null;
        }

    }

    //先于其他信令处理，解析u字段
    private void processOriginalData(SignalModel lcsModel) {

        SignalParser signalParser = SignalParser.get(lcsModel);

        if (!"Wall".equals(signalParser.get_A_Data())) {
            return;
        }

        JSONObject jsonObject = signalParser.get_P_Data();

        int mShowType = jsonObject.optInt("s");

        if (mShowType == 1) {
            // The d field holds WriteOnWallData as JSON, which Gson maps onto the object before u
            // adjusts it.
            String data = jsonObject.optString("d");
            WriteOnWallData writeOnWallData = GsonHolder.getGson().fromJson(data, WriteOnWallData.class);

            String uiType = jsonObject.optString("u");
            try {
                // For example, u = "isPicture=1" puts the digit at index 10 and sets picture to 1;
                // a non-digit or an index past the end throws, the exception is swallowed, and the
                // picture value from d stays.
                if (uiType.contains("isPicture")) {
                    // 跳过 "isPicture" 及其后的一个字符，取下一位数字
                    int isPictureInt = Integer.parseInt(String.valueOf(uiType.charAt(uiType.indexOf("isPicture") + 10)));
                    writeOnWallData.setPicture(isPictureInt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Quiz-in-class is tested first, so a u value holding both ui types becomes
            // quiz-in-class; if u holds neither, the ui type from d stays.
            if (uiType.contains(WriteOnWallData.UI_QUIZ_IN_CLASS)) {
                writeOnWallData.setUiType(WriteOnWallData.UI_QUIZ_IN_CLASS);
            } else if (uiType.contains(WriteOnWallData.UI_HD_RESULT_UI)) {
                writeOnWallData.setUiType(WriteOnWallData.UI_HD_RESULT_UI);
            }
            // Stored on the model so that processData can read it later without parsing again.
            lcsModel.putExtra("on_wall_data", writeOnWallData);
        }
    }


    @Override
    public int[] getRegisterCode() {
        return new int[]{
                onwall_signo_draw
        };
    }

    @Override
    public String configCreateContainerId() {
        // The id is the prefixed name with the signal number appended as text, that is, the prefix
        // result followed by 34211.
        return idWithPrefix("drawPadOnWall") + onwall_signo_draw;
    }

    @Override
    public void onFlipPage(SignalModel flipPageSignal, String lastPageId, boolean lastPageIdIsDraw) {

        super.onFlipPage(flipPageSignal, lastPageId, lastPageIdIsDraw);
        // A page flip always removes the wall container, whatever the flip's target.
        removeCurrentContainer();
        mNaWriteOnWallContainer = null;
    }

    @Override
    public boolean shouldBlock(List<SignalModel> models) {

        boolean isShouldBlock = super.shouldBlock(models);

        if (models == null || models.isEmpty()) {
            return isShouldBlock;
        }

        // Scans from the end, so only the latest Wall signal survives recovery; for example, [Wall
        // s=1, other, Wall s=0] shrinks to the final Wall s=0, and a batch with no Wall signal is
        // left as it is.
        for (int i = models.size() - 1; i >= 0; i--) {
            SignalModel lcsModel = models.get(i);
            if ("Wall".equals(SignalParser.get(lcsModel).get_A_Data())) {
                models.clear();
                processOriginalData(lcsModel);
                models.add(lcsModel);
                break;
            }
        }
        RecoverLog.d(TAG, "shouldBlock(): 信令恢复数据过滤后的size = " + models.size());

        return isShouldBlock;
    }

    @Override
    public boolean shouldBlock(SignalModel data) {

        boolean isShouldBlock = super.shouldBlock(data);

        // Live signals are parsed here, before consumeMessage, so the extra is in place when
        // processData runs.
        processOriginalData(data);

        return isShouldBlock;
    }

    @Override
    public void release() {

        super.release();
        mNaWriteOnWallContainer = null;
    }

    @Override
    public void consumeMessage(List<SignalModel> models) {

        super.consumeMessage(models);
        processData(models);
    }

    @Override
    public void onConsumeSignalWhenRecover(List<SignalModel> models) {

        super.onConsumeSignalWhenRecover(models);
        processData(models);
    }

    private NaWriteOnWallContainer createContainer() {

        NaWriteOnWallContainer container =
                (NaWriteOnWallContainer) containerManager.obtainAppContainer(this.configCreateContainerId());
        // Reuses a container the manager already holds under this id; otherwise it builds one at
        // the wall-draw level.
        if (container == null) {
            RecoverLog.d(TAG, "createContainer(): appContainer is null, start create container");
            container = new NaWriteOnWallContainer(containerManager, this.configCreateContainerId(), ContainerLevel.LEVEL_H5_INTERACT_WALL_DRAW);
        }
        mNaWriteOnWallContainer = container;
        return mNaWriteOnWallContainer;
    }
}
