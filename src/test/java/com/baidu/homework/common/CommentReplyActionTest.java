/*
 * Drives commentReply from end to end: the action opens an input dialog, the test types into it
 * and clicks its send view, and the page's callback then receives the typed text. The main looper
 * is idled after each step, so work posted to it has run before the dialog or the answer is read.
 */
package com.baidu.homework.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A page's comment reply (commentReply) opens the input dialog addressed to the one replied to and hands the page the typed text. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommentReplyActionTest {

    @Test
    public void theTypedReplyIsHandedToThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built directly, with its bridge turned on through useJsBridge before any action is sent.
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();

        page.dispatchAction("commentReply", new JSONObject().put("atNickname", "@Tom"), "onReply");
        // The dialog is shown from posted work, so the looper is idled before getLatestDialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull("no input dialog", input);
        EditText field = input.findViewById(R.id.input_dialog_0596);
        // The hint must contain the atNickname value "@Tom".
        assertTrue(String.valueOf(field.getHint()), String.valueOf(field.getHint()).contains("@Tom"));

        field.setText("Thanks!");
        // input_dialog_0283 is clicked only after the text is set; the answer is read after the
        // next idle.
        input.findViewById(R.id.input_dialog_0283).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onReply") && answer.contains("Thanks!"));
    }
}
