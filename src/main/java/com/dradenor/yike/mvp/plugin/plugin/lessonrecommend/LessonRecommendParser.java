/*
 * Handles the two signal codes 51006 and 51007 for a LessonRecommendPlugin, reading the payload
 * from the current message model's data string. Code 51006 parses that JSON into a
 * LessonRecommendModel, then calls setData and initView to show the recommendation. Code 51007
 * calls closeAll. Trace calls go through IMvpSignalTrace when ServiceLocator2 provides one, and
 * their exceptions are swallowed so tracing never blocks the handling.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.Logger11;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.model.LessonRecommendModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonRecommendParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getRegisterCode returns this array, and consumeMessage switches on the same two values, so
     * adding a code means changing both places.
     */
    private static int[] codeArray = new int[]{51006, 51007};
    private LessonRecommendPlugin lessonRecommendPlugin;

    public LessonRecommendParser(LessonRecommendPlugin lessonRecommendPlugin) {
        this.lessonRecommendPlugin = lessonRecommendPlugin;
    }

    @Override
    public boolean shouldDelay(int i) {
        // Returns false for every code, whichever signal arrives.
        return false;
    }

    /**
     * Expects
     * {"webBudelData":{"url":..,"display":{"width":..,"height":..},"btnTitle":[{"gradId":..,"btnTitle":..},..]}}.
     * A missing key or a wrong type throws JSONException, and the method then returns null instead
     * of a partly filled model.
     */
    private LessonRecommendModel parseModel(String json) {
        // If PatchProxy reports the call as supported, its result is returned and the parsing
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 74146, new Class[]{String.class}, LessonRecommendModel.class);
        if (result.isSupported) {
            return (LessonRecommendModel) result.result;
        }
        LessonRecommendModel lessonRecommendModel = new LessonRecommendModel();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject webBudelData = object.getJSONObject("webBudelData");
            String url = webBudelData.getString("url");
            JSONObject displayData = webBudelData.getJSONObject("display");
            // Width and height are read as doubles and narrowed to float, so 1.5 stays 1.5 but
            // very precise values lose digits.
            float width = (float) displayData.getDouble("width");
            float height = (float) displayData.getDouble("height");

            LessonRecommendModel.WebBudelData par1webBudelData = new LessonRecommendModel.WebBudelData();
            LessonRecommendModel.DisplayData par1Display = new LessonRecommendModel.DisplayData();
            par1Display.height = height;
            par1Display.width = width;

            //btnTitle
            JSONArray jsonArray = webBudelData.getJSONArray("btnTitle");
            List<LessonRecommendModel.BtnTitle> listBtnTitles = new ArrayList<LessonRecommendModel.BtnTitle>();
            if (jsonArray != null) {
                // Entries keep their array order, which matters because getBtnTitle returns the
                // first matching grade.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String gradId = jsonObject.getString("gradId");
                    String btnTitle = jsonObject.getString("btnTitle");

                    LessonRecommendModel.BtnTitle par1BtnTitle = new LessonRecommendModel.BtnTitle();
                    par1BtnTitle.gradId = gradId;
                    par1BtnTitle.btnTitle = btnTitle;

                    listBtnTitles.add(par1BtnTitle);
                }
            }

            par1webBudelData.url = url;
            par1webBudelData.display = par1Display;
            par1webBudelData.btnTitle = listBtnTitles;
            lessonRecommendModel.webBudelData = par1webBudelData;
        } catch (JSONException e) {
            e.printStackTrace();
            // Null tells consumeMessage to stop without touching the plugin.
            return null;
        }
        return lessonRecommendModel;
    }

    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 74145, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The data string is read before the switch and is only parsed for code 51006.
        String path = this.getMessageModel().data;
        try {
            // The arrival trace is recorded for every code, including codes the switch ignores.
            IMvpSignalTrace signalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
            if (signalTrace != null) {
                signalTrace.trace2RealBizConsumeContainerArriveLayer(this.getMessageModel());
            }
        } catch (Exception e) {
        }
        switch (code) {
            case 51006:
                try {
                    LessonRecommendModel modelData = parseModel(path);
                    // A parse failure returns here, so neither the plugin nor the consume-end
                    // trace is reached.
                    if (modelData == null) return;
                    // setData must come before initView, because initView builds the dialog from
                    // the model and getBtnTitle reads it.
                    lessonRecommendPlugin.setData(modelData);
                    lessonRecommendPlugin.initView();
                    try {
                        IMvpSignalTrace signalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                        if (signalTrace != null) {
                            signalTrace.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
                        }
                    } catch (Exception e2) {
                    }
                } catch (Exception e1) {
                    // Exceptions from parsing, setData or initView end up here, are only logged,
                    // and skip the consume-end trace.
                    Logger11.log("testrecommend" + ":modelData-Exception:" + e1.toString());
                }
                break;
            case 51007:
                try {
                    // closeAll runs before the trace, so an exception from it skips the trace and
                    // is silently dropped.
                    lessonRecommendPlugin.closeAll();
                    IMvpSignalTrace signalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                    if (signalTrace != null) {
                        signalTrace.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
                    }
                } catch (Exception e3) {
                }
                break;
            default:
                // Other codes get only the arrival trace.
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
