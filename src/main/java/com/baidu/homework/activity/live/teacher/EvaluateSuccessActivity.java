/*
 * Shows a confirmation screen once a teacher review has been submitted. EvaluateTeacherActivity
 * opens it through createIntent, and onCreate inflates the layout, sets the title and makes the
 * b_button view close the screen. Each method first passes its arguments to PatchProxy.proxy, and
 * the normal body runs only when the returned result does not report isSupported.
 */
package com.baidu.homework.activity.live.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EvaluateSuccessActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createIntent(Context context) {
        // The static form of the proxy call passes null as the receiver and true as the static
        // flag; a supported result supplies the Intent instead of the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2896, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, EvaluateSuccessActivity.class);
    }

    @Override // com.baidu.homework.livecommon.base.LiveBaseActivity
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2897, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.evaluate_teacher_success);
            setTitleText("评价成功");
            findViewById(R.id.b_button).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2898, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // EvaluateTeacherActivity finishes itself right after starting this
                        // screen, so closing here goes back past the evaluation form.
                        EvaluateSuccessActivity.this.finish();
                    }
                }
            });
        }
    }
}
