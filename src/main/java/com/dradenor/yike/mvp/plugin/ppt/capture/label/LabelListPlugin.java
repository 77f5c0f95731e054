/*
 * Shows a popup panel, anchored to the top right, that lists a lesson's key marks under two tabs:
 * the teacher's marks and the user's own marks. The constructor reads room config to choose
 * plain-text or rich display, inflates the views and wires the clicks. showSignList reads the
 * playback position from the play controller service, starts loadData and opens the popup. The
 * network response turns teacher items into SignlistItem objects and stores the user's list.
 * updateView then highlights a tab, marks the current item, swaps the list into an adapter and
 * picks a loading, error, empty or normal layout. Tapping an item passes its signtime to the seek
 * callback and closes the popup.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ActionCallback2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.EventTracker;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 关键标记列表的弹出页面，从右侧弹出
 */
public class LabelListPlugin implements View.OnClickListener{
    /**
     * Only the text adapter's offline branch writes to this logger.
     */
    private static final TaggedLogger logger = new TaggedLogger("LabelListPlugin", true);
    /**根布局容器，填充全屏的*/
    private View mRootView;
    /**关键标记列表的 根容器布局*/
    private View mContentLayout;
    /**Loading状态布局*/
    private View mLoadingLayout;
    /**错误状态布局*/
    private View mErrorLayout;
    /**我的关键标记为空的 提示 layout*/
    private View mMyEmptyLayout;
    /**老师关键标记列表为空提示的 layout*/
    private View mTeacherEmptyLayout;
    /**空提示信息*/
    private TextView mEmptyTipsView;

    /**
     * Tab title for the user's own marks; updateView sets its colour to white or to mCommonColor,
     * depending on the active tab.
     */
    private TextView mMySignTitle;

    /**
     * Holds the tips text, which initView colours in part with mCommonColor.
     */
    private TextView mLabelTipsTv;

    private ImageView mLabelGuideIv;

    /**
     * Tab title for the teacher's marks; it is coloured the same way as mMySignTitle, in the
     * opposite state.
     */
    private TextView mTeacherSignTitle;

    /**
     * Underline of the "mine" tab; only the active tab's underline is visible, and updateView
     * paints it in mCommonColor.
     */
    private View mMyLine;

    private View mTeacherLine;

    /**关键标记列表*/
    private RecyclerView mSignList;

    /**
     * Used to inflate views, read resources and strings, and send the network request.
     */
    private Activity mContext;

    private OnSignListListener mListener;

    /**
     * Always created in initAdapter, and always used for the user's own marks.
     */
    private SignListAdapter mAdapter;
    /**
     * Created only when isPlainText is true and null otherwise, so every use is guarded by
     * isPlainText.
     */
    private SignTextListAdapter mTextAdapter;

    /**
     * The list on screen right now; findCurrentItemWithTime points it at mTeacherListItems or
     * mMyListItems. Its size decides whether opening shows the loading layout, whether a failed
     * request shows the error layout, and whether the empty layout appears.
     */
    private List<Lessonvideosign.SignlistItem> mListItems = new ArrayList<Lessonvideosign.SignlistItem> ();

    /**
     * Replaced by reference with the response's signlist on each successful load.
     */
    private List<Lessonvideosign.SignlistItem> mMyListItems = new ArrayList<Lessonvideosign.SignlistItem> ();

    /**
     * Filled in place by translateTeacherSignData, which clears it before each refill.
     */
    private List<Lessonvideosign.SignlistItem> mTeacherListItems = new ArrayList<Lessonvideosign.SignlistItem> ();

    /**记录关键标记列表显示还是隐藏的*/
    private boolean mIsShowing = false;
    /**是不是老师关键标记？*/
    private boolean isShowTeacherSign = true;
    /**记录默认的key标记活动的通用色*/
    private String mCommonColor = "#FFE052";

    private long mLessonId;
    /**课程ID*/
    private long mCourseId;
    /**数据来源*/
    private String mFrom;
    /**是不是 关键标记 都用 纯文本形式显示？*/
    private boolean isPlainText = false;

    /*** 播放的时间(秒)*/
    private long currentTime = 0;
    /*** 整体的播放时间（秒）*/
    private long totalTime = 0;




