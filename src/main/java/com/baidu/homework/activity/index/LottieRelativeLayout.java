/*
 * Drives one bottom-bar tab icon that shows either a static image or a Lottie animation, and for
 * the first tab can also play a slide-to-top animation. setPosition picks the icon for a tab index
 * and, for tab 0, starts loading its animation early. showTabAnim, setSelected and
 * restoreIconSlideStatus then switch which of the three child views is visible. setIconSlideToTop
 * plays the to-top or return animation and records the state that showTabAnim later checks. The
 * icon and animation arrays are indexed by tab position, so removeResourceAt must shrink them
 * before setPosition indexes into them.
 */
package com.baidu.homework.activity.index;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;

public class LottieRelativeLayout extends RelativeLayout {
    /**
     * Values for the argument of setIconSlideToTop; they share numbers with the selection-state
     * constants below but belong to a separate set.
     */
    public static final int IN_TOTOP = 0;
    public static final int OUT_TOTOP = 1;
    /**
     * Selection states stored in mCurrentSelectedStatus and passed to restoreIconSlideStatus;
     * SELECTED_TOTOP marks tab 0 while its to-top icon is shown.
     */
    public static final int SELECTED_DEFAULT = 1;
    public static final int SELECTED_TOTOP = 2;
    public static final int UNSELECTED = 0;
    /**
     * Shared by every PatchProxy.proxy guard in this class; when a guard reports isSupported, the
     * method returns at once (or returns proxy.result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageView mIv;
    private LottieAnimationView mLottie;
    private LottieAnimationView mLottie_totop;
    /**
     * Set only after a Lottie playback has been started and never cleared, so
     * restoreIconSlideStatus can tell whether the Lottie view has a frame worth showing.
     */
    private boolean playedAnimation;
    /**
     * True only from API 26 (Android O) on, as set in init; below that every path falls back to
     * the static ImageView.
     */
    private boolean isShowLottie = false;
    /**
     * The static icons and the two asset-path arrays below are parallel, so index i in each
     * belongs to the same tab; removeResourceAt keeps them aligned.
     */
    private int[] mIconRess = new int[]{R.drawable.pad_frame_tab_btn_index,
            R.drawable.pad_frame_tab_btn_live, R.drawable.pad_frame_tab_btn_person_center};
    private int[] mIconOrigalRess = new int[]{R.drawable.pad_frame_tab_btn_index,
            R.drawable.pad_frame_tab_btn_live, R.drawable.pad_frame_tab_btn_person_center};
    private String[] mLotties = new String[]{"anim/breakthough_bottombar/lottie_icon_tab_entry.json",
            "anim/breakthough_bottombar/lottie_icon_tab_course.json",
            "anim/breakthough_bottombar/lottie_icon_tab_user.json"};
    private String[] mOrigalLotties = new String[]{"anim/breakthough_bottombar/lottie_icon_tab_entry.json",
            "anim/breakthough_bottombar/lottie_icon_tab_course.json",
            "anim/breakthough_bottombar/lottie_icon_tab_user.json"};
    /**
     * Becomes true only in the async load callback, so it stays false between the start of
     * loadlottie and the moment the composition arrives.
     */
    private boolean isLoadlottie;
    private int mPosition;
    private boolean mIsTablet;
    /**
     * Starts at -1, meaning no selection state has been recorded yet; only setIconSlideToTop and
     * restoreIconSlideStatus change it.
     */
    private int mCurrentSelectedStatus = -1;

    public LottieRelativeLayout(Context context) {
        super(context);
        init();
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors call this, so the child views are always looked up before any public
     * method runs.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mContext = getContext();
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search its own children.
        View inflate = View.inflate(getContext(), R.layout.layout_anim_icon_tab,
                this);
        this.mIv = (ImageView) inflate.findViewById(R.id.icon);
        this.mLottie = (LottieAnimationView) inflate.findViewById(R.id.lottieView);
        this.mLottie_totop = (LottieAnimationView) inflate.findViewById(R.id.lottieView_totop);
        this.isLoadlottie = false;
        this.isShowLottie = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? true : false;
    }

    /**
     * The icon is set only when position is inside the array, so an out-of-range index leaves the
     * previous image. mPosition is stored here and read by showTabAnim.
     */
    public void setPosition(int position, boolean isTablet) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isTablet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 883, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPosition = position;
        this.mIsTablet = isTablet;
        if (isTablet) {
            if (position < this.mIconOrigalRess.length) {
                this.mIv.setImageResource(this.mIconOrigalRess[position]);
            }
        } else if (position < this.mIconRess.length) {
            this.mIv.setImageResource(this.mIconRess[position]);
        }

