/*
 * Lists xuebu groups, each row holding a title, an optional tips icon and a nested three-column
 * grid of grades driven by its own LiveSelectGradeAdapter. setData stores the category response
 * and fills the rows; updateSelection then resolves the chosen id against that response and
 * rebinds, so it does nothing until setData has supplied data. A grade tap travels from the inner
 * adapter to the row holder, which clears the privacy service's not-grade flag and forwards it to
 * the OnXuebuClickListener. Tapping a tips icon opens a popup bubble whose closing is scheduled as
 * a TipsDismissTask; release closes it and cancels that task.
 */
package com.baidu.homework.activity.live.main.gradeDialog.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.AppContext2;
import com.baidu.media.SubjectUtil;
import com.baidu.media.TaggedLogger;
import com.baidu.media.Task;
import com.baidu.media.TaskScheduler2;
import com.baidu.homework.R;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;

import java.util.ArrayList;
import java.util.List;

public class LiveSelectXuebuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static TaggedLogger LOG = new TaggedLogger("LiveSelectXuebuAdapter", true);

    private List<GoodsGetskucate.CateList.XuebuListItem> xuebuList = new ArrayList<>();
    private OnXuebuClickListener clickListener;

    private Activity activity;
    /**
     * The current bubble and its pending auto-dismiss task; release() dismisses the first and
     * cancels the second.
     */
    private PopupWindow tipsWindow;
    private Task dismissTask;
    /**
     * Holds the grade id resolved by updateSelection; each row hands it to its nested grade
     * adapter as the highlighted grade.
     */
    private int selectedXuebuId;

    /**
     * Response from setData, whose xuebu list setData replaces with the normalized one;
     * findGradeId and updateSelection search it.
     */
    private GoodsGetskucate cateData;
    private LayoutInflater inflater;

    /**
     * When true, bind adds column spacing to each nested grid; only updateSelection sets it.
     */
    private boolean spaced;

    public LiveSelectXuebuAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Activity为空或正在结束时返回true
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * 展示tips气泡
     */
    private void showTips(final ImageView icon, final String content) {
        if (isActivityGone() || icon == null) {
            return;
        }

        // Clears any bubble already open and its pending task before a new one is made.
        dismissTips();

        // Building and showing the popup is posted to the icon's view queue, so the activity is
        // checked again inside, as it can start finishing before the runnable runs; any exception
        // there is printed and dropped.
        icon.post(() -> {
            try {
                // 检查activity有效性
                if (isActivityGone()) {
                    return;
                }

                LOG.e("LiveSelectXuebuAdapter", " 年级 tips气泡显示");
                tipsWindow = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_live_select_xuebu_tips_popwindow, null);
                TextView titleTv = contentView.findViewById(R.id.tv_live_select_xuebu_tips_title);
                titleTv.setText(content);

                tipsWindow.setContentView(contentView);
                tipsWindow.setBackgroundDrawable(new BitmapDrawable());
                tipsWindow.setOutsideTouchable(false);

                // Auto-dismiss is scheduled before the popup is shown, with a delay of 3000 passed
                // to TaskScheduler2.
                dismissTask = new TipsDismissTask(this);
                TaskScheduler2.schedule(dismissTask, 3000);

                int[] position = calculateTipsPosition(icon, contentView);
                tipsWindow.showAtLocation(icon, Gravity.NO_GRAVITY, position[0], position[1]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 计算tips气泡位置
     */
    private int[] calculateTipsPosition(View icon, View contentView) {
        int[] position = new int[2];
        int[] location = new int[2];

        icon.getLocationInWindow(location);
        // measure(0, 0) passes UNSPECIFIED for both sizes, giving the content's natural height
        // before it is attached.
        contentView.measure(0, 0);

        // 最终位置
        position[0] = location[0] - ScreenDensityUtil.dpToPx(36.0F);
        position[1] = location[1] - contentView.getMeasuredHeight() - ScreenDensityUtil.dpToPx(7.5f);

        return position;
    }

    public void setClickListener(OnXuebuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return xuebuList.size();
    }

    public void updateSelection(int xuebuId, boolean spaced) {
        if (cateData == null) {
            LOG.e("setData", "getcoursecatenew is null");
            return;
        }

        // With a response but no xuebu rows, the selection stays unchanged while spaced is still
        // updated and rows are rebound.
        if (cateData.cateList != null &&
                cateData.cateList.xuebuList != null &&
                cateData.cateList.xuebuList.size() > 0) {

            // If SubjectUtil.findGradeItem resolves the id, the found item's gradeId is kept;
            // otherwise the given id is stored as is.
            GoodsGetskucate.CateList.XuebuListItem.GradeListItem gradeListItem =
                    SubjectUtil.findGradeItem(xuebuId, cateData.cateList);

            if (gradeListItem != null) {
                this.selectedXuebuId = gradeListItem.gradeId;
            } else {
                this.selectedXuebuId = xuebuId;
            }
        }

        this.spaced = spaced;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && AppContext2.isYkEnabled() ? R.layout.item_select_xuebu_select_xuebu_yk : R.layout.item_select_xuebu_select_xuebu;
        return new xuebuViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((xuebuViewHolder) holder).bind(xuebuList.get(position));
    }

    public void setData(GoodsGetskucate getcoursecatenew) {
        if (getcoursecatenew == null) {
            LOG.e("setData", "getcoursecatenew is null");
            return;
        }

        // The response is stored even when its normalized list turns out empty.
        this.cateData = getcoursecatenew;

        List<GoodsGetskucate.CateList.XuebuListItem> normalizedList =
                SubjectUtil.normalizeCateList(getcoursecatenew).xuebuList;

        // The stored response is changed in place, so later lookups by findGradeId and
        // updateSelection search the normalized list.
        this.cateData.cateList.xuebuList = normalizedList;

        // An empty normalized list leaves the rows already shown untouched instead of clearing
        // them.
        if (!normalizedList.isEmpty()) {
            xuebuList.clear();
            xuebuList.addAll(normalizedList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the gradeId of the first grade, scanning groups and then their grades in order,
     * whose gradeName equals targetGradeName exactly; returns -1 for no response, an empty or null
     * name, an empty list, or no match.
     */
    public int findGradeId(String targetGradeName) {
        if (cateData == null || TextUtils.isEmpty(targetGradeName)) {
            LOG.e("LiveSelectXuebuAdapter", "mGetcoursecatenew or gradeName is null");
            return -1;
        }

        GoodsGetskucate.CateList cateList = cateData.cateList;
        if (cateList == null || cateList.xuebuList == null || cateList.xuebuList.isEmpty()) {
            LOG.e("LiveSelectXuebuAdapter", "cateList.xuebuList is empty");
            return -1;
        }

        for (GoodsGetskucate.CateList.XuebuListItem xuebu : cateList.xuebuList) {
            if (xuebu.gradeList == null || xuebu.gradeList.isEmpty()) {
                continue;
            }

            for (GoodsGetskucate.CateList.XuebuListItem.GradeListItem grade : xuebu.gradeList) {
                if (targetGradeName.equals(grade.gradeName)) {
                    return grade.gradeId;
                }
            }
        }

        LOG.e("LiveSelectXuebuAdapter", "未找到匹配的年级名：" + targetGradeName);
        return -1;
    }

    /**
     * 释放资源
     */
    public void release() {
        try {
            if (tipsWindow != null && tipsWindow.isShowing()) {
                LOG.e("LiveSelectXuebuAdapter", " 年级tips dismiss");
                tipsWindow.dismiss();
            }
        } catch (Exception e) {
            // ignore
        } finally {
            // Cleared in finally so the reference is dropped even when dismiss throws.
            tipsWindow = null;
        }

        // Cancelling keeps a pending auto-dismiss from firing after the bubble is already gone.
        if (dismissTask != null) {
            TaskScheduler2.cancel(dismissTask);
            dismissTask = null;
        }
    }

    public void dismissTips() {
        // While the activity is null or finishing this returns at once, so only a direct release()
        // call then closes the bubble and cancels its task.
        if (isActivityGone()) {
            return;
        }
        release();
    }

    public class xuebuViewHolder extends RecyclerView.ViewHolder implements LiveSelectGradeAdapter.OnGradeClickListener {
        TextView nameText;
        RecyclerView gradeRecycler;
        ImageView tipsIcon;

        public xuebuViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.select_xuebu_title_text);
            gradeRecycler = itemView.findViewById(R.id.recyclr_select_grade_item);
            tipsIcon = itemView.findViewById(R.id.icon_tips);
        }

        public void bind(GoodsGetskucate.CateList.XuebuListItem xuebuListItem) {
            nameText.setText(xuebuListItem.xuebuName);

            // Both branches reset the icon, because a recycled holder may still carry the previous
            // row's visibility and listener.
            if (!TextUtils.isEmpty(xuebuListItem.tips)) {
                tipsIcon.setVisibility(View.VISIBLE);
                tipsIcon.setOnClickListener(v -> showTips(tipsIcon, xuebuListItem.tips));
            } else {
                tipsIcon.setVisibility(View.GONE);
                tipsIcon.setOnClickListener(null);
            }

            // A new grade adapter and grid layout manager are made on every bind, each seeded with
            // the current selectedXuebuId.
            LiveSelectGradeAdapter gradeAdapter = new LiveSelectGradeAdapter(activity);
            gradeAdapter.setClickListener(this);
            gradeAdapter.setData(xuebuListItem.gradeList);
            gradeAdapter.setSelectedGradeId(selectedXuebuId);

            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            gradeRecycler.setLayoutManager(layoutManager);

            // Existing decorations are removed first; a recycled RecyclerView would otherwise gain
            // one more SpaceItemDecoration on each bind.
            while (gradeRecycler.getItemDecorationCount() > 0) {
                gradeRecycler.removeItemDecorationAt(0);
            }
            if (spaced) {
                // The gap is 8 dp on a tablet with yk enabled and 12 dp otherwise; the span of 3
                // matches the grid's three columns.
                int spaceSize = (ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && AppContext2.isYkEnabled()) ?
                        ScreenDensityUtil.dpToPx(8.0F) : ScreenDensityUtil.dpToPx(12.0F);
                gradeRecycler.addItemDecoration(new SpaceItemDecoration(spaceSize, 3));
            }

            gradeRecycler.setAdapter(gradeAdapter);
        }

        @Override
        public void onClickItem(int gradeId, String gradeName) {
            // A grade pick clears the privacy service's not-grade flag before the outer listener,
            // which must already be set, is told.
            ServiceProvider.get(PrivacySettingService.class).setNotGrade(false);

            clickListener.onClickItem(gradeId, gradeName);
        }
    }

    public interface OnXuebuClickListener {
        void onClickItem(int gradeId, String gradeName);
    }
}
