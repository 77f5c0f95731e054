/*
 * Computes pixel sizes for the in-class layout regions from a cached screen size.
 * getLiveDisplayArea fits the largest 16:9 box into the screen in either orientation. getPPtSize
 * scales from that box's height. The other-student, video-chat, video and playback sizes subtract
 * the PPT size and dimension resources from the box or from the screen. The screen size is read
 * from the real display metrics on first use and kept in a static field, which updateMetricsWH can
 * overwrite at any time.
 */
package com.dradenor.yike.mvp.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.LiveCommonHelper;

public class InClassSizeUtils {

    /**
     * Shared screen-size cache; it keeps the last stored width and height, so later display
     * changes are seen only after updateMetricsWH.
     */
    private static Size sSize;

    /**
     * 上课界面直播大小区域
     * 通过16：9的比例换算出高度宽度，
     * 使直播区域占满，外边缩放。
     */
    public static Size getLiveDisplayArea() {
        Size size = new Size();
        // Taking max and min gives the same result in portrait and landscape.
        int width = Math.max(getScreenHeight(), getScreenWidth());
        int height = Math.min(getScreenHeight(), getScreenWidth());
        // Compares the aspect ratios without division: 2340x1080 gives 21060 > 17280, so height
        // 1080 is kept and width becomes 1920; 2048x1536 gives 18432 <= 24576, so width 2048 is
        // kept and height becomes 1152.
        if (width * 9 > height * 16) {
            size.setHeight(height);
            size.setWidth(size.getHeight() * 16 / 9);
        } else {
            size.setWidth(width);
            size.setHeight(size.getWidth() * 9 / 16);
        }
        return size;
    }


    /**
     * 其它学生的视频区域
     * 宽度和PPT宽度相同，高度为直播区域剩下的部分。
     */
    public static Size getOtherStudentArea() {
        Size size = new Size();
        Size pptSize = getPPtSize();
        size.setWidth(pptSize.getWidth());
        // Height is what remains of the live area after the PPT height and three dimension
        // resources.
        size.setHeight(getLiveDisplayArea().getHeight() - pptSize.getHeight() -
                getDimen(2131166366) - getDimen(2131166367)
                - getDimen(2131166364)
        );
        return size;
    }

    /**
     * 获得PPT的尺寸
     * 高度为直播区域高度的289/360，宽高比例为513:289
     */
    public static Size getPPtSize() {
        Size size = new Size();
        // Integer arithmetic: a live height of 1080 gives 1080*289/360 = 867, and then a width of
        // 867*513/289 = 1539.
        size.setHeight(getLiveDisplayArea().getHeight() * 289 / 360);
        size.setWidth(size.getHeight() * 513 / 289);
        return size;
    }


    /**
     * 获得回放板书PPTsize
     */
    public static Size getPlayBackPPTArea() {
        Size size = new Size();
        Size pptSize = getPPtSize();
        size.setWidth(pptSize.getWidth());
        // Height uses ScreenDensityUtil's screen height, not the live area or the cached size.
        size.setHeight(ScreenDensityUtil.getScreenHeight() - pptSize.getHeight());
        return size;
    }

    /**
     * 视频聊天窗口的大小
     */
    public static Size getVideoChatSize() {
        Size size = new Size();
        Size area = getLiveDisplayArea();
        Size pptSize = getPPtSize();
        size.setHeight(area.getHeight());
        // Width is the live-area width left beside the PPT after three dimension resources;
        // getVideoSize uses the same width.
        size.setWidth(area.getWidth() - pptSize.getWidth()
                - getDimen(2131166362)
                - getDimen(2131166363)
                - getDimen(2131166368));
        return size;
    }

    /**
     * 视频窗口的大小
     */
    public static Size getVideoSize() {
        Size size = new Size();
        Size area = getLiveDisplayArea();
        Size pptSize = getPPtSize();
        // Height extends the PPT height by one dimension resource, the same one
        // getOtherStudentArea subtracts.
        size.setHeight(pptSize.getHeight() + getDimen(2131166366));
        size.setWidth(area.getWidth() - pptSize.getWidth()
                - getDimen(2131166362)
                - getDimen(2131166363)
                - getDimen(2131166368));
        return size;
    }


    public static int getDimen(@DimenRes int id) {
        // getDimension returns a float scaled for the display; the cast drops the fractional part.
        return (int) LiveCommonHelper.getApplication().getResources().getDimension(id);
    }

    private static void getScreenSize() {
        // Fills the cache only once; after that, only updateMetricsWH changes it.
        if (sSize != null)
            return;

        DisplayMetrics dm = getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        updateMetricsWH(widthPixels, heightPixels);
    }

    public static void updateMetricsWH(int pw, int ph) {
        if (sSize == null) {
            sSize = new Size();
        }
        sSize.setWidth(pw);
        sSize.setHeight(ph);
    }


    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        getScreenSize();
        // Width comes from the cache, and each branch of the model checks below returns it
        // unchanged.
        int width = sSize.getWidth();
        String model = Build.MODEL;
        if (model.contains("SCM-W09") || model.contains("SCM-AL09")
                || model.contains("MRX-W09") || model.contains("MRX-AL09")
                || model.contains("MRX-W19") || model.contains("MRX-AL19")
                || model.contains("CMR-W19") || model.contains("CMR-AL19")
                || model.contains("CMR-W09") || model.contains("CMR-AL09")
                || model.contains("VDR-W09") || model.contains("VDR-AL09")
                || model.contains("SHT-W09") || model.contains("SHT-AL09")
                ) {
            return width;
        }
        if (model.contains("BAH2-AL10") || model.contains("BLN-AL20")
                || model.contains("AGS2-W09HN") || model.contains("AGS2-AL00HN")
                || model.contains("BAH2-W10") || model.contains("AGS2-AL00")
                || model.contains("HDN-W09") || model.contains("BAH2-W09")
                || model.contains("BAH-W09") || model.contains("BAH-AL00")
                || model.contains("AGS2-W09")
                ) {
            return width;
        }

        return width;
    }

    /**
     * 屏幕像素值
     */
    @NonNull
    public static DisplayMetrics getDisplayMetrics() {
        // Prefers the top activity as context and falls back to the application; getRealMetrics
        // includes areas such as system bars in the size.
        Context context = LiveCommonHelper.getTopActivity2() != null ? LiveCommonHelper.getTopActivity2() : LiveCommonHelper.getApplication();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        getScreenSize();
        return sSize.getHeight();
    }


}
