/*
 * Receives four group-appearance signals and hands each one to the GroupStateManager or the
 * BubblePlugin. A start signal copies fields from its JSON into the manager's current appear info
 * and then starts the manager. An update signal turns its userData list into student items, an end
 * signal stops the manager, and a bubble signal passes its JSON to the plugin. getRegisterCode
 * offers codeArray as the signal numbers this consumer handles, and trace calls mark each signal's
 * arrival and the end of its handling.
 */
package com.dradenor.yike.mvp.plugin.groupappearance;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonHolder;
import com.baidu.media.SignalModel;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.groupappearance.bubble.BubblePlugin;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearInfo;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAppearanceConsumer extends AbstractSignalConsumer {

    private static final String TAG = "signConsumer";
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupStateManager manager;
    private BubblePlugin bubblePlugin;
    /**
     * Should list every sigNo that consumeMessage switches on, because getRegisterCode returns
     * this array as it is.
     */
    public static int[] codeArray = new int[]{
            36023,
            36024,
            36025,
            36026
    };

    public GroupAppearanceConsumer(GroupStateManager manager, BubblePlugin plugin) {
        this.manager = manager;
        bubblePlugin = plugin;

    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), jsonObject}, this, changeQuickRedirect, false, 72227, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The int and JSONObject arguments are not read. The signal number and raw data string
        // come from the SignalModel that the base class holds.
        SignalModel msgModel = getMessageModel();
        // The arrival trace runs for every signal, but the end trace runs only after a case
        // finishes. Unknown signal numbers, and a 36026 signal with no plugin, get only the
        // arrival trace.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(msgModel);
        int sigNo = msgModel.sigNo;
        String data = msgModel.data;
        switch (sigNo) {
            case 36023:
                GroupStateManager.L.e(TAG, " receiver start groupAppear sign" + data);
                GroupAppearLcsData startInfo = new GroupAppearLcsData();
                try {

                    GroupAppearInfo groupAppearInfo = manager.getAppearInfo();
                    // Without current appear info the payload is not parsed, but start still runs.
                    if (groupAppearInfo != null) {
                        JSONObject object = new JSONObject(data);
                        long interactid = object.optLong("interactid");
                        JSONObject gesture = object.optJSONObject("gesture");
                        // The gesture object is keyed by group name. For data
                        // {"interactid":12,"gesture":{"A":"x"}} and groupName A, interactid
                        // becomes 12 and aiType becomes x. A missing gesture gives an empty
                        // aiType, and a missing interactid gives 0.
                        String aiWord = gesture != null ? gesture.optString(groupAppearInfo.groupName) : "";
                        groupAppearInfo.setInteractid(interactid);
                        groupAppearInfo.setAiType(aiWord);
                    }
                } catch (JSONException e) {
                    GroupStateManager.L.e(TAG, "start groupAppear sign error " + e.getMessage());
                    e.printStackTrace();
                }
                // start receives a newly built GroupAppearLcsData, and the parsed values reach the
                // manager only through its appear info.
                manager.start(startInfo);
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(msgModel);
                break;
            case 36024:
                GroupStateManager.L.e(TAG, " ========== 收到更新信令 start =========");
                GroupStateManager.L.e(TAG, data);
                GroupStateManager.L.e(TAG, " ========== 收到更新信令 end ===========");
                GroupAppearLcsData updateInfo = new GroupAppearLcsData();
                try {

                    JSONObject object = new JSONObject(data);
                    // The text of userData is deserialized by Gson, and the TypeToken keeps the
                    // GroupStudentItem element type of the list at runtime.
                    String userData = object.optString("userData");
                    TypeToken<List<GroupAppearLcsData.GroupStudentItem>> token = new TypeToken<List<GroupAppearLcsData.GroupStudentItem>>() {
                    };
                    List<GroupAppearLcsData.GroupStudentItem> list = GsonHolder.getGson().fromJson(userData, token.getType());
                    updateInfo.updateData(list);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the outer payload is not valid JSON, update still runs with a newly built
                // GroupAppearLcsData.
                manager.update(updateInfo);
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(msgModel);
                break;
            case 36025:
                GroupStateManager.L.e(TAG, " receiver end groupAppear sign" + data);
                manager.stop();
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(msgModel);
                break;
            case 36026:
                GroupStateManager.L.e(TAG, " receiver 气泡 sign" + data);
                // Returns before the end trace when no bubble plugin was supplied.
                if (bubblePlugin == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(data);
                    bubblePlugin.onReceiveChatMessage(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(msgModel);
                break;

        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }


}
