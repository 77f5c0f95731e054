/*
 * Builds a one-line "key = [value], " listing, optionally after a prefix, and build strips the
 * last separator. Both append and build first yield to PatchProxy when it reports a replacement
 * result.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyValueBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StringBuilder builder;

    /**
     * The prefix is written as given, with no separator after it.
     */
    public KeyValueBuilder(String str) {
        this.builder = new StringBuilder();
        this.builder.append(str);
    }

    public KeyValueBuilder() {
        this.builder = new StringBuilder();
    }

    public KeyValueBuilder append(String tag, Object obj) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, obj}, this, changeQuickRedirect2, false, 14123, new Class[]{String.class, Object.class}, KeyValueBuilder.class);
        if (result.isSupported) {
            return (KeyValueBuilder) result.result;
        }
        // For example, append("id", 7) then append("ok", null) gives "id = [7], ok = [null], ",
        // because StringBuilder renders a null value as "null".
        this.builder.append(tag).append(" = [").append(obj).append("], ");
        return this;
    }

    /** The same as append; the spelling several callers use. */
    public KeyValueBuilder append2(String tag, Object obj) {
        return append(tag, obj);
    }

    public String build() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 14124, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Drop the trailing ", " separator
        if (this.builder.length() > 2) {
            StringBuilder sb = this.builder;
            sb.delete(sb.length() - 2, this.builder.length());
        }
        return this.builder.toString();
    }
}
