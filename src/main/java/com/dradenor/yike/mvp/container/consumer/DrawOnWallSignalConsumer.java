/*
 * Shows an H5 drawing pad on the wall for "Wall" signals, based on the s field of the payload: 1
 * opens the pad and 0 closes it. A live open creates the container unless one already exists under
 * configCreateContainerId(); a close or a page flip removes it. For a batch, shouldBlock(List)
 * scans from newest to oldest for the latest open and the latest close, marks each with an extra
 * flag, and acts on whichever one is newer. Creation builds page info from the u and d fields,
 * creates a HolderContainer at once and builds the H5OtherInteractAppContainer later on the UI
 * handler.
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
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 墙画板消费者
 */
@Deprecated
public class DrawOnWallSignalConsumer extends AbsSimpleContainerSignalConsumer {
    private static final String TAG = "C-DrawOnWall";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the single registered code, and it is also the tail of the container id.
     */
    private static final int onwall_signo_draw = 34211;

    public DrawOnWallSignalConsumer(ContainerManager containerManager) {
        super(containerManager);
    }

    @Override
    public String configCreateContainerId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64433, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return idWithPrefix("drawPadOnWall") + onwall_signo_draw;
    }

    @Override // com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer
    public int[] getRegisterCode() {
        return new int[]{onwall_signo_draw};
    }

    @Override
    public void onFlipPage(SignalModel signal, String str, boolean flag) {
        if (PatchProxy.proxy(new Object[]{signal, str, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64429, new Class[]{SignalModel.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onFlipPage(signal, str, flag);
        // The base class handles the flip first; after that, leaving the page removes the pad
        // container.
        removeCurrentContainer();
    }

    @Override // com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer
    public boolean shouldBlock(SignalModel signal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 64430, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        super.shouldBlock(signal);
        SignalParser parser = SignalParser.get(signal);
        // Only "Wall" actions are looked at. A missing s reads as 0 through optInt, so a Wall
        // signal without s removes the container.
        if ("Wall".equals(parser.get_A_Data())) {
            JSONObject data = parser.get_P_Data();
            int state = data.optInt("s");
            if (state == 1) {
                // When a container already exists under the id, it is reused and the signal is not
                // blocked, so repeated opens do not stack containers.
                if (this.containerManager.obtainAppContainer(configCreateContainerId()) != null) {
                    RecoverLog.d(TAG, "复用容器");
                    return false;
                }
                doCreateContainer(data);
                return true;
            }
            if (state == 0) {
                removeCurrentContainer();
            }
        }
        return false;
    }

    /**
     * Copies u into url and d into onwallData. opt gives null for a missing key, and
     * JSONObject.put with a null value removes the key, so pageInfo then simply lacks that key.
     * Unlike the answer and chat consumers, no isRecovery flag is sent.
     */
    private void doCreateContainer(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 64432, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        JSONObject pageInfo = new JSONObject();
        try {
            pageInfo.put("url", data.opt("u"));
            pageInfo.put("type", "wallPad");
            pageInfo.put("onwallData", data.opt("d"));
            params.put("pageInfo", pageInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final HolderContainer holderContainer = HolderContainer.createAndHolder(this.containerManager, configCreateContainerId(), ContainerParam.create(this, params, AppParser.getH5WallAppInfo()));
        createUiHandler().post(new Runnable() { // from class: com.dradenor.yike.mvp.container.consumer.DrawOnWallSignalConsumer.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                ContainerManager containerManager;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64434, new Class[0], Void.TYPE).isSupported || (containerManager = DrawOnWallSignalConsumer.this.containerManager).activity == null) {
                    return;
                }
                // Uses the drawing wall level rather than the plain wall level used by the answer
                // and chat containers.
                new H5OtherInteractAppContainer(containerManager, holderContainer.containerCreatedId(),
                        ContainerLevel.LEVEL_H5_INTERACT_WALL_DRAW, holderContainer.getParam(), 107);
            }
        });
    }

    @Override
    public boolean shouldBlock(List<SignalModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 64431, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean retVal = super.shouldBlock(list);
        if (list == null || list.isEmpty()) {
            return retVal;
        }
        List<SignalModel> matchedSignals = new ArrayList<>();
        // Holds the payload of the newest open. It is set only alongside foundStart, so it is
        // non-null whenever an open was matched.
        JSONObject pageData = null;
        // Each flag stops the scan from matching older signals of the same kind, so at most one
        // open and one close are matched.
        boolean foundStart = false;
        boolean foundEnd = false;
        // 从后往前找最新的开启和关闭信令各一条
        for (int index = list.size() - 1; index >= 0; index--) {
            SignalModel signal = list.get(index);
            SignalParser parser = SignalParser.get(signal);
            if ("Wall".equals(parser.get_A_Data())) {
                JSONObject data = parser.get_P_Data();
                int state = data.optInt("s");
                if (state == 1) {
                    if (!foundStart) {
                        // The flag written here with putExtra is read back with getExtra below: TRUE for
                        // an open, FALSE for a close.
                        signal.putExtra("signal_action_drawOnWall", Boolean.TRUE);
                        if (pageData == null) {
                            pageData = data;
                        }
                        matchedSignals.add(signal);
                        foundStart = true;
                    }
                } else if (state == 0 && !foundEnd) {
                    signal.putExtra("signal_action_drawOnWall", Boolean.FALSE);
                    matchedSignals.add(signal);
                    foundEnd = true;
                }
            }
        }
        if (matchedSignals.isEmpty()) {
            return retVal;
        }
        // get(0) is the match found first in the backwards scan, which is the newer one. For
        // [open, close], the close is found first and carries FALSE, so both are removed from the
        // list and the container is removed. For [close, open], the open is first, so the
        // container is created from its data and the batch is blocked with both signals left in
        // the list.
        if (((Boolean) matchedSignals.get(0).getExtra("signal_action_drawOnWall", Boolean.FALSE)).booleanValue()) {
            doCreateContainer(pageData);
            return true;
        }
        list.removeAll(matchedSignals);
        removeCurrentContainer();
        return retVal;
    }
}
