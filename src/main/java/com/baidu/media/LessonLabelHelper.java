/*
 * Drives the lesson marking flow. A caller records the tap with recordMarkClick, which starts an
 * 8-second throttle that canTakeLabel checks. showLabel then stores the lesson, sign time and sign
 * type, shows a splash, and after 500 ms opens a popup of label options beside the anchor. Options
 * 1 and 2 upload a thumbnail of the screenshot and then post a JSON sign entry for the lesson;
 * option 3 opens a text input window instead. The activity, label type, title and thumbnail are
 * instance state shared across these steps, so showLabel must run before an upload or the input
 * menu; static helpers delete existing signs by their times.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LessonAddVdeoSign;
import com.baidu.homework.common.net.model.v1.LessonAlterVideoSign;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.model.LiveLessonVideoSign;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.google.gson.Gson;
import com.syronix.dialogs.WaitingDialog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * @Description 课堂打点功能，核心业务类
 */

public class LessonLabelHelper {

    public interface HideController {
        void hideController();
    }

    private int labelTagType;  //0:未选择，1：下着重点，2：重点回听，3：自定义文字
    private String labelTitle; //自定义标题
    private Activity activity;
    /**
     * Set by recordMarkClick. canTakeLabel refuses a new mark until more than minIntervalMillis
     * has passed since this time.
     */
    private long lastClickTime;
    private long minIntervalMillis = 8000;
    private View labelView;
    private LinearLayout liveOptionLayout;
    private LinearLayout replayOptionLayout;
    private LinearLayout deleteOptionLayout;
    private ImageView closeButton; //取消
    private PopupWindow popupWindow;
    private Bitmap labelBitmap; //打点截图
    private HideController controller;
    /**
     * Compared with signType to choose between the live and replay statistics events; any other
     * sign type counts as replay.
     */
    public static int liveMarkType = 1; //直播打点的标签类型
    public static int replayMarkType;
    private ResultCallback16 dismissCallback;
    private long signTime;
    private long lessonId;
    private int signType;  //1:直播
    private ResultCallback16<String> titleCallback;
    /**
     * Reads the type back from the tag of the clicked option. Tags 1 and 2 start the upload at
     * once. Tag 3 hides the player controls and opens the text input menu. In every case the type
     * is stored in labelTagType and the option popup is closed.
     */
    private LinearLayout.OnClickListener optionClickListener = new LinearLayout.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = (int) v.getTag();
            if (type == 1 || type == 2) {
                uploadLabel();
            } else if (type == 3) {
                controller.hideController();
                dismissPopup();
                showMenu();
            }
            labelTagType = type;
            dismissPopup();
            Logger11.log("LiveLessonLabelHelper.onButtonClickListener mLabelTagType " + labelTagType);
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.close) {
                dismissPopup();
                if (dismissCallback != null) dismissCallback.callback(null);
            }
        }
    };

    /**
     * Bound to the main looper, so the delayed popup runs on the UI thread. dismissAll clears its
     * pending callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Screen position of the anchor saved at click time. It is used to place the popup when the
     * anchor is no longer visible.
     */
    private int[] anchorLocation = new int[2];

    public LessonLabelHelper(HideController controller) {
        this.controller = controller;
    }
    private View createLabelView(Context context, Bitmap bitmap) {
        labelView = LayoutInflater.from(context).inflate(R.layout.layout_live_lesson_label, null);
        liveOptionLayout = labelView.findViewById(R.id.labelOptionLiveLesson);
        replayOptionLayout = labelView.findViewById(R.id.labelOptionReplayLesson);
        deleteOptionLayout = labelView.findViewById(R.id.labelOptionDelete);
        closeButton = labelView.findViewById(R.id.close);

        // The tags 1 to 3 set here are the label types that optionClickListener reads back from
        // the clicked view.
        liveOptionLayout.setTag(1);
        liveOptionLayout.setOnClickListener(optionClickListener);
        replayOptionLayout.setTag(2);
        replayOptionLayout.setOnClickListener(optionClickListener);
        deleteOptionLayout.setTag(3);
        deleteOptionLayout.setOnClickListener(optionClickListener);
        closeButton.setOnClickListener(closeClickListener);

        return labelView;

    }

    /**
     * The sign times are sent as a JSON array string, for example [1200,3400]. A waiting dialog is
     * shown during the request and dismissed on both success and error. The callback is invoked,
     * with null, only on success.
     */
    public static void deleteLabelFromSource(final Activity activity, final long lessonId, ArrayList<Long> signtime, final ResultCallback16 callback, String source) {
        final LessonAlterVideoSign.Input input = LessonAlterVideoSign.Input.buildInput(lessonId, new JSONArray(signtime).toString(), source);
        final WaitingDialog waitingDialog = WaitingDialog.createDialog(activity, activity.getString(R.string.net_loading), true);
        NetRequestSender.sendRequest(activity, input, new Net.SuccessListener<LessonAlterVideoSign>() {
            @Override
            public void onResponse(LessonAlterVideoSign lessonAlterVideoSign) {
                waitingDialog.dismiss();
                ToastUtils.showShortToast("标记删除成功");
                if (callback != null) callback.callback(null);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(final NetError error) {
                waitingDialog.dismiss();
                ToastUtils.showShortResToast(R.string.data_load_error);

            }
        });
    }


    /**
     * Same delete with the source fixed to "default".
     */
    public  static void deleteLabel(final Activity activity, final long lessonId, ArrayList<Long> signtime, final ResultCallback16 callback) {
        deleteLabelFromSource(activity, lessonId, signtime, callback, "default");
    }


    /**
     * Re-encodes the screenshot at quality 100 and keeps a thumbnail bounded by 800x800 in
     * labelBitmap for a later upload. The original bitmap is recycled after the popup is shown, so
     * callers must not draw it again.
     */
    private  void  showLabelPopup(Bitmap bitmap, Activity activity, View anchor, long duration) {
        Logger11.log("LiveLessonLabelHelper.showLabelPopupWindow ");
        byte[] label = BitmapUtil.bitmap2Bytes(bitmap, 100);
        Bitmap labelThumbnail = BitmapUtil.getThumbnailBitmapFromData(label, 800, 800);
        labelBitmap = labelThumbnail;
        View contentView = createLabelView(activity, labelThumbnail);

        // Any earlier option popup is closed before the field is replaced, so it is not left on
        // screen without a reference.
        dismissPopup();
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // A background drawable is set together with outside touch, so a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        controller.hideController();
        int[] position = calculatePopupPosition(anchor, contentView);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, position[0], position[1]);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private int[] calculatePopupPosition(View anchor, View contentView) {
        int[] windowPos = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int anchorHeight = anchor.getHeight();
        int popWindowsWidth = contentView.getMeasuredWidth();
        int popWindowsHeight = contentView.getMeasuredHeight();

        Logger11.log("LiveLessonLabelHelper.calculatePopWindowsPos anchorView.getVisibility() " + (anchor.getVisibility() == View.VISIBLE));
        // The saved click position is used only when the anchor is hidden and both saved
        // coordinates are positive; otherwise the live position is kept.
        if (anchor.getVisibility() != View.VISIBLE && anchorLocation[0] > 0 && anchorLocation[1] > 0) {
            location[0] = anchorLocation[0];
            location[1] = anchorLocation[1];
            Logger11.log("LiveLessonLabelHelper.calculatePopWindowsPos achorLoc " + anchorLocation[0] + "----" + anchorLocation[1]);
        }

        // Worked example: anchor x 1000, popup width 300, anchor width 40 and dpToPx(4) giving 12
        // yield 1000-300+40+12 = 752. The popup's right edge sits just past the anchor's right
        // edge. For y, anchor top 500, popup height 200 and dpToPx(9) giving 27 yield 500-100-27 =
        // 373.
        windowPos[0] = location[0] - popWindowsWidth + anchor.getMeasuredWidth() + ScreenDensityUtil.dpToPx(4.0f);
        windowPos[1] = location[1] - popWindowsHeight / 2 - ScreenDensityUtil.dpToPx(9.0f);

        Logger11.log("LiveLessonLabelHelper.calculatePopWindowsPos windowPos " + location[0] + "----" + location[1]);
        return windowPos;
    }

    private String buildLabelJson(Picture picture) {
        String result = "";
        Gson gson = new Gson();
        LiveLessonVideoSign mLiveLessonVideoSign = new LiveLessonVideoSign();
        LiveLessonVideoSign.LiveLessonVideoSignItem liveLessonVideoSignItem = new LiveLessonVideoSign.LiveLessonVideoSignItem();
        liveLessonVideoSignItem.titletype = labelTagType;

        // The title code sent to titleCallback is "1" or "2" for the preset labels. It is "3" for
        // every other type, including 0, which sends an empty title.
        String title = "";
        if (1 == labelTagType) {
            // Uses the activity stored by showLabel to resolve the preset label text.
            liveLessonVideoSignItem.title = activity.getString(R.string.live_lesson_label_high_light);
            title = "1";
        } else if (2 == labelTagType) {
            liveLessonVideoSignItem.title = activity.getString(R.string.live_lesson_label_again);
            title = "2";
        } else {
            if (3 == labelTagType) {
                liveLessonVideoSignItem.title = labelTitle;
            } else {
                liveLessonVideoSignItem.title = "";
            }
            title = "3";
        }

        if (titleCallback != null) titleCallback.callback(title);

        liveLessonVideoSignItem.pictures.pid = picture.pid;
        liveLessonVideoSignItem.pictures.width = picture.width;
        liveLessonVideoSignItem.pictures.height = picture.height;

        liveLessonVideoSignItem.signtime = signTime;
        liveLessonVideoSignItem.signtype = signType;
        mLiveLessonVideoSign.items.add(liveLessonVideoSignItem);

        // Only the items list is serialised, so the payload is a JSON array holding this one
        // entry.
        result = gson.toJson(mLiveLessonVideoSign.items);

        return result;
    }

    public void  showLabel(Bitmap bitmap, Activity activity, View anchor, long duration, long signTime, long lessonId, int signType) {
        // Returns silently on a missing activity, bitmap or anchor, or on an activity that is
        // finishing.
        if (activity == null || bitmap == null || anchor == null || activity.isFinishing()) return;
        this.activity = activity;
        this.signTime = signTime;
        this.lessonId = lessonId;
        this.signType = signType;
        // Reset to 0 so a label choice from an earlier mark is not reused.
        labelTagType = 0;

        LiveHelper.showSplashDialog(activity);
        // The popup opens 500 ms after the splash. dismissAll cancels it if it has not run yet;
        // the lambda captures the arguments, not the fields.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLabelPopup(bitmap, activity, anchor, duration);
            }
        }, 500);
    }

    public void setLabelTitle(String title) {
        this.labelTitle = title;
    }



    public void dismissMenu() {
        if (labelMenuWindow != null && labelMenuWindow.isShowing()) {
            labelMenuWindow.dismiss();
        }
    }

    /**
     * Removing every pending message also drops a popup still waiting on its 500 ms delay, before
     * the current popup is dismissed.
     */
    public void dismissAll() {
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null) {
            popupWindow.dismiss();
            Logger11.log("LiveLessonLabelHelper.dimissRunnable dismiss");
        }
    }

    /**
     * Records a mark click with the source fixed to "default".
     */
    public void onMarkClicked(long lessonId, View anchor, int signtype) {
        recordMarkClick(lessonId, anchor, signtype, "default");
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private InputPopupWindow labelMenuWindow;
    private KeyboardHeightObserver2 actionSheet;
    /**
     * The input window is created once and reused. It is anchored to the activity's window, so
     * showLabel must have run first.
     */
    void showMenu() {
        if (labelMenuWindow == null) {
            labelMenuWindow = new InputPopupWindow(activity);
            labelMenuWindow.setPresenter(LessonLabelHelper.this);
            labelMenuWindow.setCallback(controller);
        }
        // FLAG_LAYOUT_NO_LIMITS is cleared before the input window is anchored to the bottom of
        // the decor view.
        if (activity != null) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // A new observer is created and registered on each call, watching the one reused input
        // window.
        actionSheet = new KeyboardHeightObserver2(activity, labelMenuWindow);
        actionSheet.registerLayoutListener();
        labelMenuWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * While lastClickTime is still 0, the first check passes. After a mark at time T, a check at
     * T+5000 fails and shows a toast, and one at T+8001 passes. Exactly 8000 ms fails because the
     * test is strictly greater.
     */
    public boolean canTakeLabel() {
        if (System.currentTimeMillis() - lastClickTime > minIntervalMillis) {
            return true;
        }
        Logger11.log("LiveLessonLabelHelper.takeLessonLable 标记频繁");
        ToastUtils.showShortResToast(R.string.live_lesson_self_study_prompt_takw_lable_frequently);
        return false;
    }

    /**
     * Saves the source used later by uploadLabel, captures the anchor's screen position and starts
     * the throttle interval. A null anchor keeps the previously saved position.
     */
    public void recordMarkClick(long lessonId, View anchor, int signtype, String source) {
        this.source = source;
        if (anchor != null) anchor.getLocationOnScreen(anchorLocation);
        Logger11.log("LiveLessonLabelHelper.takeLessonLable mAchorLoc " + anchorLocation[0] + "----" + anchorLocation[1]);
        lastClickTime = System.currentTimeMillis();
        if (signtype == liveMarkType) {
            StatisticsBase.onNlogStatEvent(
                    "LIVE_MARK_CLICKED",
                    new String[]{"lesson_id", "" + lessonId}
            );
        } else {
            StatisticsBase.onNlogStatEvent(
                    "LIVE_REPLAY_MARK_CLICKED",
                    new String[]{"lesson_id", "" + lessonId}
            );
        }
    }

    private String source;
    public void uploadLabel() {
        // labelBitmap is set by showLabelPopup and cleared after an upload returns, so a second
        // upload for the same mark returns here.
        if (labelBitmap == null) return;
        PictureLoader pictureLoader = new PictureLoader();
        byte[] bytes = BitmapUtil.bitmap2Bytes(labelBitmap, 100);

        Logger11.log("LiveLessonLabelHelper.uploadLabel ");
        // Without a connection, no upload starts and only a network error toast is shown.
        if (NetUtils.isNetworkConnected()) {
            pictureLoader.uploadPicture(activity, bytes, new ResultCallback16<Picture>() {
                @Override
                public void callback(Picture picture) {
                    // The thumbnail is recycled as soon as the picture upload answers, whether or
                    // not a picture came back.
                    if (labelBitmap != null && !labelBitmap.isRecycled()) {
                        labelBitmap.recycle();
                        labelBitmap = null;
                    }

                    // A null picture means the upload produced nothing usable, and no sign request
                    // is sent.
                    if (picture != null) {
                        String content = buildLabelJson(picture);
                        LessonAddVdeoSign.Input request = LessonAddVdeoSign.Input.buildInput(
                                lessonId,
                                content, source);
                        NetRequestSender.sendRequest(activity, request, new Net.SuccessListener<LessonAddVdeoSign>() {
                            @Override
                            public void onResponse(LessonAddVdeoSign lessonAddVdeoSign) {
                                ToastUtils.showShortResToast(R.string.live_lesson_self_study_prompt_take_lable_success);
                                Logger11.log("LiveLessonLabelHelper.uploadLabel netsuccess ");
                                // The statistics event, like the JSON, uses labelTagType as it
                                // stands when the request succeeds.
                                if (signType == liveMarkType) {
                                    StatisticsBase.onNlogStatEvent(
                                            "LIVE_MARK_LABEL_CLICKED",
                                            new String[]{"lesson_id", "" + lessonId,
                                                    "type", "" + labelTagType}
                                    );
                                } else {
                                    StatisticsBase.onNlogStatEvent(
                                            "LIVE_REPLAY_MARK_LABEL_CLICKED",
                                            new String[]{"lesson_id", "" + lessonId,
                                                    "type", "" + labelTagType}
                                    );
                                }
                            }
                        }, new Net.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                                // For this error code the server's own message is shown as is; any
                                // other error shows the generic failure text.
                                if (error.getErrorCode().getErrorNo() == 52901) {
                                    ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
                                } else {
                                    ToastUtils.showShortResToast(R.string.live_lesson_self_study_prompt_take_lable_failed);
                                }
                                Logger11.log("LiveLessonLabelHelper.uploadLabel netError " + error.getErrorCode().getErrorInfo());
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtils.showShortResToast(R.string.app_network_error_message);
        }
    }

    /**
     * dismissCb is called with null when the close button is tapped. titleCb receives the title
     * code chosen in buildLabelJson.
     */
    public void setCallbacks(ResultCallback16 dismissCb, ResultCallback16<String> titleCb) {
        this.dismissCallback = dismissCb;
        this.titleCallback = titleCb;
    }
}
