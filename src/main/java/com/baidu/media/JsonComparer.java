/*
 * Compares two objects by their JSON form rather than by equals. equalsAsJson serializes both with
 * Gson and passes the strings to stringsEqualAsJson. That method accepts identical text or
 * identical re-serialized trees before falling back to elementsEqual. elementsEqual dispatches by
 * node kind: objectsEqual needs equal key sets and equal values per key, and arraysEqual ignores
 * element order by sorting both sides on their serialized text. The first differing field or array
 * pair found is written into the static diffMessage.
 */
package com.baidu.media;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class JsonComparer {
    private static final Gson gson = new Gson();
    private static final JsonParser parser = new JsonParser();
    /**
     * Shared by all callers and never cleared. Only the value loops in objectsEqual and
     * arraysEqual write it. Key-set, size or primitive mismatches return false without touching
     * it, so after such a false it can still describe an earlier comparison.
     */
    private static String diffMessage ;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean stringsEqualAsJson(String jsonA, String jsonB) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonA, jsonB}, null, changeQuickRedirect, true, 13390, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (jsonA == null) return jsonB == null;
        if (jsonA.equals(jsonB)) return true;


        // Re-serializing the parsed trees removes formatting differences. Key order still matters
        // at the next check, which is why the deep comparison follows it.
        JsonElement a = parser.parse(jsonA);
        JsonElement b = parser.parse(jsonB);

        // 快速字符串比较
        if (gson.toJson(a).equals(gson.toJson(b))) {
            return true;
        }

        // 深度比较
        return elementsEqual(a, b);
    }

    public static String getDiffMessage() {
        return diffMessage;
    }

    private static boolean elementsEqual(JsonElement a, JsonElement b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 13391, new Class[]{JsonElement.class, JsonElement.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Mixed kinds, such as an object against an array, fall through every branch and end as
        // false unless both are JSON null.
        if (a.isJsonObject() && b.isJsonObject()) {
            return objectsEqual((JsonObject) a, (JsonObject) b);
        }

        if (a.isJsonArray() && b.isJsonArray()) {
            return arraysEqual((JsonArray) a, (JsonArray) b);
        }

        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            return a.equals(b);
        }
        return a.isJsonNull() && b.isJsonNull();
    }

    /**
     * 按序列化后的json字符串排序数组元素
     */
    @SuppressLint("NewApi")
    private static List<JsonElement> sortedElements(JsonArray a) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{a}, null, changeQuickRedirect, true, 13394, new Class[]{JsonArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Copies into a new list so sorting leaves the caller's JsonArray order untouched.
        List<JsonElement> elementList = new ArrayList<>();
        a.forEach(elementList::add);
        // Elements are ordered by their JSON text, so [2,1] and [1,2] both become [1,2] and then
        // compare pairwise as equal.
        elementList.sort(Comparator.comparing(gson::toJson));
        return elementList;
    }

    private static boolean arraysEqual(JsonArray a, JsonArray b) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 13393, new Class[]{JsonArray.class, JsonArray.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Sizes must match first, which also keeps the index loop within sortedB.
        if (a.size() != b.size()) return false;
        List<JsonElement> sortedA = sortedElements(a);
        List<JsonElement> sortedB = sortedElements(b);
        for (int i = 0; i < sortedA.size(); i++) {
            if (!elementsEqual(sortedA.get(i), sortedB.get(i))) {
                // Records the first differing pair after sorting, so the two elements need not sit
                // at the same index in the original arrays.
                diffMessage = "数据A：" + sortedA.get(i) + "\n" + "数据B：" + sortedB.get(i);
                return false;
            }
        }
        return true;
    }

    /**
     * 深度比较obj类型对象是否相同，先比较json字符串，再解析后逐元素比较
     * @param src 源
     * @param dst 目标
     * @return 比较结果，true相同，false 不相同
     */
    public static boolean equalsAsJson(Object src, Object dst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, dst}, null, changeQuickRedirect, true, 13389, new Class[]{Object.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Two nulls are equal, and a null src against a non-null dst is not. A non-null src with a
        // null dst is compared against Gson's text for null.
        if (src == null) return dst == null;
        String json1 = gson.toJson(src);
        String json2 = gson.toJson(dst);
        return stringsEqualAsJson(json1, json2);
    }

    private static boolean objectsEqual(JsonObject a, JsonObject b) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 13392, new Class[]{JsonObject.class, JsonObject.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Differing key sets return false at once, without writing diffMessage.
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            // Recursion goes through elementsEqual, so arrays nested inside objects are also
            // compared without regard to order.
            if (!elementsEqual(a.get(key), b.get(key))) {
                diffMessage = "字段：" + key + "\n" + "数据A：" + a.get(key) + "\n" + "数据B：" + b.get(key);
                return false;
            }
        }
        return true;
    }
}
