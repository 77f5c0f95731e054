/*
 * Static helpers that turn second counts into clock-style strings, plus one that shows a score
 * toast built from a title, a score and an icon. Each method first asks PatchProxy.proxy whether a
 * replacement handles the call; when isSupported is true, that result is used and the body is
 * skipped.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeFormatUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Minutes are not capped at 60. For example, 3725 seconds gives 62 minutes and 5 seconds
     * joined by a colon; zero or negative input returns 00:00.
     */
    public static String formatMinutesSeconds(int seconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 21757, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (seconds <= 0) {
            return "00:00";
        }
        int minutes = seconds / 60;
        return DateUtils.unitFormat(minutes) + ":" + DateUtils.unitFormat(seconds % 60);
    }

    public static String formatHoursMinutesSeconds(long seconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(seconds)}, null, changeQuickRedirect, true, 21756, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (seconds <= 0) {
            return "00:00:00";
        }
        int totalSeconds = (int) seconds;
        int totalMinutes = totalSeconds / 60;
        // Under an hour, the hour field is the literal 00; for example, 125 seconds gives
        // totalMinutes 2 and seconds 5.
        if (totalMinutes < 60) {
            return "00:" + DateUtils.unitFormat(totalMinutes) + ":" + DateUtils.unitFormat(totalSeconds % 60);
        }
        int hours = totalMinutes / 60;
        int remainingMinutes = totalMinutes % 60;
        // What is left after the whole hours and minutes. For 3725 seconds: hours 1,
        // remainingMinutes 2, remainingSeconds 3725 - 3600 - 120 = 5.
        int remainingSeconds = (totalSeconds - (hours * 3600)) - (remainingMinutes * 60);
        // Above 99 hours, the hour count is printed as a plain number; for example, 360000 seconds
        // gives 100 in that field.
        if (hours > 99) {
            return hours + ":" + DateUtils.unitFormat(remainingMinutes) + ":" + DateUtils.unitFormat(remainingSeconds);
        } else {
            return DateUtils.unitFormat(hours) + ":" + DateUtils.unitFormat(remainingMinutes) + ":" + DateUtils.unitFormat(remainingSeconds);
        }
    }

    public static void showScoreToast(String title, final int score, final int iconRes) {
        String message = title;
        if (!PatchProxy.proxy(new Object[]{title, new Integer(score), new Integer(iconRes)}, null, changeQuickRedirect, true, 21755, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Keeps only the text before the first '['. For example, "Nice[1]" becomes "Nice"; a
            // title without '[' is used whole.
            if (title.contains("[")) {
                message = title.substring(0, title.indexOf("["));
            }
            Logger11.log("加学分: comment " + message + " score:  " + score);
            // A final copy is needed because message is reassigned, and the anonymous initializer
            // can only capture an effectively final local.
            final String commentText = message;
            ToastUtils.ToastViewInitializer toastInit = new ToastUtils.ToastViewInitializer() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void customToastInit(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21758, new Class[]{View.class}, Void.TYPE).isSupported) {
                        view.setAlpha(0.7f);
                        TextView tipTextView = (TextView) view.findViewById(2131364702);
                        TextView scoreTextView = (TextView) view.findViewById(2131364697);
                        ImageView scoreIcon = (ImageView) view.findViewById(2131364701);
                        // An empty trimmed title, such as one starting with '[', leaves the tip
                        // text as the layout provides it.
                        if (!TextUtils.isEmpty(commentText)) {
                            tipTextView.setText(commentText);
                        }
                        // Score text and icon are filled and shown only for a positive score; for
                        // zero or a negative score, those views keep their layout state.
                        if (score > 0) {
                            scoreTextView.setText("+" + score);
                            scoreTextView.setVisibility(View.VISIBLE);
                            scoreIcon.setVisibility(View.VISIBLE);
                            scoreIcon.setImageResource(iconRes);
                        }
                    }
                }
            };
            ToastUtils.showCustomToastAsync(2131559384, 17, toastInit);
        }
    }
}
