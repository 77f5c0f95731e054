/*
 * Runs the lesson-marking flow: a screenshot of the slide view plays a capture animation, then a
 * side popup lets the user choose a label (important, not understood, or custom text). Choosing a
 * label uploads a thumbnail of the screenshot, then sends the returned picture info, the label,
 * the media time and the lesson type to the server as a JSON sign. showLessonLabel stores the
 * activity, ids and media time that the later click and upload callbacks read, so it must run
 * before them. isTakeLabel and takeLessonLable throttle and record marking, and the static
 * deleteSign overloads remove signs by id. Most methods first let PatchProxy handle the call and
 * return early when it does.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.ToastUtils;
import com.baidu.media.PictureLoader;
import com.baidu.media.ControllerProvider;
import com.baidu.media.NetRequestSender;
import com.baidu.media.Logger11;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LessonAddVdeoSign;
import com.baidu.homework.common.net.model.v1.LessonAlterVideoSign;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.model.LiveLessonVideoSign;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ContainerCaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;
import com.dradenor.yike.mvp.plugin.ppt.capture.view.CaptureShowView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Registered as the finish listener of each CaptureShowView it starts, so finish runs when the
 * capture animation ends.
 */
public class LiveBarLabelPlugin implements CaptureShowView.OnShowFinishListener {
    /**
     * Hook consulted by every PatchProxy.proxy call in this class's guarded methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long DELAY_DISMINSS_MILLS = 4000L;
    private Bitmap thumbnailBitmap;
    private LiveBarSendPopupWindow sendPopupWindow;
    private LinearLayout importLayout;
    private LinearLayout unknowLayout;
    private LinearLayout undefineLayout;
    private PopupWindow labelWindow;
    /**
     * Bound to the main looper so the delayed chooser popup runs on the UI thread; release clears
     * its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 两次标记之间的最小间隔
     */
    private long lableIntervalTime = 8 * 1000;
    /**
     * Starts at 0, so the first isTakeLabel check passes; only takeLessonLable updates it.
     */
    private long lastTakeLabelTime;
    /**
     * Source tag forwarded to the add-sign request; the shorter takeLessonLable overload sets it
     * to "default".
     */
    private String mFrom;

    /**
     * Compared with the type passed to takeLessonLable to pick the live stat event over the replay
     * one.
     */
    public static int IS_LIVE_TYPE = 1;  //上课
    /**
     * 无标签
     */
    public static final int NOLABEL_TAG = 0;
    /**
     * 重要知识点tag
     */
    public static final int IMPORT_BTN_TAG = 1;
    /**
     * 不知道tag
     */
    public static final int UNKNOW_BTN_TAG = 2;

    /**
     * 自定义tag
     */
    public static final int UNDEFIN_BTN_TAG = 3;
    /**
     * Sent as the sign's signtype and set by showLessonLabel.
     */
    private int lessonType;

    /**
     * Never assigned here, so it holds 0; takeLessonLable treats any type other than IS_LIVE_TYPE
     * as replay.
     */
    public static int IS_PLAYBACK_TYPE;  //回放
    /**
     * Player position captured when the screenshot is shown, later sent as the sign's signtime.
     */
    private long currentMideaTime;
    private long mLesssonId;
    private Activity mActivity;
    private View view;
    /**
     * 标签类型
     */
    private int mLabelTagType;
    private long mCourseId;

    /**
     * Title used for a custom label in parseResultToJSONSTRING; setUndefineText must run before
     * the upload builds its JSON.
     */
    private String unDefineText;
    /**
     * Receives the label type string "1", "2" or "3" each time a sign JSON is built.
     */
    private ResultCallback16<String> mChooseCallback;

