/*
 * Consumes signal messages with codes 36003, 36004 and 36005 and forwards them to the red-bag
 * service: the first opens a red bag parsed from the message's JSON data, the second closes it,
 * and the third passes on a receive list. Each message is reported to an optional IMvpSignalTrace
 * service on arrival and again after handling, and an open also sends a statistics event tagged
 * with the course and lesson ids given to the constructor.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.NamedValue;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.service.IMvpSignalTrace;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;
import com.dradenor.yike.mvp.plugin.plugin.redbag.service.IRedBagComponentService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：红包解析
 */

public class RedBagParser  extends AbstractSignalConsumer {
    /**
     * When set and reporting a method as supported, the patch redirect runs instead and the method
     * returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IRedBagComponentService presenter;
    public RedBagParser(IRedBagComponentService presenter, long courseId, long lessonId) {
        this.presenter = presenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * Returned by getRegisterCode; a code outside this array would fall through the switch with
     * only the two trace calls.
     */
    private static int[] codeArray = new int[]{36003,36004,36005};

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int delay) {
        return true;
    }

    @Override
    public void consumeMessage(int code, JSONObject object) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{code, object}, RedBagParser.this, changeQuickRedirect, false, 74480, new Class[]{int.class, JSONObject.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }

        // The open case parses this data string, while the receive-list case reads the object
        // parameter instead.
        String json = getMessageModel().data;
        // Any exception from tracing is swallowed so it cannot stop the message from being
        // handled.
        try {
            IMvpSignalTrace service =
                    ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
            if (service != null) {
                service.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            }
        } catch (Exception e) {
        }

        switch (code) {
            case 36003:
                SpeedRedBagModel m = null;
                try {
                    m = new Gson().fromJson(json, SpeedRedBagModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Malformed JSON leaves m null and the open message is dropped without calling the
                // presenter.
                if (m == null) {
                    break;
                }

                // Type 1 is reported as a normal red bag; every other type as a speed red bag.
                if (m.type == 1) {
                    dealPerformance(MvpStat.E8A_043,"NORMAL_REDBAG", courseId, lessonId);
                } else {
                    dealPerformance(MvpStat.E8A_043,"SPEED_REDBAG", courseId, lessonId);
                }
                L.e("", "收到打开红包......" + m.toString());
                // Overwrites any parsed packageId with the message's signalId.
                m.packageId = getMessageModel().signalId;
                // The source message model is attached to the parsed model before it is handed to
                // the presenter.
                m.lcsModel = getMessageModel();
                presenter.show(m);
                break;
            case 36004:
                L.e("", "收到关闭红包......");
                presenter.close(getMessageModel());

                break;
            case 36005:
                L.e("", "收到红包榜单......");
                // optJSONArray yields null when receivelist is missing or not an array, and that
                // null is passed on as is.
                JSONArray jsonArray = object.optJSONArray("receivelist");
                presenter.showSpeedRedBagResult(jsonArray, getMessageModel());
                break;
        }
        try {
            IMvpSignalTrace service =
                    ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
            if (service != null) {
                service.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel);
            }
        } catch (Exception e) {
        }
    }



    private long courseId;
    private long lessonId;

    private void dealPerformance(NamedValue event,String pid, long courseId, long lessonId){
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{event, pid, new Long(courseId), new Long(lessonId)}, RedBagParser.this, changeQuickRedirect, false, 74481, new Class[]{NamedValue.class, String.class, long.class, long.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }

        // Arguments after the event are key/value pairs; the ids are sent as decimal strings and
        // isMix is always "1".
        StatEventGroup.send(event,"courseID", courseId + "","lessonID", lessonId + "","pid",pid,"isMix","1");
    }
}
