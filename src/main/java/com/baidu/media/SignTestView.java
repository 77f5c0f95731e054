/*
 * Shows a test form where the user enters a numeric id and some content. Submit checks both fields
 * and passes a PluginItem to the configured sign listener. Clear empties both fields. initView
 * must run before any click, because it inflates the layout, looks up the fields and registers
 * this view as the listener for both buttons.
 */
package com.baidu.media;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.homework.common.utils.TextUtil;

public class SignTestView extends ActivityViewBase implements View.OnClickListener {

    private EditText contentInput, numberInput;

    private Button submitButton;

    private Button clearButton;

    private SignListener signListener;

    public SignTestView(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.zyb_aut_test_sign, null);

        numberInput = rootView.findViewById(R.id.et_vid);
        contentInput = rootView.findViewById(R.id.et_bloc);

        submitButton = rootView.findViewById(R.id.bas_submit_btn);
        clearButton = rootView.findViewById(R.id.bas_clear_btn);

        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bas_submit_btn) {

            String vidInput = numberInput.getText().toString().trim();

            String blocInput = contentInput.getText().toString().trim();

            // The listener is looked up again on each submit, so one configured after this view
            // was built is still used.
            signListener = ActionManager.getInstance().getConfig().getSignListener();

            // Content is checked first, so empty content gets its own toast even when the id is
            // also invalid.
            if (TextUtil.isEmpty(blocInput)) {
                Toast.makeText(clearButton.getContext(), "内容为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(vidInput) || !TextUtils.isDigitsOnly(vidInput)) {
                Toast.makeText(clearButton.getContext(), "请输入数字", Toast.LENGTH_SHORT).show();
                return;
            }
            int vid;
            // Digits-only input can still be out of int range, for example 99999999999, which
            // parseInt rejects. That case shows the same number prompt.
            try {
                vid = Integer.parseInt(vidInput);
            } catch (NumberFormatException e) {
                Toast.makeText(clearButton.getContext(), "请输入数字", Toast.LENGTH_SHORT).show();
                return;
            }


            // Without a listener nothing is sent, and the user is asked to initialize it instead.
            if (signListener != null) {
                PluginItem extras = new PluginItem(vid, blocInput);
                signListener.onSignTest(extras);
            } else {
                Toast.makeText(clearButton.getContext(), "请初始化 SignRequest", Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.bas_clear_btn) {
            numberInput.setText("");
            contentInput.setText("");
        }
    }

    @Override
    public void refreshView() {

    }

}
