package com.syronix.iot.zphybrid.action.storage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.iot.zphybrid.ZpWebActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A pad page watches keys of the pad's global key-value store (iot_registerGlobalKeyValueCallbackAction): when a value
 * of a watched key is written (here by another page's iot_insertGlobalKeyValueAction), the page hears the key and its
 * new value under the event name it chose; a key it doesn't watch stays silent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GlobalKeyValueCallbackActionTest {

    /** The pad system's key-value store (a provider of the device, outside the app): keeps values, tells observers. */
    public static class SuperviseStore extends ContentProvider {
        /**
         * Values by key, the last path segment of the uri. A ConcurrentHashMap takes no null key
         * or value, so each insert must carry a value under that key.
         */
        private final Map<String, String> values = new ConcurrentHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Nullable
        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String key = uri.getLastPathSegment();
            // The one column is named by the key. For a uri ending in plan_done after "week 3" was
            // stored, the cursor holds one column, plan_done, and one row, "week 3". For a key
            // never stored, it holds the column and no rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{key});
            if (values.containsKey(key)) {
                cursor.addRow(new Object[]{values.get(key)});
            }
            return cursor;
        }

        @Nullable
        @Override
        public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
            String key = uri.getLastPathSegment();
            // The value is read from the ContentValues under the same key that the uri names, and
            // a later write replaces it.
            values.put(key, contentValues.getAsString(key));
            // Without this call, observers registered on the uri never hear of the write, and the
            // page gets no event.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Nullable
        @Override
        public String getType(@NonNull Uri uri) {
            return null;
        }

        @Override
        public int delete(@NonNull Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(@NonNull Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePageHearsTheNewValueOfAKeyItWatches() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // Binds the store to the supervise authority, so resolver calls made for that authority
        // from then on reach this class. It must be bound before any action touches the store.
        Robolectric.setupContentProvider(SuperviseStore.class, "com.syronix.iot.pad.supervise");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/plan.html");
        CacheHybridWebView page = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get().getHybridWebView();
        WebView engine = (WebView) page.getChildAt(0);

        // Only plan_done is a real watched key; iot_onPlanDone is the event name the page will
        // hear.
        page.dispatchAction("iot_registerGlobalKeyValueCallbackAction", new JSONObject()
                .put("key_list", new JSONArray().put("plan_done").put("")).put("action_type", "iot_onPlanDone"), "onWatch");
        // Registering answers the page's callback at once with an empty JSON object.
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("window[\"onWatch\"]({})"));

        page.dispatchAction("iot_insertGlobalKeyValueAction", new JSONObject().put("key", "plan_done").put("value", "week 3"), "onSaved");
        // plan_open is not in the key list, so this write must not raise an event.
        page.dispatchAction("iot_insertGlobalKeyValueAction", new JSONObject().put("key", "plan_open").put("value", "week 4"), "onSaved");

        String heard = "";
        // Up to 500 rounds of 20 ms, about 10 s. The sleep lets work off the main thread post its
        // results, and the loop ends as soon as the event is heard.
        for (int i = 0; i < 500 && !heard.contains("iot_onPlanDone"); i++) {
            Thread.sleep(20);
            // one main-thread task at a time: the inserts' answers and the change may land in the same round, and the
            // engine keeps only the last script
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                String script = shadowOf(engine).getLastEvaluatedJavascript();
                // Only NATIVE_CALLBACK scripts are kept. The endsWith check skips a task that left
                // the same last script in place, so one script is not counted twice.
                if (script != null && script.contains("NATIVE_CALLBACK") && !heard.endsWith(script)) {
                    heard = heard + script;
                }
            }
        }
        // The event carries the event name, plus the key under name and the written value under
        // value.
        assertTrue(heard, heard.contains("{\"action_type\":\"iot_onPlanDone\",\"data\":{\"name\":\"plan_done\",\"value\":\"week 3\"}}"));
        // Fails if any gathered script mentions the unwatched key.
        assertTrue(heard, !heard.contains("plan_open"));
    }
}
