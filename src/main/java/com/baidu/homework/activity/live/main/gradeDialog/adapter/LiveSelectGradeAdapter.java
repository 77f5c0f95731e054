/*
 * Shows one group's grades as selectable cells: setData copies in a list of grade items, bind
 * builds each cell's HTML label and selected state, and a tap is reported to the
 * OnGradeClickListener. The selected grade id is adapter-wide state; setSelectedGradeId stores it
 * and rebinds every row, and each holder compares it with its own item's gradeId. setClickListener
 * must be called before any cell is tapped, because the click handler calls the listener directly.
 */
package com.baidu.homework.activity.live.main.gradeDialog.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.AppContext2;
import com.baidu.homework.R;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.arc.gate.Arc;

import java.util.ArrayList;
import java.util.List;

public class LiveSelectGradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list; setData replaces its contents, so later changes to the caller's list do
     * not show until setData runs again.
     */
    private List<GoodsGetskucate.CateList.XuebuListItem.GradeListItem> gradeItems = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Starts at 0, so until setSelectedGradeId is called a grade whose gradeId is 0 shows as
     * selected.
     */
    private int selectedGradeId;
    private OnGradeClickListener clickListener;

    public LiveSelectGradeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<GoodsGetskucate.CateList.XuebuListItem.GradeListItem> list) {
        gradeItems.clear();
        gradeItems.addAll(list);
        notifyDataSetChanged();
    }

    public void setClickListener(OnGradeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The _yk layout is used only when the device counts as a tablet and
        // AppContext2.isYkEnabled() is true; every other case gets the default layout.
        int layoutId = ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && AppContext2.isYkEnabled() ? R.layout.item_select_xuebu_select_grade_yk : R.layout.item_select_xuebu_select_grade;
        return new xuebuViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((xuebuViewHolder) holder).bind(gradeItems.get(position));
    }

    @Override
    public int getItemCount() {
        return gradeItems.size();
    }

    /**
     * Every row is rebound because the highlight can move between any two cells.
     */
    public void setSelectedGradeId(int selectedGradeId) {
        this.selectedGradeId = selectedGradeId;
        notifyDataSetChanged();
    }

    public class xuebuViewHolder extends RecyclerView.ViewHolder {
        TextView gradeText;
        LinearLayout container;

        public xuebuViewHolder(@NonNull View itemView) {
            super(itemView);
            gradeText = itemView.findViewById(R.id.xuebu_select_grade_text_item);
            container = itemView.findViewById(R.id.select_grade_container);
        }

        public void bind(GoodsGetskucate.CateList.XuebuListItem.GradeListItem gradeItem) {
            // The alias wins over gradeName when non-empty, and a non-empty subGradeName becomes a
            // small second line; for example alias "G1" with sub name "A" renders from
            // "G1<br><small><font>A</font></small>".
            String showGrade = gradeItem.gradeName;
            if (!TextUtils.isEmpty(gradeItem.gradeAlias)) {
                showGrade = gradeItem.gradeAlias;
            }
            if (!TextUtil.isEmpty(gradeItem.subGradeName)) {
                showGrade += "<br><small><font>" + gradeItem.subGradeName + "</font></small>";
            }

            boolean isSelected = selectedGradeId == gradeItem.gradeId;
            // The selected state is set on the text view so selected-state styling in the item
            // layout follows the shared selectedGradeId.
            gradeText.setSelected(isSelected);
            gradeText.setText(Html.fromHtml(showGrade));
            gradeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //统计点击事件
                    StatisticsBase.onNlogStatEvent("LIVE_GRADE_DIALOG_GRADE_CLICKED", new String[]{"grade", gradeItem.gradeName});

                    // Both the stat event and the listener receive gradeName, not the alias that
                    // is shown on screen.
                    clickListener.onClickItem(gradeItem.gradeId, gradeItem.gradeName);
                    Arc.writeLogWithType("hall", Log.VERBOSE, "HomeMain_LiveSelectGradeAdapter",
                            "年级选择：gradeListItem.gradeId = " + gradeItem.gradeId +
                                    " gradeListItem.gradeName = " + gradeItem.gradeName,
                            "", "", "");

                }
            });
        }
    }

    public interface OnGradeClickListener {
        void onClickItem(int gradeId, String gradeName);
    }
}
