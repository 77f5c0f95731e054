/*
 * Carries a statistics event and its string parameters from another process to the main process
 * through BaseMethod's transferServer. sendPointToMain packs them under the keys "POINT_EVENT" and
 * "POINT_PARAM", and receiverFromClient reads the same keys on the other side and records the
 * event through StatisticsBase. The sender and receiver must agree on these two keys.
 */
package com.baidu.homework.livecommon.event.process;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;

import java.util.Arrays;

@ProcessAction
public class ProcessPointData extends BaseMethod {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bundle sendPointToMain(String event, String... param) {
        // When a registered redirect handles the call, its result is returned instead of running
        // the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event,param},null,changeQuickRedirect,true,13806,new Class[]{String.class,String[].class},Bundle.class);
        if(result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle data = new Bundle();
        data.putString("POINT_EVENT", event);
        data.putStringArray("POINT_PARAM", param);
        // This extra log of the outgoing event is written only in QA or debug builds.
        if (AppContext2.isQaOrDebug()) {
            Arc.writeLogWithType("hall", 2, "ProcessPointData",
                    "独立进程调用：data " + YKPocess.isLiveProcess() + " " + event + " " + Arrays.toString(param),
                    "sendPointToMain", "", "");
        }
        return transferServer(ProcessPointData.class, data);
    }

    @Override
    public Bundle receiverFromClient(Bundle data) {
        // When a registered redirect handles the call, its result is returned instead of running
        // the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,13805,new Class[]{Bundle.class},Bundle.class);
        if(result.isSupported) {
            return (Bundle) result.result;
        }
        // A null bundle records nothing and returns an empty bundle rather than null.
        if (data == null) {
            return new Bundle();
        }
        String event = data.getString("POINT_EVENT", "");
        // This may be null if the sender passed no parameter array.
        String[] param = data.getStringArray("POINT_PARAM");
        Arc.writeLogWithType("hall", 2, "ProcessPointData",
                "主进程调用：event: " + event + " " + Arrays.toString(param),
                "receiverFromClient", "", "");

        // An empty event, including a missing key that defaults to "", is logged as an error
        // instead of being recorded.
        if (!TextUtils.isEmpty(event)) {
            StatisticsBase.onNlogStatEvent(event, param);
        } else {
            Arc.writeLogWithType("hall", 2, "ProcessPointData", "主进程调用：异常：：打点数据为空",
                    "receiverFromClient", "", "");
        }
        // The received bundle is returned unchanged as the reply.
        return data;
    }
}
