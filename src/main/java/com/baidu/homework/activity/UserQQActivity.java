/*
 * Lets a logged-in user view or set a QQ number. The mode field switches the screen between an
 * edit form ("submit") and a read-only display ("modify"). The one button runs submit(). In modify
 * mode it reopens the empty form. In submit mode it checks the length and posts the number. On
 * success the local user is updated and the screen returns to the display. The screen closes at
 * once when there is no user.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserQQUpdate;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

@Route(path = "/app/setting/userqq")
public class UserQQActivity extends LiveBaseActivity {
    private TextView qqText;
    private TextView errorText;
    private View editLayout;
    private Button submitButton;
    /**
     * Holds "submit" or "modify" and is set only by showSubmitMode and showModifyMode. submit()
     * compares against it, so one of them must run before the button is used.
     */
    private String mode;
    EditText qqInput;

    /**
     * Clears any earlier input and hides the error, so each edit starts blank.
     */
    private void showSubmitMode() {
        mode = "submit";
        errorText.setVisibility(View.INVISIBLE);
        qqInput.setVisibility(View.VISIBLE);
        qqInput.setText("");
        qqText.setVisibility(View.INVISIBLE);
        editLayout.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UserQQActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_qq);
        setTitleText("我的QQ号");
        initView();
    }

    private void initView() {
        qqInput = (EditText) findViewById(R.id.qq_input);
        qqText = (TextView) findViewById(R.id.qq_text);
        errorText = (TextView) findViewById(R.id.error_text);
        editLayout = findViewById(R.id.edit_layout);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // With no logged-in user the screen closes. The user is looked up again on each later line
        // rather than kept.
        if (ServiceProvider.get(UserService.class).getUser() == null) {
            finish();
            return;
        }

        // Only an exactly empty string counts as having no number; any other value goes to the
        // display.
        if ("".equals(ServiceProvider.get(UserService.class).getUser().qq)) {
            showSubmitMode();
        } else {
            showModifyMode(ServiceProvider.get(UserService.class).getUser().qq);
        }
    }

    /**
     * qq is inserted into the qq_text format string. The input field and edit layout are hidden
     * while the number is shown.
     */
    void showModifyMode(String qq) {
        mode = "modify";
        errorText.setVisibility(View.INVISIBLE);
        qqInput.setVisibility(View.INVISIBLE);
        qqText.setVisibility(View.VISIBLE);
        qqText.setText(String.format(getResources().getString(R.string.qq_text), qq));
        editLayout.setVisibility(View.INVISIBLE);
        submitButton.setText("修改");
    }

    void submit() {
        if (mode.equals("submit")) {
            // Only the character count is checked, not the content. "1234" (4) shows the error,
            // and "12345" (5) is posted.
            int length = qqInput.getText().toString().length();
            if (length < 5 || length > 12)
                errorText.setVisibility(View.VISIBLE);
            else {
                final String qq = qqInput.getText().toString();
                Net.post(this, UserQQUpdate.Input.buildInput(qq), new Net.SuccessListener<UserQQUpdate>() {
                    public void onResponse(UserQQUpdate response) {
                        // The local user copy takes the text that was sent, then the page
                        // switches to show the saved number.
                        LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
                        user.qq = qq;
                        ServiceProvider.get(UserService.class).setUser(user);
                        showModifyMode(ServiceProvider.get(UserService.class).getUser().qq);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        DialogUtil.showToast(error.toString());
                    }
                });
            }
        } else if (mode.equals("modify")) {
            // In display mode the button sends nothing; it only switches to the blank edit form.
            showSubmitMode();
        }
    }
}
