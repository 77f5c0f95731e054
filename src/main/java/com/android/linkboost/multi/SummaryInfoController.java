/*
 * Collects acceleration events and session details into one AccReport and sends it out as JSON.
 * Callers add event items through addSummaryItem, which keeps the list bounded. reportSummaryInfo
 * then fills the report from AccVpnClient, MpAccRegister and Build, gives a JSON copy to
 * CallbackManager before the events are attached, and in registration mode 0 passes a copy with
 * events to ReportService. After each successful report the report object and the event list are
 * both reset, so the next report covers only what was added since. getInstance(Context) creates
 * the shared instance lazily.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.android.linkboost.multi.report.ReportService;
import com.android.linkboost.multi.util.TelephonyUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * SummaryInfoController 是一个单例类，用于管理和报告网络加速的摘要信息。
 * 它使用单例模式确保在应用程序中只有一个实例，并提供了添加摘要项和报告摘要信息的方法。
 */
public class SummaryInfoController {

    // 单例实例的引用
    public static volatile SummaryInfoController instance;
    /**
     * 获取 SummaryInfoController 的单例实例。
     *
     * @return SummaryInfoController 的单例实例
     */
    public static SummaryInfoController getInstance() {
        // Returns null until getInstance(Context) has run once.
        return instance;
    }

    /**
     * 获取 SummaryInfoController 的单例实例。如果实例不存在，则创建一个新的实例。
     *
     * @param context 上下文对象
     * @return SummaryInfoController 的单例实例
     */
    public static SummaryInfoController getInstance(Context context) {
        if (null == instance) {
            // The volatile field and the second null check make threads that race here all get one
            // instance; the lock taken is NetworkMonitor2.class.
            synchronized (NetworkMonitor2.class) {
                if (null == instance) {
                    instance = new SummaryInfoController(context);
                }
            }
        }
        return instance;
    }

    // 上下文对象
    public final Context context;
    // Gson 对象，用于将对象转换为 JSON 字符串
    public Gson gson = new Gson();
    // 存储摘要信息的对象
    public AccReport summaryInfo = new AccReport();
    // 存储摘要项的列表
    public final ArrayList<AccReport.EventInfo> summaryItems = new ArrayList<>();

    /**
     * 添加一个摘要项。
     *
     * @param event 事件类型
     * @param msg   事件消息
     */
    public void addSummaryItem(int event, String msg) {
        AccReport.EventInfo item = new AccReport.EventInfo();
        item.setEvent(event);
        item.setMsg(msg);
        addSummaryItem(item);
    }

    /**
     * 添加一个摘要项。
     *
     * @param item 摘要项对象
     */
    public synchronized void addSummaryItem(AccReport.EventInfo item) {
        // The list is capped at 101 items: removal happens only once the size already exceeds 100.
        // For example, at 100 items an add gives 101, and at 101 the next add removes index 0
        // first, leaving 101 again.
        if (summaryItems.size() > 100) {
            summaryItems.remove(0);
        }
        summaryItems.add(item);
    }

    /**
     * 启动报告服务。
     *
     * @param summaryJson 摘要信息的 JSON 字符串
     */
    public void startReportService(String summaryJson) {
        Intent intent = new Intent(context, ReportService.class);
        // The JSON goes in the summary_info extra, and when a dynamic plugin exists its class name
        // goes in dynamic_so.
        intent.putExtra("summary_info", summaryJson);
        DynamicSoPlugin plugin = AccPluginManager.getInstance().getDynamicSoPlugin();
        if (plugin != null) {
            intent.putExtra("dynamic_so", plugin.getClass().getName());
        }
        context.startService(intent);
    }

    /**
     * SummaryInfoController 的构造函数。
     *
     * @param context 上下文对象
     */
    public SummaryInfoController(Context context) {
        this.context = context;
    }

    /**
     * 获取摘要信息对象。
     *
     * @return 摘要信息对象
     */
    public AccReport getSummaryInfo() {
        return summaryInfo;
    }

