/*
 * Builds a fragment screen from a title bar stacked above a subclass's content layout in one
 * vertical LinearLayout, with setters for the bar's title, left icon and one right-hand control.
 * onCreateView builds the root once: initTitleView inflates the bar and caches its child views,
 * the layout from getMainLayoutId() is added below it, and initView lets the subclass bind its own
 * views. Later calls return the same root after detaching it. The right-hand setters record in
 * mRightButtonType which kind of control was last set up, and getRightButton,
 * setRightButtonVisible and the progress-bar toggles read it to choose the view they act on. Most
 * methods first ask PatchProxy.proxy whether a replacement is installed and, if it is, return its
 * result instead of running their body.
 */
package com.baidu.homework.activity.base;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.common.statistics.CommonStatistics;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public abstract class TitleFragment extends BaseFragment {
    /**
     * Shared by every PatchProxy.proxy call in this class; each call also passes its own fixed
     * number and its parameter and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageButton mLeftButton;
    private ImageButton mRighImageButton;
    private Button mRightButton;
    private ProgressBar mRightProgressBar;
    TextView mRightTextView;
    TextView mRightTv2;
    private View mRightView;
    /**
     * Null until the first onCreateView; afterwards it holds the title bar as first child and the
     * content layout below it.
     */
    public LinearLayout mRootView;
    private RelativeLayout mTitleBar;
    private TextView mTitleNameView;
    private RelativeLayout rightView2Container;
    /**
     * Becomes true only after initView has finished, and onCreateView reuses mRootView only when
     * it is true.
     */
    public boolean mInited = false;
    /**
     * Holds -1 until a right-hand setter runs; 1 to 4 select button, image button, custom view or
     * text view, matching the constants below.
     */
    private int mRightButtonType = -1;
    /**
     * getRightButton and setRightButtonVisible compare against the literals 1 to 4 rather than
     * these fields, so the values must stay in step.
     */
    private final int RIGHT_BUTTON_TYPE_BUTTON = 1;
    private final int RIGHT_BUTTON_TYPE_IMAGEBUTTON = 2;
    private final int RIGHT_BUTTON_TYPE_VIEW = 3;
    private final int RIGHT_BUTTON_TYPE_TEXTVIEW = 4;

    /**
     * Hook called at the very start of every onCreateView, including the path that reuses an
     * existing root.
     */
    public void beforeViewCreated() {
    }

    /**
     * Caches the title bar's child views so the setters can reach them without lookups; every
     * setter that touches these fields depends on this having run.
     */
    private void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing mRootView as root attaches the inflated bar to it, so the bar becomes the root's
        // first child.
        LayoutInflater.from(getActivity()).inflate(R.layout.title_view, (ViewGroup) this.mRootView);
        this.mTitleBar = (RelativeLayout) this.mRootView.findViewById(R.id.title_view);
        this.mTitleNameView = (TextView) this.mTitleBar.findViewById(R.id.title_text);
        this.mLeftButton = (ImageButton) this.mTitleBar.findViewById(R.id.title_back);
        // The back button starts hidden and shows only after setLeftButtonIcon or
        // setLeftButtonVisible(true).
        this.mLeftButton.setVisibility(View.GONE);
        this.mRightButton = (Button) this.mTitleBar.findViewById(R.id.title_nav_right_button_layout);
        this.mRighImageButton = (ImageButton) this.mTitleBar.findViewById(R.id.title_nav_right_image_button);
        this.mRightTv2 = (TextView) this.mTitleBar.findViewById(R.id.title_nav_right_textview2);
        this.mRightProgressBar = (ProgressBar) this.mTitleBar.findViewById(R.id.title_bar_right_progressbar);
        this.mRightTextView = (TextView) this.mTitleBar.findViewById(R.id.title_nav_right_textview);
        this.rightView2Container = (RelativeLayout) this.mTitleBar.findViewById(R.id.title_nav_right_textview2_container);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When a patch handles this call, super.onCreate is skipped as well.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 587, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 588, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // An installed patch's returned View replaces both the reuse path and the build path
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 589, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        beforeViewCreated();
        // Reuse the already built root view, detaching it from its old parent first
        if (this.mRootView != null && !isDetached() && this.mInited) {
            // A view may have only one parent, so adding the old root to a new container without
            // this removal would throw.
            if (this.mRootView.getParent() != null) {
                ((ViewGroup) this.mRootView.getParent()).removeView(this.mRootView);
            }
            return this.mRootView;
        }
        // Order matters: the title bar is added first, so it sits above the content in this
        // vertical layout. initView() runs after the content is inflated, so
        // subclasses can find their views in it.
        this.mRootView = new LinearLayout(getActivity());
        this.mRootView.setOrientation(LinearLayout.VERTICAL);
        this.mRootView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_ring_light));
        initTitleView();
        // A value of zero or less leaves the fragment with only the title bar, yet initView still
        // runs.
        if (getMainLayoutId() > 0) {
            // Inflating with a null parent ignores the layout's own root layout params; the
            // match-parent params on the next line are used instead.
            View view = LayoutInflater.from(getActivity()).inflate(getMainLayoutId(), (ViewGroup) null);
            this.mRootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        initView(layoutInflater, viewGroup, bundle);
        // Set last, so a root whose initView threw is never reused.
        this.mInited = true;
        return this.mRootView;
    }

    /**
     * Makes a tap on the title bar scroll the list back to its top; needs the bar built first and
     * replaces any click listener already on the bar.
     */
    public void registerGoTopListView(final ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 590, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mTitleBar.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 615, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommonStatistics.onNlogStatEvent("GO_TOP");
                // Despite its name, this is the number of visible rows minus one: with first 40
                // and last 50 it is 10.
                int lastVisiblePosition = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
                // Far down the list: scroll close to the top smoothly, then jump to the first item
                if (listView.getLastVisiblePosition() > lastVisiblePosition * 2) {
                    listView.smoothScrollToPosition(lastVisiblePosition * 2);
                    // The jump to row 0 runs 100 ms later, after the smooth scroll has started, so
                    // long lists don't animate through every row.
                    listView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 616, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            listView.setSelection(0);
                        }
                    }, 100);
                    return;
                }
                listView.smoothScrollToPosition(0);
            }
        });
    }

    public View getTitleBar() {
        return this.mTitleBar;
    }

    public TextView getTitleTextView() {
        return this.mTitleNameView;
    }

    /**
     * Returns the view picked by the last right-hand setter, or null if none has run;
     * setRightButtonView2 does not change the type, so its view is never returned here.
     */
    public View getRightButton() {
        int type = this.mRightButtonType;
        if (type == -1) {
            return null;
        }
        if (type == 1) {
            return this.mRightButton;
        }
        if (type == 2) {
            return this.mRighImageButton;
        }
        if (type == 3) {
            return this.mRightView;
        }
        if (type == 4) {
            return this.mRightTextView;
        }
        return null;
    }

    /**
     * Looked up on every call instead of being cached by initTitleView.
     */
    public TextView getLeftTextView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 596, new Class[0], TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        return (TextView) this.mTitleBar.findViewById(R.id.title_nav_left_button_layout);
    }

    public View getLeftButton() {
        return this.mLeftButton;
    }

    public TextView getRightTextView() {
        return this.mRightTextView;
    }

    public void setLeftButtonVisible(boolean visible) {
        // The null check makes this a no-op before the
        // title bar is built.
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 597, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.mLeftButton != null) {
            this.mLeftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The mRightButton null check makes this a no-op before initTitleView; with no type chosen it
     * also does nothing.
     */
    public void setRightButtonVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 599, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.mRightButton != null) {
            int type = this.mRightButtonType;
            if (type == -1) {
                return;
            }
            if (type == 1) {
                this.mRightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (type == 2) {
                this.mRighImageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (type == 3) {
                this.mRightView.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (type == 4) {
                this.mRightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Hides whichever right control is current and shows the spinner in its place; if no right
     * control was set, only the spinner changes.
     */
    public void showRightProgressBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 613, new Class[0], Void.TYPE).isSupported) {
            setRightButtonVisible(false);
            this.mRightProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses showRightProgressBar, making the current right control visible again even if it was
     * hidden before the spinner showed.
     */
    public void dismissRightProgressBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 614, new Class[0], Void.TYPE).isSupported) {
            setRightButtonVisible(true);
            this.mRightProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * getString needs the fragment attached to its host.
     */
    public void setTitleText(int titleResId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(titleResId)}, this, changeQuickRedirect, false, 594, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            setTitleText(getString(titleResId));
        }
    }

    /**
     * Always makes the bar visible, so calling this after setTitleBarVisible(false) shows the bar
     * again.
     */
    public void setTitleText(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 595, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.mTitleBar.setVisibility(View.VISIBLE);
            this.mTitleNameView.setText(title);
        }
    }

    /**
     * Like the other setters, needs onCreateView to have run, since mTitleBar is dereferenced
     * without a check.
     */
    public void setTitleBarVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 593, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            RelativeLayout relativeLayout = this.mTitleBar;
            relativeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the back button and replaces its icon and listener; a null listener clears the click
     * handler.
     */
    public void setLeftButtonIcon(int iconResId, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{new Integer(iconResId), onClickListener}, this, changeQuickRedirect, false, 598, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            this.mLeftButton.setVisibility(View.VISIBLE);
            this.mLeftButton.setImageResource(iconResId);
            this.mLeftButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * The type is set here and again in the String overload it calls.
     */
    public void setRightButton(int textResId, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textResId), onClickListener}, this, changeQuickRedirect, false, 600, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            this.mRightButtonType = 1;
            setRightButton(getString(textResId), onClickListener);
        }
    }

    /**
     * A null listener keeps whatever listener the button already had.
     */
    public void setRightButton(String text, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{text, onClickListener}, this, changeQuickRedirect, false, 601, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            this.mRightButtonType = 1;
            this.mRightButton.setVisibility(View.VISIBLE);
            this.mRightButton.setText(text);
            if (onClickListener != null) {
                this.mRightButton.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * A null listener keeps any earlier listener; the type switch makes getRightButton and the
     * visibility toggles act on the image button.
     */
    public void setRightButtonIcon(int iconResId, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{new Integer(iconResId), onClickListener}, this, changeQuickRedirect, false, 602, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            this.mRightButtonType = 2;
            this.mRighImageButton.setVisibility(View.VISIBLE);
            this.mRighImageButton.setImageResource(iconResId);
            if (onClickListener != null) {
                this.mRighImageButton.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Each call adds another child to the bar; earlier views stay in place, and only mRightView
     * points at the latest. A view that already has a parent makes addView throw.
     */
    public void setRightButtonView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 603, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.mRightButtonType = 3;
            this.mRightView = view;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The height
            // set just below replaces the match-parent height, so the view wraps its content both
            // ways.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.mTitleBar.addView(view, layoutParams);
        }
    }

    /**
     * Sets up a separate labelled icon control; mRightButtonType is left unchanged, so
     * getRightButton, setRightButtonVisible and the progress toggles ignore it.
     */
    public void setRightButtonView2(String text, int iconResId, int drawablePaddingDp, View.OnClickListener onClickListener, int textSize) {
        if (!PatchProxy.proxy(new Object[]{text, new Integer(iconResId), new Integer(drawablePaddingDp), onClickListener, new Integer(textSize)}, this, changeQuickRedirect, false, 606, new Class[]{String.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.rightView2Container.setVisibility(View.VISIBLE);
            // Clicks anywhere in the container are passed on to the text view, so the whole area
            // triggers the listener set on that text view.
            this.rightView2Container.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 617, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TitleFragment.this.mRightTv2.performClick();
                    }
                }
            });
            this.mRightTv2.setText(text);
            // The one-argument setTextSize reads textSize as scaled pixels.
            this.mRightTv2.setTextSize(textSize);
            Drawable drawable = getResources().getDrawable(iconResId);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // intrinsic size; the icon goes above the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.mRightTv2.setCompoundDrawables(null, drawable, null, null);
            // The padding arrives in dp and is converted to pixels here.
            this.mRightTv2.setCompoundDrawablePadding(ScreenUtil.dp2px(drawablePaddingDp));
            this.mRightTv2.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same placement as setRightButtonView, plus a right margin given in dp and converted to
     * pixels; repeated calls likewise stack views.
     */
    public void setRightButtonViewWithMargin(View view, int rightMarginDp) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(rightMarginDp)}, this, changeQuickRedirect, false, 604, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.mRightButtonType = 3;
            this.mRightView = view;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.rightMargin = ScreenUtil.dp2px(rightMarginDp);
            this.mTitleBar.addView(view, layoutParams);
        }
    }

    /**
     * Adds any view to the title bar with caller-chosen params and does not touch
     * mRightButtonType.
     */
    public void addView(View view, RelativeLayout.LayoutParams layoutParams) {
        if (!PatchProxy.proxy(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, 605, new Class[]{View.class, RelativeLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            this.mTitleBar.addView(view, layoutParams);
        }
    }

    /**
     * A textColor of -1 leaves the current color; as -1 is also opaque white as an ARGB int, white
     * cannot be applied through this overload.
     */
    public void setRightTextView(String text, int textColor, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{text, new Integer(textColor), onClickListener}, this, changeQuickRedirect, false, 607, new Class[]{String.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            this.mRightButtonType = 4;
            this.mRightTextView.setVisibility(View.VISIBLE);
            this.mRightTextView.setText(text);
            // The unit is pixels, matching the pixel value that getDimension() returns.
            this.mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.homework_title_text_font));
            if (textColor != -1) {
                this.mRightTextView.setTextColor(textColor);
            }
            if (onClickListener != null) {
                this.mRightTextView.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * The ColorStateList is applied as given, so its pressed and disabled colors take effect.
     */
    public void setRightTextView(String text, ColorStateList colorStateList, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{text, colorStateList, onClickListener}, this, changeQuickRedirect, false, 609, new Class[]{String.class, ColorStateList.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            this.mRightButtonType = 4;
            this.mRightTextView.setVisibility(View.VISIBLE);
            this.mRightTextView.setText(text);
            this.mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.homework_title_text_font));
            this.mRightTextView.setTextColor(colorStateList);
            if (onClickListener != null) {
                this.mRightTextView.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * The later setTextSize(textSize) replaces the dimension-based size, so textSize in scaled
     * pixels is what shows; the color is applied even when it is -1.
     */
    public void setRightTextView(String text, int textColor, float textSize, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{text, new Integer(textColor), new Float(textSize), onClickListener}, this, changeQuickRedirect, false, 608, new Class[]{String.class, Integer.TYPE, Float.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            this.mRightButtonType = 4;
            this.mRightTextView.setVisibility(View.VISIBLE);
            this.mRightTextView.setText(text);
            this.mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.homework_title_text_font));
            this.mRightTextView.setTextColor(textColor);
            this.mRightTextView.setTextSize(textSize);
            if (onClickListener != null) {
                this.mRightTextView.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Passes -1 so the text view keeps its current color.
     */
    public void setRightTextView(String text, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{text, onClickListener}, this, changeQuickRedirect, false, 610, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            setRightTextView(text, -1, onClickListener);
        }
    }

    /**
     * Resolves the string and then follows the ColorStateList overload.
     */
    public void setRightTextView(int textResId, ColorStateList colorStateList, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textResId), colorStateList, onClickListener}, this, changeQuickRedirect, false, 611, new Class[]{Integer.TYPE, ColorStateList.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            setRightTextView(getString(textResId), colorStateList, onClickListener);
        }
    }

    /**
     * Resolves the string and then follows the int-color overload, where -1 keeps the current
     * color.
     */
    public void setRightTextView(int textResId, int textColor, View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textResId), new Integer(textColor), onClickListener}, this, changeQuickRedirect, false, 612, new Class[]{Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            setRightTextView(getString(textResId), textColor, onClickListener);
        }
    }

    /**
     * Returns the whole root, title bar included, not just the content layout.
     */
    public ViewGroup getContentView() {
        return this.mRootView;
    }

    @Override
    public void onDestroyView() {
        // When a patch handles this call, super.onDestroyView is skipped too.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 591, new Class[0], Void.TYPE).isSupported) {
            super.onDestroyView();
        }
    }

    /**
     * Layout resource placed under the title bar; return zero or less to show no content.
     */
    public abstract int getMainLayoutId();

    /**
     * Called once per build, after the content layout is attached to mRootView, so views can be
     * found through getContentView().
     */
    public abstract void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);
}
