/*
 * Serializable signal message that carries user, course, lesson, page and room ids, the message
 * text, trace id and timing fields, and an optional string-keyed extension map. getExt(key,
 * default), setExt and toString each first ask the Robust PatchProxy whether a patch handles the
 * call, and return the patch's result when it does. Otherwise they run their own body. The
 * no-argument getExt skips that check and hands back the map itself. Two int annotations tag where
 * a signal came from and whether it is a snapshot.
 */
package com.dradenor.yike.mvp.video.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MediaMessage implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Local is 0 and the other three channel codes are negative; signalChannel starts as c_local.
     */
    public @interface SignalChannel {
        int c_local = 0;
        int c_media = -2;
        int c_lcs = -1;
        int c_scs = -3;
    }

    public @interface SignalSnapshot {
    	int is_normal = -1;
    	int is_snapshot = -2;
	}

    public long uid;
    public long courseId, lessonId;
    public String pageId;
    public String msg, traceId;
    public long time;
    public long liveRoomId;
    public long roomId;
    public int smtTypeRust;

    public boolean isFake = false;

    public int version;
    public long packageId;
    public int sig_no;
    public long sigTime;

    public @SignalChannel int signalChannel = SignalChannel.c_local;

    //快照，非快照
    public @SignalSnapshot int signalSnapshot = SignalSnapshot.is_normal;

    /**
     * Version 0 is also the int default, so a message whose version is never set counts as old.
     */
    public boolean isOldVersion() {
        return version == 0;
    }

    /**
     * Stays null until the first setExt, so the no-argument getExt can return null.
     */
    private Map<String, Object> ext = null;

    /**
     * 取出扩展字段
     */
    public Object getExt(String key, Object defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 78761, new Class[]{String.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // containsKey is checked rather than the value, so a key stored with null returns null,
        // not defValue.
        return ext != null && ext.containsKey(key) ? ext.get(key) : defValue;
    }

    /**
     * 设置扩展字段
     */
    public void setExt(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 78760, new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        // Allocated lazily so messages without extensions carry no map; a repeated key overwrites
        // the earlier value.
        if (ext == null) {
            ext = new HashMap<>(1);
        }
        ext.put(key, value);
    }

    //获取所有扩展
    public Map<String, Object> getExt() {
        return ext;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78762, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (ext != null && !ext.isEmpty()) {
            for (Map.Entry<String, Object> entry : ext.entrySet()) {
                String key = entry.getKey();
                String value = Objects.toString(entry.getValue());
            }
        }
        // ext is appended through the map's own toString, so an unset map prints as null.
        return "MediaMessage{version=" + version +
                ", packageId=" + packageId +
                ", isFake=" + isFake +
                ", sig_no=" + sig_no +
                ", lessonId=" + lessonId +
                ", pageId=" + pageId +
                ", time=" + time +
                ", traceId=" + traceId +
                ", roomId=" + roomId +
                ", signalChannel=" + signalChannel +
                ", signalSnapshot=" + signalSnapshot +
                ", uid=" + uid +
                ", msg='" + msg +
                ", ext='" + ext +
                '\'' +
                '}';
    }
}
