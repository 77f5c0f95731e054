/*
 * Turns a flat list of SiftingsModelInfo rows into a filter grid, where each row's sifthingsType
 * sets its look: 0 is a bold section title, 1 to 3 are one-span option chips, 4 to 6 are
 * full-width option chips, and 7 is a divider line. getItemViewType reads that type, and
 * getLayoutId, the span lookup and convert all branch on its result; convert sends each row to
 * renderDescribe, renderContent or renderFilter. Clicking an unchosen chip logs a statistics event
 * and records its tagId in currentSubject, currentType or currentStatus. It then calls
 * refreshContent, which clears the other flags in that chip's group and marks the clicked chip
 * chosen. Each method first calls PatchProxy.proxy and returns early when that result is
 * supported.
 */
package com.dradenor.yike.senior.course.sifthings.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.lesson.common.adapter.BaseRecycleAdaper;
import com.dradenor.yike.lesson.common.adapter.RecycViewHolder;
import com.dradenor.yike.lesson.common.widget.RetangleShapeDrawableView;
import com.dradenor.yike.senior.course.sifthings.model.SiftingsModelInfo;

import java.util.List;

/**
 * Items are held by BaseRecycleAdaper and read back with getItem; this class casts each one to
 * SiftingsModelInfo without checking its type.
 */
public class CourseSiftingsAdapter extends BaseRecycleAdaper {
    /**
     * Used only to look up colors from resources while rendering titles and chips.
     */
    private Context activity;

    public CourseSiftingsAdapter(Context activity) {
        this.activity = activity;

    }

    /**
     * Shared by every instance and passed to PatchProxy.proxy on each call; a method body runs
     * only when the returned result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only when the item at index exists and is a section title (type 0). convert calls it
     * with the position after a divider row, so a divider shows just before a new section.
     */
    private boolean needShowDivider(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 79942, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SiftingsModelInfo data = (SiftingsModelInfo) getItem(index);
        if (data == null || data.sifthingsType != 0) {
            return false;
        }
        return true;
    }

