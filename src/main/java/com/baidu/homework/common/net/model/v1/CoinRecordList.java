/*
 * Requests one page of coin records and holds the reply. Input stores the page values pn and rn.
 * Both getParams and toString read these fields at call time, so the map and the URL always agree.
 * The response holds the records, the total, a hasMore flag, and its own pn and rn values.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinRecordList implements Serializable {
    public boolean hasMore = false;
    public List<RecordListItem> recordList = new ArrayList();
    public int pn = 0;
    /**
     * On the response object, rn defaults to 20 and pn to 0 until the reply supplies them.
     */
    public int rn = 20;
    public int total = 0;

    public static class RecordListItem implements Serializable {
        public int coin = 0;
        public int fee = 0;
        /**
         * recordTime is a long, so it can hold values beyond the int range.
         */
        public long recordTime = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/support/coin/record";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These fields are public and mutable. Changing them after buildInput changes both the
         * params map and the URL string.
         */
        public int pn;
        public int rn;

        private Input(int i, int i2) {
            this.__aClass = CoinRecordList.class;
            this.__url = URL;
            this.__method = 0;
            this.pn = i;
            this.rn = i2;
        }

        public static Input buildInput(int i, int i2) {
            // The two ints are boxed into the argument array and their types are listed as
            // int.class, so the proxy receives the same signature as the method.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, null, changeQuickRedirect, true, 6898, new Class[]{int.class, int.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(i, i2);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6896, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // Both values are boxed as Integer into a new HashMap on each call.
            hashMap.put("pn", Integer.valueOf(this.pn));
            hashMap.put("rn", Integer.valueOf(this.rn));
            return hashMap;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase, java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6897, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // With pn=2 and rn=20 this yields base host + "/support/coin/record?&pn=2&rn=20". The
            // "?&" comes from the fixed prefix.
            return HostConfig2.getBaseHost() + URL + "?&pn=" + this.pn + "&rn=" + this.rn;
        }
    }
}
