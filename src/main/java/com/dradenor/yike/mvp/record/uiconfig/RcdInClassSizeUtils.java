/*
 * Holds the layout sizes of the recorded classroom: the screen width and height read once from the
 * real display, per-component sizes and margins stored by view id, and a cached full-screen video
 * area fitted to the PPT aspect ratio. Configuration code calls updateComponentSize and then
 * optionally updateBgColor, and UI code reads the entries through the size getters, which return
 * null for ids never configured. The screen size and the video area are static and shared, but
 * sizeMap belongs to the instance, so callers use getInstance to share it. It also converts
 * "color,alpha" strings into ARGB ints or #aarrggbb strings.
 */
package com.dradenor.yike.mvp.record.uiconfig;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.AppContext2;
import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.Size;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class RcdInClassSizeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile RcdInClassSizeUtils instance;// 全局唯一实例

    public static RcdInClassSizeUtils getInstance() {
        // If a Robust patch is installed for this method, PatchProxy reports it as supported and
        // its result is returned instead of running the body; the other guarded methods follow the
        // same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76632, new Class[0], RcdInClassSizeUtils.class);
        if (result.isSupported) {
            return (RcdInClassSizeUtils) result.result;
        }
        if (instance == null) {
            synchronized (VideoPlayerHelper.class) {
                if (instance == null) {
                    instance = new RcdInClassSizeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Reported by getScreenWidth when a listed device model measures a width other than the one
     * expected for it.
     */
    private final static LogEvent event = new LogEvent("华为宽高获取有误", "C9D_375");

    @NonNull
    private static String get2Caret(int target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(target)}, null, changeQuickRedirect, true, 76657, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // 校验16进制 不能低于2位数
        String tt = Integer.toHexString(target);
        if (tt == null) {
            return "00";
        }
        if (tt.length() == 1) {
            tt = "0" + tt;
        } else if (tt.length() == 0) {
            tt = "00";
        } else {
            tt = tt.substring(tt.length() - 2, tt.length());
        }
        return tt;
    }

    @NonNull
    public static DisplayMetrics getDisplayMetrics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76651, new Class[0], DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        Context context = AppContext2.getTopActivity() != null ? AppContext2.getTopActivity() : AppContext2.getApplication();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display size without subtracting system decorations such
        // as the navigation bar.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * Returns the cached display width; the model checks below only report a mismatch and never
     * change the returned value.
     */
    public static int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76648, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        getScreenSize();
        int width = sSize.getWidth();
        // 部分手机值错误
        String model = Build.MODEL;
        // contains matches substrings, so any model name that includes one of these codes is
        // expected to be 2560 pixels wide.
        if (model.contains("SCM-W09") || model.contains("SCM-AL09") ||
                model.contains("MRX-W09") || model.contains("MRX-AL09") ||
                model.contains("MRX-W19") || model.contains("MRX-AL19") ||
                model.contains("CMR-W19") || model.contains("CMR-AL19") ||
                model.contains("CMR-W09") || model.contains("CMR-AL09") ||
                model.contains("VDR-W09") || model.contains("VDR-AL09") ||
                model.contains("SHT-W09") || model.contains("SHT-AL09")) {
            if (width != 2560) {
                StatEventGroup.report(event, "physicalWidth", "2560", "getWidth", String.valueOf(width), "error", "1");
            }
        }
        // The same check for models expected to be 1920 pixels wide.
        if (model.contains("BAH2-AL10") || model.contains("BLN-AL20") || model.contains("AGS2-W09HN")
                || model.contains("AGS2-AL00HN") || model.contains("BAH2-W10") || model.contains("AGS2-AL00")
                || model.contains("HDN-W09") || model.contains("BAH2-W09") || model.contains("BAH-W09")
                || model.contains("BAH-AL00") || model.contains("AGS2-W09")) {
            if (width != 1920) {
                StatEventGroup.report(event, "physicalWidth", "1920", "getWidth", String.valueOf(width), "error", "1");
            }
        }
        return width;
    }

    /**
     * Reads the same cached size as getScreenWidth but has no per-model check.
     */
    public static int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76649, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        getScreenSize();
        return sSize.getHeight();
    }

    /**
     * Process-wide screen size, filled lazily from the display on first use and changed afterwards
     * only through updateMetricsWH.
     */
    private static Size sSize;

    private static void getScreenSize() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once the size is set, the display is not read again, so a later rotation or resize is
        // seen only if updateMetricsWH is called.
        if (sSize != null) {
            return;
        }

        DisplayMetrics dm = getDisplayMetrics();
        updateMetricsWH(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Overwrites the cached screen size, creating it if needed, and later getScreenWidth and
     * getScreenHeight calls return these values. videoFullScreenSize is derived from them but
     * stays cached until clearVideoFullScreenSize.
     */
    public static void updateMetricsWH(int newWidth, int newHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(newWidth), new Integer(newHeight)}, null, changeQuickRedirect, true, 76652, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sSize == null) {
            sSize = new Size();
        }
        sSize.setWidth(newWidth);
        sSize.setHeight(newHeight);
    }

    public RcdInClassSizeUtils() {
    }

    /**
     * Each size getter reads sizeMap by a layout id and returns null until updateComponentSize has
     * stored that id.
     */
    public Size getMyAvatarSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76638, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.fl_student_container);
    }

    /**
     * Reads the same fl_student_layout entry as getOtherStudentArea.
     */
    public Size getOtherAvatarSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76639, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.fl_student_layout);
    }

    public Size getTeacherAvatarSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76640, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.fl_student_bigcontainer);
    }

    public Size getAssistSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76641, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.plate_container);
    }

    /*聊聊Size*/
    public Size getChatListSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76642, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.lsp_container_chat1_msg_list);
    }

    public Size getLeftLayoutSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76643, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.left_layout_new_id);
    }

    public Size getGroupTitleSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76644, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.layout_group_avatar_header);
    }

    public Size getOtherStudentArea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76645, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.fl_student_layout);
    }

    public Size getAssistTeacherArea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76646, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.assist_teacher_id);
    }

    /**
     * Returns the dimension in pixels, truncated toward zero: a value of 10.7 px becomes 10.
     */
    public int getDimen(@DimenRes int dimenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dimenId)}, this, changeQuickRedirect, false, 76647, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        float px = AppContext2.getApplication().getResources().getDimension(dimenId);
        return (int) px;
    }

    public Size getFuncSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76633, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.drawing_view_header_id);
    }

    public Size getPPtSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76636, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.rcd_container_ppt);
    }

    /*房间size*/
    public Size getRoomSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76634, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        return sizeMap.get(R.id.room_in_class);
    }

    /**
     * Sizes the room to the player container's parent with zero left and top margins. The parent
     * must be a ViewGroup, and before layout its width and height are 0.
     */
    public Size getRoomFullScreenSize(FrameLayout playerContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playerContainer}, this, changeQuickRedirect, false, 76635, new Class[]{FrameLayout.class}, Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        Size fullScreenSize = new Size();
        if (playerContainer != null) {
            ViewGroup surfaceContainer = (ViewGroup) playerContainer.getParent();
            fullScreenSize.setWidth(surfaceContainer.getWidth());
            fullScreenSize.setHeight(surfaceContainer.getHeight());
            fullScreenSize.leftMargin = 0;
            fullScreenSize.topMargin = 0;
            return fullScreenSize;
        } else {
            // With no container, a new Size is returned without its width or height set.
            L.e("getRoomSize", "excep，设置成默认");
            return fullScreenSize;
        }
    }

    /**
     * Shared full-screen video area, computed once by getVideoFullScreenSize and reset by
     * clearVideoFullScreenSize.
     */
    private static Size videoFullScreenSize;
    /**
     * Component sizes keyed by layout id, written by updateComponentSize and read by the size
     * getters.
     */
    private Map<Integer, Size> sizeMap = new HashMap();

    /**
     * Fits the PPT aspect ratio inside the screen and centres it, caching the result across calls
     * and instances.
     */
    public Size getVideoFullScreenSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76637, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        if (videoFullScreenSize != null) {
            return videoFullScreenSize;
        }
        // Size is built height first here, as in updateComponentSize.
        Size fullScreenSize = new Size(getScreenHeight(), getScreenWidth());
        Size pptSize = getPPtSize();
        // This fallback is not cached, so the fit is tried again on the next call once a PPT size
        // is configured.
        if (pptSize == null) {
            // 没有ppt配置，先按全屏显示出来，比例可能不准确
            L.e("RcdClassSize", "配置化有问题！");
            return fullScreenSize;
        }
        Size realFillSize = new Size();
        // A PPT wider than the screen fills the width: a 1600x900 PPT on a 2560x1600 screen gives
        // 2560x1440.
        if ((((float) pptSize.getWidth()) / (float) pptSize.getHeight()) > ((float) fullScreenSize.getWidth() / (float) fullScreenSize.getHeight())) {
            realFillSize.setWidth(fullScreenSize.getWidth());
            realFillSize.setHeight((int) ((((float) realFillSize.getWidth()) / (float) pptSize.getWidth()) * pptSize.getHeight()));
        } else {
            // Otherwise the PPT fills the height: a 1200x900 PPT on the same screen gives 1600
            // high and 2133 wide, truncated.
            realFillSize.setHeight(fullScreenSize.getHeight());
            realFillSize.setWidth((int) ((((float) realFillSize.getHeight()) / (float) pptSize.getHeight()) * pptSize.getWidth()));
        }
        // The margins centre the area: 2560x1440 gets top 80 and left 0, and 2133x1600 gets left
        // 213 after integer division.
        realFillSize.leftMargin = (fullScreenSize.getWidth() - realFillSize.getWidth()) / 2;
        realFillSize.topMargin = (fullScreenSize.getHeight() - realFillSize.getHeight()) / 2;
        videoFullScreenSize = realFillSize;

        return videoFullScreenSize;
    }

    /**
     * Replaces any existing entry for id with a new Size, so a background color set earlier by
     * updateBgColor is dropped; call updateBgColor after this.
     */
    public void updateComponentSize(int id, int width, int height, int leftMargin, int rightMargin,
                                    int topMargin, int bottomMargin, int corner) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Integer(width), new Integer(height), new Integer(leftMargin), new Integer(rightMargin), new Integer(topMargin), new Integer(bottomMargin), new Integer(corner)}, this, changeQuickRedirect, false, 76653, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Size size = new Size(height, width);
        size.leftMargin = leftMargin;
        size.rightMargin = rightMargin;
        size.topMargin = topMargin;
        size.bottomMargin = bottomMargin;
        size.corner = corner;
        sizeMap.put(id, size);
    }

    /**
     * Sets the background color on an existing entry only; ids never passed to
     * updateComponentSize, non-color backgrounds and empty values are ignored.
     */
    public void updateBgColor(int id, RoomConfig.Background background) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), background}, this, changeQuickRedirect, false, 76654, new Class[]{Integer.TYPE, RoomConfig.Background.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sizeMap == null || sizeMap.size() == 0) return;
        if (background == null || !background.isColor() || TextUtils.isEmpty(background.value)) return;

        Size size = sizeMap.get(id);
        if (size != null) {
            size.setBgColr(background.value);
            // The PPT color is also written to the entry that getPPtSize reads.
            if (id == R.id.ppt_id && getPPtSize() != null) {
                getPPtSize().setBgColr(background.value);
            }
        }
    }

    /**
     * 将特定颜色转化为RGB+透明度表示的颜色
     * 输入格式色值，透明度（0-1）
     */
    public static int transColor(String str) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 76655, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int color = 0;
        // Example: "#FF0000,0.5" gives alpha 127 and ARGB red; any parts after the second comma
        // are ignored.
        String[] splits = str.split(",");
        if (splits.length < 2) {
            throw new RuntimeException("颜色转换异常");
        }
        float alphaF = 0;
        // Color.parseColor throws IllegalArgumentException for an unrecognised color, and the
        // exception propagates to the caller.
        color = Color.parseColor(splits[0].trim());
        // An unparsable alpha leaves alphaF at 0, which gives a fully transparent color.
        try {
            alphaF = Float.valueOf(splits[1].trim());
        } catch (Exception e) {

        }
        // Alpha values from 0 to 1 map to 0 to 255 with truncation, so 0.5 gives 127 rather than
        // 128.
        int alpha = (int) (255 * alphaF);
        return Color.argb(alpha, Color.red(color),
                Color.green(color), Color.blue(color));
    }

    /* 这里后台可能输入有问题 得try catch*/
    @Nullable
    public static String transColorToString(String str) {
        // Formats the result as lowercase #aarrggbb, so "#FF0000,0.5" becomes "#7fff0000". Any
        // failure is printed and null is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 76656, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            int color = transColor(str);
            return new StringBuffer("#").append(get2Caret(Color.alpha(color)))
                    .append(get2Caret(Color.red(color)))
                    .append(get2Caret(Color.green(color)))
                    .append(get2Caret(Color.blue(color))).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forces getVideoFullScreenSize to recompute on its next call, which is needed after
     * updateMetricsWH or a new PPT size.
     */
    public void clearVideoFullScreenSize() {
        videoFullScreenSize = null;
    }
}
