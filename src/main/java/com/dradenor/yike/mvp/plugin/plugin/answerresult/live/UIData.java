/*
 * Maps an answer type code to a UIItem that bundles the animation, color, icon and background
 * resources, the animation size in pixels and a sound flag for the live answer-result view.
 * getUIItem switches on the code and calls one private factory per look. Each factory builds a new
 * UIItem, so a caller can change the fields of what it gets without affecting other callers. Every
 * method first asks PatchProxy, and when that reports isSupported the proxy's result is returned
 * instead of running the body. UIItem's constructor halves the given dp sizes before converting
 * them to pixels, so the stored size depends on the screen density at the time of the call.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UIData {

    /**
     * Passed to every PatchProxy call in this class; together with the per-method number it
     * decides whether a patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes 0 and 11 share the right look and codes 1 and 2 share the no-active look; every other
     * code without a case, such as 7 or 10, returns null, so callers must handle null. For
     * example, answerType 4 yields the wrong item with soundType 1.
     */
    public static UIItem getUIItem(int answerType, boolean isYaya) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{answerType, new Byte(isYaya ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 73616, new Class[]{Integer.TYPE, Boolean.TYPE}, UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        switch (answerType) {
            case 0:
                return getRightItem();
            case 1:
            case 2:
                return getNoActiveItem();
            case 3:
                return getActiveItem();
            case 4:
                return getWrongItem();
            case 5:
                return getHxAnswerItem();
            case 6:
                return getHxFightingAnswerItem();
            case 8:
                return getHxkeepTryingAnswerItem();
            case 9:
                return getHasAnsweredItem();
            case 11:
                return getRightItem();
            // Reached by 7, 10, negative codes and anything above 11; null means no result look
            // exists for that code.
            default:
                return null;
        }
    }

    /**
     * Differs from getActiveItem only in the show and loop animations. soundType keeps its default
     * of 0, and the 715 x 715 dp size is halved to 357.5 x 357.5 dp before conversion.
     */
    private static UIItem getRightItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73619, new Class[0], UIItem.class);
        return proxyResult.isSupported ? (UIItem) proxyResult.result : new UIItem(2131755258, 2131755257, 715, 715, 2131101424, 2131101424, 2131234562, 2131234574, 2131234794, 2131101424, false);
    }

    /**
     * Of the factories here, this is the only one that passes true for hasBottomClerkBg. It also
     * uses a color resource for credit, energy and bottom color that no other factory here uses,
     * and it sets soundType to 1.
     */
    private static UIItem getWrongItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73618, new Class[0], UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        UIItem uIItem = new UIItem(2131755284, 2131755283, 583, 590, 2131101421, 2131101421, 2131234562, 2131234574, 2131234794, 2131101421, true);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * Sets soundType to 0 explicitly; its 720 x 720 dp size becomes 360 x 360 dp after halving.
     */
    private static UIItem getHasAnsweredItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73617, new Class[0], UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        UIItem uIItem = new UIItem(2131755196, 2131755195, 720, 720, 2131101424, 2131101424, 2131234562, 2131234574, 2131234794, 2131101424, false);
        uIItem.soundType = 0;
        return uIItem;
    }

    /**
     * Serves codes 1 and 2. It shares every value with getNoAnswerItem and the three Hx factories
     * except the two animation resources, and it sets soundType to 1.
     */
    private static UIItem getNoActiveItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73621, new Class[0], UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        UIItem uIItem = new UIItem(2131755232, 2131755231, 583, 590, 2131101424, 2131101424, 2131234562, 2131234574, 2131234794, 2131101420, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    private static UIItem getNoAnswerItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73622, new Class[0], UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        UIItem uIItem = new UIItem(2131755228, 2131755227, 583, 590, 2131101424, 2131101424, 2131234562, 2131234574, 2131234794, 2131101420, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * Serves code 5. Codes 6 and 8 use the next two factories, which differ from this one only in
     * the animation pair.
     */
    private static UIItem getHxAnswerItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73623, new Class[0], UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        UIItem uIItem = new UIItem(2131755079, 2131755078, 583, 590, 2131101424, 2131101424, 2131234562, 2131234574, 2131234794, 2131101420, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    private static UIItem getHxFightingAnswerItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73624, new Class[0], UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        UIItem uIItem = new UIItem(2131755072, 2131755071, 583, 590, 2131101424, 2131101424, 2131234562, 2131234574, 2131234794, 2131101420, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    private static UIItem getHxkeepTryingAnswerItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73625, new Class[0], UIItem.class);
        if (proxyResult.isSupported) {
            return (UIItem) proxyResult.result;
        }
        UIItem uIItem = new UIItem(2131755076, 2131755075, 583, 590, 2131101424, 2131101424, 2131234562, 2131234574, 2131234794, 2131101420, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * Serves code 3; soundType is left at 0 because the constructor does not set it.
     */
    private static UIItem getActiveItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73620, new Class[0], UIItem.class);
        return proxyResult.isSupported ? (UIItem) proxyResult.result : new UIItem(2131755201, 2131755200, 715, 715, 2131101424, 2131101424, 2131234562, 2131234574, 2131234794, 2131101424, false);
    }

    /**
     * Holds the resource ids as public mutable fields, plus the pixel size and sound flag;
     * toString prints every field.
     */
    public static class UIItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int animHeight;
        public int animWidth;
        public int bottomClerkBg;
        public int bottomColor;
        public int creditColor;
        public int creditIcon;
        public int energyColor;
        public int energyIcon;
        public boolean hasBottomClerkBg;
        public int loopAnim;
        public int showAnim;
        public int soundType;

        /**
         * Resource ids are stored exactly as given. dpWidth and dpHeight are halved first, so 583
         * x 590 becomes 291.5 x 295 dp, and ScreenDensityUtil then converts them to pixels.
         * soundType is not a parameter and stays 0 until a factory sets it.
         */
        public UIItem(int showAnim, int loopAnim, int dpWidth, int dpHeight, int creditColor, int energyColor, int creditIcon, int energyIcon, int bottomClerkBg, int bottomColor, boolean hasBottomClerkBg) {
            this.showAnim = showAnim;
            this.loopAnim = loopAnim;
            this.creditColor = creditColor;
            this.energyColor = energyColor;
            this.bottomClerkBg = bottomClerkBg;
            this.bottomColor = bottomColor;
            this.creditIcon = creditIcon;
            this.energyIcon = energyIcon;
            this.hasBottomClerkBg = hasBottomClerkBg;
            this.animWidth = ScreenDensityUtil.dpToPx(dpWidth / 2.0f);
            this.animHeight = ScreenDensityUtil.dpToPx(dpHeight / 2.0f);
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73626, new Class[0], String.class);
            return proxyResult.isSupported ? (String) proxyResult.result : "UIItem{showAnim=" + this.showAnim + ", loopAnim=" + this.loopAnim + ", creditColor=" + this.creditColor + ", creditIcon=" + this.creditIcon + ", energyColor=" + this.energyColor + ", energyIcon=" + this.energyIcon + ", hasBottomClerkBg=" + this.hasBottomClerkBg + ", bottomColor=" + this.bottomColor + ", bottomClerkBg=" + this.bottomClerkBg + ", animWidth=" + this.animWidth + ", animHeight=" + this.animHeight + ", soundType=" + this.soundType + '}';
        }
    }
}
