/*
 * Helper routines for an AI lesson player: they format second counts as clock text, place an arrow
 * popup beside an anchor view, warn when media volume is low, convert between seek-bar progress
 * and play time, and answer questions about interaction points. Every method except calLength
 * first calls PatchProxy.proxy, and when the result reports isSupported, its result is returned
 * and the body is skipped. Interaction queries re-read AISignalDirectoryManager.INSTANCE on each
 * call, and progress conversion reads the duration from the player service found through
 * ControllerProvider. getLocation picks the ARROW_LOCATION value that calculatePopWindowPos then
 * uses. Preview pictures depend on static state: getSeekCurrentPicJson must first fill picRootPath
 * and picNameJson before getSeekCurrentPic can build paths.
 */
package com.dradenor.course_ai.player;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.player.data.AiInteractItem;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * AI播放器工具类
 */

public class AiPlayerUtil {

    /**
     * Arrow positions returned by getLocation and read by calculatePopWindowPos; any value other
     * than LEFT or RIGHT is treated as MIDDLE there.
     */
    public static final int ARROW_LOCATION_LEFT = 1;
    public static final int ARROW_LOCATION_RIGHT = 2;
    public static final int ARROW_LOCATION_MIDDLE = 0;
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, with null as the target
     * instance because all the methods are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preview directory set by getSeekCurrentPicJson and used as the prefix of every path
     * getSeekCurrentPic builds.
     */
    private static String picRootPath;
    /**
     * Map from index string to picture file name, loaded once from map.txt; while it is null,
     * getSeekCurrentPicJson retries the load.
     */
    private static JSONObject picNameJson;

    /**
     * Minutes are not capped at 60, so 3725 gives "62:05" and 59 gives "0:59"; a new Formatter is
     * built per call, so no state is shared between callers.
     */
    public static String stringForTime(int totalSeconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{totalSeconds}, null, changeQuickRedirect, true, 46805, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;

        return mFormatter.format("%d:%02d", minutes, seconds).toString();
    }

