/*
 * Reports payment events and errors through services looked up once from ServiceFactory. Any of
 * these services may be null, and each report is skipped when its service is missing. orderId and
 * payInfo are static state shared by every caller: reportPayStart and setPayInfo store them, and
 * later failure reports read them. Event parameters are flat arrays of alternating keys and
 * values.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.syronix.rlog.api.IRLogService;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import com.dradenor.router.ServiceFactory;

public class PayStatReporter {
    private static NlogStatListener nlogService;
    private static IRLogService rlogService;
    private static NlogEventListener statService;
    /**
     * Holds the empty string until reportPayStart is called, so a failure reported before any
     * start carries an empty order id.
     */
    private static String orderId = "";
    private static String payInfo = "";

    static {
        rlogService = ServiceFactory.getService(IRLogService.class);
        statService = ServiceFactory.getService(NlogEventListener.class);
        nlogService = ServiceFactory.getService(NlogStatListener.class);
    }

    public static void setPayInfo(String payInfo) {
        PayStatReporter.payInfo = payInfo;
    }

    public static void reportPayEvent(String eventCode, int channel, String source,String... param) {
        // These fixed key/value pairs lead every event. Extra params are appended after them, e.g.
        // 8 entries plus "orderId", id gives 10.
        String[] info = {"payChannel", channelName(channel), "source", source,"paySdkVer","1.0.4-beta-1","payAppid",PaySdkConfig.getInstance().getVersion()};

        if (statService != null) {
            // An empty varargs array is not null, so concatArrays always returns a new array here.
            statService.onNlogStatEvent(eventCode, 100, concatArrays(info, param));
        }
        
    }

    public static void reportPayError(String eventCode, int channel,String source, int errCode, String errDesc) {
        CommonBaseEvent errorEvent = new AppErrorEvent(eventCode,errCode);
        errorEvent.setErrorReason(errDesc);
        // Sets the event content to the order id saved by reportPayStart.
        errorEvent.setExt1("payChannel:" + channelName(channel) +",source"+source+",paySdkVer:1.0.4-beta-1,payAppid:"+PaySdkConfig.getInstance().getVersion()+",payInfo:"+payInfo);
        errorEvent.setContent(orderId);
        if (rlogService != null) {
            rlogService.reportEvent(errorEvent);
        }
    }

    public static void reportStat(String event,String... params){
        if (nlogService != null) {
            nlogService.onNlogStatEvent(event,100,params);
        }
    }


    /**
     * 支付成功统计
     */
    public static void reportPaySuccess(int channel, String source) {
        reportPayEvent("zybpay_success", channel, source);
    }

    /**
     * 支付取消统计
     */
    public static void reportPayCancel(int channel, String source) {
        reportPayEvent("zybpay_cancel", channel, source);
    }

    /**
     * 支付失败统计
     */
    public static void reportPayFail( int channel, String source, int errCode, String errDesc) {
        reportPayError("zybpay_fail", channel, source, errCode, errDesc);
        // The error code is converted to a string so that it fits the String key/value array.
        reportPayEvent("zybpay_fail", channel, source
                , "payErrCode", errCode + ""
                , "payErrDesc", errDesc
                , "orderId", orderId
                ,"payInfo",payInfo);
    }

    public static void reportPayStart(int channel, String source, String orderId) {
        // Saves the id in static state for later failure reports.
        PayStatReporter.orderId = orderId;
        reportPayEvent("zybpay_start", channel, source,"orderId",orderId);
    }

    /**
     * When one input is null, the other array is returned as it is; only when both are non-null is
     * a new array of their combined length built.
     */
    public static String[] concatArrays(@Nullable String[] arrayA, @Nullable String[] arrayB) {
        // 处理所有null情况
        if (arrayA == null && arrayB == null) {
            return null;
        } else if (arrayA == null) {
            return arrayB;
        } else if (arrayB == null) {
            return arrayA;
        }

        // 创建新数组并合并元素
        String[] result = new String[arrayA.length + arrayB.length];
        System.arraycopy(arrayA, 0, result, 0, arrayA.length);
        System.arraycopy(arrayB, 0, result, arrayA.length, arrayB.length);
        return result;
    }

    private static String channelName(int payChannel){
        // Maps channel codes to report labels; any unlisted code, e.g. 7, becomes "UN_KNOW".
        switch (payChannel){
            case 9:
                return "xuebi";
            case 15:
                return "jd";
            case 3:
                return "qq";
            case 1:
                return "ali";
            case 1223:
                return "aliPeriod";
            case 2:
                return "wechat";
            case 12:
                return "cmb";
            case 1121:
                return "wechatSign";
            case 26:
                return "huawei";
            default:
                return "UN_KNOW";
        }
    }
}