    /**
     * Order matters: initData sets isPlainText before initView and initAdapter read it to decide
     * whether mTextAdapter exists and which adapter to attach. initEvent needs the views that
     * initView creates.
     */
    public LabelListPlugin(Activity context, long lessonId, long courseId, String from) {
        this.mContext = context;
        this.mLessonId = lessonId;
        this.mCourseId = courseId;
        this.mFrom = from;
        initData();
        initView();
        initEvent();
    }

    /**
     * Receives the tapped mark's signtime cast to int. That value is in the same unit as
     * currentTime, which is compared against signtime.
     */
    private ResultCallback16<Integer> mSeekCall;

    public void setCallback(ResultCallback16<Integer> callback) {
        this.mSeekCall = callback;
    }

    /**
     * 需要把列表隐藏时的callback
     */
    private ActionCallback2 mCloseCall;

    /**
     * Called from closeView before the views are hidden.
     */
    public void setCloseCallback(ActionCallback2 callback) {
        this.mCloseCall = callback;
    }

    public interface OnSignListListener {

        void onClick();

    }

    /**
     * 是否显示
     *
     * @return true-显示，false-隐藏
     */
    public boolean getShowStatus() {
        // Set to true in showSignList; set to false by the popup's dismiss listener and by
        // closeView.
        return mIsShowing;
    }

    /**
     * 释放资源
     */
    public void clearResource() {
        // closeView fires the close callback and hides the views, and dismiss removes the popup.
        // Nulling mRootView afterwards makes any later showSignList or closeView return at once.
        closeView();
        dismiss();
        if (mRootView != null) {
            mRootView = null;
        }
    }

    /**
     * A new window is built on every showSignList call; the old one is dismissed first.
     */
    private PopupWindow labelListWindow;


