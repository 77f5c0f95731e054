/*
 * Shows and edits the signed-in user's profile. Rows for avatar, nickname, student name, sex,
 * grade, school, class and others are built from a table of label ids into table sections, and
 * each row tap opens a dialog, a picker or another screen. The current LiveUserInfo comes from
 * UserService. Each edit posts a request through Net and keeps its handle in pendingRequest so
 * waiting dialogs can cancel it; on success it writes the changed field back into the user object,
 * saves it with setUser and redraws through refreshUserInfo. onCreate must load the user before
 * rows are built, and onResume reloads it so changes made on other screens appear.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AvatarUpdateEvent;
import com.baidu.media.EventBus;
import com.baidu.media.ToastUtils;
import com.baidu.media.BaseTransformation;
import com.baidu.media.KeyValuePair2;
import com.baidu.media.LoginSession;
import com.baidu.media.RoundedBadgeTransform;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.StatsReporter;
import com.baidu.media.OnDialogClickListener;
import com.baidu.media.NetRequest2;
import com.baidu.media.HostSwitcher;
import com.baidu.media.Subscribe;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.passport.BindPhoneActivity;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.widget.NoDecorAvatarView;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.BirthUpdate;
import com.baidu.homework.common.net.model.v1.EnrollmentYearUpdate;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.NapiClassUpdate;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.net.model.v1.Submitsturealname;
import com.baidu.homework.common.net.model.v1.UserAvatarUpdate;
import com.baidu.homework.common.net.model.v1.UserGradeUpdate;
import com.baidu.homework.common.net.model.v1.UserNameUpdate;
import com.baidu.homework.common.net.model.v1.UserSexUpdate;
import com.baidu.homework.common.net.model.v1.common.Sessionpasswordcheck;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.ProgressDialog;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.ui.widget.DatePickerView;
import com.baidu.homework.common.ui.widget.NumberPickerView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.dialog.RealNameDialog;
import com.baidu.homework.dialog.RealNameGuideDialog;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.service.common.ICameraServiceCommon;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.CustomBase64;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 我的信息
 */
@Route(path = "/app/setting/myprofile")
public class UserMyProfileActivity extends LiveBaseActivity implements View.OnClickListener {
    /**
     * Page tag passed to StatsReporter when the address row is tapped.
     */
    public static String statPageTag = "N58";
    /**
     * Handle consulted by every PatchProxy.proxy call in this class; each anonymous class declares
     * its own. When the proxy result reports isSupported, the method returns (with the proxy's
     * result, if it has one) instead of running the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by createRowView when the matching row is built; a field whose row was never built
     * stays null, which is why most refresh code null-checks these views.
     */
    private TextView nameText, rewardCountText, schoolNameText, gradeText, levelText;
    private RecyclingImageView avatarDecorView;
    private TextView studentNameText;
    private NoDecorAvatarView avatarView;
    private TableLayout tableSectionOne, tableSectionTwo, tableSectionThree;
    private TextView phoneText, classIdText, enrollmentYearText;
    /**
     * Labels shown while the avatar or nickname is under review; their visibility is driven by
     * checkInfo flags in the two refresh*CheckingState methods.
     */
    private TextView unameCheckingText, avatarCheckingText;
    private BaseTransformation cornerTransform = new RoundedBadgeTransform(ScreenUtil.dp2px(5));
    /**
     * Circular bitmap transform handed to the avatar bind calls.
     */
    private CircleBitmapTransformer imageOptions = new CircleBitmapTransformer();
    /**
     * One helper shared by every dialog here, so dismissWaitingDialog and dismissViewDialog act on
     * whatever waiting or view dialog it last showed.
     */
    private DialogUtil dialogHelper = new DialogUtil();
    /**
     * nameRow is kept by createRowView for the nickname row; passwordRow is shown or hidden by
     * refreshUserInfo according to whether a phone is bound.
     */
    private View nameRow, passwordRow, phoneHintRow;
    private TextView sexText;
    /**
     * Row table: the first value of each pair is a string resource id that serves both as the
     * row's label and as the key that createRowView and onRowClick branch on. onCreate replaces
     * these five rows with the eight from initRowItems before any row is built.
     */
    private int[][] rowItems = new int[][]{
            new int[]{2131822145, 0},
            new int[]{2131822180, 0},
            new int[]{2131822244, 0},
            new int[]{2131822140, 0},
            new int[]{2131822234, 0}
    };
    /**
     * Label string ids for sex. createRowView looks them up by Sex.ordinal(), and the sex update
     * looks them up by the chosen list position, so the order must suit both.
     */
    private final int[] sexLabelIds = {2131822248, 2131822112, 2131822139};

    /**
     * Current user snapshot, replaced on every refreshUserInfo; edit callbacks change it in place
     * and then save it with UserService.setUser.
     */
    private LiveUserInfo userInfo;
    /**
     * Result of the last length check made by the nickname dialog's submit path: true for 0
     * characters or for 2 to 12.
     */
    private boolean nameValid = false;// 昵称是否有效
    private String avatarDecUrl;
    /**
     * Grade id last written into gradeText. It starts at 0, so the first refreshUserInfo redraws
     * the grade unless the user's gradeId is also 0.
     */
    int cachedGradeId = 0;// 年级ID
    /**
     * Sex the list dialog treats as current. It is reloaded from UserService each time the dialog
     * opens and set to the new choice before the request is sent.
     */
    private Sex selectedSex = Sex.UNKNOWN;// 性别
    /**
     * Local image from the last camera result; it is deleted once the avatar update succeeds.
     */
    private File avatarFile;
    /**
     * Filled once, on the first showSexDialog, with male, female and unknown in that order; that
     * order decides which list position stands for which option.
     */
    private List<KeyValuePair2<Sex, String>> sexOptions = new ArrayList<>();
    /**
     * Handle of the most recent edit request. Each new post overwrites it, so a cancel reaches
     * only the latest request.
     */
    private NetRequest2 pendingRequest;// 网络请求
    /**
     * Created in onCreate with back-key cancelling turned off.
     */
    ProgressDialog progressDialog;

