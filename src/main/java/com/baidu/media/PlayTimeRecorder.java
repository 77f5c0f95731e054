/*
 * Keeps a JSON array of play-time records in preferences and uploads it. savePlayRecord appends an
 * object holding id, start, end and a numeric room id. uploadPlayRecords sends the whole stored
 * text when the network is connected and the user is logged in, and on success
 * removeUploadedRecords drops only the records that request sent, keeping any appended since. Most
 * methods first ask PatchProxy whether a patch handles the call, and return its result if so.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.VideoPlayRecord;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.util.PlayPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放实时时间记录器。
 * <p>
 * 负责记录和上报用户真实播放时间，包含以下功能：
 * <ul>
 *   <li>记录播放的开始时间和结束时间</li>
 *   <li>将播放时间信息存储在本地</li>
 *   <li>在网络连通且已登录时上传播放时间信息，上传成功后移除已上传的本地记录</li>
 * </ul>
 */
public class PlayTimeRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Clears all stored records through resetStoredPlayRecords unless a patch handles the call.
     */
    static void clearPlayRecords() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19316, new Class[0],
                void.class).isSupported) {
            return;
        }
        resetStoredPlayRecords();
    }

    private static String loadPlayRecords() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19314,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return LivePreferenceUtils.getString(PlayPreference.KEY_REAL_PLAY_TIME_INFO);
    }

    private static void resetStoredPlayRecords() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19313, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Writing an empty value makes loadPlayRecords return empty text, so a later upload stops
        // early.
        LivePreferenceUtils.putString(PlayPreference.KEY_REAL_PLAY_TIME_INFO, "");
    }

    private static void removeUploadedRecords(String uploaded) {
        String current = loadPlayRecords();
        // Nothing stored, or stored text identical to what was sent, means every uploaded record
        // can go.
        if (TextUtils.isEmpty(current) || current.equals(uploaded)) {
            clearPlayRecords();
            return;
        }
        try {
            JSONArray sent = new JSONArray(uploaded);
            JSONArray stored = new JSONArray(current);
            // The sent records must be an exact prefix of the stored ones, compared as strings; if
            // the stored array is shorter or any entry differs, the stored value is left
            // untouched.
            for (int i = 0; i < sent.length(); i++) {
                if (i >= stored.length() || !sent.get(i).toString().equals(stored.get(i).toString())) {
                    return;
                }
            }
            JSONArray remaining = new JSONArray();
            // Example: sent [a, b] and stored [a, b, c] keep only [c], the record appended after
            // the upload read the stored value.
            for (int i = sent.length(); i < stored.length(); i++) {
                remaining.put(stored.get(i));
            }
            LivePreferenceUtils.putString(PlayPreference.KEY_REAL_PLAY_TIME_INFO, remaining.toString());
        } catch (JSONException e) {
            // Stored text that cannot be parsed is left for the next save to replace.
        }
    }

    /**
     * Uploads the stored records with the source label default.
     */
    public static void uploadPendingRecords() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19310, new Class[0],
                void.class).isSupported) {
            return;
        }
        uploadPlayRecords("default");
    }

    public static void uploadPlayRecords(String src) {
        if (PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 19311, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Captured as final so the success callback removes exactly the text this request
        // uploaded.
        final String playRecords = loadPlayRecords();
        if (TextUtils.isEmpty(playRecords)) {
            // 没有播放记录
            return;
        }

        if (!NetUtils.isNetworkConnected() || !AppContext2.getInstance().isLogin2()) {
            // 网络连接不通 或者 没有登录，不执行网络任务, 等待二次触发执行
            return;
        }

        VideoPlayRecord.Input input = VideoPlayRecord.Input.buildInput(playRecords, src);
        NetRequestSender.send(
                AppContext2.getApplication(),
                input,
                new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // On success only the records this request sent are removed from the
                    // stored value.
                    public void onRecordUploaded(VideoPlayRecord recordOutput) {
                        if (PatchProxy.proxy(new Object[]{recordOutput}, this, changeQuickRedirect, false, 19317,
                                new Class[]{VideoPlayRecord.class}, void.class).isSupported) {
                            return;
                        }
                        // 上传成功，移除已上传的播放记录
                        removeUploadedRecords(playRecords);
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19318,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // The response is cast to VideoPlayRecord; its content is not read, and
                        // only its arrival triggers removal.
                        onRecordUploaded((VideoPlayRecord) response);
                    }
                },
                null);
    }

    public static void savePlayRecord(long id, String liveRoomId, long st, long et) {
        // Arguments are boxed into an array for the patch check before the normal body runs.
        Object[] params = {new Long(id), liveRoomId, new Long(st), new Long(et)};
        Class[] paramTypes = {long.class, String.class, long.class, long.class};
        if (PatchProxy.proxy(params, null, changeQuickRedirect, true, 19312, paramTypes, void.class).isSupported) {
            return;
        }
        String playRecords = loadPlayRecords();

        JSONArray playRecordArray;
        if (!TextUtils.isEmpty(playRecords)) {
            try {
                playRecordArray = new JSONArray(playRecords);
            } catch (JSONException e) {
                playRecordArray = new JSONArray();
            }
        } else {
            playRecordArray = new JSONArray();
        }

        long liveRoomIdNum = 0;

        try {
            // A null or non-numeric room id throws NumberFormatException and leaves the value at
            // 0.
            liveRoomIdNum = Long.parseLong(liveRoomId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A room id of 0, parsed or defaulted, skips the save entirely. Example: id 7, room "123",
        // st 1000 and et 2000 appended to an empty store write one object holding those four
        // values.
        if (liveRoomIdNum != 0) {
            JSONObject data = buildRecordJson(id, liveRoomIdNum, st, et);
            playRecordArray.put(data);
            LivePreferenceUtils.putString(PlayPreference.KEY_REAL_PLAY_TIME_INFO, playRecordArray.toString());
        }
    }

    private static JSONObject buildRecordJson(long id, long liveRoomId, long st, long et) {
        Object[] params = {new Long(id), new Long(liveRoomId), new Long(st), new Long(et)};
        Class[] paramTypes = {long.class, long.class, long.class, long.class};
        PatchProxyResult result = PatchProxy.proxy(params, null, changeQuickRedirect, true, 19315, paramTypes,
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
            data.put("st", st);
            data.put("et", et);
            data.put("liveRoomId", liveRoomId);
        } catch (JSONException e) {
            // If putting a value throws, the method returns null instead of a partly filled
            // object.
            data = null;
        }
        return data;
    }
}
