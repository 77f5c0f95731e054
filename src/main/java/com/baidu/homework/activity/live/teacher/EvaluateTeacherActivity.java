/*
 * Lets a student rate a teacher for one lesson and submit a written review. onCreate reads the
 * course id, lesson id and course type, builds the views, then posts a Studentreview request; its
 * response fills in the avatar, name and tip, is stored in teacherReview and sets five stars. The
 * rating listener and the text watcher both depend on teacherReview, so until it arrives star
 * changes show no label and typing never sets isWordCountReached. Submitting checks the rating and
 * that flag, posts a Studentreviewact request, and on success opens EvaluateSuccessActivity,
 * returns RESULT_OK and finishes.
 */
package com.baidu.homework.activity.live.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Studentreview;
import com.baidu.homework.common.net.model.v1.Studentreviewact;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.AppContext2;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Route(path = "/basework/live/evaluateteacher")
public class EvaluateTeacherActivity extends LiveBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owns only the loading dialog for the teacher request; the submit path creates its own
     * DialogUtil so the two waiting dialogs are dismissed separately.
     */
    final DialogUtil dialogUtil = new DialogUtil();
    private String[] ratingLabels = {"太差啦", "不是很好", "一般啦", "还不错", "特别满意"};
    @Autowired(name = "courseId")
    long mCourseId;
    @Autowired(name = "lessonId")
    long mLessonId;
    private InputMethodManager inputMethodManager;
    /**
     * Submit gate, starting false; it is recomputed only in onTextChanged and only while
     * teacherReview is non-null.
     */
    private boolean isWordCountReached = false;
    /**
     * Set from INPUT_COURSE_TYPE in onCreate, falling back to 2 when that extra is missing.
     */
    int courseType;
    EditText description;
    RatingBar ratingBar;
    TextView ratingText;
    TextView teacherName;
    RecyclingImageView teacherPhoto;
    /**
     * Stays null until the Studentreview request succeeds; showRatingText and the text watcher do
     * nothing while it is null.
     */
    Studentreview teacherReview;
    TextView tip;
    Button submitBtn;

    public static Intent createIntent(Context context, long courseId, long lessonId, int courseType) {
        // The long and int arguments are boxed only so that PatchProxy can receive them in an
        // Object array.
        Object[] objArr = {context, new Long(courseId), new Long(lessonId), new Integer(courseType)};
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 2899, new Class[]{Context.class, Long.TYPE, Long.TYPE, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The ids go in as long extras under the same keys the router injector reads, and the
        // course type goes under INPUT_COURSE_TYPE.
        Intent intent = new Intent(context, EvaluateTeacherActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("INPUT_COURSE_TYPE", courseType);
        return intent;
    }

    @Override // com.baidu.homework.livecommon.base.LiveBaseActivity
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2900, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            ServiceLocator3.getInstance().inject(this);
            Intent srcIntent = getIntent();
            if (srcIntent != null) {
                // ids may arrive as long (createIntent, router) or as int extras
                this.mCourseId = srcIntent.getLongExtra("courseId", srcIntent.getIntExtra("courseId", 0));
                this.mLessonId = srcIntent.getLongExtra("lessonId", srcIntent.getIntExtra("lessonId", 0));
                this.courseType = srcIntent.getIntExtra("INPUT_COURSE_TYPE", 2);
            }
            // The layout must be set before initView looks up views, and initView must run before
            // loadTeacherInfo, whose callbacks write into those views.
            setContentView(R.layout.evaluate_teacher);
            this.dialogUtil.setUseSkin(false);
            // "input_method" is the key for Context.INPUT_METHOD_SERVICE; onClick uses this
            // manager to hide the keyboard.
            this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
            initView();
            loadTeacherInfo();
            // Logs the page view with both ids and the user's grade; this event fires even if the
            // teacher request later fails.
            StatisticsBase.onNlogStatEvent("KZ_N96_0_1", new String[]{"courseID", "" + this.mCourseId, "lessonID", "" + this.mLessonId, "gradeId", "" + AppContext2.getInstance().getUserInfo().gradeId});
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2901, new Class[0], Void.TYPE).isSupported) {
            setTitleText("评价老师");
            setSwapBackEnabled(false);
            this.ratingBar = (RatingBar) findViewById(R.id.rating_bar);
            this.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.RatingBar.OnRatingBarChangeListener
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (!PatchProxy.proxy(new Object[]{ratingBar, new Float(rating), new Byte(fromUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2906, new Class[]{RatingBar.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // This also fires for programmatic changes, including the setRating(5.0f)
                        // in the load callback.
                        EvaluateTeacherActivity.this.showRatingText(rating);
                    }
                }
            });
            this.tip = (TextView) findViewById(R.id.tip);
            this.description = (EditText) findViewById(R.id.description);
            this.description.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Compares the full text length with the server's wordCount on every edit.
                    // With wordCount 5, "abcd" (length 4) clears the flag and "abcde" (length 5)
                    // sets it. Length counts UTF-16 chars, not words.
                    if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2907, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && EvaluateTeacherActivity.this.teacherReview != null) {
                        if (EvaluateTeacherActivity.this.description.getText().toString().length() >= EvaluateTeacherActivity.this.teacherReview.wordCount) {
                            EvaluateTeacherActivity.this.isWordCountReached = true;
                        } else {
                            EvaluateTeacherActivity.this.isWordCountReached = false;
                        }
                    }
                }

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable s) {
                }
            });
            this.submitBtn = (Button) findViewById(R.id.button);
            this.submitBtn.setOnClickListener(this);
            this.teacherPhoto = (RecyclingImageView) findViewById(R.id.teacher_photo);
            this.teacherName = (TextView) findViewById(R.id.teacher_name);
            this.ratingText = (TextView) findViewById(R.id.rating_text);
        }
    }

    private void loadTeacherInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2902, new Class[0], Void.TYPE).isSupported) {
            this.dialogUtil.showWaitingDialog(this, getString(R.string.common_load_data), false);
            // Captured before the request so that the error logger can report how long the call
            // took.
            final long startTime = DateUtils.getApproximateServerTimeMillis();
            Net.post(this, Studentreview.Input.buildInput(this.mCourseId, this.mLessonId), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.net.Net.SuccessListener
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2909, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onTeacherLoaded((Studentreview) response);
                    }
                }

                public void onTeacherLoaded(Studentreview response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2908, new Class[]{Studentreview.class}, Void.TYPE).isSupported) {
                        EvaluateTeacherActivity.this.dialogUtil.dismissWaitingDialog();
                        // teacherReview is assigned before setRating below, so the rating callback
                        // that setRating triggers already finds a non-null review and shows the
                        // five-star label.
                        EvaluateTeacherActivity.this.teacherReview = response;
                        EvaluateTeacherActivity.this.teacherPhoto.bind(TextUtil.getBigPic(response.teacherAvatar), R.drawable.default_head, R.drawable.default_head, new CircleBitmapTransformer());
                        EvaluateTeacherActivity.this.teacherName.setText(response.teacherName);
                        EvaluateTeacherActivity.this.tip.setText(response.topText);
                        // Starts every form at five stars, which also means the rating check in
                        // onClick passes unless the user lowers the rating to zero.
                        EvaluateTeacherActivity.this.ratingBar.setRating(5.0f);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.net.Net.ErrorListener
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2910, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // The request input is rebuilt from the same ids only to produce a string
                        // for the error log.
                        LiveStatLogger.logNetError(Studentreview.Input.buildInput(EvaluateTeacherActivity.this.mCourseId, EvaluateTeacherActivity.this.mLessonId).toString(), error, startTime);
                        EvaluateTeacherActivity.this.dialogUtil.dismissWaitingDialog();
                        DialogUtil.showToast(EvaluateTeacherActivity.this, error.getErrorCode().getErrorInfo(), false);
                    }
                }
            });
        }
    }

    void showRatingText(float rating) {
        if (!PatchProxy.proxy(new Object[]{new Float(rating)}, this, changeQuickRedirect, false, 2903, new Class[]{Float.TYPE}, Void.TYPE).isSupported && this.teacherReview != null) {
            // The rating is truncated and then shifted to a zero-based index. 5.0 gives index 4,
            // 3.5 gives 3 and then index 2, and 1.0 gives index 0. 0.0 also stays at 0, so zero
            // stars shows the same label as one star. starList must hold an entry for each index
            // reached.
            int ratintIndex = (int) rating;
            if (ratintIndex != 0) {
                ratintIndex--;
            }
            this.ratingText.setText(this.teacherReview.starList.get(ratintIndex));
        }
    }

    public void onClick(View v) {
        // Only the submit button is handled, even though the activity is registered as a click
        // listener.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2904, new Class[]{View.class}, Void.TYPE).isSupported && v.getId() == R.id.button) {
            // The keyboard is hidden first so that the toasts and the waiting dialog below are not
            // covered by it.
            if (this.inputMethodManager.isActive()) {
                this.inputMethodManager.hideSoftInputFromWindow(this.description.getWindowToken(), 0);
            }
            if (this.ratingBar.getRating() <= 0.0f) {
                ToastUtils.showShortToast("请打分后再提交");
            } else if (!this.isWordCountReached) {
                ToastUtils.showShortToast("至少填写5个字");
            } else {
                // The text is captured as a final local variable so that the error callback logs
                // exactly what was sent.
                final String ansStr = this.description.getText().toString();
                final DialogUtil dialog = new DialogUtil();
                dialog.setUseSkin(false);
                StatisticsBase.onNlogStatEvent("KZ_N96_1_2", new String[]{"courseID", "" + this.mCourseId, "lessonID", "" + this.mLessonId, "gradeId", "" + AppContext2.getInstance().getUserInfo().gradeId});
                dialog.showWaitingDialog(this, R.string.common_load_data);
                final long startTime = DateUtils.getApproximateServerTimeMillis();
                // The float rating is truncated, so 4.5 stars is sent as 4.
                Net.post(this, Studentreviewact.Input.buildInput(this.mCourseId, this.mLessonId, (int) this.ratingBar.getRating(), "", ansStr), new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.net.Net.SuccessListener
                    public void onResponse(Object response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2912, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onReviewSubmitted((Studentreviewact) response);
                        }
                    }

                    public void onReviewSubmitted(Studentreviewact response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2911, new Class[]{Studentreviewact.class}, Void.TYPE).isSupported) {
                            dialog.dismissWaitingDialog();
                            Context baseActivity = EvaluateTeacherActivity.this;
                            // The success screen is started before finish, so it replaces this
                            // form on the back stack.
                            baseActivity.startActivity(EvaluateSuccessActivity.createIntent(baseActivity));
                            // -1 is Activity.RESULT_OK, which the caller receives once this
                            // activity finishes.
                            EvaluateTeacherActivity.this.setResult(-1);
                            EvaluateTeacherActivity.this.finish();
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.net.Net.ErrorListener
                    public void onErrorResponse(NetError error) {
                        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2913, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            // The rating is read again at error time rather than captured, so the
                            // logged input reflects the bar as it is when the error arrives.
                            LiveStatLogger.logNetError(Studentreviewact.Input.buildInput(EvaluateTeacherActivity.this.mCourseId, EvaluateTeacherActivity.this.mLessonId, (int) EvaluateTeacherActivity.this.ratingBar.getRating(), "", ansStr).toString(), error, startTime);
                            dialog.dismissWaitingDialog();
                            DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                        }
                    }
                });
            }
        }
    }
}
