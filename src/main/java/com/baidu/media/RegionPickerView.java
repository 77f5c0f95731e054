/*
 * Shows a bottom panel that walks the user through up to three nested levels of Selectable items,
 * with one tab and one list per level. setFirstItems fills the first list. Picking a row stores
 * its index, loads that item's child data into the next level's adapter and advances currentTab.
 * Tab clicks switch to a level directly. currentTab is the shared state that every refresh reads:
 * it decides which list is visible, which tab is colored and where the posted indicator animation
 * goes. When a second-level row is not Selectable, or a third-level row is picked, the three
 * stored indexes go to config.listener.
 */
package com.baidu.media;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.picker.adapter.RegionAdapter;
import com.syronix.design.title.CommonTitleBar;

import java.util.List;

/**
 * Multi-level region picker with up to three tabs (first item, second item, third item).
 */
public class RegionPickerView extends BottomSheetPanel implements View.OnClickListener {
    /**
     * Passed to the PatchProxy.proxy check at the top of most methods here; when that check
     * reports isSupported, the method returns at once, or returns the check's result, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context kept from initView for resource colors and for creating the adapters and layout
     * managers later.
     */
    private Context context2;

    private CommonTitleBar titleBar;
    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    /**
     * One view shared by all three tabs; createIndicatorAnimator slides it horizontally under
     * whichever tab is current.
     */
    private View firstTabIndicator; // animated indicator under tabs
    private CustomRecyclerView firstList;
    private CustomRecyclerView secondList;
    private CustomRecyclerView thirdList;

    /**
     * Data of each level: the first is set by setFirstItems, the others are the child data of the
     * row picked one level up; null or empty means refreshTabVisibility hides that level's tab.
     */
    private List<? extends Selectable> firstItems;
    private List<? extends Selectable> secondItems;
    private List<? extends Selectable> thirdItems;

    /**
     * Row positions picked at each level, passed together to config.listener; choosing a
     * first-level row resets the other two to 0.
     */
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;

    /**
     * Level being shown; selectItem and tab clicks change it, and list visibility, tab colors and
     * the indicator target are derived from it.
     */
    private int currentTab = 0; // 0, 1, 2

    /**
     * Created lazily: the first on the first populateFirstList call with data, the others on the
     * first pick at the level above.
     */
    private RegionAdapter firstAdapter;
    private RegionAdapter secondAdapter;
    private RegionAdapter thirdAdapter;

