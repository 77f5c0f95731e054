/*
 * Debug IntentService that turns a text payload from an Intent into an LCS signal and sends it to
 * each SignalListener. onHandleIntent takes the payload from the data URI, the data string extra
 * or the extras bundle. It passes the payload through ParamUnescaper, which restores the @1 and @2
 * placeholders and removes one pair of outer quotes. A bracketed payload is then split as a JSON
 * array of strings, and any other payload becomes a single parameter. Each listener receives its
 * own copy of the list together with RustSignalType.LCS_RUST.
 */
package com.syronix.airclass.live.plugin.lcs;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.baidu.media.SignalListener;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/*
调试用服务：读取 data 参数，还原 @1（"）、@2（,）占位符后，作为 LCS 信令分发给所有监听者。
多个参数用中括号包裹，按 JSON 数组解析。
 */
public class LcsMsgCmdDebuggerIntentService extends IntentService {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = LcsMsgCmdDebuggerIntentService.class.getSimpleName();

    /**
     * The name passed to IntentService is used for its worker thread, where intents are handled
     * one at a time.
     */
    public LcsMsgCmdDebuggerIntentService() {
        super("LcsMsgCmdDebuggerIntentService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20289, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) { return;}
        // 兼容三种传参方式
        Uri uri = intent.getData();
        // The whole data URI string comes first; the data string extra is read only when that is
        // empty, and the extras bundle only when both are empty.
        String data = uri == null ? null : uri.toString();
        if (TextUtils.isEmpty(data))
            data = intent.getStringExtra("data");
        if (TextUtils.isEmpty(data) && intent.getExtras() != null)
            data = intent.getExtras().getString("data", null);

        // Only a null payload stops here; an empty but non-null string carries on.
        if (data == null) {
            Log.d(TAG,"data is null -> param key is [data]");
            return;
        }

        // Example: @1hi@1 becomes "hi" after the placeholders are replaced, and then hi once the
        // outer quotes are removed.
        data = ParamUnescaper.unescape(data);
        Log.d(TAG, data);

        List<String> params = new ArrayList<>();
        // Example: [@1a@1@2@1b@1] unescapes to ["a","b"], which parses into two params, a and b;
        // the quote stripping does not apply because the text starts with a bracket.
        if (data.startsWith("[") && data.endsWith("]")) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    params.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed: params keeps whatever was added before the
                // failure, possibly nothing, and is still sent to the listeners.
                e.printStackTrace();
            }
        } else {
            params.add(data);
        }

        List<SignalListener> listeners = SignalListener.getAllListeners();
        // With no registered listener, an anonymous SignalListener with no overrides is added to
        // the returned list; the loop below fetches the list again instead of iterating this local
        // reference.
        if (listeners.isEmpty()) {
            listeners.add(new SignalListener() {
            });
        }

        for (SignalListener listener : SignalListener.getAllListeners()) {
            // Each listener gets a fresh ArrayList, so a change one listener makes to its list
            // does not reach the others.
            listener.onMessage(RustSignalType.LCS_RUST, new ArrayList<>(params));
        }
    }

    public static class ParamUnescaper {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Keys are used as regexes by replaceAll; neither has a regex metacharacter and they do
         * not overlap, so the HashMap's iteration order does not change the result.
         */
        static Map<String, String> replacements = new HashMap<>();

        static {
            //字符占位置
            replacements.put("@1", "\"");
            replacements.put("@2", ",");
        }

        private static String unescape(String input) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 20290,
                    new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Null and empty input are returned unchanged.
            if (TextUtils.isEmpty(input)) {
                return input;
            }
            // Trimming first keeps surrounding whitespace from hiding the outer quotes from the
            // check below.
            input = input.trim();
            for (String key : replacements.keySet()) {
                input = input.replaceAll(key, replacements.get(key));
            }

            // 去掉首尾各一个双引号
            if (input.length() >= 2 && input.startsWith("\"") && input.endsWith("\"")) {
                // Example: "abc" loses its first quote, giving abc", reverses to "cba, loses that
                // quote to become cba, and reverses back to abc; inner quotes are kept, and a bare
                // pair of quotes becomes empty.
                input = input.replaceFirst("\"", "");
                input = new StringBuilder(input).reverse().toString();
                input = input.replaceFirst("\"", "");
                input = new StringBuffer(input).reverse().toString();
            }

            return input;
        }
    }
}
