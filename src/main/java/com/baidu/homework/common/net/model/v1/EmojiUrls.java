/*
 * Holds the two image addresses for one emoji and picks between them. getUrl and isAnimation both
 * test animation == 1, so 1 selects the json address and every other value, including the default
 * 0, selects png. Urls starts with empty strings and EmojiUrls creates one eagerly, so a freshly
 * built object returns "" from getUrl rather than failing on a null urls.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class EmojiUrls implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Urls urls = new Urls();
    public int animation = 0;

    public String getUrl() {
        if (this.animation == 1) {
            return this.urls.json;
        }
        return this.urls.png;
    }

    public boolean isAnimation() {
        return this.animation == 1;
    }

    @Override
    public String toString() {
        // Returns the patched string when a Robust patch is active; otherwise the text embeds
        // Urls.toString, giving EmojiUrls{urls=Urls{png='', json=''}, animation=0} for a new
        // object.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7030, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "EmojiUrls{urls=" + this.urls + ", animation=" + this.animation + '}';
    }

    public static class Urls implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String png = "";
        public String json = "";

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7031, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "Urls{png='" + this.png + '\'' + ", json='" + this.json + '\'' + '}';
        }
    }
}
