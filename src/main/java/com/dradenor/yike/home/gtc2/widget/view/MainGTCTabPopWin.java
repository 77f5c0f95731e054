/*
 * Shows a full-screen popup that lists tab entries in a grid and reports the tapped entry to a
 * listener. The constructor stores the selected key, the list and the margins, computes the grid
 * height, and only then builds the content view. TabPopWinAdapter binds each list entry to a
 * TabPopWinHolder. The holder highlights the entry whose key equals the selected key and forwards
 * clicks to mItemClickListener. Taps on the root or the divider go to a separate background
 * listener, which can only be attached once the content view exists.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.home.gtc2.bean.MainGTCTabData;

import java.util.List;

/**
 * Tab 选择弹窗
 **/
public class MainGTCTabPopWin extends PopupWindow {
    /**
     * Read by the PatchProxy guards of the outer class. When PatchProxy marks a call as supported,
     * its result replaces the method body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LinearLayout mRootView;

    private RecyclerView mRecyclerView;

    private TabPopWinAdapter mTabPopWinAdapter;
    private List<MainGTCTabData> mTabModelList;
    /**
     * Compared with each entry's key on every bind to choose the selected or the normal item
     * style.
     */
    private String mSelectedKey;
    private int mLeftMargin;
    private int mTopMargin;
    private View mDivider;
    /**
     * When true the grid wraps its content; when false the grid is fixed to showH.
     */
    private boolean wrapContent;

