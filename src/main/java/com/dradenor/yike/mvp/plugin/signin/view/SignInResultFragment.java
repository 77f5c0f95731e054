/*
 * Shows the sign-in result screen: a grid of lesson cards built from a serialized Submitdata, a
 * score line for the current lesson, an icon fly-in with coin and color-bar Lottie animations, and
 * a button to the next page. newInstance stores the response in the arguments, onCreate reads it
 * back and finds the current lesson index, and initView wires the views, sizes the grid and
 * applies the optional online skin. onResume then starts a timed chain: 400 ms to locate the grid
 * icon, a 200 ms icon fly-in, 550 ms until the coin animation, and 3000 ms until it hides. Each
 * method first calls PatchProxy and returns its redirected result when isSupported is true.
 */
package com.dradenor.yike.mvp.plugin.signin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.common.net.model.v1.Submitdata;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.BaseListAdapter;
import com.baidu.media.SpannableTextBuilder;
import com.baidu.media.StatEventGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.signin.base.BaseSignFragment;
import com.dradenor.yike.mvp.resourcedown.util.PathFinder;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;

/**
 * Fragment shared state: mResponse and mCurIndex feed both the screen and InnerAdapter, and
 * mAnimIconInGrid and mHasAnimated link adapter binding to the entry animation.
 */
