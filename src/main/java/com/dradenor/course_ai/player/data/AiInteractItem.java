/*
 * A data holder for one interactive question point on the playback timeline. It stores a start
 * time in seconds and in milliseconds, a text, an interact id and a locked flag. getFromRust
 * builds one from an AISeekPointItem, and toString prints every field for logging.
 */
package com.dradenor.course_ai.player.data;

import androidx.annotation.NonNull;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.signal.rust.AISeekPointItem;

public class AiInteractItem implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whole seconds, truncated from startTimeM.
     */
    public long startTime; // 开始时间，秒
    public long startTimeM; // 开始时间，毫秒
    public String text;
    public long interactId;
    public boolean isLocked; //题目是否未解锁

    public AiInteractItem(long startTime, long startTimeM, String text, long interactId, boolean isLocked) {
        this.startTime = startTime;
        this.startTimeM = startTimeM;
        this.text = text;
        this.interactId = interactId;
        this.isLocked = isLocked;
    }

    public static AiInteractItem getFromRust(AISeekPointItem rust) {
        Object obj = changeQuickRedirect;
        Class[] clsArr = {AISeekPointItem.class};
        // Static patch check: a null target is passed, and a patched result is returned instead of
        // building an item.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rust}, (Object) null, (ChangeQuickRedirect) obj, true, 46957, clsArr, AiInteractItem.class);
        if (proxy.isSupported) {
            return (AiInteractItem) proxy.result;
        }
        // Example: a startTime of 65500 ms gives 65 seconds. isLocked is true only when isUnlock
        // is exactly 0; any other value counts as unlocked.
        return new AiInteractItem(rust.startTime / 1000, rust.startTime, rust.name, rust.interactId, rust.isUnlock == 0);
    }

    @Override
    @NonNull
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46958, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "AiInteractItem{startTime=" + this.startTime + ", startTimeM=" + this.startTimeM + ", text='" + this.text + '\'' + ", interactId=" + this.interactId + ", isLocked=" + this.isLocked + '}';
    }
}