    public MainGTCTabPopWin(Context context, boolean wrapContent, String selectedKey, List<MainGTCTabData> tabModelList, int leftMargin, int topMargin) {
        this.mContext = context;
        mSelectedKey = selectedKey;
        mTabModelList = tabModelList;
        this.mLeftMargin = leftMargin;
        this.mTopMargin = topMargin;
        this.wrapContent = wrapContent;
        // The height is five 48dp rows plus 24dp on tablets or 8dp on phones. For example, a phone
        // gets 5 × 48 + 8 = 248dp.
        showH = ScreenDensityUtil.dpToPx(48F) * 5;
        boolean isTab = ScreenDensityUtil.isTablet(context);
        showH += ScreenDensityUtil.dpToPx(isTab ? 24F : 8F);

        // This call must follow the assignments above, because onCreateView reads wrapContent,
        // showH and both margins.
        setContentView(onCreateView(mContext));
        setOutsideTouchable(true);
        // A non-null background works with setOutsideTouchable so that PopupWindow handles touches
        // outside its content.
        setBackgroundDrawable(new BitmapDrawable());
        // The window covers the whole screen. The grid is placed by its margins, and the rest of
        // the root receives background taps.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Inflates the root layout, looks up the root, divider and grid, and styles the grid by device
     * type before attaching the adapter.
     */
    private View onCreateView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59875, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.view_main_gtc_tab_popwin_root, null);
        mRootView = root.findViewById(R.id.ll_popwin_root);
        mDivider = root.findViewById(R.id.divider);
        mRecyclerView = root.findViewById(R.id.recyclerview_popwin);
        // The grid slides in with this animation each time the content is built.
        mRecyclerView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.jiaocai_bottom_in));

        boolean isTab = ScreenDensityUtil.isTablet(context);
        // Tablets get a 454dp-wide grid with 5 columns and 16dp padding. Phones get a full-width
        // grid with 4 columns, a tinted root, a visible divider, a rounded white background and
        // 8dp padding.
        if (isTab) {
            LinearLayout.LayoutParams paramsVertical = new LinearLayout.LayoutParams(
                    ScreenDensityUtil.dpToPx(454), !wrapContent ? showH : ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsVertical.leftMargin = mLeftMargin;
            paramsVertical.topMargin = mTopMargin;

            mRecyclerView.setLayoutParams(paramsVertical);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            mRecyclerView.setPadding(ScreenDensityUtil.dpToPx(16), ScreenDensityUtil.dpToPx(16), ScreenDensityUtil.dpToPx(16), ScreenDensityUtil.dpToPx(16));

        } else {
            // Only the phone branch tints the root. On tablets the root keeps whatever background
            // its layout defines.
            mRootView.setBackgroundColor(Color.parseColor("#B3000000"));
            LinearLayout.LayoutParams paramsVertical = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, !wrapContent ? showH : ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsVertical.leftMargin = mLeftMargin;
            paramsVertical.topMargin = mTopMargin;

            mDivider.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutParams(paramsVertical);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            mRecyclerView.setBackground(context.getResources().getDrawable(R.drawable.bg_white_top_corners_8dp));
            mRecyclerView.setPadding(ScreenDensityUtil.dpToPx(8), ScreenDensityUtil.dpToPx(8), ScreenDensityUtil.dpToPx(8), ScreenDensityUtil.dpToPx(8));

        }
        // Each item gets 8dp on every side, so two neighbouring items sit 16dp apart.
        mRecyclerView.addItemDecoration(new TabPopWinItemDecoration(ScreenDensityUtil.dpToPx(8)));
        mTabPopWinAdapter = new TabPopWinAdapter();
        mRecyclerView.setAdapter(mTabPopWinAdapter);
        return root;
    }

    /**
     * Adds the same spacing on all four sides of every item.
     */
    public class TabPopWinItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        int space;

        public TabPopWinItemDecoration(int i) {
            space = i;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 59886, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // Both branches of onCreateView install a GridLayoutManager, so every item in this
            // popup receives the offsets.
            if (lm instanceof GridLayoutManager) {
                outRect.top = space;
                outRect.right = space;
                outRect.left = space;
                outRect.bottom = space;

            }
        }
    }

    /**
     * Reads mTabModelList and mContext from the enclosing popup, so changes to those fields affect
     * the adapter directly.
     */
    public class TabPopWinAdapter extends RecyclerView.Adapter<TabPopWinHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        TabPopWinAdapter() {
        }

        @Override
        public TabPopWinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 59879, new Class[]{ViewGroup.class, Integer.TYPE}, TabPopWinHolder.class);
            if (result.isSupported) {
                return (TabPopWinHolder) result.result;
            }
            // The item is inflated without a parent, so the layout attributes on the item layout's
            // root are not applied from XML.
            return new TabPopWinHolder(LayoutInflater.from(mContext).inflate(R.layout.view_main_gtc_tab_popwin_item, null));
        }

        @Override
        public void onBindViewHolder(TabPopWinHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 59880, new Class[]{TabPopWinHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The position indexes mTabModelList directly, which matches the count returned by
            // getItemCount.
            holder.bindData(mTabModelList.get(position));
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59881, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // A null list shows an empty grid instead of failing.
            return mTabModelList == null ? 0 : mTabModelList.size();
        }
    }

    /**
     * The item view is cast to TextView, so the item layout's root must be a TextView.
     */
    public class TabPopWinHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView textView;
        /**
         * Holds the last bound entry. onClick reports this entry, so recycled holders always
         * report their current data.
         */
        private MainGTCTabData tabModel;


        public TabPopWinHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
            itemView.setOnClickListener(this);
        }


        public void bindData(MainGTCTabData tabModel) {
            if (PatchProxy.proxy(new Object[]{tabModel}, this, changeQuickRedirect, false, 59884, new Class[]{MainGTCTabData.class}, Void.TYPE).isSupported) {
                return;
            }
            this.tabModel = tabModel;
            textView.setText(tabModel.value);

            // For example, with selected key "b", the entry with key "b" gets the selected
            // background and the accent colour, and every other entry gets the normal look.
            if (mSelectedKey.equals(tabModel.key)) {
                textView.setBackgroundResource(R.drawable.bg_main_gtc_tab_popwin_item_selected);
                textView.setTextColor(Color.parseColor("#2ED1A0"));
            } else {
                textView.setBackgroundResource(R.drawable.bg_main_gtc_tab_popwin_item);
                textView.setTextColor(Color.parseColor("#141414"));
            }

        }


        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59885, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // 处理点击事件
            if (mItemClickListener != null) {
                // The popup is not dismissed here; the listener decides what happens after a pick.
                mItemClickListener.onItemClick(tabModel);
            }

        }
    }


    /**
     * Computed in the constructor and used in onCreateView as the fixed grid height when
     * wrapContent is false.
     */
    private int showH;


    public interface ItemClickListener {
        void onItemClick(MainGTCTabData tabData);
    }

    private ItemClickListener mItemClickListener;


    /**
     * The listener is read at click time, so it can be set or replaced after the popup is built.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;

    }
    public interface BackgroudClickListener {
        void onClick();
    }

    /**
     * Attaches the same callback to both the root and the divider, so a tap anywhere outside the
     * grid reaches it. Each call replaces the earlier handlers.
     */
    public void setOnBackgroudClickListener(BackgroudClickListener backgroudClickListener) {
        if (PatchProxy.proxy(new Object[]{backgroudClickListener}, this, changeQuickRedirect, false, 59876, new Class[]{BackgroudClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRootView) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59877, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    backgroudClickListener.onClick();
                }
            });
            mDivider.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59878, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    backgroudClickListener.onClick();
                }
            });

        }
    }

}
