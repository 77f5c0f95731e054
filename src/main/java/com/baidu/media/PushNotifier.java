/*
 * Turns a push payload into a system notification and logs that it was shown.
 * showNotificationFromJson reads the payload URL, and buildTargetIntent maps it to an activity
 * intent tagged with push extras. postNotification then wraps that intent in a PendingIntent,
 * picks an optional ringtone through buildRingtoneUri and posts the notification. The ringtone
 * choice reads and writes a stored last-notification time, so every notification posted here
 * shares one rate limit.
 */
package com.baidu.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.baidu.homework.activity.message.MessagePreference;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.IntentHelper;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.receiver.NotificationDismissReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * URLs containing this prefix get no target intent, so no notification is posted for them.
     */
    private static final String COURSE_DETAIL_URL = "https://" + HostSwitcher.INSTANCE.resolveHost("www.course-site.example") + "/course/course/detailview";

    /**
     * Adds the message id, the push type and the source under fixed keys. setFlags replaces any
     * flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
     */
    private static void putPushExtras(Intent intent, String str, int i2, String str2) {
        if (PatchProxy.proxy(new Object[]{intent, str, Integer.valueOf(i2), str2}, null, changeQuickRedirect, true, 17881, new Class[]{Intent.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.putExtra("INPUT_FROM_PUSH_MID", str);
        intent.putExtra("INPUT_FROM_PUSH_TYPE", i2);
        intent.putExtra("INPUT_FROM_PUSH_FROM", str2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Returns the bundled ringtone only when ringing is enabled and more than 3000 ms have passed
     * since the stored time, which it then updates. Example: a stored time of 10,000 ms and a
     * current time of 12,500 ms give 2,500 ms, which is not over 3000, so null is returned and the
     * stored time is kept. Call it once per notification, because each non-null result moves the
     * stored time.
     */
    private static Uri buildRingtoneUri(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17887, new Class[]{Context.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        } else if (PreferenceUtils.getBoolean(MessagePreference.IS_RIGNGTONE_WHEN_NEW_MESSAGE) && System.currentTimeMillis() - PreferenceUtils.getLong(MessagePreference.LAST_NOTIFICATION_TIME) > 3000) {
            PreferenceUtils.setLong(MessagePreference.LAST_NOTIFICATION_TIME, System.currentTimeMillis());
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notificaiton_ring);
        } else {
            return null;
        }
    }

    /**
     * getString throws JSONException when the payload has no url key, so nothing is posted in that
     * case. The show event is logged even when postNotification returned early, for example for a
     * course detail URL.
     */
    public static void showNotificationFromJson(Context context, String str, String str2, JSONObject jSONObject, String str3, String str4) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, str, str2, jSONObject, str3, str4}, null, changeQuickRedirect, true, 17877, new Class[]{Context.class, String.class, String.class, JSONObject.class, String.class, String.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        String string = jSONObject.getString("url");
        postNotification(context, str, str2, buildTargetIntent(context, string, str3, str4), 1, R.id.push_notification_id, 1);
        logNotifyShow("URL_NOTIFY_SHOW", string, str3, str4);
    }

    public static void logNotifyShow(String str, String str2, String str3, String str4) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4}, null, changeQuickRedirect, true, 17884, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event carries alternating key and value strings. Concatenating with an empty string
        // turns a null mid into the text null.
        StatisticsBase.onNlogStatEvent(str, new String[]{"url", str2, "mid", "" + str3, "from", str4, "device", Build.MODEL});
    }

    /**
     * Tries IntentHelper.getZYBIntent first and falls back to a web intent. Example: a URL ending
     * in ?hideBar=1 gets a no-title web intent, while hideBar=0, a missing parameter or an
     * unparsable URL gets a plain one. Returns null for course detail URLs, and only a non-null
     * intent receives push extras, with type 1.
     */
    public static Intent buildTargetIntent(Context context, String str, String str2, String str3) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, str, str2, str3}, null, changeQuickRedirect, true, 17879, new Class[]{Context.class, String.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent zYBIntent;
        if (str.contains(COURSE_DETAIL_URL)) {
            zYBIntent = null;
        } else {
            zYBIntent = IntentHelper.getZYBIntent(context, str);
            if (zYBIntent == null) {
                Uri parseUri = parseUri(str);
                if (parseUri != null) {
                    String queryParameter = parseUri.getQueryParameter("hideBar");
                    if (!TextUtils.isEmpty(queryParameter) && "1".equals(queryParameter)) {
                        zYBIntent = IntentHelper.createNoTitleWebIntent(context, str);
                    } else {
                        zYBIntent = IntentHelper.createWebIntent(context, str);
                    }
                } else {
                    zYBIntent = IntentHelper.createWebIntent(context, str);
                }
            }
        }
        if (zYBIntent != null) {
            putPushExtras(zYBIntent, str2, 1, str3);
        }
        return zYBIntent;
    }

    /**
     * Posts nothing when the text or the intent is null or notifications are off. i2 is the
     * PendingIntent request code and i3 the notification id, so a later post with the same id
     * replaces the one shown; i4 goes to the dismiss intent.
     */
    private static void postNotification(Context context, String str, String str2, Intent intent, int i2, int i3, int i4) {
        if (PatchProxy.proxy(new Object[]{context, str, str2, intent, Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)}, null, changeQuickRedirect, true, 17886, new Class[]{Context.class, String.class, String.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || str2 == null || intent == null || !NotificationChecker.isNotificationEnabled(context)) {
            return;
        }
        // FLAG_ONE_SHOT lets the tap intent fire only once. FLAG_UPDATE_CURRENT puts this intent's
        // extras into any matching pending intent that has the same request code.
        PendingIntent activity = PendingIntent.getActivity(context, i2, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent createDismissIntent = NotificationDismissReceiver.createDismissIntent(context, i4);
        Uri buildRingtoneUri = buildRingtoneUri(context);
        NotificationCompat.Builder builder = null;
        // From Android O the builder needs a channel id, and the sound is set on the existing
        // channel rather than on the builder. The channel is changed only when it already exists
        // and a ringtone was chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder deleteIntent = new NotificationCompat.Builder(context, "zyb_subscribe").setSmallIcon(R.mipmap.push_new).setContentTitle(str).setContentText(str2).setAutoCancel(true).setLights(Color.argb(0, 0, 255, 0), 1000, 1000).setContentIntent(activity).setDeleteIntent(createDismissIntent);
            if (context.getSystemService("notification") != null) {
                NotificationChannel notificationChannel = ((NotificationManager) context.getSystemService("notification")).getNotificationChannel("zyb_subscribe");
                if (notificationChannel != null && buildRingtoneUri != null) {
                    notificationChannel.setSound(buildRingtoneUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
            }
            builder = deleteIntent;
        } else {
            // Before O the ringtone is set directly on the builder.
            NotificationCompat.Builder deleteIntent2 = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.push_new).setContentTitle(str).setContentText(str2).setAutoCancel(true).setLights(Color.argb(0, 0, 255, 0), 1000, 1000).setContentIntent(activity).setDeleteIntent(createDismissIntent);
            if (buildRingtoneUri != null) {
                deleteIntent2.setSound(buildRingtoneUri);
            }
            builder = deleteIntent2;
        }
        Notification build = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.notify(i3, build);
        }
    }

    /**
     * Any exception from Uri.parse becomes null, which buildTargetIntent treats like a URL without
     * a hideBar parameter.
     */
    public static Uri parseUri(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17883, new Class[]{String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        try {
            return Uri.parse(str);
        } catch (Exception unused) {
            return null;
        }
    }
}