    /**
     * config must be stored before initView, which reads its layout, colors, sizes and flags.
     */
    public RegionPickerView(final CalendarPickerConfig config) {
        super(config.context);
        this.config = config;
        initView(config.context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 24268, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        context2 = context;
        setDialogCancelable();
        initView();
        // The views looked up below are cast to fixed types, so this layout has to provide them
        // with those types.
        LayoutInflater.from(context).inflate(this.config.layoutRes, rootView);

        titleBar = (CommonTitleBar) findViewById2(2131366739);
        View titleLeft = titleBar.getLeftButton();
        // The left title button is hidden when present; the null check lets title bars without one
        // pass.
        if (titleLeft != null) titleLeft.setVisibility(View.GONE);
        TextView titleView = titleBar.getTitleTextView();
        // The first right button, built from one drawable, becomes the cancel button set up
        // further down.
        View rightView = titleBar.setRightArrayButton(new int[]{2131235005}).getFirstButton();

        firstTab = (TextView) findViewById2(2131365847);
        secondTab = (TextView) findViewById2(2131362601);
        thirdTab = (TextView) findViewById2(2131362122);
        firstTabIndicator = findViewById2(2131366242);
        firstList = (CustomRecyclerView) findViewById2(2131365846);
        secondList = (CustomRecyclerView) findViewById2(2131362600);
        thirdList = (CustomRecyclerView) findViewById2(2131363162);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);

        // Each list's row click recolors that list's visible rows, then calls selectItem, which
        // acts on the level in currentTab rather than on the list that was clicked.
        firstList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int i) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 24287, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                highlightVisibleItem(i, firstList);
                selectItem(i);
            }

            @Override
            public void onItemLongClick(View view, int i) {
            }
        });
        secondList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int i) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 24288, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                highlightVisibleItem(i, secondList);
                selectItem(i);
            }

            @Override
            public void onItemLongClick(View view, int i) {
            }
        });
        thirdList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int i) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 24289, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                highlightVisibleItem(i, thirdList);
                selectItem(i);
            }

            @Override
            public void onItemLongClick(View view, int i) {
            }
        });

        // onClick checks this tag first, which is how it tells this button apart from the untagged
        // tabs.
        rightView.setTag("cancel");
        rightView.setOnClickListener(this);

        String titleStr = this.config.subtitleText;
        // TextUtils.isEmpty treats null like "", so a missing subtitle leaves the title blank.
        titleView.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
        int subtitleColor = this.config.offsetY;
        // 0 means no color was configured and falls back to a resource color; because fully
        // transparent is also 0, that color can't be set here.
        if (subtitleColor == 0) titleView.setTextColor(context.getResources().getColor(2131100434));
        else titleView.setTextColor(subtitleColor);

        // config.lastIndex and, below, config.selectedIndex are used directly as color ints for
        // the title bar and the board.
        titleBar.setBackgroundColor(this.config.lastIndex);
        int titleSize = this.config.titleSize;
        titleView.setTextSize(titleSize);

        // picker board color
        LinearLayout wheelLayout = (LinearLayout) findViewById2(2131365645);
        wheelLayout.setBackgroundColor(this.config.selectedIndex);

        // config.fadingEdge decides whether touch dismissal is enabled.
        setTouchDismissEnabled(this.config.fadingEdge);

        // initial indicator position and animation
        scheduleIndicatorAnimation();

        // initial tabs visibility and colors
        showTabsForLevel(0);

        // firstItems is still null while the constructor runs, so this returns at once; the list
        // is filled when setFirstItems calls reloadData.
        populateFirstList();
    }

    /**
     * Posts the indicator animation towards the current tab.
     */
    private void scheduleIndicatorAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting defers the animation to a later turn of the root view's message queue, after the
        // current call finishes; without a root view no animation is made.
        View anchor = rootView;
        if (anchor == null) return;
        anchor.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24290, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // currentTab is read when the runnable runs, not when it was posted, so several
                // posts from one selectItem call all aim at the same final tab; a value outside 0
                // to 2 starts nothing.
                if (currentTab == 0) {
                    createIndicatorAnimator(firstTab).start();
                } else if (currentTab == 1) {
                    createIndicatorAnimator(secondTab).start();
                } else if (currentTab == 2) {
                    createIndicatorAnimator(thirdTab).start();
                }
            }
        });
    }

    private void updateTabColors(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 24284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The tab of the given level gets color 2131099887 and the other two get 2131099868, the
        // same pair highlightVisibleItem uses for rows; any other level changes nothing.
        if (level == 0) {
            firstTab.setTextColor(this.context2.getResources().getColor(2131099887));
            secondTab.setTextColor(this.context2.getResources().getColor(2131099868));
            thirdTab.setTextColor(this.context2.getResources().getColor(2131099868));
        } else if (level == 1) {
            firstTab.setTextColor(this.context2.getResources().getColor(2131099868));
            secondTab.setTextColor(this.context2.getResources().getColor(2131099887));
            thirdTab.setTextColor(this.context2.getResources().getColor(2131099868));
        } else if (level == 2) {
            firstTab.setTextColor(this.context2.getResources().getColor(2131099868));
            secondTab.setTextColor(this.context2.getResources().getColor(2131099868));
            thirdTab.setTextColor(this.context2.getResources().getColor(2131099887));
        }
    }

    /**
     * Show/hide tabs based on current level.
     */
    private void showTabsForLevel(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 24283, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows tabs by position alone, so level 1 shows the first two whatever the data; values
        // outside 0 to 2 keep the current visibility but still reach updateTabColors.
        switch (level) {
            case 0: {
                firstTab.setVisibility(View.VISIBLE);
                secondTab.setVisibility(View.GONE);
                thirdTab.setVisibility(View.GONE);
                break;
            }
            case 1: {
                firstTab.setVisibility(View.VISIBLE);
                secondTab.setVisibility(View.VISIBLE);
                thirdTab.setVisibility(View.GONE);
                break;
            }
            case 2: {
                firstTab.setVisibility(View.VISIBLE);
                secondTab.setVisibility(View.VISIBLE);
                thirdTab.setVisibility(View.VISIBLE);
                break;
            }
        }
        updateTabColors(level);
    }

    /**
     * Resets the tabs to the first level and reloads the first list.
     */
    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // currentTab, the stored indexes and the deeper levels' data are kept as they are, so the
        // indicator moves to the tab currentTab still names.
        scheduleIndicatorAnimation();

        // initial tabs visibility and colors
        showTabsForLevel(0);

        populateFirstList();
    }

    private void populateFirstList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns early and leaves any rows the adapter already holds.
        if (firstItems == null || firstItems.isEmpty()) return;
        // The adapter and layout manager are attached once; later calls only swap the items.
        if (firstAdapter == null) {
            firstAdapter = new RegionAdapter(context2);
            firstList.setLayoutManager(new LinearLayoutManager(context2));
            firstList.setAdapter(firstAdapter);
        }
        firstAdapter.setItems(firstItems);
    }

    /**
     * Animates the indicator from its current position to the center of the target tab.
     */
    private ObjectAnimator createIndicatorAnimator(TextView targetTab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetTab}, this, changeQuickRedirect, false, 24282, new Class[]{TextView.class}, ObjectAnimator.class);
        if (result.isSupported) {
            return (ObjectAnimator) result.result;
        }
        // The target center is computed as if the tabs sit side by side from the left in the order
        // first, second, third: widths of the tabs before the target plus half its own width.
        float currentX = firstTabIndicator.getX();
        int centerX = 0;
        if (targetTab == firstTab) {
            int w = firstTab.getWidth();
            centerX = w / 2;
        } else {
            if (targetTab == secondTab) {
                int w = secondTab.getWidth();
                centerX = firstTab.getWidth() + w / 2;
            } else {
                int w = thirdTab.getWidth();
                centerX = secondTab.getWidth() + firstTab.getWidth() + w / 2;
            }
        }
        // Example: tab widths 100 and 120 px with the second tab as target give centerX = 100 + 60
        // = 160; where 8 dp is 24 px, targetX = 184; a 41 px indicator gives 41 / 2 = 20 by
        // integer division, so toX = 164.
        float targetX = (float) centerX + ScreenUtil.dp2px(8.0F);
        float toX = targetX - (firstTabIndicator.getWidth() / 2);
        // Animates the view's X property from where the indicator is now; before layout every
        // width reads 0, which would put any target at the 8 dp offset.
        return ObjectAnimator.ofFloat(firstTabIndicator, "X", currentX, toX);
    }

    public void highlightVisibleItem(int index, CustomRecyclerView wheelLayout) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index), wheelLayout}, this, changeQuickRedirect, false, 24269, new Class[]{Integer.TYPE, CustomRecyclerView.class}, Void.TYPE).isSupported) {
            // The cast requires a LinearLayoutManager, which is what each list gets when its
            // adapter is attached here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) wheelLayout.getLayoutManager();

            // 获取第一个完全可见的 item 的位置
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

            // 遍历所有可见的 item 并更新它们的样式
            for (int m = firstVisibleItemPosition; m <= lastVisibleItemPosition; m++) {
                RegionAdapter.ViewHolder viewHolder = (RegionAdapter.ViewHolder) wheelLayout.findViewHolderForAdapterPosition(m);
                if (viewHolder != null && viewHolder.textView != null) {
                    if (index == m) {
                        viewHolder.textView.setTextColor(context2.getResources().getColor(2131099887));
                    } else {
                        // 如果 item 不是 index 位置的，恢复为默认颜色
                        viewHolder.textView.setTextColor(context2.getResources().getColor(2131099868));
                    }
                } else {
                    // Stops at the first visible position with no holder or text view, leaving the
                    // rows after it as they were.
                    return;
                }
            }
        }
    }

    /**
     * Sets the first list items and resets the picker.
     */
    public void setFirstItems(List<? extends Selectable> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 24273, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is kept by reference and the picker redraws from it at once through reloadData.
        firstItems = list;
        reloadData();
    }

    @Override
    public boolean usesBottomSheet() {
        // The answer comes straight from config.useBottomSheet, with no proxy check.
        return config.useBottomSheet;
    }

    @Override
    public void onClick(View tabview) {
        if (PatchProxy.proxy(new Object[]{tabview}, this, changeQuickRedirect, false, 24274, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tagged views are handled by tag and untagged ones by id; a tag other than "cancel" does
        // nothing, and the cast assumes any tag is a String.
        String tag = (String) tabview.getTag();
        if (tag != null) {
            if (tag.equals("cancel")) {
                // Order on cancel: listener first, then config.clickListener with this view, then
                // dismiss.
                notifyCancelled();
                View.OnClickListener callback = config.clickListener;
                if (callback != null) callback.onClick(tabview);
                dismiss();
            }
        } else if (tabview.getId() == 2131365847) {
            currentTab = 0;
            refreshLevel();
        } else if (tabview.getId() == 2131362601) {
            currentTab = 1;
            refreshLevel();
        } else if (tabview.getId() == 2131362122) {
            currentTab = 2;
            refreshLevel();
        }
    }

    private void notifySelectionListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the three stored indexes with panelView; a level not picked since the last
        // first-level pick reports 0.
        config.listener.onSelected(firstIndex, secondIndex, thirdIndex, panelView);
    }

    public void notifyCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the same three indexes to onSelected; nothing is sent when no listener is set.
        PickerCallback listener = config.listener;
        if (listener != null) {
            listener.onSelected(firstIndex, secondIndex, thirdIndex, panelView);
        }
    }

    /**
     * Internal method: refresh the list/indicator according to the current level (selected tab).
     */
    private void refreshLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the current level's list first, then scrolls it to its adapter's selected row; a
        // level whose adapter doesn't exist yet is shown without scrolling.
        updateListVisibility();

        switch (currentTab) {
            case 0 -> {
                if (firstAdapter != null) {
                    firstList.scrollToPosition(firstAdapter.getSelectedPosition());
                }
            }
            case 1 -> {
                if (secondAdapter != null) {
                    secondList.scrollToPosition(secondAdapter.getSelectedPosition());
                }
            }
            case 2 -> {
                if (thirdAdapter != null) {
                    thirdList.scrollToPosition(thirdAdapter.getSelectedPosition());
                }
            }
        }

        // Unlike selectItem, tab visibility here follows the data, so a level whose item list is
        // null or empty loses its tab.
        refreshTabVisibility();
        scheduleIndicatorAnimation();
        updateTabColors(currentTab);
    }

    /**
     * Update the visibility of the three lists
     */
    private void updateListVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (currentTab) {
            case 0 -> {
                firstList.setVisibility(View.VISIBLE);
                secondList.setVisibility(View.GONE);
                thirdList.setVisibility(View.GONE);
            }
            case 1 -> {
                firstList.setVisibility(View.GONE);
                secondList.setVisibility(View.VISIBLE);
                thirdList.setVisibility(View.GONE);
            }
            case 2 -> {
                firstList.setVisibility(View.GONE);
                secondList.setVisibility(View.GONE);
                thirdList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows each tab only when its level has items.
     */
    private void refreshTabVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        firstTab.setVisibility((firstItems == null || firstItems.isEmpty()) ? View.GONE : View.VISIBLE);
        secondTab.setVisibility((secondItems == null || secondItems.isEmpty()) ? View.GONE : View.VISIBLE);
        thirdTab.setVisibility((thirdItems == null || thirdItems.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Handle an item selection at the current level.
     */
    private void selectItem(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24276, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // level 0: update first selection and prepare level 1
        switch (this.currentTab) {
            case 0: {
                Selectable it = (Selectable) firstAdapter.getItem(index);
                if (it != null) {
                    firstIndex = index;
                    firstTab.setText("" + it.getItemText());
                    // The next level's tab shows fixed prompt text until a row is picked there.
                    secondTab.setText("请选择");
                    firstAdapter.setSelectedPosition(index);
                    if (secondAdapter == null) {
                        secondAdapter = new RegionAdapter(context2);
                        secondList.setLayoutManager(new LinearLayoutManager(context2));
                        secondList.setAdapter(secondAdapter);
                    }
                    // Setting currentTab here makes the calls after the switch show the second
                    // list; deeper indexes and thirdItems are cleared so a previous path's choices
                    // don't remain.
                    this.currentTab = 1;
                    secondIndex = 0;
                    thirdIndex = 0;
                    thirdItems = null;
                    secondItems = it.getIItemData();
                    secondAdapter.setItems(it.getIItemData());
                }
                break;
            }
            case 1: {
                Selectable thirdItem = null;
                // instanceof rejects both null and non-Selectable rows; such a row ends the
                // selection at two levels and reports it.
                if (secondAdapter.getItem(index) instanceof Selectable) {
                    thirdItem = (Selectable) secondAdapter.getItem(index);
                }
                if (thirdItem != null) {
                    secondIndex = index;
                    secondTab.setText("" + thirdItem.getItemText());
                    thirdTab.setText("请选择");
                    secondAdapter.setSelectedPosition(index);
                    if (thirdAdapter == null) {
                        thirdAdapter = new RegionAdapter(this.context2);
                        thirdList.setLayoutManager(new LinearLayoutManager(this.context2));
                        thirdList.setAdapter(thirdAdapter);
                    }
                    // Moves to the third level even when the picked row's child data is null or
                    // empty; the adapter then gets that same value.
                    this.currentTab = 2;
                    thirdItems = thirdItem.getIItemData();
                    thirdAdapter.setItems(thirdItem.getIItemData());
                } else {
                    notifySelectionListener();
                }
                break;
            }
            // Third-level picks keep currentTab at 2 and report on each tap, so changing the pick
            // reports again.
            case 2: {
                Selectable item = (Selectable) thirdAdapter.getItem(index);
                if (item != null) {
                    thirdIndex = index;
                    thirdTab.setText(item.getItemText());
                    thirdAdapter.setSelectedPosition(index);
                    // Together with the post after the switch, this queues two animations toward
                    // the third tab.
                    scheduleIndicatorAnimation();
                    notifySelectionListener();
                }
                break;
            }
        }
        // update list/tab visibility and indicator animation
        updateListVisibility();
        // show tabs up to the current level
        showTabsForLevel(currentTab);
        // Like the two calls just before it, this uses currentTab as the switch left it, so after
        // a first-level pick the second list, two tabs and a move to the second tab follow.
        scheduleIndicatorAnimation();
    }
}
