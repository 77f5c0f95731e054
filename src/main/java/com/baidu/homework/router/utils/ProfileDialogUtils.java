/*
 * Shows three profile-editing dialogs for nickname, gender and class on a given Activity, posts
 * the chosen value through Net, writes it into the current LiveUserInfo held by UserService and
 * reports the outcome through an IFlutterModifyCallback. One lazily created instance keeps the
 * activity, user snapshot, DialogUtil and latest request in fields. Each modify method overwrites
 * those fields at its start, and release clears them and cancels the request. The dismiss helpers
 * check those fields first, so they do nothing after release or once the activity is finishing.
 * Inputs are checked locally before any post: nickname length, and class as at most three digits
 * above zero.
 */
package com.baidu.homework.router.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.KeyValuePair2;
import com.baidu.media.NetRequest2;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.NapiClassUpdate;
import com.baidu.homework.common.net.model.v1.UserNameUpdate;
import com.baidu.homework.common.net.model.v1.UserSexUpdate;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.router.service.IFlutterModifyCallback;
import com.baidu.sapi2.social.config.Sex;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ProfileDialogUtils {
    /**
     * Matches any run of whitespace, including empty runs; replacing every match with "" strips
     * all whitespace, so "a b\tc" becomes "abc".
     */
    private static final String ILLEGAL_NICKNAME_CHARACTER = "\\s*";
    private static final int DEFAULT_UNKNOWN_VALUE = 0;
    /**
     * Both bounds are inclusive, both in OnRightButtonClick and in the negative-button handler.
     */
    private static final int MAX_NICK_NAME_LENGTH = 12;//昵称最大长度
    private static final int MIN_NICK_NAME_LENGTH = 2;//昵称最小长度
    /**
     * Set by each modify method and cleared by release; isDialogUtilAvailable and the waiting
     * dialog and toasts in submitNickName read it.
     */
    private Activity activity;
    /**
     * Snapshot taken from UserService when a dialog opens; success handlers change one field on it
     * and store it back with setUser.
     */
    private LiveUserInfo mCurrentUser;
    private DialogUtil dialogUtil;
    /**
     * Holds the user's current gender while the list is open, and the newly picked one once a post
     * starts; picking the held value again only closes the list.
     */
    private Sex mGenderSelection = Sex.UNKNOWN;
    private static ProfileDialogUtils instance;
    /**
     * Only the latest post is kept here; release and the waiting dialogs' cancel listeners cancel
     * it.
     */
    private NetRequest2 request;
    /**
     * Static, and rewritten on every negative-button click just before the reflection step reads
     * it.
     */
    private static boolean isClose;

    private ProfileDialogUtils() {
    }

    /**
     * Every dialog writes the same instance fields, so opening a second dialog before the first
     * ends replaces the first one's activity, user and request.
     */
    public static ProfileDialogUtils getInstance() {
        if (instance == null) {
            instance = new ProfileDialogUtils();
        }
        return instance;
    }
    /**
     * Initial text under the nickname field; OnRightButtonClick replaces it with the rule text
     * when the length check fails.
     */
    private String getNicknameTime(Activity activity) {
        return activity.getString(R.string.ck_update_nickname_time);
    }
    //过滤空格
    private String inputCharacterFilter(String text) throws PatternSyntaxException {
        // The pattern is compiled on each call; the constant pattern is valid, so the declared
        // PatternSyntaxException does not arise from it.
        return Pattern.compile(ProfileDialogUtils.ILLEGAL_NICKNAME_CHARACTER).matcher(text).replaceAll("");
    }

    /**
     * Builds the nickname dialog from a layout. The field strips whitespace as it is typed, and
     * both buttons go through one shared listener to p, whose right-hand method checks the length
     * and hands accepted text to submitNickName.
     */
    public void modifyNickName(final Activity activity, final IFlutterModifyCallback callback) {
        this.activity = activity;
        this.mCurrentUser = ServiceProvider.get(UserService.class).getUser();
        this.dialogUtil = new DialogUtil();

        String mTitle = this.activity.getResources().getString(R.string.ck_update_nick_name);
        String mOkText = this.activity.getResources().getString(R.string.mini_alert_dialog_yes);
        String mCancelText = this.activity.getResources().getString(R.string.mini_alert_dialog_no);
        RelativeLayout mLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.ck_layout_nick_name_dialog, null);
        final EditText mEdit = (EditText) mLayout.findViewById(R.id.ck_update_nickname_edit);
        final TextView promopt = (TextView) mLayout.findViewById(R.id.ck_update_nickname_prompt);
        promopt.setText(getNicknameTime(this.activity));
        mEdit.setHint(R.string.ck_update_nickname_tip);
        mEdit.setHintTextColor(Color.parseColor("#afafaf"));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mEdit.getText().toString();
                String resultStr = ProfileDialogUtils.this.inputCharacterFilter(str);
                // Reads the whole field rather than s and writes back only when stripping changed
                // it. The setText call fires this listener again, but the second pass finds
                // nothing to strip and stops, so there is no loop.
                if (!str.equals(resultStr)) {
                    mEdit.setText(resultStr);
                }
                // setText resets the cursor, so it is moved back to the end after every change.
                mEdit.setSelection(mEdit.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable mStr) {
            }
        });
        mEdit.setSingleLine();
        final int maxLengh = ProfileDialogUtils.MAX_NICK_NAME_LENGTH;
        final int minLengh = ProfileDialogUtils.MIN_NICK_NAME_LENGTH;
        DialogUtil.ButtonClickListener p = new DialogUtil.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                // Cancel path: dismisses the dialog, tells the callback, then release clears all
                // shared fields and cancels any request.
                if (ProfileDialogUtils.this.dialogUtil != null) {
                    safeDismissViewDialog();
                }
                if (callback != null) {
                    callback.onModifyCancel();
                }
                release();
            }

            @Override
            public void OnRightButtonClick() {
                String text = mEdit.getText().toString();
                int length = text.length();
                // Only non-empty text outside 2 to 12 characters is rejected. "a" (1) or a
                // 13-character name shows the rule text in red, while "" and "ab" both go to
                // submitNickName.
                if (!TextUtils.isEmpty(text) && (minLengh > length || length > maxLengh)) {
                    promopt.setText(R.string.ck_nickname_rule);
                    promopt.setTextColor(Color.parseColor("#fe6a66"));
                } else {
                    ProfileDialogUtils.this.submitNickName(TextUtils.isEmpty(text) ? "" : text, callback);
                }
            }
        };
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        if (!TextUtils.isEmpty(mTitle)) {
            alertDialogBuilder.setTitle(mTitle);
        }
        alertDialogBuilder.setView(mLayout);
        final DialogUtil.ButtonClickListener finalP = p;
        final int finalMaxLengh = maxLengh;
        final int finalMinLengh = minLengh;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // BUTTON_POSITIVE, labelled with mCancelText, goes to OnLeftButtonClick, which
                // dismisses and reports onModifyCancel. BUTTON_NEGATIVE goes to
                // OnRightButtonClick, which validates and submits.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Looks up a private mShowing field on the dialog's superclass by reflection
                    // and sets it to true before the cancel path runs. If the field is missing or
                    // cannot be set, the exception is only printed and the cancel path still runs.
                    try {
                        Field field =
                                dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, Boolean.TRUE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (finalP != null) {
                        finalP.OnLeftButtonClick();
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    String text = mEdit.getText().toString();
                    int length = text.length();
                    // isClose is true for 2 to 12 characters and for an empty field, which
                    // OnRightButtonClick submits as the empty string.
                    isClose = false;
                    if (length == 0 || (finalMinLengh <= length && length <= finalMaxLengh)) {
                        isClose = true;
                    }
                    // Writes isClose into the same mShowing field, so it is false exactly when
                    // OnRightButtonClick will reject the length. For example, "a" gives length 1
                    // and isClose false.
                    try {
                        Field field =
                                dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, isClose);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (finalP != null) {
                        finalP.OnRightButtonClick();
                    }
                }
            }
        };
        // Cancelling the dialog releases the shared fields but does not call the callback.
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ProfileDialogUtils.this.release();
            }
        });
        // The cancel label goes on the positive button and the OK label on the negative one, which
        // the shared listener maps back to p.
        alertDialogBuilder.setPositiveButton(mCancelText, listener);
        alertDialogBuilder.setNegativeButton(mOkText, listener);
        alertDialogBuilder.show();
    }

    /**
     * 设置性别
     */
    public void modifySex(final Activity act, final IFlutterModifyCallback callback) {
        // Shows a list of three genders and posts the picked row. On success it updates the user
        // snapshot, stores it and calls the callback. Every outcome ends in release.
        this.activity = act;
        this.mCurrentUser = ServiceProvider.get(UserService.class).getUser();
        this.dialogUtil = new DialogUtil();
        // The list is created empty here, so the size check always passes and all three options
        // are added in the order male, female, unknown.
        List<KeyValuePair2<Sex, String>> sexOptions = new ArrayList();
        if (sexOptions.size() == 0) {
            sexOptions.add(new KeyValuePair2(Sex.MALE, this.activity.getString(R.string.ck_sex_male)));
            sexOptions.add(new KeyValuePair2(Sex.FEMALE, this.activity.getString(R.string.ck_sex_female)));
            sexOptions.add(new KeyValuePair2(Sex.UNKNOWN, this.activity.getString(R.string.ck_sex_unknown)));
        }
        List<KeyValuePair2<Integer, String>> sexItems = new ArrayList();
        sexItems.clear();
        for (KeyValuePair2<Sex, String> gs : sexOptions) {
            // Display keys come from each Sex's getSexType; the click handler below works from the
            // row position instead.
            sexItems.add(new KeyValuePair2<Integer, String>(Integer.valueOf(gs.getKey().getSexType()), gs.getValue()));
        }
        // Read fresh from UserService rather than from mCurrentUser.
        mGenderSelection = ServiceProvider.get(UserService.class).getUser().sex;
        String title = this.activity.getResources().getString(R.string.ck_update_sex);
        this.dialogUtil.showListDialog(act, title, sexItems, new DialogUtil.ListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position, 0 for the first row, goes through Sex.getSex and is also
                // sent in the post body, so both depend on the row order built above.
                Sex updatedSex = Sex.getSex(position);
                // Re-picking the held gender closes the list and releases, with no post and no
                // callback.
                if (updatedSex == mGenderSelection) {
                    ProfileDialogUtils.this.safeDismissViewDialog();
                    release();
                    return;
                }
                mGenderSelection = updatedSex;
                // Cancelling this waiting dialog only cancels the request; it neither releases nor
                // calls the callback.
                dialogUtil.showWaitingDialog(act, null, act.getString(R.string.ck_alter_sex), true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (ProfileDialogUtils.this.request != null) {
                            ProfileDialogUtils.this.request.cancel();
                        }
                    }
                });
                final UserSexUpdate.Input input = UserSexUpdate.Input.buildInput(position);
                request = Net.post(act, input, new Net.SuccessListener<UserSexUpdate>() {
                    @Override
                    public void onResponse(UserSexUpdate response) {
                        StatisticsBase.onNlogStatEvent("USER_GENDER_UPDATE");
                        ProfileDialogUtils.this.safeDismissWaitingDialog();
                        DialogUtil.showToast(act, act.getString(R.string.ck_update_sex_success), false);
                        // Updates the snapshot taken when the dialog opened, then stores it
                        // through setUser.
                        mCurrentUser.sex = updatedSex;
                        LiveUserInfo mCurrentUser = ProfileDialogUtils.this.mCurrentUser;
                        ServiceProvider.get(UserService.class).setUser(mCurrentUser);
                        if (dialogUtil != null) {
                            ProfileDialogUtils.this.safeDismissViewDialog();
                        }
                        if (callback != null) {
                            callback.onModifySuccess();
                        }
                        release();
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // Dismissing and the toast happen only while dialogUtil is still set; the
                        // callback and release run in either case.
                        if (dialogUtil != null) {
                            ProfileDialogUtils.this.safeDismissViewDialog();
                            ProfileDialogUtils.this.safeDismissWaitingDialog();
                            DialogUtil.showToast(act, act.getString(R.string.ck_update_sex_failed), false);
                        }
                        if (callback != null) {
                            callback.onModifyFail();
                        }
                        release();
                    }
                });
            }
        }, null, new DialogModifier().setListNavigate(false));
    }

    /**
     * Shows a view dialog with a digits-only field. The right button checks the number and posts
     * it, and on success stores it as the user's classId.
     */
    public void modifyClass(final Activity act, final IFlutterModifyCallback callback) {
        this.activity = act;
        this.mCurrentUser = ServiceProvider.get(UserService.class).getUser();
        this.dialogUtil = new DialogUtil();
        View baseInfoLayout = act.getLayoutInflater().inflate(R.layout.ck_user_input_class_layout, null, false);
        final EditText studentNumberInput = (EditText) baseInfoLayout.findViewById(R.id.ck_user_input_class_editText);
        // Typed characters are limited to 0-9; OnRightButtonClick still runs its own isDigitsOnly
        // check.
        studentNumberInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        // Used by the waiting dialog. Cancelling it releases, which also cancels the request, and
        // the callback is not told.
        final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ProfileDialogUtils.this.release();
            }
        };
        this.dialogUtil.showViewDialog(act, "填写班级", "取消", "确定", new DialogUtil.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        safeDismissViewDialog();
                        if (callback != null) {
                            callback.onModifyCancel();
                        }
                        release();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        final String inputStr = studentNumberInput.getEditableText().toString();
                        // Accepts empty input, or 1 to 3 digits whose value is above zero. "7" and
                        // "042" pass; "0", "000" and "1234" get a toast instead. isDigitsOnly runs
                        // before parseInt, so parseInt only ever sees at most three digits.
                        if (TextUtils.isEmpty(inputStr) || (TextUtils.isDigitsOnly(inputStr) && inputStr.length() <= 3 && Integer.parseInt(inputStr) > 0)) {
                            if (ProfileDialogUtils.this.dialogUtil != null) {
                                // The view dialog closes before the post starts, so a failure is
                                // reported only through the toast and the callback.
                                safeDismissViewDialog();
                                ProfileDialogUtils.this.dialogUtil.showWaitingDialog(act, "班级修改中...", cancelListener);
                            }
                            request = Net.post(act, NapiClassUpdate.Input.buildInput(TextUtils.isEmpty(inputStr) ? "" : inputStr), new Net.SuccessListener<NapiClassUpdate>() {
                                @Override
                                public void onResponse(NapiClassUpdate response) {
                                    safeDismissWaitingDialog();
                                    // Stores the string as typed, so "042" keeps its leading zero
                                    // and empty input sets classId to "".
                                    mCurrentUser.classId = inputStr;
                                    ServiceProvider.get(UserService.class).setUser(mCurrentUser);
                                    DialogUtil.showToast(act, "班级修改成功！", false);
                                    if (callback != null) {
                                        callback.onModifySuccess();
                                    }
                                    release();
                                }
                            }, new Net.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetError error) {
                                    safeDismissWaitingDialog();
                                    DialogUtil.showToast(act, "班级修改失败，重新试试吧！", false);
                                    if (callback != null) {
                                        callback.onModifyFail();
                                    }
                                    release();
                                }
                            });
                        } else {
                            DialogUtil.showToast(act, "请输入三位以内的数字", false);
                        }
                    }
                } ,baseInfoLayout);
    }

    /**
     * True only while a dialog is active and its activity is not finishing. Both dismiss helpers
     * rely on it, so they do nothing after release.
     */
    private boolean isDialogUtilAvailable(){
        return dialogUtil != null && activity != null && !activity.isFinishing();
    }

    private void safeDismissViewDialog(){
        if(isDialogUtilAvailable()){
            dialogUtil.dismissViewDialog();
        }
    }

    private void safeDismissWaitingDialog(){
        if(isDialogUtilAvailable()){
            dialogUtil.dismissWaitingDialog();
        }
    }

    /**
     * Clears every field a modify method set and cancels the last post; the dismiss helpers do
     * nothing afterwards.
     */
    public void release() {
        this.activity = null;
        this.mCurrentUser = null;
        this.dialogUtil = null;
        if (this.request != null) {
            this.request.cancel();
            this.request = null;
        }
    }

    /**
     * Runs only while dialogUtil is set. It shows a cancelable waiting dialog and posts the name,
     * which may be "". The nickname dialog itself stays open until the success handler dismisses
     * it.
     */
    private void submitNickName(final String nickname, final IFlutterModifyCallback callback) {
        if (this.dialogUtil != null) {
            this.dialogUtil.showWaitingDialog(this.activity, null, this.activity.getString(R.string.mini_dialog_send_data_), true, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (ProfileDialogUtils.this.request != null) {
                        ProfileDialogUtils.this.request.cancel();
                    }
                }
            });
            UserNameUpdate.Input input = UserNameUpdate.Input.buildInput(nickname);
            request = Net.post(this.activity, input, new Net.SuccessListener<UserNameUpdate>() {
                @Override
                public void onResponse(UserNameUpdate response) {
                    ProfileDialogUtils.this.safeDismissWaitingDialog();
                    ProfileDialogUtils.this.safeDismissViewDialog();
                    StatisticsBase.onNlogStatEvent("USER_NICKNAME_UPDATE");
                    // With a non-empty name, unameChecking of 1 selects the audit message; an
                    // empty name always gets the success message.
                    if (response.unameChecking == 1 && !TextUtils.isEmpty(nickname)) {
                        DialogUtil.showToast(ProfileDialogUtils.this.activity, ProfileDialogUtils.this.activity.getString(R.string.ck_update_nickname_audit), false);
                    }else {
                        DialogUtil.showToast(ProfileDialogUtils.this.activity, ProfileDialogUtils.this.activity.getString(R.string.ck_update_nickname_success) , false);
                    }
                    // If mCurrentUser has already been cleared, there is no store, no callback and
                    // no release.
                    if (ProfileDialogUtils.this.mCurrentUser != null) {
                        // The assignment sets uname to nickname first. The checking flag is copied
                        // only when that name is non-empty, so an empty name leaves checkInfo as
                        // it was.
                        if (!TextUtils.isEmpty(ProfileDialogUtils.this.mCurrentUser.uname = nickname)) {
                            ProfileDialogUtils.this.mCurrentUser.checkInfo.unameChecking = response.unameChecking;
                        }
                        ServiceProvider.get(UserService.class).setUser(ProfileDialogUtils.this.mCurrentUser);
                        if (callback != null) {
                            callback.onModifySuccess();
                        }
                        release();
                    }
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    // Only the waiting dialog closes here, and release is not called, so the
                    // fields stay set and the OK button can submit again.
                    ProfileDialogUtils.this.safeDismissWaitingDialog();
                    // Compares error numbers, not ErrorCode objects. That one code gets a fixed
                    // limit message, and any other error shows its own info text.
                    if (error.getErrorCode().getErrorNo() == ErrorCode.UPDATE_NAME_DAILY_ERROR.getErrorNo()) {
                        DialogUtil.showToast(ProfileDialogUtils.this.activity, "每周可修改3次", false);
                    }else {
                        DialogUtil.showToast(ProfileDialogUtils.this.activity, error.getErrorCode().getErrorInfo(), false);
                    }
                    if (callback != null) {
                        callback.onModifyFail();
                    }
                }
            });
        }
    }
}