    /**
     * Shared by the three chooser rows; getLabelView stores each row's label constant as its view
     * tag.
     */
    private View.OnClickListener onButtonClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75055, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Unboxes the Integer tag set in getLabelView; a row without a tag would fail here.
            int tag = (int) view.getTag();
            switch (tag) {
                case IMPORT_BTN_TAG:
                case UNKNOW_BTN_TAG:
                    // The label type is not read now but inside the upload callback, when
                    // parseResultToJSONSTRING builds the JSON from mLabelTagType.
                    uploadLabel();
                    break;
                case UNDEFIN_BTN_TAG:
                    // The chooser is closed before the text-entry popup opens, because that popup
                    // is anchored to the decor view instead.
                    dismiss();
                    showEditPopupWindow();
                    break;
                default:
                    break;
            }
            // Remembered for parseResultToJSONSTRING; dismiss runs again afterwards, which is
            // harmless as it checks isShowing.
            mLabelTagType = tag;
            dismiss();
            Logger11.log("LiveLessonLabelHelper.onButtonClickListener mLabelTagType " + mLabelTagType);
            //统计
            String labelId = "";
            switch (tag) {
                case IMPORT_BTN_TAG:
                    labelId = LiveStatEvents.markDialogVeryImportant.value;
                    break;
                case UNKNOW_BTN_TAG:
                    labelId = LiveStatEvents.markDialogNotHeard.value;
                    break;
                case UNDEFIN_BTN_TAG:
                    labelId = LiveStatEvents.markDialogCustom.value;
                    break;
                default:
                    break;
            }
            // Logs the chosen label with the lesson and course ids stored by showLessonLabel.
            StatisticsBase.onNlogStatEvent(labelId,
                    "lessonID", mLesssonId + "", "courseID", mCourseId + "");
        }
    };


    /**
     * Only the choose callback is kept; the close callback argument is not stored.
     */
    public void setCloseCallback(ResultCallback16 closeCallback, ResultCallback16<String> mChooseCallback) {
        this.mChooseCallback = mChooseCallback;
    }

    /**
     * Inflates the chooser layout, tags its three rows with IMPORT_BTN_TAG, UNKNOW_BTN_TAG and
     * UNDEFIN_BTN_TAG, and routes their clicks to onButtonClickListener.
     */
    private View getLabelView(Context context, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap}, this, changeQuickRedirect, false, 75042, new Class[]{Context.class, Bitmap.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        view = LayoutInflater.from(context).inflate(R.layout.view_live_lable_choose, null);
        importLayout = view.findViewById(R.id.import_layout);
        unknowLayout = view.findViewById(R.id.unknow_layout);
        undefineLayout = view.findViewById(R.id.undefine_layout);
        importLayout.setTag(IMPORT_BTN_TAG);
        importLayout.setOnClickListener(onButtonClickListener);
        unknowLayout.setTag(UNKNOW_BTN_TAG);
        unknowLayout.setOnClickListener(onButtonClickListener);
        undefineLayout.setTag(UNDEFIN_BTN_TAG);
        undefineLayout.setOnClickListener(onButtonClickListener);
        return view;
    }


    /**
     * Builds the thumbnail that uploadLabel sends, then shows the chooser docked at the top-right
     * of the slide area.
     */
    private void showLabelPopupWindow(Bitmap bitmap, Activity activity, ViewGroup lessonPptView) {
        if (PatchProxy.proxy(new Object[]{bitmap, activity, lessonPptView}, this, changeQuickRedirect, false, 75041, new Class[]{Bitmap.class, Activity.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        // Re-encodes the screenshot at quality 100 and decodes it back within an 800 by 800 limit;
        // this copy outlives the source bitmap, which is recycled below.
        thumbnailBitmap = BitmapUtil.getThumbnailBitmapFromData(BitmapUtil.bitmap2Bytes(bitmap, 100), 800, 800);
        Logger11.log("LiveLessonLabelHelper.showLabelPopupWindow thumbnailBitmap w : " + thumbnailBitmap.getWidth() + " h: " + thumbnailBitmap.getHeight());
        View contentView = getLabelView(activity, thumbnailBitmap);
        // Closes any chooser still open from an earlier capture before the field is replaced.
        dismiss();
        // Fixed 212 dp width and full parent height, so the chooser forms a side panel.
        labelWindow = new PopupWindow(ScreenDensityUtil.dpToPx(212f), ViewGroup.LayoutParams.MATCH_PARENT);
        labelWindow.setContentView(contentView);
        // Together with setOutsideTouchable, the background lets a touch outside the panel close
        // it.
        labelWindow.setBackgroundDrawable(new BitmapDrawable());
        labelWindow.setOutsideTouchable(true);
        labelWindow.setTouchable(true);
        labelWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
            }
        });
        try {
            // Anchored to the slide view's parent; a failure to show is only printed, and the flow
            // continues to the recycle step.
            labelWindow.showAtLocation((View) lessonPptView.getParent(), Gravity.RIGHT | Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycles the caller's bitmap, so callers must not reuse it after showLessonLabel; the
        // thumbnail is a separate bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

    /**
     * Closes the chooser only when it exists and is showing, so repeated calls do nothing.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != labelWindow && labelWindow.isShowing()) {
            labelWindow.dismiss();
        }
    }

    /**
     * Opens the custom-text popup, creating it once with this object as its presenter and reusing
     * it after that.
     */
    void showEditPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sendPopupWindow == null) {
            sendPopupWindow = new LiveBarSendPopupWindow(mActivity);
            sendPopupWindow.setPresenter(this);
        }
        Activity activity = this.mActivity;
        if (activity != null) {
            // Clears the no-limits layout flag before the bottom-anchored popup shows, so the
            // window is laid out within the screen bounds.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        keyBoardUtils = new SoftHideKeyBoardUtils(mActivity, sendPopupWindow);
        // The window is anchored to the activity's decor view, because the label window is
        // already closed at this point.
        sendPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stores the text a custom label will carry as its title.
     */
    public void setUndefineText(String undefineText) {
        unDefineText = undefineText;
    }

    /**
     * Closes the custom-text popup if it exists and is showing.
     */
    public void dismissEditPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != sendPopupWindow && sendPopupWindow.isShowing()) {
            sendPopupWindow.dismiss();
        }
    }

    /**
     * 关闭键盘
     */
    private SoftHideKeyBoardUtils keyBoardUtils;

    /**
     * Called when the capture animation ends; resets capture state only when the registered
     * capture service is the container implementation.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ICaptureComponentService service = ControllerProvider.getInstance().getManager(ICaptureComponentService.class);
        if (service != null && service instanceof ContainerCaptureComponentServiceImpl) {
            ((ContainerCaptureComponentServiceImpl) service).resetCapture();
        }

    }

    /**
     * 显示截屏动画，稍后弹出标签选择窗口
     */
    public void showLessonLabel(Bitmap bitmap, Activity activity, ViewGroup lessonPptView, long currentMideaTime, long lesssonId, long courseId, int type) {
        if (PatchProxy.proxy(new Object[]{bitmap, activity, lessonPptView, new Long(currentMideaTime), new Long(lesssonId), new Long(courseId), new Integer(type)}, this, changeQuickRedirect, false, 75040, new Class[]{Bitmap.class, Activity.class, ViewGroup.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores the request when any input is missing or the activity is finishing, so no stored
        // state is overwritten.
        if (activity == null || bitmap == null || lessonPptView == null || activity.isFinishing())
            return;
        mActivity = activity;
        this.currentMideaTime = currentMideaTime;
        this.mLesssonId = lesssonId;
        this.mCourseId = courseId;
        this.lessonType = type;
        // Clears the previous choice so a stale label is not reused by this capture.
        mLabelTagType = NOLABEL_TAG;
        CaptureShowView showView = new CaptureShowView();
        showView.setOnShowFinishListener(this);
        // Starts the capture animation on the slide view; its end is reported to finish.
        showView.show(lessonPptView, bitmap, false);

        // The chooser opens 100 ms after the animation starts; release removes this pending task
        // if it has not run yet.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75054, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showLabelPopupWindow(bitmap, activity, lessonPptView);
            }
        }, 100);
    }

    /**
     * 检测是否标记过于频繁
     */
    public boolean isTakeLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75037, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Rejects marks within 8000 ms of the last takeLessonLable call. Example: last mark at
        // 10,000 ms and now 17,500 ms gives 7,500, which is at most 8,000, so a toast shows and
        // false is returned.
        if (System.currentTimeMillis() - lastTakeLabelTime <= lableIntervalTime) {
            Logger11.log("LiveLessonLabelHelper.takeLessonLable 标记频繁");
            ToastUtils.showShortResToast(R.string.lesson_take_lable_count);
            return false;
        }
        return true;
    }

    /**
     * Same as the four-argument form, with the source set to "default".
     */
    public void takeLessonLable(long lessonId, View lessonPptView, int type) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), lessonPptView, new Integer(type)}, this, changeQuickRedirect, false, 75038, new Class[]{Long.TYPE, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        takeLessonLable(lessonId, lessonPptView, type, "default");
    }

    public void takeLessonLable(long lessonId, View lessonPptView, int type, String from) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), lessonPptView, new Integer(type), from}, this, changeQuickRedirect, false, 75039, new Class[]{Long.TYPE, View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mFrom = from;
        // Records the mark time that isTakeLabel compares against, so callers should check
        // isTakeLabel first.
        lastTakeLabelTime = System.currentTimeMillis();

        // Type 1 logs the live mark event; any other value logs the replay mark event.
        if (type == IS_LIVE_TYPE) {
            StatisticsBase.onNlogStatEvent("LIVE_MARK_CLICKED", "lesson_id", lessonId + "");
        } else {
            StatisticsBase.onNlogStatEvent("LIVE_REPLAY_MARK_CLICKED", "lesson_id", lessonId + "");
        }
    }

    /**
     * Uploads the thumbnail, then sends the sign. Without a thumbnail it does nothing.
     */
    public void uploadLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (thumbnailBitmap == null) {
            return;
        }
        PictureLoader ph = new PictureLoader();
        // The thumbnail is encoded before the network check, so a failed check keeps the bitmap
        // for a later attempt.
        byte[] bitmap2Bytes = BitmapUtil.bitmap2Bytes(thumbnailBitmap, 100);
        Logger11.log("LiveLessonLabelHelper.uploadLabel ");
        // With no connection a toast shows and nothing is sent.
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showShortResToast(R.string.lesson_takefall_network);
            return;
        }
        // The picture upload runs first; the sign request is sent only from its callback, once a
        // picture id exists.
        ph.uploadPicture(mActivity, bitmap2Bytes, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(Picture pic) {
                if (PatchProxy.proxy(new Object[]{pic}, this, changeQuickRedirect, false, 75056, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The thumbnail is recycled and cleared on any upload result, so a second
                // uploadLabel for the same capture returns at the null check.
                if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
                    thumbnailBitmap.recycle();
                    thumbnailBitmap = null;
                }
                // A null picture sends no sign and shows no message.
                if (pic != null) {
                    String attachmentJson = parseResultToJSONSTRING(pic);
                    // Sends the lesson id, the JSON built from the current label and picture, and
                    // the source set by takeLessonLable.
                    NetRequestSender.sendRequest(mActivity, LessonAddVdeoSign.Input.buildInput(mLesssonId, attachmentJson, mFrom), new Net.SuccessListener<LessonAddVdeoSign>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(LessonAddVdeoSign response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 75058, new Class[]{LessonAddVdeoSign.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Success shows a toast; the switch on lessonType then takes no action
                            // for any value.
                            ToastUtil.showToast(mActivity.getString(R.string.lesson_take_lable_success_bottom_toast));
                            Logger11.log("LiveLessonLabelHelper.uploadLabel netsuccess ");
                            switch (lessonType) {
                                case 1:
                                    break;
                                case 2:
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, new Net.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 75060, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // For error codes 52901 and 52902 the server's own error text is shown
                            // in a wide toast; any other code shows the generic failure text.
                            int errCode = error.getErrorCode().getErrorNo();
                            if (errCode == 52901 || errCode == 52902) {
                                ToastUtils.showWideTextToast(error.getErrorCode().getErrorInfo());
                            } else {
                                ToastUtils.showShortResToast(R.string.lesson_take_label_failed_bottom_toast);
                            }
                            Logger11.log("LiveLessonLabelHelper.uploadLabel netError " + error.getErrorCode().getErrorInfo());
                        }
                    });
                }
            }

            // Untyped entry point that casts its argument to Picture and forwards it to the typed
            // callback above.
            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 75057, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((Picture) obj);
            }
        });

    }

    /**
     * 将上传返回的图片信息与所选标签拼成 json
     */
    private String parseResultToJSONSTRING(Picture pic) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pic}, this, changeQuickRedirect, false, 75047, new Class[]{Picture.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds one sign item from the stored label type, media time, lesson type and uploaded
        // picture.
        Gson gson = new Gson();
        LiveLessonVideoSign liveLessonVideoSign = new LiveLessonVideoSign();
        LiveLessonVideoSign.LiveLessonVideoSignItem item = new LiveLessonVideoSign.LiveLessonVideoSignItem();
        item.titletype = mLabelTagType;
        // Maps the label to a type string: important gives "1", not understood gives "2", and
        // custom gives "3" with the user's text as title. No label also gives "3", with an empty
        // title.
        String type = "1";
        if (IMPORT_BTN_TAG == item.titletype) {
            item.title = mActivity.getString(R.string.lesson_take_label_import);
            type = "1";
        } else if (UNKNOW_BTN_TAG == item.titletype) {
            item.title = mActivity.getString(R.string.lesson_take_label_unknow);
            type = "2";
        } else if (UNDEFIN_BTN_TAG == item.titletype) {
            item.title = unDefineText;
            type = "3";
        } else {
            item.title = "";
            type = "3";
        }
        // The choose callback receives the type string before the JSON is built.
        if (mChooseCallback != null) {
            mChooseCallback.callback(type);
        }
        item.pictures.pid = pic.pid;
        item.pictures.width = pic.width;
        item.pictures.height = pic.height;
        item.signtime = currentMideaTime;
        item.signtype = lessonType;
        liveLessonVideoSign.items.add(item);
        // Only the items list is serialised, so the result is a JSON array holding one object, not
        // the wrapper object.
        return gson.toJson(liveLessonVideoSign.items);
    }

    /**
     * Cancels every pending handler task, including a not-yet-shown chooser, then closes the
     * chooser if it was ever created.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacksAndMessages((Object) null);
        if (labelWindow != null) {
            labelWindow.dismiss();
            Logger11.log("LiveLessonLabelHelper.dimissRunnable dismiss");
        }
    }

    /**
     * Wraps a single sign id in a list and deletes it with the source "default".
     */
    public static void deleteSign(Activity activity, long lesssonId, long signId, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lesssonId), new Long(signId), callback}, null, changeQuickRedirect, true, 75048, new Class[]{Activity.class, Long.TYPE, Long.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<Long> list = new ArrayList<>();
        list.add(signId);
        deleteSign(activity, lesssonId, list, callback, "default");
    }

    /**
     * Deletes the listed sign ids with the source "default".
     */
    public static void deleteSign(Activity activity, long lesssonId, ArrayList<Long> list, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lesssonId), list, callback}, null, changeQuickRedirect, true, 75049, new Class[]{Activity.class, Long.TYPE, ArrayList.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        deleteSign(activity, lesssonId, list, callback, "default");
    }

    /**
     * Sends the ids as a JSON array string; a list holding 5 and 9 becomes [5,9].
     */
    public static void deleteSign(Activity activity, long lesssonId, ArrayList<Long> list, ResultCallback16 callback, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lesssonId), list, callback, from}, null, changeQuickRedirect, true, 75050, new Class[]{Activity.class, Long.TYPE, ArrayList.class, ResultCallback16.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LessonAlterVideoSign.Input input = LessonAlterVideoSign.Input.buildInput(lesssonId, new JSONArray(list).toString(), from);
        // A waiting dialog shows while the request runs; both the success and the error paths
        // close it.
        final WaitingDialog waitingDialog = WaitingDialog.createDialog(activity, activity.getString(R.string.lesson_pay_tip), true);
        NetRequestSender.sendRequest(activity, input, new Net.SuccessListener<LessonAlterVideoSign>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LessonAlterVideoSign response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 75061, new Class[]{LessonAlterVideoSign.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success the callback is called with null; on error it is not called at all.
                waitingDialog.dismiss();
                ToastUtils.showShortToast("标记删除成功");
                if (callback != null) {
                    callback.callback(null);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 75063, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors show a fixed failure toast without the server's message.
                waitingDialog.dismiss();
                ToastUtils.showShortResToast(R.string.lesson_pay_toast_unsuccess);
            }
        });
    }

}
