/*
 * A serializable action holding a count, a type string, a list of positions and a volume that
 * starts at 1.0. Each PositionBean places one uid at x, y with a width and a height, and prints
 * those values in its toString. isAudioType compares type with "audio", and the outer toString
 * embeds the positions list.
 */
package com.baidu.homework.common.net.model.v1;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class PkStageOnActionBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int num;
    /**
     * positions is null until set. Once set, toString prints the list, which calls each
     * PositionBean's toString.
     */
    public ArrayList<PositionBean> positions;
    public String type;
    public float volume = 1.0f;

    public static class PositionBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float height;
        public long uid;
        public float width;
        public float x;
        public float y;

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7488, new Class[0], String.class);
            return proxy.isSupported ? (String) proxy.result : "PositionBean{uid=" + this.uid + ", x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + '}';
        }
    }

    public boolean isAudioType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7486, new Class[0], Boolean.TYPE);
        // A null type gives false here rather than an exception.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "audio".equals(this.type);
    }

    @Override
    @NonNull
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7487, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "AvatarLocateActionBean{num=" + this.num + ", type='" + this.type + "', positions=" + this.positions + '}';
    }
}
