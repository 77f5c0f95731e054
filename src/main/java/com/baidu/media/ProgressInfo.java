/*
 * Holds a progress interval that Gson writes as a "start,end" string under "progress", along with
 * a type and an id that defaults to the creation time in milliseconds. The start and end setters
 * keep that string in step with the integer fields and record which ends have been set. Each
 * method first offers the call to Robust's PatchProxy and, when the proxy reports it supported,
 * returns without running its own body.
 */
package com.baidu.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicLong;

public class ProgressInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final AtomicLong idGenerator = new AtomicLong();

    @Expose
    @SerializedName("progress")
    public String range;

    @Expose
    @SerializedName("type")
    public Integer type;

    @Expose
    @SerializedName("uniqId")
    public long id = System.currentTimeMillis();

    /**
     * Excluded both ways, so under Gson's Expose-based exclusion only the range string carries
     * these values.
     */
    @Expose(serialize = false, deserialize = false)
    public int start;

    @Expose(serialize = false, deserialize = false)
    public int end;

    @Expose(serialize = false, deserialize = false)
    private boolean hasStart;
    @Expose(serialize = false, deserialize = false)
    private boolean hasEnd;

    //是否完整的区间，根据start,end判断
    public boolean isComplete() {
        return hasStart && hasEnd;
    }

    public void setStart(int start) {
        if (PatchProxy.proxy(new Object[]{start}, this, changeQuickRedirect, false, 21663, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Assigning start or end directly neither updates range nor marks that end as set.
        this.start = start;
        this.hasStart = true;
        // range is rebuilt from both fields, so setStart(5) before any setEnd gives "5,0", and a
        // later setEnd(9) gives "5,9".
        this.range = start + "," + end;
    }

    public void setEnd(int end) {
        if (PatchProxy.proxy(new Object[]{end}, this, changeQuickRedirect, false, 21664, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.end = end;
        this.hasEnd = true;
        this.range = start + "," + end;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21665, new Class[0], String.class);
        return result.isSupported ? (String) result.result : "[" + start + ", " + end + "]";
    }
}