public class SignInResultFragment extends BaseSignFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int SIGN_DONE = 1;
    private static final int SIGN_UN_DONE = 2;
    private static final int SIGN_UN_START_CLASS = 3;

    private View mAnimLayout;
    private SecureLottieAnimationView mCoinAnim;
    private LottieAnimationView mColorBarAnim;
    private TextView mCoinText;
    /**
     * Position in mResponse.detail of the current lesson, set in onCreate; it stays 0 when no item
     * is marked as current.
     */
    private int mCurIndex;
    private ImageView mAnimIcon;
    /**
     * Done icon of the current lesson's grid cell, captured in InnerAdapter.bindView before the
     * animation has run; it stays null until that cell is bound.
     */
    private ImageView mAnimIconInGrid;
    private GridView mGridView;
    private ImageView mLeftButton;
    private ImageView mTitle;
    private ImageView mBackGround;
    private TextView mClickBtn;
    private Submitdata mResponse;
    /**
     * Set true once startAnimation runs, so later binds of the current cell no longer hide its
     * icon or replace mAnimIconInGrid.
     */
    private boolean mHasAnimated = false;
    private RelativeLayout mButtonRl;
    private FrameLayout mCalenderFl;
    private ImageView mIvCalenderCover;

    private InnerAdapter innerAdapter;

    /**
     * Puts the response into the arguments under "KEY_RESULT_INFO" so onCreate can read it back,
     * including after the fragment is recreated.
     */
    public static SignInResultFragment newInstance(Submitdata response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 75618, new Class[]{Submitdata.class}, SignInResultFragment.class);
        if (result.isSupported) {
            return (SignInResultFragment) result.result;
        }
        SignInResultFragment fragment = new SignInResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_RESULT_INFO", response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_sign_in_result;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        // Returns early, leaving every view field null, when the redirect handles the call or
        // checkDownDataNull() reports missing data.
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 75620, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported || checkDownDataNull()) {
            return;
        }
        // Skin resource paths come from the course and lesson ids and must be set before
        // changeSkin and changeCurSkin read ChangeSkinUtil.
        String prePath = PathFinder.getPrePath(downData.courseId, downData.lessonId);
        String preCurrencyPath = PathFinder.getPreCurrencyPath(downData.courseId, downData.lessonId);
        ChangeSkinUtil.initPrePath(prePath, preCurrencyPath);
        mLeftButton = (ImageView) findViewById(R.id.left_button);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 75636, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mActivity.onLiveLeftButtonClicked(v);
            }
        });
        mTitle = (ImageView) findViewById(R.id.iv_title);
        mBackGround = (ImageView) findViewById(R.id.iv_sign_bg);
        mGridView = (GridView) findViewById(R.id.grid_container);
        innerAdapter =  new InnerAdapter(mActivity, R.layout.live_item_follow_course_item);
        mGridView.setAdapter(innerAdapter);
        mButtonRl = (RelativeLayout) findViewById(R.id.rl_button);
        mCalenderFl = (FrameLayout) findViewById(R.id.fl_calender_bg);
        // This relies on onCreate having already loaded mResponse; a response with no detail list
        // would fail here.
        int size = mResponse.detail.size();
        // With up to 8 lessons the grid becomes one row, one column per lesson, sized to fit
        // exactly. For example, 5 lessons give 5 × 60dp of cells plus 6 × 5dp of gaps, a width of
        // 330dp in pixels.
        if (size <= 8) {
            mGridView.setNumColumns(size);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGridView.getLayoutParams();
            layoutParams.topMargin = ScreenDensityUtil.dpToPx(70);
            layoutParams.width = size * ScreenDensityUtil.dpToPx(60) + (size + 1) * ScreenDensityUtil.dpToPx(5);
            mGridView.setLayoutParams(layoutParams);
        } else if (size > 8 && size <= 16) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGridView.getLayoutParams();
            layoutParams.topMargin = ScreenDensityUtil.dpToPx(26);
            mGridView.setLayoutParams(layoutParams);
            View item_view = mGridView;
            mGridView.setPadding(item_view.getPaddingLeft(), mGridView.getPaddingTop(), mGridView.getPaddingRight(), 0);
        }
        // 拦截点击,防止穿透到下层
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The button must be set up here, because changeSkin later styles mClickBtn and would fail
        // on a null field.
        initClickBtn();

        mAnimLayout = findViewById(R.id.v_anim_layout);
        mCoinAnim = (SecureLottieAnimationView) findViewById(R.id.lav_sign_coin_anim);
        mColorBarAnim = (LottieAnimationView) findViewById(R.id.lav_sign_color_bar);
        mCoinText = (TextView) findViewById(R.id.tv_anim_text);
        mAnimIcon = (ImageView) findViewById(R.id.iv_anim_icon);
        mIvCalenderCover = (ImageView) findViewById(R.id.iv_calender_cover);

        // The score line is built only when mCurIndex points inside the list. It shows the
        // currency name in dark text followed by "  +score" in a fixed ARGB color.
        if (!(mResponse.detail.size() <= mCurIndex)) {
            String currencyName = PreloadingCache.getInstance().getValueForce(downData.courseId, downData.lessonId).currency.currencyName;
            // An empty currency name from the preloading cache falls back to "学分".
            currencyName = currencyName.isEmpty() ? "学分" : currencyName;
            SpannableTextBuilder spantext = new SpannableTextBuilder();
            spantext.append(currencyName).setColor(getResources().getColor(R.color.color_1E1E1E))
                    .append("  +" + mResponse.detail.get(mCurIndex).score).setColor(Color.parseColor("#FFFFE826"));
            spantext.applyWithTextSize(getContext(), mCoinText);
        }
        // When the current lesson is past index 15, the grid scrolls to it so its cell is on
        // screen.
        if (mCurIndex > 15) {
            mGridView.setSelection(mCurIndex);
        }

        // Posted so the check runs after the grid has laid out its children; before layout,
        // getLastVisiblePosition and the child bounds are not yet valid.
        mGridView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75637, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isLastItemVisible()) {
                    mIvCalenderCover.setVisibility(View.GONE);
                } else {
                    mIvCalenderCover.setVisibility(View.VISIBLE);
                }
            }
        });

        // On each scroll, the calendar cover image is shown while more content lies below and
        // hidden once the bottom is reached.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Tolerance in pixels: the last row counts as fully shown only if its bottom is more
            // than 18dp above the grid's bottom.
            int dp = ScreenDensityUtil.dpToPx(18);
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 75638, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index one past the last visible item. For example, first 0, 16 visible and 20
                // total give 16, which is below 20, so the cover stays visible.
                int lastIndex = firstVisibleItem + visibleItemCount;
                int numColumns = mGridView.getNumColumns();
                // Fewer visible items than one row of columns means nothing can be hidden below,
                // so the cover is removed.
                if (lastIndex < numColumns) {
                    mIvCalenderCover.setVisibility(View.GONE);
                } else {
                    if (lastIndex < totalItemCount) {
                        mIvCalenderCover.setVisibility(View.VISIBLE);
                    } else {
                        // All items are on screen, so the last child's bottom decides. Within 18dp
                        // of the grid bottom or beyond it keeps the cover; otherwise it is hidden.
                        View child = view.getChildAt(visibleItemCount - 1);
                        if (child != null) {
                            int lastBottom = child.getBottom();
                            int rvbottom = view.getBottom();
                            Log.e("TAG", "lastBottom: " + lastBottom + "rvbottom: " + rvbottom);
                            if (lastBottom - rvbottom > -dp) {
                                mIvCalenderCover.setVisibility(View.VISIBLE);
                            } else {
                                mIvCalenderCover.setVisibility(View.GONE);
                            }
                        } else {
                            mIvCalenderCover.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Online skin images are applied first, then the currency Lottie skin for the coin
        // animation.
        changeSkin();
        changeCurSkin();
    }

    /**
     * 判断grid是否拉到底部
     */
    public boolean isLastItemVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75624, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing or empty adapter counts as scrolled to the bottom.
        final Adapter adapter = mGridView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }

        int count = adapter.getCount();
        int lastVisiblePosition = mGridView.getLastVisiblePosition();

        // Only the last two positions count as reaching the end. For example, with 20 items the
        // last visible position must be 18 or 19 before child bounds are checked.
        if (lastVisiblePosition >= count - 2) {
            final int childIndex = lastVisiblePosition - mGridView.getFirstVisiblePosition();
            final int childCount = mGridView.getChildCount();
            // Clamped to the last attached child so getChildAt does not go past the views
            // currently laid out.
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mGridView.getChildAt(index);
            // The list is at the bottom only when that child's bottom does not pass the grid's
            // bottom edge.
            if (lastVisibleChild != null && (lastVisibleChild.getBottom() <= mGridView.getBottom())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用户改版,切肤
     */
    private void changeCurSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the sign-in coin Lottie name from the skin config and applies it to mCoinAnim;
        // unlike changeSkin, there is no online-skin check here.
        String signCurrencyLot = ChangeSkinUtil.getPreByJsonObject().currencyView.signGroupCurrencyView.signCurrencyLot;
        ChangeSkinUtil.changeCurrencySkinByViewAndLottie(false, mCoinAnim, signCurrencyLot);
    }

    /**
     * 用户改版,切肤
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skinning is skipped unless the online skin type is active, the skin root path is
        // non-empty and the calendar sign-in section has content. Otherwise the XML defaults stay.
        if(!ChangeSkinUtil.isOnlineSkinType()){
            return;
        }
        String prePathRoot = ChangeSkinUtil.getPreSkinPath();
        if (TextUtils.isEmpty(prePathRoot)) {
            return;
        }
        PreSkin calenderSign = ChangeSkinUtil.getPreByJsonObject();
        if (calenderSign.calenderSignView.isEmpty()) {
            return;
        }

        PreSkin.CalenderSignView signView = calenderSign.calenderSignView;
        //大背景
        Bitmap bgBitmap = ChangeSkinUtil.loadPic(prePathRoot + "/" + signView.bgImg + ".png");
        GlideApp.with(mRootView.getContext()).load(bgBitmap).into(mBackGround);
        //头部背景
        Bitmap titleBitmap = ChangeSkinUtil.loadPic(prePathRoot + "/" + signView.titleBgImg + ".png");
        GlideApp.with(mRootView.getContext()).load(titleBitmap).into(mTitle);
        // 日历背景
        Bitmap calenderBitmap = ChangeSkinUtil.loadPic(prePathRoot + File.separator + signView.calenderBgImg + ".png");
        BitmapDrawable calenderDrawable = new BitmapDrawable(mRootView.getContext().getResources(), calenderBitmap);
        // The button background uses normal and pressed colors from the skin with an 80dp corner
        // radius, and its text color comes from enterTextColor.
        ChangeSkinUtil.setBgDrawable(mCalenderFl, null, null, null, calenderDrawable);
        // 按钮样式
        ChangeSkinUtil.setBgColor(mClickBtn, signView.enterClassBgColor,
                null, signView.enterClassPressedBgColor, null, null, ScreenDensityUtil.dpToPxPrecise(80));

        // coverImg
        Bitmap coverBitmap = ChangeSkinUtil.loadPic(prePathRoot + "/" + signView.coverImg + ".png");
        GlideApp.with(mRootView.getContext()).load(coverBitmap).into(mIvCalenderCover);
        // 按钮字色
        mClickBtn.setTextColor(ChangeSkinUtil.Color.parseColor(signView.enterTextColor));


        // 回退按钮
        Bitmap backNormalBitmap = ChangeSkinUtil.loadPic(prePathRoot + "/" + signView.leftBgImg + ".png");
        // The back button gets separate pressed and normal drawables, passed to setIvDrawable in
        // that order.
        BitmapDrawable backNormalDrawable = new BitmapDrawable(getActivity().getResources(), backNormalBitmap);
        Bitmap backPressBitmap = ChangeSkinUtil.loadPic(prePathRoot + "/" + signView.leftBgPressedImg + ".png");
        BitmapDrawable backPressDrawable = new BitmapDrawable(getActivity().getResources(), backPressBitmap);
        ChangeSkinUtil.setIvDrawable(mLeftButton, backPressDrawable, null, null, backNormalDrawable);
        //签到图标
        Bitmap iconBitmap = ChangeSkinUtil.loadPic(prePathRoot + "/" + signView.signViewImg + ".png");
        // Same skin icon as the grid's done icons, so the flying icon matches the cell it lands
        // on.
        GlideApp.with(mRootView.getContext()).load(iconBitmap).into(mAnimIcon);

        // Colors the shared gradient shape with the skin outline color and uses it as the button
        // row background.
        GradientDrawable shape = (GradientDrawable) mActivity.getResources().getDrawable(R.drawable.live_sign_in_gradient_bg);
        shape.setColor(ChangeSkinUtil.Color.parseColor(signView.outLineColor));
        mButtonRl.setBackground(shape);
    }



    /**
     * The label and target of the button depend on the room type; for a mixed room, the label also
     * depends on mixRoomStepType.
     */
    private void initClickBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mClickBtn = (TextView) findViewById(R.id.btn_unsign_in);
        // For a mixed room, the label comes from mixRoomStepType (value 4 picks the next-class
        // string) and clicks go to MixPageDispatcher with the source tag "signResult".
        if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
            //混合分层
            if (downData.preload.mixRoomStepType == 4) {
                mClickBtn.setText(R.string.sign_in_enter_next_class);
            } else {
                mClickBtn.setText(R.string.sign_in_enter_real_class);
            }
            mClickBtn.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, SignInResultFragment.this, changeQuickRedirect, false, 75630, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MixPageDispatcher.getInstance().signInPageNextGo(downData.activity, downData.courseId, downData.lessonId, downData.preload, "signResult");
            });
        } else {
            // For other rooms, an SSR-type room shows the real-class label and any other shows the
            // next-class label. The click handler checks the type again when tapped.
            if (RoomData.isSsrType(downData.courseId, downData.lessonId)) {
                mClickBtn.setText(R.string.sign_in_enter_real_class);
            } else {
                mClickBtn.setText(R.string.sign_in_enter_next_class);
            }
            mClickBtn.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, SignInResultFragment.this, changeQuickRedirect, false, 75629, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The stat event is logged on every tap, before choosing between the group page
                // for SSR rooms and the normal sign page.
                StatEventGroup.logEvent(MvpStat.YK_N299_1_2);
                //SSR 直播间分层--集合讲
                if (RoomData.isSsrType(downData.courseId, downData.lessonId)) {
                    MvpPageDispatcher.getInstance().groupPageNextGo(downData.activity, downData.lessonId, downData.courseId, downData.preload);
                    return;
                }
                MvpPageDispatcher.getInstance().signPageNextGo(mActivity, downData.lessonId, downData.courseId, downData.preload);
            });
        }
    }


    /**
     * Second stage of the entry animation. It does nothing when showScore() is false or the
     * fragment is detached.
     */
    private void showCoinAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!showScore() || isDetached()) {
            return;
        }
        // The overlay icon is swapped for the real grid icon, which now sits where the flown-in
        // icon landed.
        mAnimIcon.setVisibility(View.GONE);
        mAnimIconInGrid.setVisibility(View.VISIBLE);
        // The score text fades in and rises 60dp over 300 ms while both Lottie animations play.
        // After 3000 ms they are paused and the layer is hidden.
        mCoinText.animate().alpha(1f).translationY(ScreenDensityUtil.dpToPx(-60)).setDuration(300).start();
        mAnimLayout.setVisibility(View.VISIBLE);
        mCoinAnim.playAnimation();
        mColorBarAnim.playAnimation();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75641, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mCoinAnim.pauseAnimation();
                mColorBarAnim.pauseAnimation();
                mAnimLayout.setVisibility(View.GONE);
            }
        }, 3000);
    }


    /**
     * Starts the icon fly-in at window coordinates (x, y), read from the grid cell's icon in
     * onResume.
     */
    private void startAnimation(final int x, final int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 75626, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the detach check, so the grid will not hide its icon again even if the fly-in
        // is skipped.
        mHasAnimated = true;
        if (!isDetached()) {
            mAnimIcon.setVisibility(View.VISIBLE);
            // The coordinates become left and top margins, so the overlay icon sits over the cell.
            // It then shrinks from 4× to 1× and fades in over 200 ms.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAnimIcon.getLayoutParams();
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            mAnimIcon.setScaleX(4f);
            mAnimIcon.setScaleY(4f);
            mAnimIcon.setAlpha(0f);
            mAnimIcon.animate().scaleY(1f).scaleX(1f)
                    .alpha(1f).setDuration(200).setInterpolator(new AccelerateInterpolator())
                    .start();
        }

        // 550 ms after the fly-in starts, the coin animation follows; it is posted even when the
        // fly-in itself was skipped.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75640, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showCoinAnim();
            }
        }, 550);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 75619, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Loads the response saved by newInstance. initView and the adapter read it, so it must be
        // set before the view is built.
        Bundle bundle = getArguments();
        mResponse = (Submitdata) (bundle.getSerializable("KEY_RESULT_INFO"));
        // The loop does not stop at the first match, so the last item with currentLesson == 1
        // wins. For example, with matches at 2 and 5, mCurIndex is 5.
        for (int i = 0; i < mResponse.detail.size(); i++) {
            if (mResponse.detail.get(i).currentLesson == 1) {
                mCurIndex = i;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Waits 400 ms after resume so the grid has bound the current cell and mAnimIconInGrid has
        // a window position. If that cell was never bound, no animation runs.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75639, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int[] location = new int[2];
                if (mAnimIconInGrid != null) {
                    mAnimIconInGrid.getLocationInWindow(location);
                    startAnimation(location[0], location[1]);
                }
            }
        }, 400);
    }

    /**
     * Grid adapter over mResponse.detail: each cell shows one lesson's state, plus the current
     * lesson's name highlighted.
     */
    public class InnerAdapter extends BaseListAdapter<Object, BaseListAdapter.ItemHolder> {
        public InnerAdapter(Context ctx, int resId) {
            super(ctx, resId);
        }

        private Bitmap mDoneIconBitmpap = null;

        /**
         * Generic entry from BaseListAdapter; it casts to the typed holder and item and forwards
         * to the typed bindView.
         */
        @Override
        public void bindView(int position, ItemHolder holder, Object item) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), holder, item}, this, changeQuickRedirect, false, 75649, new Class[]{Integer.TYPE, ItemHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            bindView(position, (InnerHolder) holder, (Submitdata.DetailItem) item);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75642, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The count comes straight from the fragment's response, so the grid always mirrors
            // mResponse.detail.
            return mResponse.detail.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 75647, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return getDetailItem(position);
        }

        @Override
        public ItemHolder onCreateViewHolder(View itemView, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 75648, new Class[]{View.class, Integer.TYPE}, ItemHolder.class);
            if (result.isSupported) {
                return (ItemHolder) result.result;
            }
            return createItemHolder(itemView, viewType);
        }

        /**
         * Positions double as ids, as the list never reorders.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one lesson cell. The state is chosen by data.isSignin, and the cell name is
         * highlighted at mCurIndex.
         */
        public void bindView(int position, InnerHolder holder, Submitdata.DetailItem data) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), holder, data}, this, changeQuickRedirect, false, 75644, new Class[]{Integer.TYPE, InnerHolder.class, Submitdata.DetailItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // Holders are reused between positions, so every state layout is hidden and the green
            // background restored before the chosen state is applied.
            holder.mTodoLayout.setVisibility(View.GONE);
            holder.mDoneLayout.setVisibility(View.GONE);
            holder.mUnDoneLayout.setVisibility(View.GONE);
            holder.mbgLayout.setBackgroundResource(R.drawable.live_sign_sign_about_green_bg);
            if (data.isSignin == 3) {  //即将到来
                if (!showScore()) { //下课后状态
                    showUnStart(true, holder, R.drawable.live_sign_sign_in_item_bg_done);
                } else { //未上课状态
                    holder.mTodoLayout.setVisibility(View.VISIBLE);
                    holder.mTodoText.setText(getString(R.string.sign_in_item_todo_score, data.score + ""));
                }
            } else if (data.isSignin == 1) { //已完成
                holder.mDoneLayout.setVisibility(View.VISIBLE);
                // The avatar comes from the small version of data.img, with the default avatar
                // drawable as placeholder and error image.
                holder.mDoneAvatar.bind(TextUtil.getSmallPic(data.img), R.drawable.live_sign_user_avatar, R.drawable.live_sign_user_avatar);
                // The current lesson's icon stays invisible until the animation reveals it, and
                // the cell's icon is saved as the animation target. Other done cells show the
                // icon.
                if (position == mCurIndex) {
                    if (!mHasAnimated) {
                        holder.mDoneIcon.setVisibility(View.INVISIBLE);
                        mAnimIconInGrid = holder.mDoneIcon;
                    }
                } else {
                    holder.mDoneIcon.setVisibility(View.VISIBLE);
                    if (!showScore()) {
                        showUnStart(true, holder, R.drawable.live_sign_sign_in_item_bg_done);
                    }
                }
            } else { //未完成&&已过期

                // Expired or undone items show the undone layout. With showScore() false the
                // background is replaced and the expired image used; otherwise the green
                // background stays with the undo image.
                if (!showScore()) {
                    showUnStart(true, holder, R.drawable.live_sign_sign_in_item_bg_expired);
                } else {
                    showUnStart(false, holder, R.drawable.live_sign_sign_in_item_bg_undo);
                }
            }
            holder.mCourseName.setText(data.lessonName);
            // Only the current lesson's name gets the fixed highlight color; every other cell
            // resets to the dark default, which matters for reused holders.
            if (position == mCurIndex) {
                holder.mCourseName.setTextColor(Color.parseColor("#FFFF871E"));
            } else {
                holder.mCourseName.setTextColor(getResources().getColor(R.color.color_1E1E1E));
            }
        }

        /**
         * Shows the undone layout with the given image; when needSetBg is true, it also replaces
         * the background with a fixed solid color.
         */
        private void showUnStart(boolean needSetBg, InnerHolder holder, @DrawableRes int resource) {
            if (PatchProxy.proxy(new Object[]{new Byte(needSetBg ? (byte) 1 : (byte) 0), holder, new Integer(resource)}, this, changeQuickRedirect, false, 75645, new Class[]{Boolean.TYPE, InnerHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (needSetBg) {
                holder.mbgLayout.setBackgroundColor(Color.parseColor("#664EFC"));
            }
            holder.mUnDoneLayout.setVisibility(View.VISIBLE);
            holder.mIvUndo.setImageResource(resource);
        }

        public Submitdata.DetailItem getDetailItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 75643, new Class[]{Integer.TYPE}, Submitdata.DetailItem.class);
            if (result.isSupported) {
                return (Submitdata.DetailItem) result.result;
            }
            return mResponse.detail.get(position);
        }

        public InnerHolder createItemHolder(View itemView, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 75646, new Class[]{View.class, Integer.TYPE}, InnerHolder.class);
            if (result.isSupported) {
                return (InnerHolder) result.result;
            }
            InnerHolder holder = new InnerHolder();
            holder.mbgLayout = itemView.findViewById(R.id.fl_bg);
            holder.mDoneLayout = itemView.findViewById(R.id.rl_done_layout);
            holder.mUnDoneLayout = itemView.findViewById(R.id.fl_unfinished);
            holder.mTodoLayout = itemView.findViewById(R.id.cl_todo_layout);
            holder.mDoneAvatar = (RecyclingImageView) itemView.findViewById(R.id.riv_avatar);
            holder.mDoneIcon = (ImageView) itemView.findViewById(R.id.iv_sign_icon);
            holder.mTodoText = (TextView) itemView.findViewById(R.id.tv_todo_text);
            holder.mTodoImg = (ImageView) itemView.findViewById(R.id.iv_todo_img);
            holder.mCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            holder.mIvUndo = (ImageView) itemView.findViewById(R.id.iv_undo);
            if (ChangeSkinUtil.isOnlineSkinType()) {
                String prePathRoot = ChangeSkinUtil.getPreSkinPath();
                PreSkin.CalenderSignView signView = ChangeSkinUtil.getPreByJsonObject().calenderSignView;
                // As in changeSkin, the icon is replaced only with a non-empty skin root and a
                // non-empty calendar sign-in config.
                if (!TextUtils.isEmpty(prePathRoot) && (!signView.isEmpty())) {
                    Bitmap iconBitmap = ChangeSkinUtil.loadPic(prePathRoot + "/" + signView.signViewImg + ".png");
                    GlideApp.with(mRootView.getContext()).load(iconBitmap).into(holder.mDoneIcon);
                }
            }

            String imgView = ChangeSkinUtil.getPreByJsonObject().currencyView.signGroupCurrencyView.currencyImg;
            ChangeSkinUtil.changeCurrencySkinByViewAndImg(false, holder.mTodoImg, imgView);
            return holder;
        }
    }

    /**
     * View references for one grid cell, filled only by createItemHolder.
     */
    public static class InnerHolder implements BaseListAdapter.ItemHolder {
        public TextView mTodoText;
        public View mTodoLayout;
        public View mDoneLayout;
        public View mUnDoneLayout;
        public RecyclingImageView mDoneAvatar;
        public ImageView mDoneIcon;
        public ImageView mTodoImg;
        public TextView mCourseName;
        public View mbgLayout;
        public ImageView mIvUndo;

        private InnerHolder() {
        }
    }
}
