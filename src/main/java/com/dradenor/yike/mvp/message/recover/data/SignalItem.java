/*
 * Holds one recovered signal (package id, timestamp and a Data payload) and turns the server's
 * recovery models into MediaMessage lists. Each convert method serializes every source item to
 * JSON with the shared Gson and reads it back as a SignalItem. Only source fields whose JSON names
 * match SignalItem's (packId, ts, data and the Data fields) carry over. addMedialMessage then maps
 * each item through convertToMessage, keeping input order. The two constructors cover a JSON
 * payload string and already split fields.
 */
package com.dradenor.yike.mvp.message.recover.data;

import com.baidu.media.GsonHolder;
import com.baidu.media.SignalModel;
import com.baidu.homework.common.net.model.v1.PageRecovery;
import com.baidu.homework.common.net.model.v1.Rangepackids;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long packId = 0;
    public long ts = 0;
    public Data data = new Data();

    /**
     * Expects a JSON object with pageId, t, sig_no, lessonId and a nested data object, and stores
     * the nested object as its JSON text. A JSONException is only printed. Invalid JSON leaves
     * every field at its default, including packId and ts, and a missing key leaves the fields
     * after it unset.
     */
    public SignalItem(String data, long packId, long ts) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            this.packId = packId;
            this.ts = ts;
            this.data.pageId = jsonObject.getString("pageId");
            this.data.t = jsonObject.getLong("t");
            this.data.sig_no = jsonObject.getLong("sig_no");
            this.data.lessonId = jsonObject.getLong("lessonId");
            this.data.data = jsonObject.getJSONObject("data").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds from already split values: pageId is the package id as text, t stays 0, and data is
     * stored verbatim without parsing.
     */
    public SignalItem(String data, long packId, long ts, long sig, long lessonId) {
        this.packId = packId;
        this.ts = ts;
        this.data.pageId = packId + "";
        this.data.sig_no = sig;
        this.data.lessonId = lessonId;
        this.data.data = data;
    }

    /**
     * The names sig_no, t, pageId, lessonId and data double as JSON keys for the Gson round trip
     * in the convert methods.
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long sig_no = 0;
        public long t = 0;
        public String pageId = "";
        public long lessonId = 0;
        public String data = "";

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66852, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // pageId and data are quoted, so an empty string still shows as ''.
            return "Data{" +
                    "sig_no=" + sig_no +
                    ", t=" + t +
                    ", pageId='" + pageId + '\'' +
                    ", lessonId=" + lessonId +
                    ", data='" + data + '\'' +
                    '}';
        }
    }


    public static ArrayList<MediaMessage> convertInsert(List<PageRecovery.InsetSignalItem> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 66848, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<MediaMessage> list = new ArrayList<>();
        // An empty list yields an empty result, and a null list throws when the loop starts.
        for (PageRecovery.InsetSignalItem item : data) {
            String itemString = GsonHolder.getGson().toJson(item);
            SignalItem signalItem = GsonHolder.getGson().fromJson(itemString, SignalItem.class);
            addMedialMessage(list, signalItem);
        }

        return list;
    }

    /**
     * Identical to convertInsert apart from the source item type; the two methods below work the
     * same way.
     */
    public static ArrayList<MediaMessage> convertOperate(List<PageRecovery.SignalDataItem> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 66847, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<MediaMessage> list = new ArrayList<>();
        for (PageRecovery.SignalDataItem item : data) {
            String itemString = GsonHolder.getGson().toJson(item);
            SignalItem signalItem = GsonHolder.getGson().fromJson(itemString, SignalItem.class);
            addMedialMessage(list, signalItem);
        }

        return list;
    }

    public static ArrayList<MediaMessage> convertPage(List<PageRecovery.PageDataItem> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 66846, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<MediaMessage> list = new ArrayList<>();
        for (PageRecovery.PageDataItem item : data) {
            String itemString = GsonHolder.getGson().toJson(item);
            SignalItem signalItem = GsonHolder.getGson().fromJson(itemString, SignalItem.class);
            addMedialMessage(list, signalItem);
        }

        return list;
    }

    public static ArrayList<MediaMessage> convertRange(List<Rangepackids.RangePackIdsItem> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 66845, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<MediaMessage> list = new ArrayList<>();
        for (Rangepackids.RangePackIdsItem item : data) {
            String itemString = GsonHolder.getGson().toJson(item);
            SignalItem signalItem = GsonHolder.getGson().fromJson(itemString, SignalItem.class);
            addMedialMessage(list, signalItem);
        }

        return list;
    }


    /**
     * Appends exactly one message per item, so the result size equals the input size.
     */
    private static void addMedialMessage(ArrayList<MediaMessage> list, SignalItem signalItem) {
        if (PatchProxy.proxy(new Object[]{list, signalItem}, null, changeQuickRedirect, true, 66851, new Class[]{ArrayList.class, SignalItem.class}, Void.TYPE).isSupported) {
            return;
        }
        list.add(convertToMessage(signalItem));
    }


    /**
     * Copies packId, sig_no and the payload text; pageId, t, lessonId and ts are not carried over.
     * sig_no is narrowed to int, so a value of 4294967297 (2^32 + 1) arrives as 1.
     */
    public static MediaMessage convertToMessage(SignalItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 66849, new Class[]{SignalItem.class}, MediaMessage.class);
        if (result.isSupported) {
            return (MediaMessage) result.result;
        }
        MediaMessage mediaMessage = new MediaMessage();
        mediaMessage.packageId = item.packId;
        mediaMessage.sig_no = (int) item.data.sig_no;
        mediaMessage.msg = item.data.data;
        return mediaMessage;
    }

    /**
     * Applies the same narrowing of sig_no as convertToMessage, but the model gets no package id,
     * only the signal number and payload text.
     */
    public static SignalModel convertToLcsModel(SignalItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 66850, new Class[]{SignalItem.class}, SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        SignalModel signalModel = new SignalModel();
        signalModel.sigNo = (int) item.data.sig_no;
        signalModel.data = item.data.data;
        return signalModel;
    }


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66844, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Includes data through Data.toString, so the payload text appears in full.
        return "SignalItem{" +
                "packId=" + packId +
                ", ts=" + ts +
                ", data=" + data +
                '}';
    }
}