    /**
     * 計算popwindow的X和Y坐标
     *
     * @param location   起点位置
     */
    public static int[] calculatePopWindowPos(View parentView, View popupView, int location, boolean isFixOffset) {
        Object[] objects = {parentView, popupView, location, new Byte(isFixOffset ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AiPlayerUtil.changeQuickRedirect;
        Class[] clsArr = {View.class, View.class, Integer.TYPE, Boolean.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 46806, clsArr, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Window coordinates of the anchor: index 0 is its left edge and index 1 its top edge.
        final int anchorLoc[] = new int[2];
        parentView.getLocationInWindow(anchorLoc);
        int xPos;
        try {
            // Measuring with spec 0 (unspecified size) gives the popup's natural width; if it
            // throws, the error is only printed and whatever width was measured before is used.
            popupView.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int popupWidth = popupView.getMeasuredWidth();// 测量获取弹框得宽

        if (location == ARROW_LOCATION_LEFT) {
            int pointOffset1 = isFixOffset ? ScreenDensityUtil.dpToPx(10f) : ScreenDensityUtil.dpToPx(4.5f);
            // Moves the popup left by a fixed share of its width, then back right by the dp
            // offset; with popupWidth 322 the shift is 322 / 161 * 45 = 90 px, and the cast
            // truncates any fraction.
            xPos = (anchorLoc[0] - (int) ((float) popupWidth / 161 * 45)) + pointOffset1;
        } else if (location == ARROW_LOCATION_RIGHT) {
            int pointOffset1 = isFixOffset ? ScreenDensityUtil.dpToPx(10f) : ScreenDensityUtil.dpToPx(4.5f);
            // Same rule with a larger share, so with popupWidth 322 the popup moves left by 228 px
            // before the offset is added back.
            xPos = (anchorLoc[0] - (int) ((float) popupWidth / 161 * 114)) + pointOffset1;
        } else {
            // Centers the popup over the anchor: with the anchor at x 400 and 200 wide and a
            // 300-wide popup, xPos is 400 - 150 + 100 = 350.
            xPos = anchorLoc[0] - popupWidth / 2 + parentView.getWidth() / 2;
        }

        // The popup's top is always 66 dp above the anchor's top, whatever the arrow position.
        int yPos = anchorLoc[1] - ScreenDensityUtil.dpToPx(66f);
        return new int[]{xPos, yPos};
    }

    /**
     * 判断音量低于1/5的时候提示一下
     */
    public static void checkSound(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46809, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume > 0 && currentVolume / maxVolume < 0.2) {
            ToastUtils.showShortToast("音量过小，调大一点吧");
        }
    }

    /**
     * 秒转时分秒
     */
    public static String secondToTime(int seconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{seconds}, null, changeQuickRedirect, true, 46823, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (seconds <= 0) {
            return "0:00:00";
        } else {
            int minute = seconds / 60;
            if (minute < 60) {
                int second = seconds % 60;
                return "0:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                int hour = minute / 60;
                minute = minute % 60;
                int second = seconds - hour * 3600 - minute * 60;
                return Integer.valueOf(hour).toString() + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }

        }
    }

    /**
     * Pads only 0 through 9 to two digits, so 7 becomes "07", while 45 and negative values are
     * returned unchanged.
     */
    public static String unitFormat(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{i}, null, changeQuickRedirect, true, 46824, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return (i >= 0 && i < 10) ? "0" + Integer.toString(i) : "" + i;
    }

    /**
     * Looks the service up in the ControllerProvider registry on every call; progressToTime and
     * timeToProgress read the duration from it.
     */
    public static IAIPlayService getAiPlayerService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46816, new Class[0], IAIPlayService.class);
        if (proxy.isSupported) {
            return (IAIPlayService) proxy.result;
        }
        return ControllerProvider.getInstance().getManager(IAIPlayService.class);
    }


    public static IAiControllerBarServiceImpl getAiControllerService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46817, new Class[0], IAiControllerBarServiceImpl.class);
        if (proxy.isSupported) {
            return (IAiControllerBarServiceImpl) proxy.result;
        }
        return ControllerProvider.getInstance().getManager(IAiControllerBarServiceImpl.class);
    }

    /**
     * A left-edge distance below the threshold wins over the right test. Example: screen 1080,
     * popViewWidth 1000 and 135 dp = 405 px give threshold 405 + 40 = 445; an anchor at x 500 has
     * left 500 and right 580, so MIDDLE. MIDDLE can only occur when popViewWidth is at least 270
     * dp, since otherwise the two distances cannot both reach the threshold.
     */
    public static int getLocation(View view, int popViewWidth) {
        Object[] objects = {view, new Integer(popViewWidth)};
        ChangeQuickRedirect changeQuickRedirect = AiPlayerUtil.changeQuickRedirect;
        Class[] clsArr = {View.class, Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 46807, clsArr, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        final int anchorLoc[] = new int[2];
        view.getLocationInWindow(anchorLoc);

        int viewLeftDistance = anchorLoc[0];
        int threshold = ScreenDensityUtil.dpToPx(135f) + (ScreenDensityUtil.getScreenWidth() - popViewWidth) / 2;
        if (viewLeftDistance < threshold) {
            return ARROW_LOCATION_LEFT;
        }
        int viewRightDistance = ScreenDensityUtil.getScreenWidth() - anchorLoc[0];
        if (viewRightDistance < threshold) {
            return ARROW_LOCATION_RIGHT;
        }
        return ARROW_LOCATION_MIDDLE;
    }

    /**
     * Keys in the map are the index as a decimal string; a missing name returns "", and so does
     * any exception, including the one thrown while picNameJson has not been loaded yet.
     */
    public static String getSeekCurrentPic(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, null, changeQuickRedirect, true, 46819, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String fileName = picNameJson.optString(index + "");
            if (TextUtil.isEmpty(fileName)) {
                return "";
            }
            return picRootPath + "/" + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the whole file into a buffer sized by file.length() and decodes it with the platform
     * default charset; null or non-file input returns null, and read or close errors are printed
     * and swallowed.
     */
    private static String readFile(File file) {
        String returnString = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 46820, new Class[]{File.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] filecontent = null;
        FileInputStream in = null;
        BufferedInputStream inputStream = null;
        try {
            int filelength = (int) file.length();
            filecontent = new byte[filelength];
            in = new FileInputStream(file);
            inputStream = new BufferedInputStream(in);
            inputStream.read(filecontent, 0, filelength);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once the buffer has been allocated it is decoded even if the read failed.
        if (filecontent != null) {
            returnString = new String(filecontent);
        }
        return returnString;
    }

    /**
     * 获取当前图片
     */
    public static JSONObject getSeekCurrentPicJson(long uid, long classId) {
        Object[] objects = {new Long(uid), new Long(classId)};
        ChangeQuickRedirect changeQuickRedirect = AiPlayerUtil.changeQuickRedirect;
        Class[] clsArr = {Long.TYPE, Long.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 46818, clsArr, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        if (picNameJson == null) {
            picRootPath = DownPathConfig.getVideoPreviewPicPath(uid, classId);
            File file = new File(picRootPath);
            // When the directory is missing, or map.txt cannot be parsed, picNameJson stays null
            // and null is returned, so the next call tries again.
            if (file.exists() && file.isDirectory()) {
                String fileName = picRootPath + "/map.txt";
                String content = readFile(new File(fileName));
                try {
                    picNameJson = new JSONObject(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return picNameJson;
    }


    /**
     * Scales a by the ratio c / b in double arithmetic and truncates: a 30, b 120, c 400 gives
     * 100; with b 0 the result is the int cast of an infinite or NaN value.
     */
    public static int calLength(long a, long b, int c) {
        return (int) (a * 1d / b * c);

    }

    /**
     * "4:3" yields 1.333; empty text, a value without a colon, or non-numeric parts fall back to
     * 16/9 (about 1.778), while "16:0" yields infinity because float division does not throw.
     */
    public static float getWidthHeightRatio(String ratio) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ratio}, null, changeQuickRedirect, true, 46815, new Class[]{String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (TextUtil.isEmpty(ratio)) {
            return 16 / 9f;
        }
        try {
            String[] size = ratio.split(":");
            return Float.parseFloat(size[0]) / Float.parseFloat(size[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 16 / 9f;
    }

    /**
     * Returns the startTimeM of the first locked item in list order, or -1 when no item is locked
     * or the list is empty.
     */
    public static long getClockTimeLong() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46814, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        List<AiInteractItem> data = getInteractData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isLocked) {
                return data.get(i).startTimeM;
            }
        }
        return -1;
    }


    /**
     * Returns false when any interaction starts within 1000 of timeLong, bounds included; with an
     * item at 60000, both 60800 and 61000 return false and 61001 returns true.
     */
    public static boolean isNeedResume(long timeLong) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeLong)}, null, changeQuickRedirect, true, 46813, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<AiInteractItem> data = getInteractData();
        for (int i = 0; i < data.size(); i++) {
            if (Math.abs(data.get(i).startTimeM - timeLong) <= 1000) {
                return false;
            }
        }
        return true;
    }

    /**
     * Snaps timeLong to the start of the first locked item within 1000 of it, for example 60800
     * becomes 60000, and returns timeLong unchanged when no locked item is that close.
     */
    public static long getThresholdTime(long timeLong) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeLong)}, null, changeQuickRedirect, true, 46811, new Class[]{Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        List<AiInteractItem> data = getInteractData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isLocked && Math.abs(data.get(i).startTimeM - timeLong) <= 1000) {
                return data.get(i).startTimeM;
            }
        }
        return timeLong;
    }

    /**
     * Compares only with the last entry of the interaction time array, so an empty array always
     * returns false.
     */
    public static boolean isLastInteract(long startTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(startTime)}, null, changeQuickRedirect, true, 46812, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long[] startTiemArr = getAiInteractTime();
        return startTiemArr.length > 0 && startTiemArr[startTiemArr.length - 1] == startTime;
    }

    /**
     * Delegates to the AISignalDirectoryManager singleton on every call, so results follow
     * whatever it currently holds.
     */
    public static long[] getAiInteractTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46808, new Class[0], long[].class);
        return proxy.isSupported ? (long[]) proxy.result : AISignalDirectoryManager.INSTANCE.getAiInteractTime();
    }

    public static List<AiInteractItem> getInteractData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46810, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : AISignalDirectoryManager.INSTANCE.getInteractData();
    }

    /**
     * Progress is on a 0 to 1000 scale: 250 with a duration of 600000 gives 150000, computed in
     * float, so very long durations lose precision.
     */
    public static long progressToTime(int progress) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(progress)}, null, changeQuickRedirect, true, 46822, new Class[]{Integer.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long duration = getAiPlayerService().getDurationOfMillionSecond();
        return (long) (progress * 1f / 1000f * duration);
    }

    /**
     * Inverse of progressToTime: 150000 over a duration of 600000 gives 250; a zero duration makes
     * the float division infinite or NaN before the int cast.
     */
    public static int timeToProgress(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 46821, new Class[]{Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        long duration = getAiPlayerService().getDurationOfMillionSecond();
        return (int) (time * 1f / duration * 1000f);
    }

}
