/*
 * Each upload runs as one task on a single worker thread, so uploads never overlap. It takes the
 * recorder's whole cache at once, turns it into one JSON body, and posts it. Anything but a 2xx
 * reply or a normal finish counts as failure.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the behaviours cached by BehaviorRecorder to the report url of the UBA config, as one
 * JSON POST (app key, cuid, channel and the records). Uploads run one at a time on a background
 * thread; records of a failed upload go back to the recorder for the next try.
 */
public final class BehaviorUploader {
    private static final String TAG = "BehaviorUploader";
    private static final int TIMEOUT_MS = 15000;
    private static final BehaviorUploader INSTANCE = new BehaviorUploader();

    /**
     * A single thread runs queued uploads in order. An upload queued while another runs finds only
     * the records added since the last drain, or none.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BehaviorUploader() {
    }

    public static BehaviorUploader getInstance() {
        return INSTANCE;
    }

    public void uploadAsync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    private void upload() {
        UbaInitConfig config = UbaInitializer.getConfig();
        // Returning before the drain leaves the records cached until a config with a report url
        // exists.
        if (config == null || TextUtils.isEmpty(config.getReportUrl())) {
            return;
        }
        // The drain empties the cache, so records made during the post start a fresh cache behind
        // this batch.
        List<BehaviorRecorder.Record> batch = BehaviorRecorder.getInstance().drain();
        if (batch.isEmpty()) {
            return;
        }
        // ok stays false when post throws, so exceptions and non-2xx replies both take the restore
        // path.
        boolean ok = false;
        try {
            ok = post(config.getReportUrl(), buildBody(config, batch));
        } catch (IOException | JSONException e) {
            if (config.isDebug()) {
                Log.w(TAG, "upload failed", e);
            }
        }
        if (!ok) {
            // The restored batch goes ahead of newer records. Trimming to maxCacheCount then drops
            // the oldest first: with a limit of 100, a restored 80 and 30 newer records, 10 of the
            // restored are lost.
            BehaviorRecorder.getInstance().restore(batch);
        }
    }

    private static String buildBody(UbaInitConfig config, List<BehaviorRecorder.Record> batch) throws JSONException {
        JSONArray list = new JSONArray();
        for (BehaviorRecorder.Record r : batch) {
            JSONObject item = new JSONObject();
            item.put("behaviorID", r.behaviorID);
            item.put("behaviorValue", r.behaviorValue);
            item.put("extra", r.extra);
            item.put("time", r.time);
            list.put(item);
        }
        JSONObject body = new JSONObject();
        body.put("appKey", config.getAppKey());
        body.put("cuid", config.getCuid());
        body.put("channel", config.getChannel());
        body.put("behaviors", list);
        return body.toString();
    }

    private static boolean post(String reportUrl, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(reportUrl).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A fixed length sends Content-Length and streams the body without buffering it. The
            // written bytes must match it exactly.
            conn.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            int code = conn.getResponseCode();
            // Only 200 to 299 count as success, so a 302 or 500 restores the batch.
            return code >= 200 && code < 300;
        } finally {
            // Disconnecting in finally frees the connection even when the write or the response
            // read throws.
            conn.disconnect();
        }
    }
}
