/*
 * Registers an in-test content provider under the account authority, then opens a real
 * ZpWebActivity and dispatches iot_getUserInfo. The action reads that provider and answers through
 * the onUser callback, which the test polls for while running the main looper. The reply's
 * child_id, bind and vip must match the provider's single row.
 */
package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertEquals;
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A pad page asks who uses the pad (iot_getUserInfo) and gets the device's account: the bound child, binding and VIP state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GetUserInfoActionTest {

    /** The pad's account service (a provider of the device, outside the app) with one bound child. */
    public static class AccountStore extends ContentProvider {
        /**
         * Nothing needs setting up; returning true reports a successful start.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query, whatever its uri, projection or selection, with the same cursor of
         * six columns and one row.
         */
        @Nullable
        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"token", "bind", "qrcode", "halted", "child_id", "vip"});
            // The row in column order is token token-7, bind 1, qrcode empty, halted 0, child_id
            // 2024 as a long, and vip 1; the test checks child_id, bind and vip.
            cursor.addRow(new Object[]{"token-7", 1, "", 0, 2024L, 1});
            return cursor;
        }

        /**
         * Writes are inert: insert and getType return null, and delete and update report zero
         * rows.
         */
        @Nullable
        @Override
        public Uri insert(@NonNull Uri uri, ContentValues values) {
            return null;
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
    public void thePageGetsTheBoundChildOfThePad() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The provider is created and registered before the screen opens, under the authority the
        // action queries.
        Robolectric.setupContentProvider(AccountStore.class, "com.syronix.iot.zptcpservice.account.provider");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/me.html");
        CacheHybridWebView page = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get().getHybridWebView();
        WebView engine = (WebView) page.getChildAt(0);

        page.dispatchAction("iot_getUserInfo", new JSONObject(), "onUser");

        String script = "";
        // Waits up to 500 rounds of 20 ms, about 10 s, idling the main looper each round until an
        // onUser answer is the last evaluated script.
        for (int i = 0; i < 500 && !script.contains("onUser"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(engine).getLastEvaluatedJavascript());
        }
        // Takes the JSON after the first "](": in window["onUser"]({...}); that index lands just
        // before the brace, so +2 starts at { and the cut ends at the last ");".
        JSONObject user = new JSONObject(script.substring(script.indexOf("](") + 2, script.lastIndexOf(");")));
        // child_id is read as a long to match the 2024L the cursor holds.
        assertEquals(2024L, user.getLong("child_id"));
        assertEquals(1, user.getInt("bind"));
        assertEquals(1, user.getInt("vip"));
    }
}
