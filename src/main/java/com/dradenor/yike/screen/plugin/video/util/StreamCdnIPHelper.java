/*
 * Looks for an RTMP-style address in each clarity's line list, asks a fixed remote host on a
 * background thread for one extra address for it, and appends the answer to that same list as a
 * new numbered line. getClarityCDNIP walks the clarity items and hands each urls list to getCDNIP,
 * which starts at most one StreamAsyncTask per list. The task's doInBackground performs the HTTP
 * request and reads the body as text; onPostExecute then runs on the main thread and changes the
 * shared list. The caller's list is therefore changed later and asynchronously, not by the time
 * the static methods return.
 */
package com.dradenor.yike.screen.plugin.video.util;

import android.os.AsyncTask;
import android.util.Log;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.media.HttpClient;
import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Request;

/**
 * 流cdn解析
 */
public class StreamCdnIPHelper {
    /**
     * A null or empty list does nothing; otherwise each item's urls list is passed on, so one task
     * may start per clarity.
     */
    public static void getClarityCDNIP(final List<Courselessoncontent.ClarityCdnListItem> clarityCdnList) {
        if(clarityCdnList == null || clarityCdnList.size() == 0) {
            return;
        }

        for(Courselessoncontent.ClarityCdnListItem clarityCdn : clarityCdnList) {
            getCDNIP(clarityCdn.urls);
        }
    }

    /**
     * Scans in order and stops at the first url containing "livertmp", so a list with no match
     * starts nothing; each item.url must be non-null for contains to work.
     */
    public static void getCDNIP(final List<Courselessoncontent.ClarityCdnListItem.UrlsItem> cdns) {
        if(cdns == null) {
            return;
        }

        for(int i = 0; i < cdns.size(); i++) {
            Courselessoncontent.ClarityCdnListItem.UrlsItem item = cdns.get(i);
            if(item.url.contains("livertmp")) {
                String rtmpUrl = item.url;
                StreamAsyncTask streamAsyncTask = new StreamAsyncTask(cdns, rtmpUrl);
                streamAsyncTask.execute();
                // Returning right after execute keeps later matching entries from starting more
                // tasks for the same list.
                return;
            }
        }
    }

    /**
     * Holds the caller's list by reference, so the line added in onPostExecute lands in that list.
     */
    public static class StreamAsyncTask extends AsyncTask<Void, Void, String> {
        private final String host = "http://sdkoptedge.chinanetcenter.com";
        private List<Courselessoncontent.ClarityCdnListItem.UrlsItem> cdns;
        private String rtmpUrl;

        public StreamAsyncTask(List<Courselessoncontent.ClarityCdnListItem.UrlsItem> cdns, String rtmpUrl) {
            this.cdns = cdns;
            this.rtmpUrl = rtmpUrl;
        }

        @Override
        public String doInBackground(Void... params) {
            Request.Builder builder;
            try {
                builder = new Request.Builder();
                // The address to resolve travels in headers: the RTMP url goes in WS_URL, and the
                // count and type headers carry fixed values.
                builder.url(host).get();
                builder.header("Charset", "UTF-8");
                builder.header("WS_URL", rtmpUrl);
                builder.header("WS_RETIP_NUM", "1");
                builder.header("WS_URL_TYPE", "3");
                HttpClient.HttpResult result = HttpClient.request(builder, 10000, 10000, "");
                // An unsuccessful result skips the body and falls through to return null.
                if (result.success) {
                    ResponseBody body = result.response.body();
                    if (body != null) {
                        InputStream in = body.byteStream();
                        byte[] responseString = getBytesByInputStream(in);
                        String url = new String(responseString, "UTF-8");
                        return url;
                    } else {
                        // The exception is caught just below, so a missing body also ends as a
                        // null result.
                        throw new IOException("error response 响应头为空");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Copies the stream into memory in 8192-byte chunks until read returns -1. If a read fails
         * it returns null, which makes the String constructor in doInBackground throw, so the task
         * yields null. The finally block closes both streams however the copy ends.
         */
        byte[] getBytesByInputStream(InputStream is) {
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            BufferedOutputStream bos2 = new BufferedOutputStream(bos);
            byte[] buffer = new byte[8192];
            int len = 0;
            try {
                while ((len = bis.read(buffer)) > 0) {
                    bos2.write(buffer, 0, len);
                }
                // The flush pushes the buffered tail into bos; without it toByteArray could miss
                // the last bytes.
                bos2.flush();
                return bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bos2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String url) {
            // Null means the request, the body or the read failed, and the list is left unchanged.
            if (url == null) {
                Log.e("LiveHelper", "get dynamic cdn url failed");
                return;
            }
            String trimUrl = url.trim();
            Log.d("LiveHelper", "dynamic cdn url: " + trimUrl.trim());
            Courselessoncontent.ClarityCdnListItem.UrlsItem tempUrlsItem = new Courselessoncontent.ClarityCdnListItem.UrlsItem();
            // The title counts from the list size before the add: with two existing lines, the new
            // one is named 线路3.
            tempUrlsItem.title = "线路" + (cdns.size() + 1);
            tempUrlsItem.url = trimUrl;
            // Nothing checks for duplicates, so calling getCDNIP twice on the same list appends
            // two lines.
            cdns.add(tempUrlsItem);
        }
    }
}
