/*
 * Shows a blocking overlay that plays a list of voice items one by one, with each item's text on a
 * page of a pager the user cannot swipe. showVoice builds the view on first use, resets the index,
 * the button label and the adapter, and then calls playNext. playNext moves the pager to the
 * current item, plays its clip, and calls itself again from the clip's completion listener. Once
 * the list runs out, release frees the player, removes the view and notifies the dismiss listener.
 * Subclasses pick the full or half layout through getShowType.
 */
package com.dradenor.yike.mvp.plugin.group.ui.group;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.ui.widget.NoScrollViewPager;
import com.baidu.homework.livecommon.base.lifecycle.BaseLifecyclePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.group.GroupFragment;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.util.ArrayList;

public abstract class RoomExplainView extends BaseLifecyclePresenter {
    private static final String TAG = "GroupExplainView ";

    /**
     * Read by every PatchProxy check in this class. When a Robust patch installed here reports a
     * call as supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private TextView mGo;
    private NoScrollViewPager mViewPager;
    private LottieAnimationView loadingAnim;
    /**
     * Index of the next item playNext will play, not the one on screen. After showVoice plays item
     * 0 it holds 1.
     */
    private int mVoiceIndex;
    /**
     * Set by showVoice and read live by playNext, onPageSelected and both adapters, so it must be
     * assigned before the adapter is attached.
     */
    private ArrayList<VoiceItem> mVoiceList;
    private Animation mScaleAnim;
    private View mContentView;
    /**
     * At most one player is alive. playNext and release stop it and free it before dropping the
     * reference.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Key that showVoice marks true each time the overlay is shown.
     */
    private String hasJumpKey;
    private Context context;
    private ViewGroup parentView;

    private OnDismissListener onDismissListener;

    /**
     * Casts the activity to FragmentActivity, so any other Activity throws ClassCastException. No
     * views are built here; that waits for the first showVoice.
     */
    public RoomExplainView(Activity context, String hasJumpKey, ViewGroup parentView) {
        super((FragmentActivity) context);
        this.context = context;
        this.parentView = parentView;
        this.hasJumpKey = hasJumpKey;
    }


    /**
     * Left empty because setup happens lazily in showVoice through initView.
     */
    @Override
    public void init() {

    }

    /**
     * Replaces the listening animation only when the skin download type is 1, the skin path is
     * set, the introduceLot name is set and the loaded JSON is non-empty. Parse exceptions are
     * printed and swallowed, and the layout's animation stays in use.
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int skinsDownloadType = ChangeSkinUtil.getSkinsDownloadType();
        String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
        if (skinsDownloadType == 1 && !TextUtils.isEmpty(inclassSkinPath)) {
            String introduceLot = ChangeSkinUtil.getInClassByJsonObject().introduce.introduceLot;

            // Runs whenever a skin is active, even if no replacement animation is found
            // afterwards.
            loadingAnim.clearAnimation();
            if (!TextUtils.isEmpty(introduceLot)) {
                String introduceJsonFilesCache = ChangeSkinUtil.loadLottie(inclassSkinPath, introduceLot);
                if (!TextUtils.isEmpty(introduceJsonFilesCache)) {
                    try {
                        // The folder name has to match the image paths that the Lottie JSON refers
                        // to.
                        loadingAnim.setImageAssetsFolder("images");
                        loadingAnim.setAnimationFromJson(introduceJsonFilesCache, "introduceLot");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 0 室内 1 半身
     */
    public abstract int getShowType();

