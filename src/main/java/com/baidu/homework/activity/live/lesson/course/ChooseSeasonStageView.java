/*
 * Builds a selector with an optional header row showing the chosen text, plus a dropdown list
 * inflated into a caller-supplied FrameLayout. The list slides in from the top, or in reverse mode
 * from the bottom. Clicking the header or an external trigger view toggles open and close, and
 * tapping the shadow closes the list. The listeners, both adapters and the animations share
 * currentPosition and mPopShowed. In reverse mode the view registers with EventBus while open so a
 * CloseEvent can dismiss it, and unregisters on close and on detach.
 */
package com.baidu.homework.activity.live.lesson.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.EventBus;
import com.baidu.media.Subscribe;
import com.baidu.homework.R;
import com.baidu.homework.eventbus.ThreadMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The view is a vertical LinearLayout whose only own child is the header; the list itself lives in
 * mPopupAttachView.
 */
public class ChooseSeasonStageView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context mContext;
    View mPopupView;
    /**
     * Dimmed backdrop inside the popup; its alpha is animated and a tap on it closes the list.
     */
    View mShadow;
    /**
     * The part of the popup that is translated; the shadow only fades.
     */
    View mChooseListContainer;
    /**
     * Since the header is inflated with attachToRoot true, this holds this view itself, or null
     * when no header is wanted.
     */
    View mSelector;
    TextView mTabText;
    /**
     * Index into mShowTextList used for the header text and for the highlighted row in either
     * adapter.
     */
    int currentPosition;

    List<String> mShowTextList;//数据集合
    OnChooseListener mChooseListener;
    private final FrameLayout mPopupAttachView;
    /**
     * Set at the start of open and close, so it reflects the requested state even while an
     * animation is still running.
     */
    boolean mPopShowed;
    /**
     * Chooses the light adapter, bottom gravity, upward slide and the EventBus subscription.
     */
    private boolean isReverse = false;
    boolean isNeedHeadSelector = true;
    /**
     * Checked only by the listener on the external headSelector, not by the built-in header.
     */
    boolean isInvokeClick = true;

    /**
     * Uses the default flags, so a header is always inflated and defaultSelectedIndex must be a
     * valid index into data.
     */
    public ChooseSeasonStageView(Context context, List<String> data, int defaultSelectedIndex, FrameLayout popupAttachView, OnChooseListener listener) {
        super(context);
        mContext = context;
        mShowTextList = data;
        mPopupAttachView = popupAttachView;
        currentPosition = defaultSelectedIndex;
        init();
    }

    /**
     * The flags must be assigned before init, because init and its helpers read them; the external
     * trigger is wired last.
     */
    public ChooseSeasonStageView(Context context, List<String> data, int defaultSelectedIndex, FrameLayout popupAttachView, OnChooseListener listener, boolean isReverse,boolean isNeedHeadSelector,View headSelector,LogCallback logCallback) {
        super(context);
        mContext = context;
        mShowTextList = data;
        mPopupAttachView = popupAttachView;
        currentPosition = defaultSelectedIndex;
        this.isReverse = isReverse;
        this.isNeedHeadSelector = isNeedHeadSelector;
        init();
        setListenerForSelector(headSelector);
    }

    /**
     * Order matters: attachView inflates the header, initView then finds tab_text in it, and
     * initEvent sets the click listener on it.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        attachView(inflater);
        initView(inflater);
        initEvent();
    }

    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a header mSelector is null, so no listener can be set on it.
        if (!isNeedHeadSelector) {
            return;
        }
        mSelector.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1310, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mPopShowed)
                    close();
                else
                    open();
            }
        });
    }

    private void attachView(LayoutInflater inflater) {
        if (PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 1304, new Class[]{LayoutInflater.class}, Void.TYPE).isSupported) {
            return;
        }
        setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        if (!isNeedHeadSelector) {
            return;
        }
        // inflate returns the root here, so later findViewById calls on mSelector search the
        // inflated header.
        mSelector = inflater.inflate(R.layout.choose_class_choose_season_list_item, this, true);//先进行加载,提交给父类,
    }


    private void initView(LayoutInflater inflater) {
        if (PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 1303, new Class[]{LayoutInflater.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNeedHeadSelector) {
            //头部view
            mTabText = (TextView) findViewById(R.id.tab_text);
            // Throws if currentPosition is outside the list, so the default index has to be in
            // range whenever a header is shown.
            mTabText.setText(mShowTextList.get(currentPosition));
        }

        //顶部弹出对话框
        initPopupWindow(inflater);
    }


    /**
     * 初始化顶部选择弹出界面
     */
    private void initPopupWindow(LayoutInflater inflater) {
        if (PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 1305, new Class[]{LayoutInflater.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent; its layout params are set explicitly further down before it
        // is added.
        mPopupView = inflater.inflate(R.layout.choose_class_choose_season_popupwindow, null);
        mShadow = mPopupView.findViewById(R.id.shadow);
        mChooseListContainer = mPopupView.findViewById(R.id.double_choose_list);
        ListView list = (ListView) mPopupView.findViewById(R.id.double_list);

        // Normal mode uses the dark item layout, reverse mode the light one.
        if (!isReverse) {
            myAdapter = new DarkOptionAdapter();
        } else {
            myAdapter = new LightOptionAdapter();
        }

        list.setAdapter(myAdapter);
        // Dividers are removed completely; the row layouts supply any separation.
        list.setDivider(null);
        list.setDividerHeight(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1312, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The ListView position is the list index, since getItemId returns the position
                // unchanged.
                currentPosition = position;//设置选中
                if (isNeedHeadSelector) {
                    mTabText.setText(mShowTextList.get(position));//设置头部
                }
                // mLogCallback is never assigned, so reporting through it fails here
                throw new NullPointerException();
            }
        });

        // Tapping the shadow outside the list closes the dropdown.
        mShadow.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1313, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                close();
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // In reverse mode the list container is pinned to the bottom of its RelativeLayout by
        // replacing the BELOW rule with ALIGN_PARENT_BOTTOM. requestLayout applies the changed
        // rules.
        if (!isReverse) {
            params.topMargin = 0;
            params.gravity = Gravity.TOP;
        } else {
            params.bottomMargin = 0;
            params.gravity = Gravity.BOTTOM;
            FrameLayout frameLayout = (FrameLayout) mPopupView.findViewById(R.id.live_mock_exam_double_list_seasons_container);
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            relativeLayoutParams.removeRule(RelativeLayout.BELOW);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            frameLayout.requestLayout();
        }
        mPopupView.setLayoutParams(params);
        // The popup is added to the external FrameLayout so it overlays that container's content.
        // INVISIBLE keeps it laid out, so its height is known when the first open animates.
        mPopupAttachView.addView(mPopupView, params);
        mPopupView.setVisibility(INVISIBLE);
    }

    /**
     * <p>可以指定其他view为触发view</p>
     *
     * @param headSelector
     */
    private void setListenerForSelector(View headSelector) {
        if (PatchProxy.proxy(new Object[]{headSelector}, this, changeQuickRedirect, false, 1302, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null trigger simply means only the built-in header, if any, opens the list.
        if (null == headSelector)
            return;
        headSelector.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1311, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // setCanInvokeClick(false) makes this trigger do nothing at all, closing included.
                if (!isInvokeClick) {
                    return;
                }
                if (!mPopShowed) {
                    // mLogCallback is never assigned, so reporting through it fails here
                    throw new NullPointerException();
                }
                // Reached only when the popup is shown, so this trigger closes an open list.
                close();
            }
        });
    }

    public interface OnChooseListener {
    }

    public static class CloseEvent {
    }

    /**
     * Receives CloseEvent on the main thread; the view is registered only in reverse mode between
     * open and close or detach.
     */
    @Subscribe(eventId = 5, threadMode = ThreadMode.MAIN)
    public void OnCloseEvent(CloseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1301, new Class[]{CloseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        close();
    }

    public interface LogCallback {
    }

    LogCallback mLogCallback;

    private BaseAdapter myAdapter;


    /**
     * Row adapter for reverse mode: same data and highlight rule as DarkOptionAdapter, with a
     * different item layout and unselected text colour.
     */
    public class LightOptionAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        LightOptionAdapter() {
        }

        public String getItemText(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1320, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return mShowTextList.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1319, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list yields zero rows instead of an exception.
            if (mShowTextList == null) return 0;
            return mShowTextList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1322, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1321, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A new row is inflated on every call and convertView is ignored, so each row re-reads
            // currentPosition when bound.
            View view10 = View.inflate(mContext, R.layout.other_choose_list_item, null);
            TextView tv = (TextView) view10.findViewById(R.id.list_item_text);
            ImageView selected = (ImageView) view10.findViewById(R.id.list_item_selected);
            tv.setText(mShowTextList.get(position));
            // Only the row equal to currentPosition gets the blue text and the visible check mark.
            if (position == currentPosition) {
                tv.setTextColor(mContext.getResources().getColor(R.color.blue));
                selected.setVisibility(VISIBLE);
            } else {
                tv.setTextColor(Color.parseColor("#666666"));
                selected.setVisibility(GONE);
            }
            return view10;
        }
    }

    /**
     * Row adapter for normal mode, used when isReverse is false.
     */
    public class DarkOptionAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getItemText(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1316, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return mShowTextList.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1315, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list yields zero rows.
            if (mShowTextList == null) return 0;
            return mShowTextList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1318, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1317, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // As in the light adapter, every call inflates a fresh row instead of reusing
            // convertView.
            View view10 = View.inflate(mContext, R.layout.choose_class_choose_double_class_item_view, null);
            TextView tv = (TextView) view10.findViewById(R.id.list_item_text);
            ImageView selected = (ImageView) view10.findViewById(R.id.list_item_selected);
            tv.setText(mShowTextList.get(position));
            if (position == currentPosition) {
                tv.setTextColor(mContext.getResources().getColor(R.color.blue));
                selected.setVisibility(VISIBLE);
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
                selected.setVisibility(GONE);
            }
            return view10;
        }
    }


    /**
     * Slides the list container by the popup height. Example with a height of 600: a normal open
     * goes from -600 to 0 and a normal close from 0 to -600. A reverse open goes from 600 to 0.
     */
    private void animateDropdown(final boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1309, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int startY;
        final int endY;
        if (!isReverse) {
            startY = show ? -mPopupView.getHeight() : 0;
            endY = show ? 0 : -mPopupView.getHeight();
        } else {
            startY = show ? mPopupView.getHeight() : 0;
            endY = show ? 0 : mPopupView.getHeight();
        }
        // Only an open resets the shadow to transparent; a close fades from whatever alpha it has.
        if (show) {
            mShadow.setAlpha(0);
        }
        // The popup is made visible before the slide, so a closing list is seen sliding out and is
        // hidden only when the animation ends.
        mPopupView.setVisibility(VISIBLE);
        mChooseListContainer.setTranslationY(startY);
        mChooseListContainer.animate().translationY(endY).setListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1314, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                mChooseListContainer.clearAnimation();
                // Uses the captured show flag, so a close finishes INVISIBLE and an open stays
                // VISIBLE.
                mPopupView.setVisibility(show ? VISIBLE : INVISIBLE);
            }
        }).start();
        // The shadow fades over 400 ms, while the slide runs at the animator's default duration.
        mShadow.animate().alpha(show ? 1 : 0).setDuration(400).start();
    }

    private void animateDropdownIcon(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1308, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Opening plays dropdown_up on the arrow and closing plays dropdown_down.
        Animation anim = AnimationUtils.loadAnimation(mContext, show ? R.anim.dropdown_up : R.anim.dropdown_down);
        View icon = mSelector.findViewById(R.id.list_item_arrow);
        icon.startAnimation(anim);
    }


    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first, so a header click during the slide-out already reopens.
        mPopShowed = false;
        if (isReverse) {
            // Reverse mode drops its EventBus subscription when the list closes.
            EventBus.unregister(this);//解绑
        }

        if (isNeedHeadSelector) {
            //更改顶部字体颜色
            TextView blk = (TextView) mSelector.findViewById(R.id.tab_text);
            // Restores the header's idle text colour and up arrow; open sets the theme colour and
            // down arrow.
            blk.setTextColor(getResources().getColor(R.color.black_333333));
            //更改顶部图标的颜色
            ImageView arrow = (ImageView) mSelector.findViewById(R.id.list_item_arrow);
            arrow.setImageResource(R.drawable.choose_class_choose_season_arrow_up);
            animateDropdownIcon(false);
        }
        animateDropdown(false);


    }

    /**
     * Reports the last requested state, not whether the animation has finished.
     */
    public boolean isShow() {
        return mPopShowed;
    }

    public void open() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPopShowed = true;
        if (isReverse) {
            // Reverse mode subscribes only while open, so CloseEvent affects just an open
            // dropdown.
            EventBus.register(this);//订阅
        }
        if (isNeedHeadSelector) {
            //更改顶部字体颜色
            TextView blk = (TextView) mSelector.findViewById(R.id.tab_text);
            blk.setTextColor(getResources().getColor(R.color.theme_color));
            //更改顶部图标的颜色
            ImageView arrow = (ImageView) mSelector.findViewById(R.id.list_item_arrow);
            arrow.setImageResource(R.drawable.choose_class_choose_season_arrow_down);
            animateDropdownIcon(true);
        }
        animateDropdown(true);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Unregisters again in case the view leaves the window while still open in reverse mode.
        if (isReverse) {
            EventBus.unregister(this);
        }
    }

    /**
     * 设置是否可以响应点击事件
     *
     * @param canInvokeClick
     */
    public void setCanInvokeClick(boolean canInvokeClick) {
        // Affects only the external headSelector given to the long constructor.
        this.isInvokeClick = canInvokeClick;
    }
}