    /**
     * 显示关键标志列表
     */
    public void showSignList(ViewGroup container) {
        if (mRootView == null){
            return;
        }
        IPlayControllerComponentService playService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (playService == null) {
            LivingRoomLogger.error("LabelListPlugin", "服务为空！无法获取播放时间");
            return;
        }
        // Milliseconds are turned into whole seconds, so 125400 ms becomes 125, for the
        // current-item check in findCurrentItemWithTime.
        currentTime = playService.getCurrentPosition()/1000;
        totalTime = playService.getDurationOfMillionSecond()/1000;

        // The first open shows the loading layout. Later opens keep the old list on screen, scroll
        // it to the top and refresh it quietly.
        if (mListItems.size() == 0) {
            showStatus(STATUS_LOADING);
            loadData();
        } else {
            mSignList.smoothScrollToPosition(0);
            loadData();
        }
        // Dismissing the old window runs its listener, which sets mIsShowing to false and switches
        // to the teacher tab. That is why mIsShowing is set to true only after this call.
        dismiss();
        mIsShowing = true;
        // The window is 212dp wide and as tall as its parent.
        labelListWindow = new PopupWindow(ScreenDensityUtil.dpToPx(212.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.VISIBLE);
        labelListWindow.setContentView(mRootView);
        // A background drawable is set together with setOutsideTouchable so that a tap outside the
        // window dismisses it.
        labelListWindow.setBackgroundDrawable(new BitmapDrawable());
        labelListWindow.setOutsideTouchable(true);
        labelListWindow.setTouchable(true);
        // Each dismissal resets the panel to the teacher tab, so the next open starts there.
        labelListWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsShowing = false;
                updateView(true);
            }
        });
        // The window is anchored to the container's parent; if that parent is null, the window is
        // not shown.
        ViewGroup rootView = ((ViewGroup)container.getParent());
        if (rootView != null){
            labelListWindow.showAtLocation((View) rootView, Gravity.RIGHT | Gravity.TOP, 0, 0);
        }
    }

    /**
     * 隐藏关键标志列表
     */
    public void closeView() {
        // Only hides the views and clears the flag. Removing the popup itself is left to dismiss.
        if (mRootView == null) {
            return;
        }
        if (mCloseCall != null) {
            mCloseCall.call();
        }
        mContentLayout.setVisibility(View.GONE);
        mRootView.setVisibility(View.GONE);
        mIsShowing = false;
    }

    public void dismiss() {
        // Does nothing when no window exists or it is already hidden, so callers may call it
        // repeatedly.
        if (labelListWindow != null && labelListWindow.isShowing()){
            labelListWindow.dismiss();
        }
    }

    /**
     * 根据状态切换显示的布局
     */
    private void showStatus(int status) {
        // Toggles only the loading, error and two empty overlays. The RecyclerView is never hidden
        // here.
        if (status == STATUS_NORMAL) {
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            mTeacherEmptyLayout.setVisibility(View.GONE);
            mMyEmptyLayout.setVisibility(View.GONE);

        } else if (status == STATUS_LOADING) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
            mTeacherEmptyLayout.setVisibility(View.GONE);
            mMyEmptyLayout.setVisibility(View.GONE);
        } else if (status == STATUS_ERROR) {
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mTeacherEmptyLayout.setVisibility(View.GONE);
            mMyEmptyLayout.setVisibility(View.GONE);
        } else if (status == STATUS_EMPTY) {
            mLoadingLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.GONE);
            // In the empty state, the active tab decides which empty hint appears.
            if (isShowTeacherSign) {
                mTeacherEmptyLayout.setVisibility(View.VISIBLE);
                mMyEmptyLayout.setVisibility(View.GONE);
            } else {
                mMyEmptyLayout.setVisibility(View.VISIBLE);
                mTeacherEmptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 完成页面元素的初始化
     */
    private void initView() {
        // Inflated with no parent; the PopupWindow supplies the size when it shows.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.livemedia_ppt_label_list_layout, null);
        mContentLayout = mRootView.findViewById(R.id.livemedia_ppt_label_list_content);
        mLoadingLayout = mRootView.findViewById(R.id.livemedia_ppt_sign_list_loading);
        mErrorLayout = mRootView.findViewById(R.id.livemedia_ppt_sign_list_error_layout);
        mMyEmptyLayout = mRootView.findViewById(R.id.livemedia_ppt_sign_list_my_empty_layout);
        mTeacherEmptyLayout = mRootView.findViewById(R.id.livemedia_ppt_sign_list_teacher_empty_layout);

        mEmptyTipsView = mRootView.findViewById(R.id.label_my_sign_list_empty_tips);
        // The empty-tips string resource is parsed as HTML, so markup in the string is rendered.
        mEmptyTipsView.setText(Html.fromHtml(mContext.getResources().getString(R.string.livemedia_label_sign_empty_tips_click)));
        mMySignTitle = mRootView.findViewById(R.id.label_sign_list_my_nav);
        mLabelTipsTv = mRootView.findViewById(R.id.switch_label_tips_tv);
        mLabelGuideIv = mRootView.findViewById(R.id.switch_label_joy_iv);
        mTeacherSignTitle = mRootView.findViewById(R.id.label_sign_list_teacher_nav);
        mTeacherLine = mRootView.findViewById(R.id.label_sign_list_teacher_line);
        mMyLine = mRootView.findViewById(R.id.label_sign_list_my_line);
        mMySignTitle.setOnClickListener(this);
        mTeacherSignTitle.setOnClickListener(this);
        // Consumes taps inside the panel so they don't reach mRootView's listener, which closes
        // the popup. initEvent later replaces this with the plugin's own onClick, which also
        // ignores these taps.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止穿透

            }
        });
        mSignList = (RecyclerView) mRootView.findViewById(R.id.livemedia_ppt_sign_list_rv);

        initAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mSignList.setLayoutManager(layoutManager);
        // Only the initial choice; findCurrentItemWithTime attaches an adapter again on every
        // update.
        if (isPlainText) {
            mSignList.setAdapter(mTextAdapter);
        } else {
            mSignList.setAdapter(mAdapter);
        }

        // Runs before the tips span is built, so a skinned commonColor is used for the span.
        changeSkin();
        String label = mContext.getString(R.string.livemedia_label_list_for_you);
        SpannableString spannableString = new SpannableString(label);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ChangeSkinUtil.Color.parseColor(mCommonColor));
        // Colours characters 10 to 13 of the localized string; setSpan needs the string to be at
        // least 14 characters long.
        spannableString.setSpan(colorSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLabelTipsTv.setText(spannableString);

    }

    private void changeSkin() {
        // The skin applies only when the download type equals 1; otherwise the default colours
        // stay.
        if (ChangeSkinUtil.getSkinsDownloadType() != 1) {
            return;
        }
        InClassSkin.KeyLabelSkin keyLabelSkin = ChangeSkinUtil.getInClassByJsonObject().sign;
        if (!TextUtils.isEmpty(keyLabelSkin.commonColor)) {
            mCommonColor = keyLabelSkin.commonColor;
        }
        mTeacherSignTitle.setTextColor(ChangeSkinUtil.Color.parseColor(mCommonColor));
        if (!TextUtils.isEmpty(keyLabelSkin.myNoDataImg)) {
            // The image path is the skin folder, then the configured name plus ".png".
            BitmapDrawable layoutImg = new BitmapDrawable(mContext.getResources(), ChangeSkinUtil.loadPic(ChangeSkinUtil.getInclassSkinPath() + File.separator + keyLabelSkin.myNoDataImg + ".png"));
            ChangeSkinUtil.setIvDrawable(mLabelGuideIv,null,null,null,layoutImg);
        }

        // The guard is needed because mTextAdapter is null outside plain-text mode.
        if (isPlainText) {
            mTextAdapter.setSkin(keyLabelSkin);
        }
        mAdapter.setSkin(keyLabelSkin);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Both adapters start with a reference to mListItems. Later content arrives through
        // updateList.
        mAdapter = new SignListAdapter(mContext, mLessonId, mCourseId, mListItems);
        // After the adapter's data changes, its item count switches the panel between the empty
        // and normal states.
        mAdapter.setUpdateCallback(new ResultCallback16<Object>() {
            @Override
            public void callback(Object o) {
                if (mAdapter.getItemCount() == 0) {
                    LabelListPlugin.this.showStatus(STATUS_EMPTY);
                } else {
                    LabelListPlugin.this.showStatus(STATUS_NORMAL);
                }
            }
        });
        mAdapter.setOnViewItemClickListener(new ResultCallback16<Lessonvideosign.SignlistItem>() {

            @Override
            public void callback(Lessonvideosign.SignlistItem signlistItem) {
                // While marks are in delete mode, a tap must not seek.
                if (mAdapter.getDeleteStatus() == true) { // 如果在删除状态就不响应seek操作
                    return;
                }
                // When offline the tap is ignored silently and the popup stays open.
                if (!NetUtils.isNetworkConnected()) {
                    //网络连接异常
                    return;
                }
                // A tracking failure is caught, so the seek and the statistics still run.
                try {
                    //打点跳转
                    EventTracker.getInstance().trackEvent(-1, (int) signlistItem.signtime, "标记点击");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mSeekCall != null) {
                    mSeekCall.callback((int) signlistItem.signtime);
                }

                // The statistics event depends on which tab the tapped item came from.
                if (isShowTeacherSign) {
                    StatisticsBase.onNlogStatEvent(LiveStatEvents.videoKeyMarkSetTeacherPlay.value,
                            "lessonID", mLessonId + "",
                            "courseID", mCourseId + "");
                } else {
                    StatisticsBase.onNlogStatEvent(LiveStatEvents.videoKeyMarkSetMinePlay.value,
                            "lessonID", mLessonId + "",
                            "courseID", mCourseId + "");
                }

                // The popup closes after a successful seek.
                dismiss();
            }
        });

        // The text adapter is attached only for the teacher tab, so its tap handler always logs
        // the teacher-play event.
        if (isPlainText) {
            mTextAdapter = new SignTextListAdapter(mContext, mListItems);
            mTextAdapter.setUpdateCallback(new ResultCallback16<Object>() {
                @Override
                public void callback(Object o) {
                    if (mTextAdapter.getItemCount() == 0) {
                        LabelListPlugin.this.showStatus(STATUS_EMPTY);
                    } else {
                        LabelListPlugin.this.showStatus(STATUS_NORMAL);
                    }
                }
            });
            mTextAdapter.setOnViewItemClickListener(new ResultCallback16<Lessonvideosign.SignlistItem>() {

                @Override
                public void callback(Lessonvideosign.SignlistItem signlistItem) {
                    // Unlike the rich adapter, there is no delete-mode check here.
                    if (!NetUtils.isNetworkConnected()) {
                        //网络连接异常
                        logger.debug("", "网络连接异常");
                        return;
                    }
                    try {
                        //打点跳转
                        EventTracker.getInstance().trackEvent(-1, (int) signlistItem.signtime, "标记点击");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mSeekCall != null) {
                        mSeekCall.callback((int) signlistItem.signtime);
                    }

                    StatisticsBase.onNlogStatEvent(LiveStatEvents.videoKeyMarkSetTeacherPlay.value,
                            "lessonID", mLessonId + "",
                            "courseID", mCourseId + "");

                    dismiss();
                }
            });
        }
    }

    /**
     * 初始化点击事件，点击重试重新加载数据
     */
    private void initEvent() {
        // 点击空白区域关闭列表
        mRootView.setOnClickListener(new View.OnClickListener() {
            // Tapping the root view outside the content panel closes the popup.
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Retry shows loading again before it reloads, replacing the error layout.
        mRootView.findViewById(R.id.livemedia_ppt_sign_ng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatus(STATUS_LOADING);
                loadData();
            }
        });

        // This replaces the no-op listener from initView. onClick reacts only to the two tab ids,
        // so taps on these layouts are consumed and do nothing.
        mContentLayout.setOnClickListener(this);
        mErrorLayout.setOnClickListener(this);
        mMyEmptyLayout.setOnClickListener(this);
        mTeacherEmptyLayout.setOnClickListener(this);

    }

    /**
     * 加载标志列表数据
     */
    private void loadData() {
        // The request is keyed by lesson, course and source.
        Lessonvideosign.Input input = Lessonvideosign.Input.buildInput(mLessonId, mCourseId, mFrom);
        NetRequestSender.request(mContext, input, new Net.SuccessListener<Lessonvideosign>() {
            @Override
            public void onResponse(Lessonvideosign lessonvideosign) {
                // Teacher items are converted first and the user's list is stored next. Then
                // updateView redraws whichever tab is active.
                LabelListPlugin.this.translateTeacherSignData(lessonvideosign.teacherList);
                mMyListItems=lessonvideosign.signlist;
                LabelListPlugin.this.updateView();
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError responseErrorMessage) {
                // A failure shows the error layout only when nothing is on screen; otherwise the
                // stale list stays visible.
                if (mListItems == null || mListItems.size() == 0) {
                    LabelListPlugin.this.showStatus(STATUS_ERROR);
                }
            }
        });
    }

    /**
     * A null or empty teacherList returns early, so the previous teacher marks are kept rather
     * than cleared.
     */
    private void translateTeacherSignData(List<Lessonvideosign.TeacherListItem> teacherListItems) {
        if (teacherListItems == null || teacherListItems.isEmpty()) {
            return;
        }
        if(mTeacherListItems == null){
            mTeacherListItems = new ArrayList<Lessonvideosign.SignlistItem> ();
        }else if (!mTeacherListItems.isEmpty()) {
            mTeacherListItems.clear();
        }

        // Each teacher item is mapped to a SignlistItem: text becomes title, time becomes
        // signtime, url becomes the playback jump URL, and the background image URL becomes
        // pictures.pid.
        for (Lessonvideosign.TeacherListItem item: teacherListItems) {
            Lessonvideosign.SignlistItem signItem = new Lessonvideosign.SignlistItem();
            signItem.title = item.text;
            signItem.signtime = item.time;
            signItem.jmpUrlForPlayback = item.url;
            signItem.pictures = new Lessonvideosign.SignlistItem.Pictures();
            signItem.pictures.pid = item.bgImageUrl;
            mTeacherListItems.add(signItem);
        }
    }

    /**
     * Redraws the tab that is already active.
     */
    private void updateView() {
        updateView(isShowTeacherSign);
    }

    private void updateView(boolean isTeacherSign) {
        // Saved first, because findCurrentItemWithTime and showStatus's empty branch both read
        // isShowTeacherSign.
        isShowTeacherSign = isTeacherSign;
        if (isTeacherSign) {
            mMyLine.setVisibility(View.INVISIBLE);
            mTeacherLine.setVisibility(View.VISIBLE);
            mMySignTitle.setTextColor(Color.WHITE);
            ChangeSkinUtil.setNormalBgColor(mTeacherLine,mCommonColor,ScreenDensityUtil.dpToPxPrecise(2.0F));
            mTeacherSignTitle.setTextColor(ChangeSkinUtil.Color.parseColor(mCommonColor));
        } else {
            mMyLine.setVisibility(View.VISIBLE);
            mTeacherLine.setVisibility(View.INVISIBLE);
            ChangeSkinUtil.setNormalBgColor(mMyLine,mCommonColor,ScreenDensityUtil.dpToPxPrecise(2.0F));
            mMySignTitle.setTextColor(ChangeSkinUtil.Color.parseColor(mCommonColor));
            mTeacherSignTitle.setTextColor(Color.WHITE);
        }
        // Must run before updateListViewStatus, because it reassigns the mListItems that the
        // status check reads.
        findCurrentItemWithTime(isShowTeacherSign);

        updateListViewStatus();
    }

    private void updateListViewStatus() {
        // Reads mListItems, which is whichever tab's list was just attached.
        if (mListItems.size() == 0) {
            showStatus(STATUS_EMPTY);
        } else {
            showStatus(STATUS_NORMAL);
        }
    }


    @Override
    public void onClick(View v) {
        // Tab clicks switch the list and log a statistics event. Other views routed here do
        // nothing.
        if (v.getId() == R.id.label_sign_list_my_nav) {
            updateView(false);
            StatisticsBase.onNlogStatEvent(LiveStatEvents.videoKeyMarkSetMine.value,
                    "lessonID", mLessonId + "",
                    "courseID", mCourseId + "");
        } else if (v.getId() == R.id.label_sign_list_teacher_nav) {
            updateView(true);
            StatisticsBase.onNlogStatEvent(LiveStatEvents.videoKeyMarkSetTeacher.value,
                    "lessonID", mLessonId + "",
                    "courseID", mCourseId + "");
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            // A null anywhere in this chain throws; the catch leaves isPlainText false, so rich
            // display is the fallback.
            StyleConfigDTO.showSwitchDTO liveMarkListType = InitRoomCache.getInstance().getValue_2(mCourseId, mLessonId).studentTplConf.styleConfigDTO.liveMarkListType;
            if (liveMarkListType!=null) {
                isPlainText = StyleConfigDTO.isSwitchOn(liveMarkListType.showSwitch);
            } else {
                isPlainText = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Display states for showStatus. Only the empty state also depends on the active tab.
     */
    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_EMPTY = 3;


    /**
     * Relies on signtime ascending. Example: marks at 10, 60 and 120 with currentTime 70. Index 0
     * fails because 60 > 70 is false, index 1 passes because 60 ≤ 70 < 120, and index 2 fails
     * because 120 > 70; position is 1. With currentTime 5 nothing is marked and position stays 0.
     * A last mark whose signtime equals totalTime is never marked.
     */
    public void findCurrentItemWithTime(boolean isTeacherSign) {

        /*找出 signtime 不大于当前播放时间、且下一项 signtime 大于当前播放时间的条目，标为当前项；最后一项只需不大于当前播放时间且不等于总时长*/
        if(isTeacherSign) {
            int position = 0;
            for (int i = 0; i < mTeacherListItems.size(); i++) {
                // Every flag is reset first, so a mark left from an earlier position is cleared.
                mTeacherListItems.get(i).isCurrentItem = false;

                if(i == mTeacherListItems.size()-1){
                    if (mTeacherListItems.get(i).signtime <= currentTime && mTeacherListItems.get(i).signtime != totalTime) {
                        mTeacherListItems.get(i).isCurrentItem = true;
                        position = i;
                    }
                }else {
                    if (mTeacherListItems.get(i).signtime <= currentTime && mTeacherListItems.get(i + 1).signtime > currentTime) {
                        mTeacherListItems.get(i).isCurrentItem = true;
                        position = i;
                    }
                }
            }
            // From here on, mListItems refers to the same list object as the teacher list.
            mListItems = mTeacherListItems;
            if (isPlainText) {
                mTextAdapter.updateList(mTeacherListItems);
                mSignList.setAdapter(mTextAdapter);
                mSignList.scrollToPosition(position);
            } else {
                // Setting the adapter again attaches it to the RecyclerView even if the other
                // adapter was showing.
                mAdapter.updateList(mTeacherListItems,isShowTeacherSign);
                mSignList.setAdapter(mAdapter);
                mSignList.scrollToPosition(position);
            }
        }else {
            // The user's tab gets no current-item marking and no scrolling, and it always uses the
            // rich adapter, even in plain-text mode.
            mListItems = mMyListItems;
            mAdapter.updateList(mMyListItems,isShowTeacherSign);
            mSignList.setAdapter(mAdapter);
        }
    }
}