    /**
     * Runs only while mRootView is null, so a showVoice after release inflates a new view tree. It
     * must finish before showVoice touches mGo, loadingAnim, mViewPager or mContentView.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupFragment.log.e(TAG, "initView");
        // TYPE_HALF gets the half layout; any other value from getShowType gets the full layout.
        if (getShowType() == ShowViewType.TYPE_HALF) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.group_half_room_explain_view, null);
        } else {
            mRootView = LayoutInflater.from(context).inflate(R.layout.live_base_group_room_explain_view, null);
        }

        mGo = (TextView) mRootView.findViewById(R.id.explain_go);
        mGo.setText("下一个");
        mViewPager = (NoScrollViewPager) mRootView.findViewById(R.id.explain_content);
        // The Next button records a stat event and then hands CallbackDispatcher2 a callback that
        // calls playNext. That stops the current clip early and moves on, or releases the overlay
        // when the last item is already playing.
        mGo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 71783, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatEventGroup.record(MvpStat.YK_N300_3_2);
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 71784, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        playNext();
                    }
                });
            }
        });
        ImageView close = (ImageView) mRootView.findViewById(R.id.close);
        // The close icon tears everything down through release, which also fires the dismiss
        // listener.
        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 71785, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                release();
            }
        });
        loadingAnim = (LottieAnimationView) mRootView.findViewById(R.id.explain_listen);

        // Returning true consumes every touch on the overlay, so touches do not reach the views
        // beneath it.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mScaleAnim = AnimationUtils.loadAnimation(context, R.anim.group_explain_scale_anim);
        mContentView = mRootView.findViewById(R.id.scale_explain);
        // Only onPageSelected acts. With 3 items, selecting page 2 switches the label to the
        // finish text. Only showVoice sets it back.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 71786, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (i == mVoiceList.size() - 1) {
                    mGo.setText("完成");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The view joins parentView before changeSkin runs, and changeSkin runs after loadingAnim
        // has been found.
        parentView.addView(mRootView);

        changeSkin();
    }

    /**
     * Example with 2 items: showVoice plays item 0 and the index becomes 1. The completion
     * listener plays item 1 and the index becomes 2. The next completion finds 2 not below 2 and
     * calls release.
     */
    private void playNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVoiceIndex < mVoiceList.size()) {
            mViewPager.setCurrentItem(mVoiceIndex);
            GroupFragment.log.e(TAG, "playVoice");
            loadingAnim.playAnimation();
            try {
                // The previous clip is stopped and freed before a new player is created, so two
                // clips never overlap.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // voice is used as a raw resource id. MediaPlayer.create returns null on failure,
                // so the next call throws and the catch below logs it. The index still advances,
                // so tapping Next moves on to the following item.
                mediaPlayer = MediaPlayer.create(context, mVoiceList.get(mVoiceIndex).voice);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 71782, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Needs a null check because release nulls loadingAnim.
                        if (loadingAnim != null) {
                            loadingAnim.pauseAnimation();
                        }
                        playNext();
                    }
                });
                mediaPlayer.start();
            } catch (Exception e) {
                GroupFragment.log.e(TAG, "playVoice error [ " + Log.getStackTraceString(e) + " ]");
            }
            // Advances after start, and also when playback failed, so it always points at the next
            // item.
            mVoiceIndex++;
        } else {
            release();
        }
    }

    /**
     * Starts again from the first item with the same list. Does nothing if no list was ever shown
     * or it is empty.
     */
    public void rePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVoiceList != null && mVoiceList.size() > 0)
            showVoice(mVoiceList);
    }

    /**
     * Each part is null-checked, so a second call only notifies the listener again.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupFragment.log.e(TAG, "release");
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Nulling mRootView makes the next showVoice rebuild the views through initView.
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(mRootView);

            mRootView = null;
        }
        if (loadingAnim != null) {
            loadingAnim.clearAnimation();
            loadingAnim = null;
        }
        // Fires on every release, whether from the close icon, the end of the list or a Next tap
        // past the last item.
        if (onDismissListener != null) {
            onDismissListener.onDimiss();
        }
    }


    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * The order matters. initView comes first because the lines after it use its views. The list
     * is assigned before the adapter because getCount reads it. An empty list makes playNext
     * release at once.
     */
    public void showVoice(ArrayList<VoiceItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 71775, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mRootView == null) {
            initView();
        }
        // Written on every show, before playback starts.
        KeyValueStore.putBoolForUser(hasJumpKey, true);
        mVoiceIndex = 0;
        mGo.setText("下一个");
        mVoiceList = list;
        loadingAnim.setVisibility(View.VISIBLE);
        if (getShowType() == ShowViewType.TYPE_HALF) {
            mViewPager.setAdapter(new HalfExplainContentAdapter());
        } else {
            mViewPager.setAdapter(new ExplainContentAdapter());
        }
        // Replays the scale-in animation on the content each time the overlay is shown.
        mContentView.startAnimation(mScaleAnim);
        playNext();
        StatEventGroup.record(MvpStat.YK_N300_1_1);
    }

    /**
     * Full-layout pages, each showing an item's text and its left icon. It reads the outer
     * mVoiceList, so a new list needs a new adapter, which showVoice provides.
     */
    public class ExplainContentAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        ExplainContentAdapter() {
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 71787, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 71787, new Class[0], Integer.TYPE)).intValue();
            }
            // Returns 0 for a null or empty list, otherwise the list size.
            return mVoiceList == null || mVoiceList.size() <= 0 ? 0 : mVoiceList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own view, which instantiateItem returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 71788, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 71788, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            // Inflated without a parent and then added to the container by hand; destroyItem
            // removes it again.
            View view = LayoutInflater.from(context).inflate(R.layout.live_base_group_room_explain_content, null);
            container.addView(view);
            TextView textView = (TextView) view.findViewById(R.id.text);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            textView.setText(mVoiceList.get(position).text);
            imageView.setImageResource(mVoiceList.get(position).leftIcon);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 71789, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 71789, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                return;
            }
            container.removeView((View) object);
        }
    }

    /**
     * Half-layout pages showing only the item's text; leftIcon is not used here.
     */
    public class HalfExplainContentAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        HalfExplainContentAdapter() {
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 71790, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 71790, new Class[0], Integer.TYPE)).intValue();
            }
            return mVoiceList == null || mVoiceList.size() <= 0 ? 0 : mVoiceList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 71791, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 71791, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.group_half_room_explain_content, null);
            container.addView(view);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(mVoiceList.get(position).text);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 71792, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 71792, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                return;
            }
            container.removeView((View) object);
        }
    }

    /**
     * Called once at the end of every release.
     */
    public interface OnDismissListener {
        void onDimiss();
    }

    /**
     * text fills a page, voice is passed to MediaPlayer.create as a resource id, and leftIcon is
     * used only by the full layout.
     */
    public static class VoiceItem {
        public String text;
        public int voice;
        public int leftIcon;

        public VoiceItem(String text, int voice, int leftIcon) {
            this.text = text;
            this.voice = voice;
            this.leftIcon = leftIcon;
        }
    }

    public String getHasJumpKey() {
        return hasJumpKey;
    }
}