        // Only tab 0 loads its animation ahead of time; the other tabs load on their first
        // showTabAnim call.
        if (position == 0 && !this.isLoadlottie) {
            loadlottie(position);
        }
    }

    /**
     * When z is true the animation plays from its first frame; when false the Lottie view is shown
     * without starting playback.
     */
    public void showTabAnim(boolean z, int position) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 884, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tab 0 in the to-top state keeps its to-top icon instead of the normal animation, so the
        // later steps are skipped.
        if (this.mPosition == 0 && this.mCurrentSelectedStatus == SELECTED_TOTOP) {
            restoreIconSlideStatus(SELECTED_TOTOP);
            return;
        }
        // The to-top animation view is hidden for every other path so it cannot overlap the normal
        // icon.
        this.mLottie_totop.setVisibility(GONE);
        if (!this.isShowLottie) {
            this.mLottie.setVisibility(GONE);
            this.mIv.setVisibility(VISIBLE);
        } else if (z) {
            // The first request only starts the async load and shows the static icon; the
            // animation plays on a later call once isLoadlottie is true.
            if (!this.isLoadlottie) {
                this.mLottie.setVisibility(GONE);
                this.mIv.setVisibility(VISIBLE);
               loadlottie(position);
            } else {
                this.playedAnimation = true;
                this.mIv.setVisibility(GONE);
                this.mLottie.setVisibility(VISIBLE);
                // Cancelling, then resetting progress to 0, restarts the animation from the
                // beginning even if a previous run was mid-way.
                if (this.mLottie.isAnimating()) {
                    this.mLottie.cancelAnimation();
                }
                this.mLottie.setProgress(0.0f);
                this.mLottie.playAnimation();
            }
        } else {
            // The Lottie view is shown even before its composition has loaded; it picks up the
            // composition once the callback sets it.
            this.mLottie.setVisibility(VISIBLE);
            this.mIv.setVisibility(GONE);
            if (!this.isLoadlottie) {
                loadlottie(position);
            }
        }
    }

    /**
     * Returns early below API 26, so isLoadlottie stays false there. position must be a valid
     * index into the chosen asset array, because it is read without a bounds check.
     */
    private void loadlottie(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 885, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !this.isShowLottie) {
            return;
        }
        // On tablets the "Origal" array is used, the same way setPosition picks mIconOrigalRess.
        String item = this.mIsTablet ? mOrigalLotties[position] : mLotties[position];
           LottieCompositionFactory.fromAsset(mContext,item)
                .addListener(new LottieListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCompositionLoaded(
                            LottieComposition lottieComposition) {
                        if (PatchProxy.proxy(new Object[]{lottieComposition}, this, changeQuickRedirect, false, 894, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs once the asset has been parsed; setting isLoadlottie only here
                        // means showTabAnim keeps the static icon until this point.
                        LottieRelativeLayout.this.mLottie
                                .setComposition(lottieComposition);
                        LottieRelativeLayout.this.isLoadlottie = true;
                    }

                    @Override
                    public void onResult(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 895, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onCompositionLoaded((LottieComposition) result);
                    }
                });
    }

    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 886, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Deselecting cancels any running animation and falls back to the static icon; selecting
        // changes no child view here and leaves that to showTabAnim.
        if (!selected) {
            this.mIv.setVisibility(VISIBLE);
            if (this.mLottie.isAnimating()) {
                this.mLottie.cancelAnimation();
            }
            this.mLottie.setVisibility(GONE);
        }
        super.setSelected(selected);
    }

    /**
     * IN_TOTOP records SELECTED_TOTOP; every other value records SELECTED_DEFAULT, but only
     * OUT_TOTOP changes the views.
     */
    public void setIconSlideToTop(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 887, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mCurrentSelectedStatus = position == IN_TOTOP ? SELECTED_TOTOP : SELECTED_DEFAULT;
            if (position == IN_TOTOP) {
                if (this.isShowLottie) {
                    this.mLottie_totop.setAnimation("anim/breakthough_bottombar/lottie_entry_totop.json");
                    if (this.mLottie_totop.isAnimating()) {
                        this.mLottie_totop.cancelAnimation();
                    }
                    this.mLottie_totop.setProgress(0.0f);
                    this.mLottie_totop.playAnimation();
                    // Listeners from earlier calls are removed first, so only this call's end
                    // action swaps the icon.
                    this.mLottie_totop.removeAllAnimatorListeners();
                    this.mLottie_totop.addAnimatorListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 897, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // When the animation ends, the static to-top image replaces the
                            // animation view and the normal icon and Lottie view stay hidden.
                            LottieRelativeLayout.this.mIv.setImageResource(R.drawable.pad_frame_tab_btn_index_selectedto_top);
                            LottieRelativeLayout.this.showImageViewIcon();
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 896, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // While it plays, only the to-top view is visible.
                            LottieRelativeLayout.this.mLottie_totop.setVisibility(VISIBLE);
                            LottieRelativeLayout.this.mIv.setVisibility(GONE);
                            LottieRelativeLayout.this.mLottie.setVisibility(GONE);
                        }
                    });
                    return;
                }
                // Without Lottie support the to-top image is shown at once, with no animation.
                this.mIv.setImageResource(R.drawable.pad_frame_tab_btn_index_selectedto_top);
                showImageViewIcon();
                return;
            }
            if (position == OUT_TOTOP) {
                if (this.isShowLottie) {
                    this.mLottie_totop.setAnimation("anim/breakthough_bottombar/lottie_entry_returntop.json");
                    if (this.mLottie_totop.isAnimating()) {
                        this.mLottie_totop.cancelAnimation();
                    }
                    this.mLottie_totop.setProgress(0.0f);
                    this.mLottie_totop.playAnimation();
                    this.mLottie_totop.removeAllAnimatorListeners();
                    this.mLottie_totop.addAnimatorListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 899, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // When the return animation ends, the normal tab-0 image is restored
                            // as a static icon.
                            LottieRelativeLayout.this.mIv.setImageResource(R.drawable.pad_frame_tab_btn_index);
                            LottieRelativeLayout.this.showImageViewIcon();
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 898, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LottieRelativeLayout.this.mLottie_totop.setVisibility(VISIBLE);
                            LottieRelativeLayout.this.mIv.setVisibility(GONE);
                            LottieRelativeLayout.this.mLottie.setVisibility(GONE);
                        }
                    });
                    return;
                }
                // Without Lottie support the views are switched and the normal image is restored
                // at once.
                showImageViewIcon();
                this.mIv.setImageResource(R.drawable.pad_frame_tab_btn_index);
            }
        }
    }

    /**
     * Makes the ImageView the only visible child of the three.
     */
    private void showImageViewIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLottie_totop.setVisibility(GONE);
        this.mLottie.setVisibility(GONE);
        this.mIv.setVisibility(VISIBLE);
    }

    /**
     * UNSELECTED does not overwrite mCurrentSelectedStatus, so a later SELECTED_TOTOP check in
     * showTabAnim still sees the last selected state.
     */
    public void restoreIconSlideStatus(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 892, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (position != UNSELECTED) {
            this.mCurrentSelectedStatus = position;
        }
        if (position == UNSELECTED) {
            this.mLottie_totop.setVisibility(GONE);
        } else if (position == SELECTED_TOTOP) {
            this.mIv.setImageResource(R.drawable.pad_frame_tab_btn_index_selectedto_top);
            showImageViewIcon();
        } else if (position == SELECTED_DEFAULT) {
            this.mLottie_totop.setVisibility(GONE);
            // The Lottie view is shown only when it is supported, loaded and has been played at
            // least once; otherwise it could show an empty or unplayed view, so the static index
            // image is used instead.
            if (!this.isShowLottie || !this.isLoadlottie || !this.playedAnimation) {
                this.mIv.setVisibility(VISIBLE);
                this.mIv.setImageResource(R.drawable.pad_frame_tab_btn_index);
                this.mLottie.setVisibility(GONE);
                return;
            }
            this.mIv.setVisibility(GONE);
            this.mLottie.setVisibility(VISIBLE);
        }
    }
    /**
     * The same index is removed from all four arrays so they stay aligned; for example, removing 1
     * from three tabs moves the former tab 2 to index 1. An out-of-range index leaves every array
     * unchanged.
     */
    public void removeResourceAt(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 891, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mIconRess = removeElement(this.mIconRess, i);
        this.mIconOrigalRess = removeElement(this.mIconOrigalRess, i);
        this.mLotties = removeElement(this.mLotties, i);
        this.mOrigalLotties = removeElement(this.mOrigalLotties, i);
    }

    private int[] removeElement(int[] arr, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arr, new Integer(index)}, this, changeQuickRedirect, false, 889, new Class[]{int[].class, Integer.TYPE}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // An out-of-range or negative index returns the same array object unchanged instead of
        // throwing.
        if (arr == null || index < 0 || index >= arr.length) {
            return arr;
        }
        // For length 3 and index 1: the first copy moves arr[0], and the second copies (3 - 1) - 1
        // = 1 element, arr[2], into newArr[1].
        int[] newArr = new int[arr.length - 1];
        System.arraycopy(arr, 0, newArr, 0, index);
        System.arraycopy(arr, index + 1, newArr, index, (arr.length - index) - 1);
        return newArr;
    }

    private String[] removeElement(String[] arr, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arr, new Integer(index)}, this, changeQuickRedirect, false, 890, new Class[]{String[].class, Integer.TYPE}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // Works the same way as the int version: an invalid index gives back the same array, and a
        // valid one gives a copy one element shorter with the later elements shifted down by one.
        if (arr == null || index < 0 || index >= arr.length) {
            return arr;
        }
        String[] newArr = new String[arr.length - 1];
        System.arraycopy(arr, 0, newArr, 0, index);
        System.arraycopy(arr, index + 1, newArr, index, (arr.length - index) - 1);
        return newArr;
    }
}
