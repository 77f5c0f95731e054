/*
 * Dispatches iot_showVirtualManNativeDialogAction through a CacheHybridWebView on a bare
 * FragmentActivity, with the plain Application configured. With desc, positiveDesc and
 * negativeDesc given, the test reads the platform AlertDialog's message and negative button. It
 * then taps the positive button and expects action 1 in the callback. With desc alone, it expects
 * errNo 100002 and no fragment added to the activity.
 */
package com.syronix.iot.aiteacher.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The AI-teacher page asks a yes/no question in a native dialog and hears which button the child tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowVirtualManNativeDialogActionTest {

    @Test
    public void theDialogShowsThePagesTextsAndAnswersTheConfirm() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        // The bridge is enabled before the dispatch, so the action name reaches its handler.
        page.useJsBridge();

        page.dispatchAction("iot_showVirtualManNativeDialogAction", new JSONObject()
                .put("desc", "Leave the lesson?").put("positiveDesc", "Leave").put("negativeDesc", "Stay"), "onChoice");
        // Idling lets a posted show of the dialog run before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast is to android.app.AlertDialog, whose message view and buttons are looked up by
        // platform ids.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave the lesson?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Stay", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // After the tap the looper is idled so the answer posted to the page is evaluated before
        // the script is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // A tap on the positive button is reported to the page as action 1.
        assertTrue(script, script.contains("window[\"onChoice\"]({\"action\":1})"));
    }

    @Test
    public void aQuestionWithoutItsButtonTextsIsRefused() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();

        // Without positiveDesc and negativeDesc the action answers at once, so no idle is needed
        // before reading the script.
        page.dispatchAction("iot_showVirtualManNativeDialogAction", new JSONObject().put("desc", "Leave the lesson?"), "onChoice");

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"errNo\":100002"));
        // An empty fragment list shows that no dialog fragment was added to the activity for the
        // refused question.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