    /**
     * 报告摘要信息。
     * 该方法会收集各种信息，将其转换为 JSON 字符串，并通知回调接口。
     * 同时，根据不同的模式，可能会启动报告服务。
     */
    public synchronized void reportSummaryInfo() {
        // Any exception here is logged and resetSummaryInfo is skipped, so the collected items
        // carry over to the next report.
        try {
            AccConfig config = AccVpnClient.getInstance().getAccConfig();

            AccVpnClient.AccCallback2 callback = AccVpnClient.getInstance().getCallback();

            if (callback != null) {
                // A non-empty node address from the callback is added as event 99 before the items
                // are copied into the report, so it is part of this report.
                String detailedInfo = callback.getNodeAddress(config.getAccMode());
                MpAccLog.i("SummaryInfoController", "detailedInfo:" + detailedInfo);
                if (!TextUtils.isEmpty(detailedInfo)) {
                    AccReport.EventInfo detailedItem = new AccReport.EventInfo();
                    detailedItem.setEvent(99);
                    detailedItem.setMsg(detailedInfo);
                    addSummaryItem(detailedItem);
                }
            }

            this.summaryInfo.setDetectIpInfo(MpAccRegister.detectIpInfo.toString());
            this.summaryInfo.setAccMode(config.getAccMode());
            this.summaryInfo.setAccLinks(config.getAccLinks());
            this.summaryInfo.setPublicIp(AccVpnClient.getInstance().getAccNodeIp());
            this.summaryInfo.setUserMobileDataEnable(TelephonyUtil.isMobileDataEnabled(this.context));
            this.summaryInfo.setPreRegisterSuccess(MpAccRegister.registered);
            this.summaryInfo.setSdkVersion("2.8.2");
            this.summaryInfo.setDeviceId(MpAccRegister.uuid);
            List<PathDetail> pathDetail = AccVpnClient.getInstance().getPathDetails();
            // Path details are copied only when there are some, but the client's list is cleared
            // either way, so each report holds only paths gathered since the last one.
            if (pathDetail != null && pathDetail.size() > 0) {
                this.summaryInfo.setPathDetails(pathDetail.toArray(new PathDetail[pathDetail.size()]));
            }
            AccVpnClient.getInstance().clearPathDetails();

            AccReport.DeviceInfo2 deviceInfo = new AccReport.DeviceInfo2();
            deviceInfo.setOsVersion(Build.VERSION.RELEASE);
            deviceInfo.setBuildModel(Build.MODEL);
            deviceInfo.setPlatform("Android");
            deviceInfo.setBrand(Build.BRAND);

            this.summaryInfo.setDeviceInfo(deviceInfo);

            // This first JSON is serialized before eventInfos is set; the event list is attached
            // afterwards and serialized again for ReportService.
            String summaryJson = this.gson.toJson(this.summaryInfo);
            MpAccLog.i("SummaryInfoController", "reportSummaryInfo:" + summaryJson);
            CallbackManager.notifySummaryInfoUpdate(summaryJson);

            this.summaryInfo.setEventInfos(this.summaryItems.toArray(
                    new AccReport.EventInfo[this.summaryItems.size()]));
            summaryJson = this.gson.toJson(this.summaryInfo);
            // Only registration mode 0 starts ReportService; in other modes the JSON with events
            // is built and then discarded.
            if (MpAccRegister.mode == 0) {
                MpAccLog.i("SummaryInfoController", "startReportService");
                startReportService(summaryJson);
            }
            resetSummaryInfo();
        } catch (Exception e) {
            MpAccLog.e("SummaryInfoController", "reportSummaryInfo:" + e.getMessage());
        }
    }

    /**
     * 重置摘要信息。
     */
    public final void resetSummaryInfo() {
        // A new AccReport replaces the old one instead of clearing it, so a reference obtained
        // earlier from getSummaryInfo keeps the old data.
        summaryInfo = new AccReport();
        summaryItems.clear();
    }
}
