/*
 * Holds display text for the gesture step: a fixed map from gesture type key to a short label, and
 * a list of slogans picked at random. Both are filled in the constructor, and release empties and
 * nulls the slogan list but leaves the map as it is.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RandomTitle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are the same strings as the ImageFound constants, with six entries.
     */
    private HashMap<String, String> aiTypeName;
    private List<String> randomText = new ArrayList();

    public RandomTitle() {
        HashMap<String, String> hashMap = new HashMap<>();
        this.aiTypeName = hashMap;
        this.randomText.add("齐心协力，必争胜利！");
        this.randomText.add("扬帆起航，威震六方！");
        this.randomText.add("为了能量，一起冲啊！");
        this.randomText.add("全神贯注，力争胜利！");
        this.randomText.add("集结完毕，全员出击！");
        this.randomText.add("绝不后退，让能量飞！");
        this.randomText.add("答题小能手，我们学习强！");
        this.randomText.add("伙伴们，一起守护小组荣誉！");
        hashMap.put("tiny_heart", "比心");
        hashMap.put("ok", "ok");
        hashMap.put("thumb", "点赞");
        hashMap.put("one", "1");
        hashMap.put("two", "2");
        hashMap.put("six", "6");
    }

    /**
     * Returns null for a key that is not in the map, including a null key.
     */
    public String getAiTitle(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 72364, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.aiTypeName.get(str);
    }

    public String getRandomText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72363, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // After release has nulled the list, this fixed fallback slogan is returned instead.
        if (this.randomText == null) {
            return "第一名是我们的！";
        }
        // Math.random() lies in [0, 1), so the index lies in [0, size); with 8 slogans, a draw of
        // 0.99 gives 7.
        int random = (int) (Math.random() * ((double) this.randomText.size()));
        if (random < this.randomText.size() && random >= 0) {
            return this.randomText.get(random);
        }
        return this.randomText.get(0);
    }

    public void release() {
        List<String> list;
        // Clears and nulls the list only when it is non-empty.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72365, new Class[0], Void.TYPE).isSupported && (list = this.randomText) != null && !list.isEmpty()) {
            this.randomText.clear();
            this.randomText = null;
        }
    }
}
