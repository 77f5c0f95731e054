/*
 * Collects JSON entries, hands them to a background task and writes back any that were not
 * accepted. a(Context, String) maps a setting to a level and saves it under key_c_l_l_v.
 * a(Context, List) reads that level back, stops at -2, and otherwise schedules a Runnable. The
 * Runnable merges the new entries with the string from b.a through c, passes them to b(Context,
 * Queue), and checks the JSON response for code. A missing or non-zero code writes the queue back
 * through b(Context, Queue, int), and code 0 passes an empty string to b.a.
 */
package cn.com.chinatelecom.account.a;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.d.g_2;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class c extends cn.com.chinatelecom.account.api.c.a {
    private static final String b_4 = "c";

    public static String a(Context context, Queue queue) {
        return b(context, queue);
    }

    /**
     * Yields what api.d.c.b returns for key_c_l_l_v with a default argument of 0. A throw also
     * gives 0, the level that keeps every entry.
     */
    private static int b(Context context) {
        try {
            return cn.com.chinatelecom.account.api.d.c.b(context, "key_c_l_l_v", 0);
        } catch (Throwable th) {
            th.printStackTrace();
            return 0;
        }
    }

    // Merges the cached entries with the new ones, keeping at most 10.
    private static synchronized Queue<String> c(Context context, List<String> list, int level) {
        ConcurrentLinkedQueue<String> concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
        String cached = b.a(context);
        if (!TextUtils.isEmpty(cached)) {
            // The stored string is passed through api.a.c.a and Helper.dneulret before it is
            // parsed as a JSON array.
            byte[] decrypted = Helper.dneulret(cn.com.chinatelecom.account.api.a.c.a(cached));
            String str = new String(decrypted);
            try {
                JSONArray jSONArray = new JSONArray(str);
                int length = jSONArray.length();
                // index <= 10 admits up to 11 stored entries. The trim loop below brings the total
                // down to 10.
                for (int index = 0; index < length && index <= 10; index++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(index);
                    if (jSONObject != null) {
                        concurrentLinkedQueue.add(jSONObject.toString());
                    }
                }
                // b.a receives an empty string only after a successful parse. A parse failure
                // leaves the stored value alone.
                b.a(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // At -1, only entries with a non-zero rt are added, and entries that don't parse or lack
        // rt are dropped. Any level other than -1 or 0 adds none of the new entries.
        if (level == -1) {
            for (String entry : list) {
                try {
                    if (new JSONObject(entry).getInt("rt") != 0) {
                        concurrentLinkedQueue.add(entry);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else if (level == 0) {
            concurrentLinkedQueue.addAll(list);
        }
        // poll removes from the head, so older entries go first. For example, 8 stored plus 5 new
        // entries makes 13, and the first 3 stored entries are dropped.
        while (concurrentLinkedQueue.size() > 10) {
            concurrentLinkedQueue.poll();
        }
        return concurrentLinkedQueue;
    }

    public static Queue a(Context context, List list, int level) {
        return c(context, list, level);
    }

    private static String b(Context context, String str) {
        return a.a(context, g_2.c(), str);
    }

    private static void c(Context context) {
        b.a(context, "");
    }

    public static void a(Context context) {
        c(context);
    }

    private static String b(Context context, Queue<String> queue) {
        JSONArray jSONArray = new JSONArray();
        // Still holds the text of an empty array if guulam or the encoding throws. In that case
        // this text is what gets passed on.
        String payload = jSONArray.toString();
        if (!queue.isEmpty()) {
            for (String str : queue) {
                try {
                    jSONArray.put(new JSONObject(str));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns "" without calling b when no entry parses. The Runnable treats that as a failure
        // and writes the queue back.
        if (jSONArray.length() <= 0) {
            return "";
        }
        String json = jSONArray.toString();
        if (!TextUtils.isEmpty(json)) {
            try {
                payload = URLEncoder.encode(Helper.guulam(context, json), "UTF-8");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return b(context, payload);
    }

    private static void a(Context context, int level) {
        try {
            cn.com.chinatelecom.account.api.d.c.a(context, "key_c_l_l_v", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void b(final Context context, final List<String> list, final int level) {
        cn.com.chinatelecom.account.api.c.a.a(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // The merge runs inside the Runnable given to api.c.a.a, holding c's class
                    // lock because c is static synchronized.
                    Queue queue = cn.com.chinatelecom.account.a.c.a(context, list, level);
                    if (!queue.isEmpty()) {
                        String response = cn.com.chinatelecom.account.a.c.a(context, queue);
                        JSONObject jSONObject = null;
                        int code = -1;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                jSONObject = new JSONObject(response);
                                code = jSONObject.getInt("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A blank response, an unparseable response or a non-zero code writes the
                        // merged queue back with the same level. The entries are then merged again
                        // on the next call.
                        if (jSONObject == null || code != 0) {
                            cn.com.chinatelecom.account.a.c.a(context, queue, level);
                            return;
                        }
                        cn.com.chinatelecom.account.a.c.a(context);
                        queue.clear();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    // OFF disables uploading (-2), ERROR keeps only failed entries (-1), anything else keeps all (0).
    public static void a(Context context, String str) {
        // getClass() acts as a null check: a null setting throws NullPointerException before any
        // level is saved.
        str.getClass();
        a(context, !str.equals("OFF") ? !str.equals("ERROR") ? 0 : -1 : -2);
    }

    private static void b(Context context, Queue<String> queue, int level) {
        JSONArray jSONArray = new JSONArray();
        if (queue != null && !queue.isEmpty()) {
            int count = 0;
            Iterator<String> it = queue.iterator();
            while (it.hasNext()) {
                try {
                    JSONObject jSONObject = new JSONObject(it.next());
                    // At level -1, entries with rt 0 skip the count increment, so they do not
                    // count toward the limit.
                    if (level == -1 && jSONObject.getInt("rt") == 0) {
                        continue;
                    }
                    jSONArray.put(jSONObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // count grows for both kept and unparseable entries, and the loop stops once count
                // passes 10, after 11 entries.
                count++;
                if (count > 10) {
                    break;
                }
            }
        }
        String str = "";
        if (jSONArray.length() > 0) {
            try {
                str = Helper.eneulret(jSONArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // A null result, like an empty one, skips the write below, so b.a is not called.
                str = null;
            }
        }
        if (!TextUtils.isEmpty(str)) {
            b.a(context, str);
        }
    }

    public static void a(Context context, List<String> list) {
        int level = b(context);
        // -2 (OFF) returns at once, and the list is neither merged nor passed on.
        if (level == -2) {
            return;
        }
        b(context, list, level);
    }

    public static void a(Context context, Queue queue, int level) {
        b(context, queue, level);
    }
}
