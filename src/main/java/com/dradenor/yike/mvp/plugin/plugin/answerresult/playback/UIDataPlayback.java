/*
 * Looks up the playback answer-result look for an answer type in two static tables that are filled
 * once when the class loads. getUIItem picks the yaya table or the plain one by its flag and
 * returns the stored UIItem, or null for a code with no entry. The items are shared instances, so
 * a change to one of their public fields shows up in every later lookup.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.playback;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class UIDataPlayback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are answer type codes 0 to 6 and 8; code 7 and every other code have no entry.
     */
    private static HashMap<Integer, UIItem> uiMap = new HashMap<>();
    private static HashMap<Integer, UIItem> uiMapYy = new HashMap<>();

    static {
        // Arguments are the show and loop animations, the width and height in dp, the clerk color,
        // soundType and the credit icon. soundType is 1 for codes 1, 2, 4, 5, 6 and 8, and 0 for
        // codes 0 and 3.
        uiMap.put(8, new UIItem(2131755076, 2131755075, 583, 590, 2131101424, 1, 2131234562));
        uiMap.put(6, new UIItem(2131755072, 2131755071, 583, 590, 2131101424, 1, 2131234562));
        uiMap.put(5, new UIItem(2131755079, 2131755078, 583, 590, 2131101424, 1, 2131234562));
        uiMap.put(4, new UIItem(2131755284, 2131755283, 583, 590, 2131101421, 1, 2131234562));
        uiMap.put(0, new UIItem(2131755258, 2131755257, 715, 715, 2131101424, 0, 2131234562));
        uiMap.put(3, new UIItem(2131755272, 2131755271, 715, 715, 2131101424, 0, 2131234562));
        uiMap.put(1, new UIItem(2131755232, 2131755231, 583, 590, 2131101422, 1, 2131234562));
        uiMap.put(2, new UIItem(2131755228, 2131755227, 583, 590, 2131101422, 1, 2131234562));
        // The yaya table holds the same entries, as the live table gives yaya lessons the same items.
        uiMapYy.putAll(uiMap);
    }

    public static UIItem getUIItem(int answerType, boolean isYaya) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{answerType, new Byte(isYaya ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 73641, new Class[]{Integer.TYPE, Boolean.TYPE}, UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        // HashMap.get returns null for a missing key, so an unknown code yields null.
        return isYaya ? uiMapYy.get(Integer.valueOf(answerType)) : uiMap.get(Integer.valueOf(answerType));
    }

    public static class UIItem {
        public int animHeight;
        public int animWidth;
        public int clerkColor;
        public int creditIcon;
        public int loopAnim;
        public int showAnim;
        public int soundType;

        /**
         * Sizes are halved before conversion to pixels, so 715 becomes 357.5 dp. Because the
         * tables are built at class load, the pixel sizes use the density at that moment.
         */
        public UIItem(int showAnim, int loopAnim, int dpWidth, int dpHeight, int clerkColor, int soundType, int creditIcon) {
            this.showAnim = showAnim;
            this.loopAnim = loopAnim;
            this.animWidth = ScreenDensityUtil.dpToPx(dpWidth / 2.0f);
            this.animHeight = ScreenDensityUtil.dpToPx(dpHeight / 2.0f);
            this.clerkColor = clerkColor;
            this.soundType = soundType;
            this.creditIcon = creditIcon;
        }
    }
}
