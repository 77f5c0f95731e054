package com.baidu.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the privacy permission settings page. The list is built once and kept: refresh() only
 * updates each row's granted state, so an adapter holding the list shows the current state after
 * notifyDataSetChanged.
 */
public class PrivacySettingsData {
    private final Context context;
    private final List<PrivacyItem> items = new ArrayList<>();
    private final List<String> permissions = new ArrayList<>();

    public PrivacySettingsData(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        add("相机权限", "用于拍照答题、上传图片和视频互动", Manifest.permission.CAMERA);
        add("麦克风权限", "用于课堂语音互动、连麦和录音作答", Manifest.permission.RECORD_AUDIO);
        add("存储权限", "用于保存和选择图片、缓存课程视频", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add("位置权限", "用于推荐所在地区的课程和教材版本", Manifest.permission.ACCESS_FINE_LOCATION);
        add("通知权限", "用于接收上课提醒和消息通知", null);
        refresh();
    }

    private void add(String title, String content, String permission) {
        items.add(new PrivacyItem(title, content, false));
        permissions.add(permission);
    }

    public List<PrivacyItem> getPrivacyItems() {
        return items;
    }

    /** Re-reads whether each permission is granted now. */
    public void refresh() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).enabled = isGranted(permissions.get(i));
        }
    }

    private boolean isGranted(String permission) {
        if (context == null) {
            return false;
        }
        if (permission == null) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