    /**
     * Cancel listener shared by the birth, class and enrollment-year waiting dialogs. Unlike the
     * per-dialog listeners, it also clears pendingRequest.
     */
    DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel(DialogInterface di) {
            if (PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 387, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }
            cancelPendingRequest();
        }
    };

    /**
     * Cancels the latest request and clears the handle, so a second cancel does nothing; with no
     * request pending it is a no-op.
     */
    void cancelPendingRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }


    /**
     * Adds one row per rowItems entry. Indices 0–3 go to section one, 4–7 to section two and 8–9
     * to section three. Each section opens with a full-width divider, rows before the last get a
     * divider inset by 15dp, and the last row gets a full-width divider. With the eight entries
     * from initRowItems, rows 0–3 fill section one and 4–7 fill section two: index 2 is followed
     * by an inset divider and index 3 by a full one.
     */
    private void populateRows() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < rowItems.length; i++) {
            if (i < 4) {
                View view = createRowView(rowItems[i]);
                // A row whose construction throws comes back null and hides its whole section,
                // including rows already added to it.
                if (view != null) {
                    if (i == 0)
                        addDivider(tableSectionOne);
                    tableSectionOne.addView(view);
                    if (i < 3)
                        addDividerWithMargin(tableSectionOne);
                    else
                        addDivider(tableSectionOne);
                } else
                    tableSectionOne.setVisibility(View.GONE);
            } else if (i < 8) {
                // createRowView runs once here to test for null and again below to build the row
                // that is added. Any fields it assigns therefore end up pointing into the second
                // row, the one that is attached.
                if (createRowView(rowItems[i]) != null) {
                    if (i == 4)
                        addDivider(tableSectionTwo);
                    tableSectionTwo.addView(createRowView(rowItems[i]));
                    if (i < 7)
                        addDividerWithMargin(tableSectionTwo);
                    else
                        addDivider(tableSectionTwo);
                } else
                    tableSectionTwo.setVisibility(View.GONE);
            } else if (i < 10) {
                if (createRowView(rowItems[i]) != null) {
                    if (i == 8)
                        addDivider(tableSectionThree);
                    tableSectionThree.addView(createRowView(rowItems[i]));
                    if (i < 9)
                        addDividerWithMargin(tableSectionThree);
                    else
                        addDivider(tableSectionThree);
                } else
                    tableSectionThree.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Carries the jumpUrl that openJumpUrl opens on avatar taps and the avatarDecUrl that onCreate
     * reads for the decoration over the avatar.
     */
    public static Intent createIntent(Context context, String jumpUrl, String avatarDecUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, jumpUrl, avatarDecUrl}, null, changeQuickRedirect, true, 285, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, UserMyProfileActivity.class);
        intent.putExtra("jumpUrl", jumpUrl);
        intent.putExtra("avatarDecUrl", avatarDecUrl);
        return intent;
    }

    /**
     * Intent with no extras: avatar taps then open nothing and the decoration stays hidden.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 286, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return new Intent(context, UserMyProfileActivity.class);
    }

    /**
     * Puts nickname, wealth, portrait and grade under the keys nick_name, user_wealth,
     * user_portrait and user_grade.
     */
    public static Intent createIntent(Context context, String nickName, int wealth, String protrait, int grade) {
        Intent intent;
        Object[] objArr = {context, nickName, new Integer(wealth), protrait, new Integer(grade)};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 287, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        intent = new Intent(context, UserMyProfileActivity.class);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("user_wealth", wealth);
        intent.putExtra("user_portrait", protrait);
        intent.putExtra("user_grade", grade);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 288, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131559981);
        // Registered here and unregistered in onDestroy, so userAvatarChanged receives events only
        // while this activity exists.
        EventBus.register(this);
        // Must come before initViews, because createRowView reads userInfo fields directly while
        // it builds rows.
        userInfo = ServiceProvider.get(UserService.class).getUser();
        avatarDecUrl = getIntent().getStringExtra("avatarDecUrl");
        progressDialog = new ProgressDialog(UserMyProfileActivity.this);
        progressDialog.setProgressStyle(0);
        progressDialog.setCancelable(false);
        // Must run before initViews: it swaps the five-row default table for the eight rows that
        // populateRows lays out.
        initRowItems();
        initViews();
        // Page-view statistics event for this screen.
        StatisticsBase.onNlogStatEvent("YK_N58_0_1");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reloads the user on every resume, so edits saved on the school, phone or password
        // screens show when the user comes back.
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.unregister(this);
    }

    /**
     * Sets the eight rows that are shown. Their order fixes the section each one falls into (first
     * four in section one, the rest in section two) and where dividers go.
     */
    private void initRowItems() {
        rowItems = new int[][]{
                new int[]{2131822145, 0},
                new int[]{2131822180, 0},
                new int[]{2131822228, 0},
                new int[]{2131822244, 0},
                new int[]{2131822117, 0},
                new int[]{2131822234, 0},
                new int[]{2131822135, 0},
                new int[]{2131822154, 0}
        };
    }

    /**
     * Sets the title from a string resource, looks up the three table sections and has
     * populateRows fill them.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText(getString(2131822106));
        tableSectionOne = (TableLayout) findViewById(2131367410);
        tableSectionTwo = (TableLayout) findViewById(2131367411);
        tableSectionThree = (TableLayout) findViewById(2131367412);
        populateRows();
    }

    /**
     * Appends a 1-pixel, full-width divider in the shared divider color.
     */
    private void addDivider(TableLayout tableSection) {
        if (PatchProxy.proxy(new Object[]{tableSection}, this, changeQuickRedirect, false, 302, new Class[]{TableLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        View divider = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundColor(getResources().getColor(2131101582));
        divider.setLayoutParams(layoutParams);
        tableSection.addView(divider);
    }

    /**
     * Same as addDivider but inset 15dp from the left; used between rows inside a section.
     */
    private void addDividerWithMargin(TableLayout tableSection) {
        if (PatchProxy.proxy(new Object[]{tableSection}, this, changeQuickRedirect, false, 301, new Class[]{TableLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        View divider = new View(this);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = ScreenUtil.dp2px(15);
        divider.setBackgroundColor(getResources().getColor(2131101582));
        divider.setLayoutParams(layoutParams);
        tableSection.addView(divider);
    }

    /**
     * Gives a row a fixed height of 50dp across the full width; a null view is ignored.
     */
    private void applyRowLayout(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 299, new Class[]{Context.class, View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Inflates one row, sets rowItem[0] as its label and configures the row by that key. It stores
     * the row's value TextView in the matching field, fills it from userInfo, and adds a click
     * listener that passes the key to onRowClick. Any exception while building is printed and
     * turns into null, which populateRows treats as a failed section. A key with no branch gets
     * only its label and click listener.
     */
    public View createRowView(final int[] rowItem) {
        Object[] objArr = {rowItem};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 296, new Class[]{int[].class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        try {
            View rowView = LayoutInflater.from(this).inflate(2131559982, null);
            ((TextView) rowView.findViewById(2131367459)).setText(rowItem[0]);// 个人信息每行左侧名字
            // Value view of the row; each branch below keeps it in its own field or changes it in
            // place.
            TextView rowTextView = (TextView) rowView.findViewById(2131367460);
            // Avatar row: the avatar container replaces the value text. A tap on the avatar itself
            // opens the jumpUrl, the same as a tap on the row.
            if (rowItem[0] == 2131822145) {
                rowView.findViewById(2131367467).setVisibility(View.VISIBLE);
                rowTextView.setVisibility(View.GONE);
                avatarDecorView = (RecyclingImageView) rowView.findViewById(2131367413);
                avatarView = (NoDecorAvatarView) rowView.findViewById(2131367461);
                avatarView.setLevel(NoDecorAvatarView.AvatarLevel.Big).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 341, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openJumpUrl();
                    }
                });
                avatarCheckingText = (TextView) rowView.findViewById(2131367462);
            } else if (rowItem[0] == 2131822180) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                nameText = rowTextView;
                nameText.setMaxWidth(ScreenUtil.dp2px(180));
                nameRow = rowView;
                nameText.setText(userInfo.uname.equals(userInfo.phone) ? UserMoreSettingActivity.maskPhone(userInfo.phone.trim()) : userInfo.uname);
                unameCheckingText = (TextView) rowView.findViewById(2131367462);
            } else if (rowItem[0] == 2131822228) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                studentNameText = rowTextView;
                studentNameText.setMaxWidth(ScreenUtil.dp2px(180));
                studentNameText.setText(TextUtils.isEmpty(userInfo.studentName) ? "用于老师与学生之间的沟通" : maskName(userInfo.studentName));
                if (TextUtils.isEmpty(userInfo.studentName)) {
                    rowView.findViewById(2131367458).setVisibility(View.VISIBLE);
                } else {
                    rowView.findViewById(2131367458).setVisibility(View.GONE);
                }
                if (userInfo.showStudentName == 1) {
                    rowView.setVisibility(View.VISIBLE);
                } else {
                    rowView.setVisibility(View.GONE);
                }
            } else if (rowItem[0] == 2131822244) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                sexText = rowTextView;
                sexText.setText(getString(sexLabelIds[userInfo.sex.ordinal()]));
            } else if (rowItem[0] == 2131822242) {
                enrollmentYearText = rowTextView;
            } else if (rowItem[0] == 2131822140) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                gradeText = rowTextView;
                String gradeName = ServiceProvider.get(GradeService.class).getGradeNameByGradeIdAfterSplit(UserMyProfileActivity.this, userInfo.gradeId, ServiceProvider.get(GradeService.class).getGradeCourseInfo(UserMyProfileActivity.this, true));
                if (gradeName.equals("其他")) {
                    PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
                    gradeText.setText(Html.fromHtml(getString(2131822236)));
                } else
                    gradeText.setText(gradeName);
            } else if (rowItem[0] == 2131822234) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                schoolNameText = rowTextView;
                String schoolName = userInfo.schoolName;
                if (schoolName != null && !schoolName.equals("")) {
                    schoolNameText.setText(schoolName);
                } else {
                    PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
                    schoolNameText.setText(Html.fromHtml(getString(2131822236)));
                }
            } else if (rowItem[0] == 2131822105) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                int padding = ScreenUtil.dp2px(5);
                rowView.setPadding(0, padding, 0, padding);
                rewardCountText = rowTextView;
                rewardCountText.setText(String.valueOf(0));
                rewardCountText.setTextColor(Color.parseColor("#fda514"));
                rowView.findViewById(2131367458).setVisibility(View.GONE);
                rowView.setEnabled(false);
            } else if (rowItem[0] == 2131822121) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                levelText = rowTextView;
                levelText.setText("Lv." + String.valueOf(0));

                rowView.findViewById(2131367458).setVisibility(View.GONE);
                rowView.setEnabled(false);
            } else if (rowItem[0] == 2131822135) {
                rowTextView.setText("用于发放教辅和实物奖品");
                rowTextView.setVisibility(View.VISIBLE);
            } else if (rowItem[0] == 2131822154) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                rowView.findViewById(2131367458).setVisibility(View.GONE);
                rowView.findViewById(2131367471).setVisibility(View.VISIBLE);
                ((TextView) rowView.findViewById(2131367471)).setText(2131822155);
                rowTextView.setText(TextUtils.isEmpty(userInfo.ipLocation) ? "未知" : userInfo.ipLocation);
            } else if (rowItem[0] == 2131822196) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                phoneText = rowTextView;
                String phone = userInfo.phone.trim();
                if (phone.equals(""))
                    phoneText.setText(Html.fromHtml(getString(2131822203)));
                else
                    phoneText.setText(phone);
            } else if (rowItem[0] == 2131822114) {
                applyRowLayout(UserMyProfileActivity.this, rowView);
                passwordRow = rowView;
                rowTextView.setVisibility(View.GONE);
                if (!LoginSession.getInstance().isPhoneBound())
                    rowView.setVisibility(View.GONE);
            } else if (rowItem[0] == 2131822117) {
                classIdText = rowTextView;
            }

            // The listener captures the key rather than the view, so onRowClick decides the action
            // from the row's label id alone.
            rowView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 364, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onRowClick(rowItem[0]);
                }
            });

            return rowView;
        } catch (Exception ex) {
            // Failures are only printed; the null return tells populateRows to hide the section.
            ex.printStackTrace();
            return null;
        }
    }

    // 我的首页点击进入后点击各个功能进行的操作
    public void onRowClick(int itemType) {
        // Runs the action for a tapped row, chosen by its label key; several branches also log a
        // statistics event for the tap. A key with no branch does nothing.
        if (PatchProxy.proxy(new Object[]{new Integer(itemType)}, this, changeQuickRedirect, false, 304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (itemType == 2131822145) {
            openJumpUrl();
        } else if (itemType == 2131822180) {
            if (userInfo != null && userInfo.checkInfo.unameChecking == 1) {
                DialogUtil.showToast(this, getString(2131822181), false);
            } else {
                showNicknameDialog();
            }
            StatisticsBase.onNlogStatEvent("YK_N58_3_2");
        } else if (itemType == 2131822228) {
            if (userInfo != null && TextUtils.isEmpty(userInfo.studentName)) {
                showRealNameDialog();
            } else {
                if (!TextUtils.isEmpty(userInfo.studentNameToast)) {
                    ToastUtils.showCustomToast(2131559593, 0, 17, 0, 0, new ToastUtils.ToastViewInitializer() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void customToastInit(View customToastView) {
                            if (PatchProxy.proxy(new Object[]{customToastView}, this, changeQuickRedirect, false, 380, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            TextView tips = (TextView) customToastView.findViewById(2131367532);
                            tips.setText(userInfo.studentNameToast);
                        }
                    });
                } else {
                    ToastUtils.showShortTextToast("请联系“班主任”进行修改", 17);
                }

            }
        } else if (itemType == 2131822244) {
            // Sex, grade and school each open their editor first and then log their own statistics
            // event.
            showSexDialog();
            StatisticsBase.onNlogStatEvent("YK_N58_4_2");
        } else if (itemType == 2131822140) {
            showGradeDialog();
            StatisticsBase.onNlogStatEvent("YK_N58_6_2");
        } else if (itemType == 2131822234) {
            gotoSchoolChoose();
            StatisticsBase.onNlogStatEvent("YK_N58_8_2");
        } else if (itemType == 2131822105) {
            // this row is disabled, nothing to do
        } else if (itemType == 2131822196) {
            // Without a bound phone the tap leads to phone binding; with one it leads to changing
            // the number. Each path logs its own event.
            if (!LoginSession.getInstance().isPhoneBound()) {
                startActivity(BindPhoneActivity.createIntent(this));
                StatisticsBase.onNlogStatEvent("LOGIN_USERCENTER_BINDPHONE");
            } else {
                startActivity(ModifyPhoneIndexActivity.createIntent(this));
                StatisticsBase.onNlogStatEvent("LOGIN_USERCENTER_RESETPHONE");
            }
        } else if (itemType == 2131822114) {
            // Users not flagged for verification-code login must confirm their current password
            // first; verification-code users go straight to the password screen.
            if (!PreferenceUtils.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN)) {
                showPasswordVerifyDialog();
            } else {
                startActivity(ModifyPasswordActivity.createIntent(this));
            }
        } else if (itemType == 2131822111) {
            showBirthDialog();
            StatisticsBase.onNlogStatEvent("YK_N58_5_2");
        } else if (itemType == 2131822117) {
            showClassDialog();
            StatisticsBase.onNlogStatEvent("YK_N58_7_2");
        } else if (itemType == 2131822242) {
            showEnrollmentYearDialog();
            StatisticsBase.onNlogStatEvent("YK_N58_9_2");
        } else if (itemType == 2131822135) {
            // Opens the server-supplied address page. When userInfo or its newAddressPageUrl is
            // missing, it opens a fallback address-list page on a host resolved by HostSwitcher.
            LiveHelper.openUrl(this, userInfo != null && !TextUtils.isEmpty(userInfo.newAddressPageUrl) ? userInfo.newAddressPageUrl : "https://" + HostSwitcher.INSTANCE.resolveHost("h5-sell.example") + "/static/hy/sell-address/receive-address-list.html");
            StatsReporter.logStatEventWithParams("N58_1_2", "", "", "", statPageTag);
        }
    }

    /**
     * Masks the second character of a name: "AB" becomes "A*", "ABC" becomes "A*C", "ABCD" becomes
     * "A*CD". Names of 0 or 1 characters come back unchanged, and null is treated as "" and
     * returns "". The length is also printed to standard output.
     */
    public static String maskName(String raw) {
        Object[] objArr = {raw};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 298, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (raw == null) {
            raw = "";
        }
        int length = raw.length();
        System.out.println(length);
        if (length == 2) {
            return raw.substring(0, 1) + "*";
        } else if (length > 2) {
            return raw.substring(0, 1) + "*" + raw.substring(2, length);
        }
        return raw;
    }

    /**
     * Reloads the user from UserService and pushes it into each row view that exists; when no user
     * is returned the activity finishes. It is called from onResume and after each successful
     * edit. It also maintains the completed-info tips flag from school and grade, and can show the
     * real-name guide once.
     */
    private void refreshUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        userInfo = ServiceProvider.get(UserService.class).getUser();
        if (userInfo == null) {
            finish();
            return;
        }
        // The grade text is redrawn only when the id differs from the one last shown;
        // refreshGradeText records the new id.
        if (cachedGradeId != userInfo.gradeId) {
            refreshGradeText();
        }
        avatarView.setSquare(false);
        avatarView.setMe(true);
        avatarView.setLevel(NoDecorAvatarView.AvatarLevel.Big);
        // Binds the small-size avatar URL from TextUtil.getSmallPic with the circular transform,
        // passing the user's sex as well.
        avatarView.bind(TextUtil.getSmallPic(userInfo.avatar), userInfo.sex, imageOptions);
        // avatarDecorView is used without a null check, so the avatar row must have been built.
        refreshAvatarDecor();
        // The phone text is touched only when a non-empty phone exists, so a cleared phone leaves
        // whatever was shown before.
        if (phoneText != null && !userInfo.phone.trim().equals("")) {
            String phone = userInfo.phone.trim();
            if (phone.equals(""))
                phoneText.setText(Html.fromHtml(getString(2131822203)));
            else
                phoneText.setText(phone);
        }
        // With a school set, the tips flag becomes true once the grade also resolves to something
        // other than "其他". This block only ever sets the flag; the empty-school branch further
        // down clears it.
        if (schoolNameText != null && !TextUtils.isEmpty(userInfo.schoolName)) {
            if (!PreferenceUtils.getBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW)) {
                if (!ServiceProvider.get(GradeService.class).
                        getGradeNameByGradeIdAfterSplit(this, userInfo.gradeId, ServiceProvider.get(GradeService.class).getGradeCourseInfo(this, true)).equals("其他")) {
                    PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, true);
                }
            }
            schoolNameText.setText(userInfo.schoolName);
        }
        if (nameText != null && userInfo.uname != null) {
            // Same display rule as the nickname row in createRowView.
            nameText.setText(userInfo.uname.equals(userInfo.phone) ? UserMoreSettingActivity.maskPhone(userInfo.phone.trim()) : userInfo.uname);
        }
        if (studentNameText != null) {
            studentNameText.setText(TextUtils.isEmpty(userInfo.studentName) ? "用于老师与学生之间的沟通" : maskName(userInfo.studentName));
            // The guide is offered at most once: the stored KEY_LIVE_REALNAME_DIALOG value is set
            // to 1 before the guide shows, so later resumes skip it even if the name stays empty.
            if (userInfo.showStudentName == 1 && TextUtils.isEmpty(userInfo.studentName)) {
                int live_realname_dialog = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG);
                if (live_realname_dialog == 0) {
                    LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG, 1);
                    showRealNameGuide();
                }
            }
        }
        cachedGradeId = userInfo.gradeId;
        // classIdText and schoolNameText are used without null checks, so the rows keyed
        // 2131822117 and 2131822234 must exist. An empty class shows "未填写" (not filled in).
        if (TextUtils.isEmpty(userInfo.classId))
            classIdText.setText("未填写");
        else
            classIdText.setText(userInfo.classId);

        // An empty school shows "未填写" here, replacing the HTML prompt that createRowView set, and
        // clears the tips flag again.
        if (!TextUtils.isEmpty(userInfo.schoolName))
            schoolNameText.setText(userInfo.schoolName);
        else {
            PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
            schoolNameText.setText("未填写");
        }
        // Whether a phone is bound decides whether the password row is shown.
        boolean hasPwd = LoginSession.getInstance().isPhoneBound();
        if (passwordRow != null) {
            if (hasPwd) {
                passwordRow.setVisibility(View.VISIBLE);
            } else {
                passwordRow.setVisibility(View.GONE);
            }
        }
        if (phoneHintRow != null && !LoginSession.getInstance().isPhoneBound()) {
            phoneHintRow.setVisibility(View.GONE);
        }
        // The review labels are updated last, after userInfo has been replaced by the fresh copy.
        refreshAvatarCheckingState();
        refreshUnameCheckingState();
    }

    /**
     * Writes the grade name for the current gradeId into gradeText, if that row exists, and caches
     * the id so refreshUserInfo can skip the lookup next time.
     */
    private void refreshGradeText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cachedGradeId = userInfo.gradeId;
        if (gradeText != null) {
            gradeText.setText(ServiceProvider.get(GradeService.class).getGradeNameByGradeIdAfterSplit(this, userInfo.gradeId, ServiceProvider.get(GradeService.class).getGradeCourseInfo(this, true)));
        }
    }

    /**
     * Shows the avatar review label only while checkInfo.avatarChecking is 1; any other value
     * hides it.
     */
    private void refreshAvatarCheckingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (avatarCheckingText != null) {
            avatarCheckingText.setVisibility(userInfo.checkInfo.avatarChecking == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the nickname review label only while checkInfo.unameChecking is 1.
     */
    private void refreshUnameCheckingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (unameCheckingText != null) {
            unameCheckingText.setVisibility(userInfo.checkInfo.unameChecking == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the decoration image over the avatar only when avatarDecUrl is set. The URL comes from
     * the launch intent and can be replaced by an AvatarUpdateEvent.
     */
    private void refreshAvatarDecor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(avatarDecUrl)) {
            avatarDecorView.setVisibility(View.GONE);
        } else {
            avatarDecorView.bind(avatarDecUrl);
            avatarDecorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The camera service interprets the result. When it yields a file, the callback starts the
        // chain uploadAvatar, then uploadPicture, then updateAvatar.
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 321, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        ServiceProvider.get(ICameraServiceCommon.class).onActivityResult(this, requestCode, resultCode, data, new ICameraServiceCommon.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 370, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result is cast to File; a null file is ignored by uploadAvatar.
                onFileSelected((File) result);
            }

            public void onFileSelected(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 369, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                uploadAvatar(file);
            }
        });
    }

    /**
     * Keeps the file so it can be deleted after success, then uploads it. The picture id returned
     * by the upload becomes the new avatar through updateAvatar. An empty or null id, which is
     * also what any upload error produces, shows a failure toast instead.
     */
    private void uploadAvatar(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 322, new Class[]{File.class}, Void.TYPE).isSupported || file == null) {
            return;
        }
        avatarFile = file;
        uploadPicture(file, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 372, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onAvatarUploaded((String) result);
            }

            public void onAvatarUploaded(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 371, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    updateAvatar(url);
                } else {
                    DialogUtil.showToast(UserMyProfileActivity.this, 2131822148, false);
                }
            }
        });
    }

    /**
     * Posts the image as a multipart part named "image" behind a waiting dialog. It reports the
     * server's pid to uploadCallback on success, or null on any error. Cancelling the dialog
     * cancels pendingRequest but does not clear it.
     */
    private void uploadPicture(File image, ResultCallback16<String> uploadCallback) {
        if (PatchProxy.proxy(new Object[]{image, uploadCallback}, this, changeQuickRedirect, false, 323, new Class[]{File.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        dialogHelper.showWaitingDialog(UserMyProfileActivity.this, null, getString(2131822149), true, false, new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface di) {
                if (PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 373, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                }
            }
        });
        // The handle is stored before any response can arrive, so the cancel listener above can
        // reach this upload.
        pendingRequest = Net.post(UserMyProfileActivity.this, Picture.Input.buildInput(), "image", image, new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 375, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped callback casts and forwards to the typed overload below; every Net
                // listener in this class uses the same two steps.
                onResponse((Picture) response);
            }

            public void onResponse(Picture response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 374, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The waiting dialog is dismissed before the callback runs, and the callback can
                // show the next waiting dialog right away in updateAvatar.
                dialogHelper.dismissWaitingDialog();
                uploadCallback.callback(response.pid);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 376, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissWaitingDialog();
                // null tells the callback that the upload failed.
                uploadCallback.callback(null);
            }
        });
    }

    /**
     * Sets the uploaded picture id as the avatar on the server. On success, a non-empty id shows
     * string 2131822187 and marks the avatar as under review (avatarChecking = 1). The user is
     * then saved with the new id, the local image is deleted and the views are redrawn. Errors
     * show the server's error text.
     */
    private void updateAvatar(final String pic) {
        if (PatchProxy.proxy(new Object[]{pic}, this, changeQuickRedirect, false, 324, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dialogHelper.showWaitingDialog(UserMyProfileActivity.this, null, getString(2131822147), true, false, new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface di) {
                if (PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 377, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                }
            }
        });
        pendingRequest = Net.post(UserMyProfileActivity.this, UserAvatarUpdate.Input.buildInput(pic), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 379, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onAvatarUpdated((UserAvatarUpdate) response);
            }

            public void onAvatarUpdated(UserAvatarUpdate response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 378, new Class[]{UserAvatarUpdate.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("USER_PORTRAIT_UPDATE");
                dialogHelper.dismissWaitingDialog();
                // When userInfo is null the success is acknowledged, but nothing is saved and the
                // local file is kept.
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(pic)) {
                        DialogUtil.showToast(UserMyProfileActivity.this, getString(2131822187), false);
                        userInfo.checkInfo.avatarChecking = 1;
                    }
                    userInfo.avatar = pic;
                    ServiceProvider.get(UserService.class).setUser(userInfo);
                    // Deletes the file kept by uploadAvatar; it was needed only for the upload.
                    FileUtils.delFile(avatarFile);
                    refreshUserInfo();
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 381, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissWaitingDialog();
                DialogUtil.showToast(UserMyProfileActivity.this, error.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 303, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows install their own click listeners in createRowView; this switch has no cases.
        switch (v.getId()) {
        }
    }

    /**
     * Shows a date picker preset to the stored birthday and, on confirm, posts the chosen day as
     * epoch seconds at local midnight. On success the user is updated and saved. The toast then
     * depends on whether the date lies after today by server time.
     */
    private void showBirthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View birthView = LayoutInflater.from(this).inflate(2131558636, null, false);
        DatePickerView dpBirth = (DatePickerView) birthView.findViewById(2131362907);
        Calendar birthday = Calendar.getInstance();
        // birthDay holds epoch seconds as a string: "946684800" becomes 946684800000 ms. A
        // non-numeric value would throw NumberFormatException. With no birthday stored, the picker
        // starts at 1 January 2000 (month 0 is January).
        if (TextUtils.isEmpty(userInfo.birthDay))
            birthday.set(2000, 0, 1);// 第一次修改生日时默认初始化
        else
            birthday.setTimeInMillis(Long.parseLong(userInfo.birthDay) * 1000l);
        dpBirth.init(birthday);
        dialogHelper.showViewDialog(this, "生日", "取消", "确定",
                new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 382, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissViewDialog();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 383, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The calendar is read from the picker at confirm time and captured for
                        // the success callback's comparison.
                        final Calendar calendar = dpBirth.getCalendarData().getCalendar();
                        // Setting it to midnight makes the value depend only on the date, and
                        // lines it up with the midnight "today" used after success.
                        clearTimeOfDay(calendar);
                        dialogHelper.dismissViewDialog();
                        // Uses the shared dialogCancelListener, which also clears pendingRequest.
                        dialogHelper.showWaitingDialog(UserMyProfileActivity.this, "正在修改生日...", dialogCancelListener);
                        // Whole seconds: 946684800123 ms becomes "946684800".
                        final String birth = "" + calendar.getTimeInMillis() / 1000;
                        pendingRequest = Net.post(UserMyProfileActivity.this, BirthUpdate.Input.buildInput(birth), new Net.SuccessListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 385, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onBirthUpdated((BirthUpdate) response);
                            }

                            public void onBirthUpdated(BirthUpdate birthBirth) {
                                if (PatchProxy.proxy(new Object[]{birthBirth}, this, changeQuickRedirect, false, 384, new Class[]{BirthUpdate.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogHelper.dismissWaitingDialog();
                                // birthDay keeps exactly the seconds string that was sent.
                                userInfo.birthDay = birth;
                                ServiceProvider.get(UserService.class).setUser(userInfo);
                                refreshUserInfo();
                                Calendar today = Calendar.getInstance();
                                // "Today" comes from the approximate server time, not the device
                                // clock.
                                today.setTimeInMillis(DateUtils.getApproximateServerTimeMillis());
                                clearTimeOfDay(today);
                                // Dates up to and including today get "生日修改成功！" (birthday
                                // changed). A future date gets the joking "恭喜你穿越成功！"
                                // (congratulations on your time travel), and it is saved just the
                                // same.
                                if (calendar.compareTo(today) <= 0)
                                    DialogUtil.showToast(UserMyProfileActivity.this, "生日修改成功！", false);
                                else
                                    DialogUtil.showToast(UserMyProfileActivity.this, "恭喜你穿越成功！", false);
                            }
                        }, new Net.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(NetError error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 386, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogHelper.dismissWaitingDialog();
                                DialogUtil.showToast(UserMyProfileActivity.this, "修改生日失败，请重新试试吧！", false);
                            }
                        });
                    }
                }, birthView);
    }

    /**
     * Zeroes hour, minute, second and millisecond in the calendar's own time zone: 15:30:12.345 on
     * a day becomes 00:00:00.000 on that same day.
     */
    void clearTimeOfDay(Calendar calendar) {
        if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 326, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Asks for a class number and posts it. Success saves it into userInfo.classId and redraws, so
     * the class row shows it or "未填写" when empty.
     */
    private void showClassDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View classView = getLayoutInflater().inflate(2131559997, null, false);
        final EditText etClass = (EditText) classView.findViewById(2131367450);
        // While typing, the key listener accepts only the digits 0–9.
        etClass.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        dialogHelper.showViewDialog(this, "填写班级", "取消", "确定",
                new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 395, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissViewDialog();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 396, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        final String classId = etClass.getEditableText().toString();
                        // Accepted inputs are empty (which clears the class) or 1 to 3 digits with
                        // a value above 0. "007" passes because 7 > 0 and is sent exactly as
                        // typed. "0" and "1234" are rejected with the "enter a number of up to
                        // three digits" toast, and the view dialog is not dismissed.
                        if (TextUtils.isEmpty(classId) || (TextUtils.isDigitsOnly(classId) && classId.length() <= 3 && Integer.parseInt(classId) > 0)) {
                            dialogHelper.dismissViewDialog();
                            dialogHelper.showWaitingDialog(UserMyProfileActivity.this, "班级修改中...", dialogCancelListener);
                            pendingRequest = Net.post(UserMyProfileActivity.this, NapiClassUpdate.Input.buildInput(TextUtils.isEmpty(classId) ? "" : classId), new Net.SuccessListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(Object response) {
                                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 398, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    onResponse((NapiClassUpdate) response);
                                }

                                public void onResponse(NapiClassUpdate classUpdate) {
                                    if (PatchProxy.proxy(new Object[]{classUpdate}, this, changeQuickRedirect, false, 397, new Class[]{NapiClassUpdate.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialogHelper.dismissWaitingDialog();
                                    userInfo.classId = classId;
                                    ServiceProvider.get(UserService.class).setUser(userInfo);
                                    refreshUserInfo();
                                    DialogUtil.showToast(UserMyProfileActivity.this, "班级修改成功！", false);
                                }
                            }, new Net.ErrorListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onErrorResponse(NetError error) {
                                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 399, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialogHelper.dismissWaitingDialog();
                                    DialogUtil.showToast(UserMyProfileActivity.this, "班级修改失败，重新试试吧！", false);
                                }
                            });
                        } else {
                            DialogUtil.showToast(UserMyProfileActivity.this, "请输入三位以内的数字", false);
                        }
                    }
                }, classView);
    }

    /**
     * GradeService shows its grade chooser; the picked grade id and name go to updateGrade, and
     * the course id is not passed on.
     */
    private void showGradeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(GradeService.class).chooseGrade(new GradeService.OnGradeChooseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChoosen(final int courseId, final int gradeId, final String gradeName) {
                if (PatchProxy.proxy(new Object[]{new Integer(courseId), new Integer(gradeId), gradeName}, this, changeQuickRedirect, false, 363, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateGrade(gradeId, gradeName);
            }
        });
    }

    /**
     * Posts a grade change only when a user is logged in and the new id differs from the saved
     * one; otherwise it just dismisses the view dialog. On success it sets gradeText and
     * cachedGradeId directly, writes the id into a fresh user from UserService (the local userInfo
     * hides the field), and gives GradeService the new id with an empty grade name.
     */
    private void updateGrade(final int gradeId, final String gradeName) {
        if (PatchProxy.proxy(new Object[]{new Integer(gradeId), gradeName}, this, changeQuickRedirect, false, 320, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // UserService.getUser() must return a user whenever isLogin() is true, because gradeId is
        // read from it directly.
        if (ServiceProvider.get(UserService.class).isLogin() && ServiceProvider.get(UserService.class).getUser().gradeId != gradeId) {
            dialogHelper.showWaitingDialog(UserMyProfileActivity.this, null, getString(2131822144), true, false, new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface di) {
                    if (PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 365, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (pendingRequest != null) {
                        pendingRequest.cancel();
                    }
                    // Cancelling this waiting dialog also closes whatever view dialog the helper
                    // holds.
                    dialogHelper.dismissViewDialog();
                    dialogHelper.dismissWaitingDialog();
                }
            });
            pendingRequest = Net.post(UserMyProfileActivity.this, UserGradeUpdate.Input.buildInput(gradeId, 1), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 367, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onGradeUpdated((UserGradeUpdate) response);
                }

                public void onGradeUpdated(UserGradeUpdate grade) {
                    if (PatchProxy.proxy(new Object[]{grade}, this, changeQuickRedirect, false, 366, new Class[]{UserGradeUpdate.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsBase.onNlogStatEvent("USER_GRADE_UPDATE");
                    dialogHelper.dismissWaitingDialog();
                    // When the tips flag is still false and a school is already set, the flag
                    // becomes true and no toast appears. In every other case the success toast
                    // 2131822143 is shown.
                    if (!PreferenceUtils.getBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW) && !TextUtils.isEmpty(userInfo.schoolName)) {
                        PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, true);
                    } else {
                        DialogUtil.showToast(UserMyProfileActivity.this, getString(2131822143), false);
                    }
                    gradeText.setText(gradeName);
                    cachedGradeId = gradeId;
                    // The field userInfo is not changed here; it catches up on the next
                    // refreshUserInfo, which reloads from UserService.
                    LiveUserInfo userInfo = ServiceProvider.get(UserService.class).getUser();
                    userInfo.gradeId = gradeId;
                    ServiceProvider.get(GradeService.class).setGradeId(gradeId);
                    ServiceProvider.get(GradeService.class).setGradeName("");
                    ServiceProvider.get(UserService.class).setUser(userInfo);
                    dialogHelper.dismissViewDialog();
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 368, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogHelper.dismissViewDialog();
                    dialogHelper.dismissWaitingDialog();
                    DialogUtil.showToast(UserMyProfileActivity.this, getString(2131822142), false);
                }
            });
        } else
            dialogHelper.dismissViewDialog();
    }

    /**
     * Rule text shown under the nickname field until a failed length check replaces it.
     */
    private String getNicknameRule() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 314, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131822185);
    }

    /**
     * Removes every whitespace character. "\\s*" also matches empty runs, which replaceAll
     * replaces with nothing, so "a b\tc" becomes "abc".
     */
    private String stripWhitespace(String str) throws PatternSyntaxException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 315, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Pattern p = Pattern.compile("\\s*");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Opens a list dialog of male, female and unknown, each keyed by its Sex type. When the chosen
     * entry differs from the user's saved sex, the choice is posted; picking the current one just
     * closes the dialog. On success the label, userInfo.sex and the avatar placeholder are updated
     * and the user is saved.
     */
    private void showSexDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sexOptions.size() == 0) {
            sexOptions.add(new KeyValuePair2<>(Sex.MALE, getString(2131822245)));
            sexOptions.add(new KeyValuePair2<>(Sex.FEMALE, getString(2131822247)));
            sexOptions.add(new KeyValuePair2<>(Sex.UNKNOWN, getString(2131821270)));
        }
        List<KeyValuePair2<Integer, String>> sexList = new ArrayList<>();
        sexList.clear();
        for (KeyValuePair2<Sex, String> option : sexOptions)
            sexList.add(new KeyValuePair2<>(option.getKey().getSexType(), option.getValue()));
        // The current sex is read from UserService, not from the field userInfo, so the comparison
        // below uses the saved value.
        selectedSex = ServiceProvider.get(UserService.class).getUser().sex;
        String title = getResources().getString(2131822246);
        dialogHelper.showListDialog(this, title,
                sexList,
                new DialogUtil.ListItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(final int which) {
                        if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 358, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The list position which is used three ways: mapped to a Sex by
                        // Sex.getSex, sent to the server, and used as the index into sexLabelIds
                        // for the new label.
                        final Sex newSex = Sex.getSex(which);
                        if (newSex != selectedSex) {
                            // Set before the request, so after a failed request it still holds the
                            // new value until the dialog opens again and reloads it.
                            selectedSex = newSex;
                            dialogHelper.showWaitingDialog(UserMyProfileActivity.this, null, getString(2131822251), true, false, new DialogInterface.OnCancelListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onCancel(DialogInterface di) {
                                    if (PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 359, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (pendingRequest != null) {
                                        pendingRequest.cancel();
                                    }
                                }
                            });
                            pendingRequest = Net.post(UserMyProfileActivity.this, UserSexUpdate.Input.buildInput(which),
                                    new Net.SuccessListener() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onResponse(Object response) {
                                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 361, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            onResponse((UserSexUpdate) response);
                                        }

                                        public void onResponse(UserSexUpdate userSex) {
                                            if (PatchProxy.proxy(new Object[]{userSex}, this, changeQuickRedirect, false, 360, new Class[]{UserSexUpdate.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            StatisticsBase.onNlogStatEvent("USER_GENDER_UPDATE");
                                            dialogHelper.dismissWaitingDialog();
                                            DialogUtil.showToast(UserMyProfileActivity.this, getString(2131822250), false);
                                            sexText.setText(getString(sexLabelIds[which]));
                                            userInfo.sex = newSex;
                                            LiveUserInfo userInfo1 = userInfo;
                                            // With no avatar URL the placeholder drawable is set
                                            // at once; the bind below then loads the large avatar
                                            // with that same drawable as its placeholder.
                                            if (TextUtils.isEmpty(userInfo1.avatar)) {
                                                avatarView.setImageDrawable(getResources().getDrawable(2131235739));
                                            }
                                            avatarView.bind(TextUtil.getBigPic(userInfo1.avatar), 2131235739, 0, imageOptions);
                                            ServiceProvider.get(UserService.class).setUser(userInfo1);
                                            refreshUserInfo();
                                            dialogHelper.dismissViewDialog();
                                        }
                                    },
                                    new Net.ErrorListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onErrorResponse(NetError error) {
                                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 362, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // On failure both helper dialogs are closed and string
                                            // 2131822249 is shown; userInfo keeps its old sex.
                                            dialogHelper.dismissViewDialog();
                                            dialogHelper.dismissWaitingDialog();
                                            DialogUtil.showToast(UserMyProfileActivity.this, getString(2131822249), false);
                                        }
                                    });
                        } else
                            dialogHelper.dismissViewDialog();
                    }
                }, null, new DialogModifier()
                        .setListNavigate(false));
    }

    /**
     * Opens the jumpUrl extra from the launching intent; nothing happens when it is absent or
     * empty.
     */
    private void openJumpUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String jumpUrl = getIntent().getStringExtra("jumpUrl");
        if (!TextUtils.isEmpty(jumpUrl)) {
            LiveHelper.openUrl(this, jumpUrl);
        }
    }

    /**
     * Builds a year picker where index 0 means "no choice" and indices 1 to N stand for the years
     * 1990 through the current year by server time, then posts the chosen year. For a current year
     * of 2024, max is 35, displayValues has 36 entries, and index 35 shows "2024".
     */
    private void showEnrollmentYearDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View enrollmentYearView = LayoutInflater.from(this).inflate(2131559998, null, false);
        final NumberPickerView npvEnrollmentYear = (NumberPickerView) enrollmentYearView.findViewById(2131367451);
        // The wheel stops at both ends instead of wrapping from the last year back to "no choice".
        npvEnrollmentYear.setWrapSelectorWheel(false);

        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.getApproximateServerTime());
        int newYear = c.get(Calendar.YEAR);
        int olderYear = 1990;
        // A date in 1990 or earlier would leave no range of years, so a toast asks the user to fix
        // the phone's time and no dialog is shown.
        if (newYear <= 1990) {
            DialogUtil.showToast(UserMyProfileActivity.this, "时间设置有问题哦，请先为手机设置正确的时间再重试吧", false);
            return;
        }
        int max = newYear - 1989;

        // One slot more than the number of years, for the "暂不选择" (no choice for now) entry at
        // index 0.
        final String[] displayValues = new String[newYear - 1988];
        displayValues[0] = "暂不选择";
        for (int i = olderYear; i <= newYear; i++) {
            // Year i goes to index i - 1989, so 1990 lands at 1.
            displayValues[i - 1989] = "" + i;
        }
        npvEnrollmentYear.setMinValue(0);
        npvEnrollmentYear.setDisplayedValues(displayValues);
        npvEnrollmentYear.setMaxValue(max);
        npvEnrollmentYear.setValue(max);
        // An unset year (0) preselects index 21, which is 2010. A stored year y selects index y -
        // 1989, so 2015 selects 26.
        if (userInfo.enrollmentYear == 0)
            npvEnrollmentYear.setValue(21);
        else
            npvEnrollmentYear.setValue(userInfo.enrollmentYear - 1989);
        final String title = "入学年份";

        final String leftBtnText = "取消";

        final String rightBtnText = "确定";
        dialogHelper.showViewDialog(this, title, leftBtnText, rightBtnText,
                new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 400, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissViewDialog();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 401, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissViewDialog();
                        // Uses the shared dialogCancelListener, which also clears pendingRequest.
                        dialogHelper.showWaitingDialog(UserMyProfileActivity.this, "入学年份修改中...", dialogCancelListener);
                        String year;
                        // Index 0 is sent as the year "1900"; every other index sends its
                        // displayed year text.
                        if (npvEnrollmentYear.getValue() == 0)
                            year = "1900";
                        else
                            year = displayValues[npvEnrollmentYear.getValue()];
                        final String yearText = year;
                        pendingRequest = Net.post(UserMyProfileActivity.this, EnrollmentYearUpdate.Input.buildInput(yearText), new Net.SuccessListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 403, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onYearUpdated((EnrollmentYearUpdate) response);
                            }

                            public void onYearUpdated(EnrollmentYearUpdate enrollmentYear) {
                                if (PatchProxy.proxy(new Object[]{enrollmentYear}, this, changeQuickRedirect, false, 402, new Class[]{EnrollmentYearUpdate.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogHelper.dismissWaitingDialog();
                                // The saved year is the parsed text that was sent, so a "no
                                // choice" pick is stored as 1900.
                                userInfo.enrollmentYear = Integer.parseInt(yearText);
                                ServiceProvider.get(UserService.class).setUser(userInfo);
                                refreshUserInfo();
                                DialogUtil.showToast(UserMyProfileActivity.this, "入学年份修改成功！", false);
                            }
                        }, new Net.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(NetError error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 404, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogHelper.dismissWaitingDialog();
                                DialogUtil.showToast(UserMyProfileActivity.this, "入学年份修改失败，重新试试吧！", false);
                            }
                        });
                    }
                }, enrollmentYearView);
    }

    /**
     * Shows an AlertDialog with a nickname field and the rule text below it; whitespace is
     * stripped as the user types. The buttons are routed by hand: the positive button runs the
     * cancel path and the negative button runs the submit path. A submit with 0 characters or 2 to
     * 12 characters calls updateNickname. Any other length replaces the rule text with the error
     * string in red.
     */
    private void showNicknameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String title = getResources().getString(2131822186);
        String positiveLabel = getResources().getString(2131822122);
        String negativeLabel = getResources().getString(2131822123);
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(2131559988, null);
        final EditText nicknameEdit = (EditText) view.findViewById(2131367423);
        final TextView nicknameDescription = (TextView) view.findViewById(2131367477);
        nicknameDescription.setText(getNicknameRule());
        nicknameEdit.setHint(2131822183);
        nicknameEdit.setHintTextColor(Color.parseColor("#afafaf"));
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Object[] objArr = {s, new Integer(start), new Integer(before), new Integer(count)};
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 350, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String sourceStr = nicknameEdit.getText().toString();
                // Setting the text fires this callback once more, but that pass finds nothing to
                // strip, so it stops after one round. The cursor is then moved to the end.
                String newStr = stripWhitespace(sourceStr);
                if (!sourceStr.equals(newStr)) {
                    nicknameEdit.setText(newStr);
                }
                nicknameEdit.setSelection(nicknameEdit.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Single-line mode keeps line breaks out of the field.
        nicknameEdit.setSingleLine();
        DialogUtil.ButtonClickListener listener = new DialogUtil.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 351, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissViewDialog();

            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 352, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Length is counted in Java chars, so a character outside the Basic Multilingual
                // Plane counts as two.
                String replaceStr = nicknameEdit.getText().toString();
                int nameLength = replaceStr.length();
                // An empty nickname is allowed and is sent as "".
                if (TextUtils.isEmpty(replaceStr) || (2 <= nameLength && nameLength <= 12)) {
                    updateNickname(TextUtils.isEmpty(replaceStr) ? "" : replaceStr, null);
                } else {
                    nicknameDescription.setText(2131822184);
                    nicknameDescription.setTextColor(Color.parseColor("#fe6a66"));
                }
            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setView(view);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 353, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Positive button: the mShowing field of the dialog's superclass is set to true by
                // reflection before the cancel path runs; reflection failures are only printed.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (listener != null) {
                        listener.OnLeftButtonClick();
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Negative button: it applies the same length rule again, stores the result in
                    // nameValid and writes it into mShowing by reflection before the submit path
                    // runs. The dialog's showing flag thus follows whether the name passed.
                    int nameLength = nicknameEdit.getText().toString().length();
                    nameValid = nameLength == 0 || (2 <= nameLength && nameLength <= 12);
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, nameValid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.OnRightButtonClick();
                    }
                }
            }
        };
        builder.setPositiveButton(positiveLabel, onClickListener);
        builder.setNegativeButton(negativeLabel, onClickListener);
        builder.show();
    }

    /**
     * Posts the nickname behind a waiting dialog. On success it dismisses both helper dialogs and
     * chooses the toast by whether the server put a non-empty name under review. The name row then
     * shows the new nickname, and userInfo takes the new name and is saved.
     */
    private void updateNickname(final String nickname, final ResultCallback16<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{nickname, callback}, this, changeQuickRedirect, false, 316, new Class[]{String.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        dialogHelper.showWaitingDialog(UserMyProfileActivity.this, null, getString(2131822190), true, false, new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface di) {
                if (PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 354, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                }
            }
        });
        pendingRequest = Net.post(UserMyProfileActivity.this, UserNameUpdate.Input.buildInput(nickname),
                new Net.SuccessListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 356, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onResponse((UserNameUpdate) response);
                    }

                    public void onResponse(UserNameUpdate nameUpdate) {
                        if (PatchProxy.proxy(new Object[]{nameUpdate}, this, changeQuickRedirect, false, 355, new Class[]{UserNameUpdate.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissWaitingDialog();
                        dialogHelper.dismissViewDialog();
                        StatisticsBase.onNlogStatEvent("USER_NICKNAME_UPDATE");

                        if (nameUpdate.unameChecking == 1 && !TextUtils.isEmpty(nickname)) {
                            DialogUtil.showToast(UserMyProfileActivity.this, getString(2131822187), false);
                        } else {
                            DialogUtil.showToast(UserMyProfileActivity.this,
                                    getString(2131822182), false);
                        }
                        nameText.setText(nickname);
                        if (userInfo != null) {
                            // The assignment always stores the new name, including an empty one;
                            // the review flag is copied only when the name is non-empty.
                            if (!TextUtils.isEmpty(userInfo.uname = nickname)) {
                                userInfo.checkInfo.unameChecking = nameUpdate.unameChecking;
                            }
                            ServiceProvider.get(UserService.class).setUser(userInfo);
                            // Only the review label is refreshed here; the name text was set just
                            // above.
                            refreshUnameCheckingState();
                        }
                    }
                }, new Net.ErrorListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 357, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogHelper.dismissWaitingDialog();
                        // The weekly-limit error gets the fixed toast "每周可修改3次" (3 changes per
                        // week); other errors show the server's message.
                        if (error.getErrorCode().getErrorNo() == ErrorCode.UPDATE_NAME_DAILY_ERROR.getErrorNo()) {
                            DialogUtil.showToast(UserMyProfileActivity.this, "每周可修改3次", false);
                        } else {
                            DialogUtil.showToast(UserMyProfileActivity.this, error.getErrorCode().getErrorInfo(), false);
                        }
                    }
                });
    }


    /**
     * Opens the school chooser. Any school saved there is shown when onResume reloads the user.
     */
    private void gotoSchoolChoose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startActivity(UserSchoolChooseActivity.createIntent(UserMyProfileActivity.this));
    }

    /**
     * Asks for the current password before a change. Fewer than 6 characters shows a toast.
     * Otherwise the password is hashed twice with MD5 and checked by the server together with the
     * phone number from PreferenceService; on success the password screen opens with the plain
     * password. A wrong password brings up a dialog whose positive button opens the password
     * screen without the old password and whose negative button shows this dialog again.
     */
    private void showPasswordVerifyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(2131559987, null);
        final EditText editText = (EditText) view.findViewById(2131367424);
        final DialogUtil.ButtonClickListener listener = new DialogUtil.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 342, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissViewDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 343, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (editText.getText().toString().length() < 6) {
                    DialogUtil.showToast(UserMyProfileActivity.this, getResources().getString(2131822128), 0);
                } else {
                    dialogHelper.dismissViewDialog();
                    dialogHelper.showWaitingDialog(UserMyProfileActivity.this, null, getResources().getString(2131822132), true, false, new DialogInterface.OnCancelListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCancel(DialogInterface di) {
                            if (PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 344, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (pendingRequest != null) {
                                pendingRequest.cancel();
                            }
                        }
                    });

                    // The phone number is taken from PreferenceService, not from userInfo.
                    final String phone = ServiceProvider.get(PreferenceService.class).getPhoneNum();
                    final String pwd = editText.getText().toString();
                    // The server receives md5(md5(password)); the plain text stays local and goes
                    // only to the next screen.
                    String dbInPwd = TextUtil.md5(TextUtil.md5(pwd));
                    Net.post(UserMyProfileActivity.this, Sessionpasswordcheck.Input.buildInput(phone, dbInPwd), new Net.SuccessListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(Object response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 346, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onResponse((Sessionpasswordcheck) response);
                        }

                        public void onResponse(Sessionpasswordcheck response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 345, new Class[]{Sessionpasswordcheck.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogHelper.dismissWaitingDialog();
                            startActivity(ModifyPasswordActivity.createModifyPassWordIntent(UserMyProfileActivity.this, pwd));
                        }
                    }, new Net.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 347, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogHelper.dismissWaitingDialog();
                            // Only the password-mismatch error gets the choice dialog; every other
                            // error falls to the generic toast.
                            if (error.getErrorCode().getErrorNo() == ErrorCode.PASSWORD_CHECK_ERRROR.getErrorNo()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(UserMyProfileActivity.this);
                                builder.setTitle(UserMyProfileActivity.this.getResources().getString(2131822126));
                                builder.setMessage(UserMyProfileActivity.this.getResources().getString(2131822127));
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 348, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            startActivity(ModifyPasswordActivity.createIntent(UserMyProfileActivity.this));
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            showPasswordVerifyDialog();
                                        }
                                    }
                                };
                                builder.setPositiveButton(getResources().getString(2131822125), onClickListener);
                                builder.setNegativeButton(getResources().getString(2131822123), onClickListener);
                                builder.show();
                            } else {
                                // Any other error dismisses the waiting dialog and shows string
                                // 2131822131.
                                dialogHelper.dismissWaitingDialog();
                                DialogUtil.showToast(UserMyProfileActivity.this, 2131822131, false);
                            }
                        }
                    });
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(2131822129));
        builder.setView(view);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 349, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Same routing as the nickname dialog: positive sets mShowing to true and runs the
                // cancel path.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (NoSuchFieldException e1) {
                        e1.printStackTrace();
                    } catch (IllegalAccessException e3) {
                        e3.printStackTrace();
                    }
                    if (listener != null) {
                        listener.OnLeftButtonClick();
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // Negative sets mShowing to whether at least 6 characters were typed, the
                        // same threshold the submit path checks, and then runs the submit path.
                        field.set(dialog, editText.getText().toString().length() >= 6);
                    } catch (NoSuchFieldException e1) {
                        e1.printStackTrace();
                    } catch (IllegalAccessException e3) {
                        e3.printStackTrace();
                    }
                    if (listener != null) {
                        listener.OnRightButtonClick();
                    }
                }
            }
        };
        builder.setPositiveButton(getResources().getString(2131822122), onClickListener);
        builder.setNegativeButton(getResources().getString(2131822123), onClickListener);
        builder.show();
    }

    /**
     * Shows the real-name entry dialog. On confirm the dialog closes first; an empty name, or one
     * shorter than 2 or longer than 8 characters, then only shows a toast. A valid name is
     * Base64-encoded with CustomBase64 and submitted. A true status stores the masked name locally
     * and redraws; false reports a sensitive-word rejection, and a network error shows a generic
     * toast.
     */
    private void showRealNameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final RealNameDialog.Builder builder = new RealNameDialog.Builder(this);
        builder.setPositive("确定", new OnDialogClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which, final String msg) {
                Object[] objArr = {dialog, new Integer(which), msg};
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 390, new Class[]{DialogInterface.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                StatisticsBase.onNlogStatEvent("YK_N280_2_2");
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortTextToast("请按要求正常输入内容哟。", 17);
                    return;
                }
                // One-character or nine-character names are rejected here, after the dialog has
                // already closed, so the user must open it again.
                if (msg.length() < 2 || msg.length() > 8) {
                    ToastUtils.showShortTextToast("请按要求正常输入内容哟。", 17);
                    return;
                }
                // getBytes() uses the platform's default charset, so the encoded bytes depend on
                // that charset.
                final String str = CustomBase64.getEncoder().encodeToString(msg.getBytes());
                Submitsturealname.Input input = new Submitsturealname.Input(str, 1);
                Net.post(UserMyProfileActivity.this, input, new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 392, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSubmitSuccess((Submitsturealname) response);
                    }

                    public void onSubmitSuccess(Submitsturealname response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 391, new Class[]{Submitsturealname.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (response.status) {
                            ToastUtils.showShortTextToast("提交成功!", 17);
                            // Only the masked form is kept on the device: "ABC" is stored as
                            // "A*C".
                            userInfo.studentName = maskName(msg);
                            ServiceProvider.get(UserService.class).setUser(userInfo);
                            refreshUserInfo();
                        } else {
                            ToastUtils.showShortTextToast("姓名含有敏感词，请重试。", 17);
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 393, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.showShortTextToast("网络错误", 17);
                    }
                });
            }
        });
        builder.setNegative("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 394, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                StatisticsBase.onNlogStatEvent("YK_N280_3_2");
            }
        });
        builder.create().show();
        // The show event is logged after the dialog is displayed; the two buttons log their own
        // events.
        StatisticsBase.onNlogStatEvent("YK_N280_0_1");
    }

    /**
     * Guide dialog that points the user towards entering a real name. The button labelled "取消"
     * (cancel) just closes it; the one labelled "填写姓名" (fill in name) closes it and opens
     * showRealNameDialog.
     */
    private void showRealNameGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final RealNameGuideDialog.Builder builder = new RealNameGuideDialog.Builder(this);
        builder.setPositive("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 388, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        builder.setNegative("填写姓名", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 389, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                showRealNameDialog();
            }
        });
        builder.create().show();
    }

    /**
     * Runs on the main thread for each AvatarUpdateEvent. It stores the new avatar URL, the review
     * state and the decoration URL and saves the user, but redraws nothing; the views take the new
     * values on the next refreshUserInfo, for example on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userAvatarChanged(AvatarUpdateEvent avatarEvent) {
        if (PatchProxy.proxy(new Object[]{avatarEvent}, this, changeQuickRedirect, false, 329, new Class[]{AvatarUpdateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        userInfo.avatar = avatarEvent.getAvatarUrl();
        userInfo.checkInfo.avatarChecking = avatarEvent.getIsChecking();
        ServiceProvider.get(UserService.class).setUser(userInfo);
        avatarDecUrl = avatarEvent.getAvatarDecUrl();
    }

}
