/*
 * Saves a media file the page supplies, either as base64 content or as a remote URL, and reports
 * {"result":1} or {"result":0} through the callback. Base64 content wins when both are given and
 * is written asynchronously to the app's temporary directory. Otherwise the URL is handed to the
 * system download path, under a public directory chosen by media type. Any exception along the way
 * becomes result 0.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.os.Environment;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.DownloadUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.annotation.FeAction;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载保存素材  默认存储路径为系统默认存储路径，请阅读参数选项在指定路径
 */
@FeAction(name = "saleDownloadMedia")
public class SaleDownloadMediaAction extends WebAction {

    private static final int MEDIA_TYPE_COMMON = 0;//其他类型  默认存放地址  Environment.DIRECTORY_DOWNLOADS
    private static final int MEDIA_TYPE_PICTURE = 1;//图片类型 图片地址  Environment.DIRECTORY_PICTURES
    private static final int MEDIA_TYPE_MUSIC = 2;//音频
    private static final int MEDIA_TYPE_VIDEO = 3;//视频

    private static final String MEDIA_BASE64 = "media_base64";// 服务器提供base64文件流 优先下载base64
    private static final String MEDIA_URL = "media_url";// 文件远程地址
    private static final String MEDIA_TYPE = "media_type";// 媒体类型

    @Override
    public void onAction(Activity act, JSONObject json, final HybridWebView.ReturnCallback ret) throws JSONException {

        try {
            String base64 = json.optString(MEDIA_BASE64);
            String mediaUrl = json.optString(MEDIA_URL);
            String directory;

            // A missing media_type reads as 0, the common type. Only the picture type goes to the
            // Pictures directory; every other value goes to Downloads.
            int mediaType = json.optInt(MEDIA_TYPE);
            switch (mediaType) {
                case MEDIA_TYPE_COMMON:
                    directory = Environment.DIRECTORY_DOWNLOADS;
                    break;
                case MEDIA_TYPE_PICTURE:
                    directory = Environment.DIRECTORY_PICTURES;
                    break;
                case MEDIA_TYPE_MUSIC:
                    directory = Environment.DIRECTORY_DOWNLOADS;
                    break;
                case MEDIA_TYPE_VIDEO:
                    directory = Environment.DIRECTORY_DOWNLOADS;
                    break;
                default:
                    directory = Environment.DIRECTORY_DOWNLOADS;
                    break;
            }

            // The base64 branch ignores the chosen directory and the media type. The file always
            // lands in the temp directory, named downimg_ plus the current milliseconds with a
            // .jpg extension, as in downimg_<millis>.jpg.
            if (!TextUtil.isEmpty(base64)) {
                File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "downimg_" + System.currentTimeMillis()
                        + ".jpg");
                // The result is sent later from the listener, not before this method returns.
                DownloadUtil.downLoadBaseToFile(base64, file.getPath(), new DownloadUtil.Base64DownloadListener() {
                    @Override
                    public void onResponse(File file) {
                        ret.call("{\"result\":1}");
                    }

                    @Override
                    public void onError(String info) {
                        ret.call("{\"result\":0}");//下载失败
                    }
                });
            } else if (!TextUtil.isEmpty(mediaUrl)) {
                // A returned id of -1 is reported as failure. Any other id is reported as success
                // as soon as it comes back, without waiting for a completion callback.
                long downloadId = DownloadUtil.systemDownload(act, 0, null, mediaUrl, directory);
                if (downloadId != -1) {
                    ret.call("{\"result\":1}");//下载成功
                } else {
                    ret.call("{\"result\":0}");//下载失败
                }
            }
        } catch (Exception e) {
            // A null json also ends here, because optString on null throws.
            ret.call("{\"result\":0}");//下载失败
        }

    }

}