    @Override // com.dradenor.yike.lesson.common.adapter.BaseRecycleAdaper
    public void setmDatas(List list) {
        // A null list is ignored, so the adapter keeps the rows it already has; any other list
        // goes to the base class.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 79939, new Class[]{List.class}, Void.TYPE).isSupported || list == null) {
            return;
        }
        super.setmDatas(list);
    }

    /**
     * Tag ids of the current subject, course type and status choices, where -1 means nothing
     * chosen; updateCurrentTag writes them on click and reset puts back -1.
     */
    public int currentSubject = -1;
    public int currentType = -1;
    public int currentStatus = -1;

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentStatus = -1;
        currentType = -1;
        currentSubject = -1;
        notifyDataSetChanged();
    }

    /**
     * Typed bind step, reached through the untyped convert below.
     */
    public void convert(RecycViewHolder holder, SiftingsModelInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 79941, new Class[]{RecycViewHolder.class, SiftingsModelInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int type = getItemViewType(position);
        // Type 0 fails the inner type != 0 test and falls through to renderDescribe. Types 4 to 6
        // go to renderFilter, and every other non-divider type goes to renderContent, including
        // values outside 1 to 6.
        if (type != 7) {
            TextView view = (TextView) holder.getView(R.id.left_tv);
            // Views are recycled, so the left margin is reset to 0 before every text row renders.
            setViewLeftPadding(view, 0);
            if (type != 0) {
                switch (type) {
                    case 4:
                    case 5:
                    case 6:
                        renderFilter(view, data, data.choosed, position);
                        return;
                    default:
                        renderContent(view, data, data.choosed, position);
                        return;
                }
            }
            renderDescribe(view, data.tagName);
        } else if (needShowDivider(position + 1)) {
            holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.divider).setVisibility(View.GONE);
        }
    }

    @Override // com.dradenor.yike.lesson.common.adapter.BaseRecycleAdaper
    public void convert(RecycViewHolder recycViewHolder, Object obj, int i) {
        if (PatchProxy.proxy(new Object[]{recycViewHolder, obj, new Integer(i)}, this, changeQuickRedirect, false, 79951, new Class[]{RecycViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        convert(recycViewHolder, (SiftingsModelInfo) obj, i);
    }

    private void renderDescribe(TextView tv, String describe) {
        if (PatchProxy.proxy(new Object[]{tv, describe}, this, changeQuickRedirect, false, 79944, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the row layout's parent to be a FrameLayout; params of any other class
        // make it throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
        // The top margin is in raw pixels, not dp.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.topMargin = 40;
        tv.setLayoutParams(params);

        tv.setTextColor(activity.getResources().getColor(R.color.course_sift_title_unselected));
        // The text size follows screen density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.getPaint().setFakeBoldText(true);
        tv.setText(describe);
    }

    /**
     * The parameter name says padding, but this sets the left margin in raw pixels.
     */
    private void setViewLeftPadding(TextView view, int paddingLeft) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(paddingLeft)}, this, changeQuickRedirect, false, 79945, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = paddingLeft;
        view.setLayoutParams(params);
    }

    /**
     * Passes a raw pixel width to TextView.setWidth; both chip renderers call it with 132.
     */
    private void setViewWidth(TextView view, int widthPx) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(widthPx)}, this, changeQuickRedirect, false, 79946, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setWidth(widthPx);
    }

    /**
     * Colors for text and background depend on choosed, so a chip flips its look when
     * refreshContent changes the flag and rebinds it. A new rounded drawable with a 26 dp radius
     * is built on every bind.
     */
    private void renderFilter(TextView tv, final SiftingsModelInfo data, boolean choosed, final int i) {
        if (PatchProxy.proxy(new Object[]{tv, data, new Byte(choosed ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, 79947, new Class[]{TextView.class, SiftingsModelInfo.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = 132;
        setViewWidth(tv, width);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setTextColor(choosed ? activity.getResources().getColor(R.color.course_sift_content_text_selected) : activity.getResources().getColor(R.color.course_sift_content_text_unselected));
        RetangleShapeDrawableView bg = new RetangleShapeDrawableView();
        bg.setCornerRadius(ScreenDensityUtil.dpToPx(26.0f));
        bg.setColor(choosed ? activity.getResources().getColor(R.color.course_sift_content_selected_bg) : activity.getResources().getColor(R.color.course_sift_content_unselected_bg));
        tv.setBackground(bg);
        tv.setText(data.tagName);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
        lp.width = ScreenDensityUtil.dpToPx(66.0f);
        lp.topMargin = 20;
        tv.setLayoutParams(lp);
        // The listener captures this item and its position at bind time. Each click logs an event,
        // but only a click on an unchosen chip changes state, so tapping the chosen chip again
        // never clears it.
        tv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 79955, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Types 4, 5 and 6 log the same event ids that renderContent logs for 1, 2 and 3,
                // with the tag id sent as a string.
                switch (data.sifthingsType) {
                    case 4: {
                        StatisticsBase.onNlogStatEvent("YK_N138_10_2", new String[]{"subID", "" + data.tagId});
                        break;
                    }
                    case 5: {
                        StatisticsBase.onNlogStatEvent("YK_N138_11_2", new String[]{"courseType", "" + data.tagId});
                        break;
                    }
                    case 6: {
                        StatisticsBase.onNlogStatEvent("YK_N138_12_2", new String[]{"courseStatus", "" + data.tagId});
                        break;
                    }
                }
                if (!data.choosed) {
                    CourseSiftingsAdapter.this.updateCurrentTag(data);
                    CourseSiftingsAdapter.this.refreshContent(data, i);

                }
            }
        });
    }

    /**
     * Maps each pair of types to one field: a type-5 chip with tagId 12 sets currentType to 12,
     * while types 0 and 7 leave all three fields unchanged.
     */
    private void updateCurrentTag(SiftingsModelInfo info) {
        switch (info.sifthingsType) {
            case 1:
            case 4:
                currentSubject = info.tagId;
                break;
            case 2:
            case 5:
                currentType = info.tagId;
                break;
            case 3:
            case 6:
                currentStatus = info.tagId;
                break;
        }

    }

    /**
     * Same chip styling and click flow as renderFilter, but with a top margin of 32 instead of 20,
     * and its click logging covers types 1 to 3.
     */
    private void renderContent(TextView tv, final SiftingsModelInfo info, boolean choosed, final int index) {
        if (PatchProxy.proxy(new Object[]{tv, info, new Byte(choosed ? (byte) 1 : (byte) 0), new Integer(index)}, this, changeQuickRedirect, false, 79948, new Class[]{TextView.class, SiftingsModelInfo.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int pTv = choosed ? activity.getResources().getColor(R.color.course_sift_content_text_selected) : activity.getResources().getColor(R.color.course_sift_content_text_unselected);
        int pB = choosed ? activity.getResources().getColor(R.color.course_sift_content_selected_bg) : activity.getResources().getColor(R.color.course_sift_content_unselected_bg);
        setViewWidth(tv, 132);
        tv.setTextColor(pTv);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        RetangleShapeDrawableView bg = new RetangleShapeDrawableView();
        bg.setCornerRadius(ScreenDensityUtil.dpToPx(26.0F));
        bg.setColor(pB);
        tv.setBackground(bg);
        tv.setText(info.tagName);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
        lp.width = ScreenDensityUtil.dpToPx(66.0F);
        lp.topMargin = 32;
        tv.setLayoutParams(lp);
        tv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 79956, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (info.sifthingsType) {
                    case 1: {
                        StatisticsBase.onNlogStatEvent("YK_N138_10_2", new String[]{"subID", "" + info.tagId});
                        break;
                    }
                    case 2: {
                        StatisticsBase.onNlogStatEvent("YK_N138_11_2", new String[]{"courseType", "" + info.tagId});
                        break;
                    }
                    case 3: {
                        StatisticsBase.onNlogStatEvent("YK_N138_12_2", new String[]{"courseStatus", "" + info.tagId});
                        break;
                    }
                }
                if (!info.choosed) {
                    CourseSiftingsAdapter.this.updateCurrentTag(info);
                    CourseSiftingsAdapter.this.refreshContent(info, index);

                }
            }
        });
    }

    /**
     * Keeps one chip chosen per group. The clicked item supplies its group's first index and size:
     * with subjectStartIndex 2 and subjectNum 3, rows 2, 3 and 4 lose choosed (stopping early at
     * the item count), selectRealIndex gains it, and rows 2 to 4 are redrawn.
     */
    private void refreshContent(SiftingsModelInfo selectModel, int selectRealIndex) {
        if (PatchProxy.proxy(new Object[]{selectModel, new Integer(selectRealIndex)}, this, changeQuickRedirect, false, 79949, new Class[]{SiftingsModelInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int start = -1;
        int count = 0;
        switch (selectModel.sifthingsType) {
            case 1:
            case 4:
                start = selectModel.subjectStartIndex;
                count = selectModel.subjectNum;
                break;
            case 2:
            case 5:
                start = selectModel.typeStartIndex;
                count = selectModel.typeNum;
                break;
            case 3:
            case 6:
                start = selectModel.statusStartIndex;
                count = selectModel.statusNum;
                break;
        }

        //去掉所有
        if (start >= 0) {
            int preStart = start;
            int maxCount = preStart + count;
            int dataCount = getItemCount();
            for (; preStart < maxCount && preStart < dataCount; preStart++) {
                SiftingsModelInfo info = (SiftingsModelInfo) getItem(preStart);
                info.choosed = false;

            }
            //选中
            SiftingsModelInfo info = (SiftingsModelInfo) getItem(selectRealIndex);
            info.choosed = true;
            // Only the group's range is redrawn, so the chosen row is repainted only if
            // selectRealIndex lies within start to start plus count minus one.
            notifyItemRangeChanged(start, count);
        }


    }

    /**
     * A missing item is treated as type 0, the section title.
     */
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 79950, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        SiftingsModelInfo data = (SiftingsModelInfo) getItem(position);
        if (data == null) {
            return 0;
        }
        return data.sifthingsType;
    }

    /**
     * Divider rows use their own line layout. Every other type shares the layout that holds
     * left_tv, which convert requires.
     */
    public int getLayoutId(int viewType) {
        if (viewType == 7) {
            return R.layout.lesson_course_item_siftings_content_line;
        }
        return R.layout.lesson_course_item_siftings_content;

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 79943, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes apply only under a GridLayoutManager; with any other manager no lookup is
        // set.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int getSpanSize(int position) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 79954, new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    int viewType = getItemViewType(position);
                    // Titles, full-width chips (4 to 6) and dividers fill a whole row. Types 1 to
                    // 3 take one span each, so with a span count of 4, four subject chips share
                    // one row.
                    if (viewType == 0 || viewType == 4 || viewType == 5 || viewType == 6 || viewType == 7) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }
}
