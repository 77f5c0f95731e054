/*
 * Generic holder of a key and a value whose equality and hash depend only on the key. equals and
 * toString first defer to PatchProxy and return a patch's result when it reports isSupported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyValuePair2<Key, Value> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Key key;

    private Value value;

    public KeyValuePair2() {
    }

    public Key getKey() {
        return key;
    }

    public Value getValue() {
        return value;
    }

    public KeyValuePair2(Key key, Value value) {
        this.key = key;
        this.value = value;
    }


    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5236,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Values are ignored, so the pairs a:1 and a:2 are equal and a HashSet keeps only the
        // first one. Objects.equals also lets two null keys match.
        if (o instanceof KeyValuePair2) {
            KeyValuePair2 keyValuePair2 = (KeyValuePair2) o;
            return java.util.Objects.equals(this.key, keyValuePair2.key);
        } else {
            // Arguments that are not pairs fall back to identity comparison, which cannot match
            // here and so returns false.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(key);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5237, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return key.toString() + ":" + value.toString();
    }
}
