/*
 * Binds a BarrageData to a danmaku item layout: the text goes into the name view, the item layout
 * gets a newly built rounded background, and the icon shows the avatar or a default image. Views
 * missing from the layout are looked up as null, and their steps are skipped.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView;
import com.rennoren.R;

/**
 * The voice-danmaku item of the BarrageView: the sender's round avatar and the text on a rounded
 * background, the own items in the own colour, the others' in the colour they carry.
 */
public class ZybDanmuViewHolder extends BarrageAdapter.BarrageViewHolder<BarrageData> {
    private final Activity activity;
    private final RoundRecyclingImageView icon;
    private final TextView name;
    private final View layout;

    /**
     * The activity is kept only to read the own-item background colour from its resources in
     * onBind.
     */
    public ZybDanmuViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        icon = itemView.findViewById(R.id.icon);
        name = itemView.findViewById(R.id.name);
        layout = itemView.findViewById(R.id.item_layout);
    }

    @Override
    protected void onBind(BarrageData data) {
        if (name != null) {
            name.setText(data.text);
            if (data.textColor != 0) {
                name.setTextColor(data.textColor);
            }
        }
        if (layout != null) {
            // A new drawable on every bind, so no two items share one background; the 12 dp radius
            // is converted to pixels.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(ScreenDensityUtil.dpToPx(12.0f));
            background.setColor(data.isOther ? data.bgColor : activity.getResources().getColor(R.color.danmu_view_06e3));
            layout.setBackground(background);
        }
        if (icon != null) {
            // With no avatar the default image is set directly; otherwise the avatar's big-picture
            // form is loaded.
            if (TextUtil.isEmpty(data.avatar)) {
                icon.setImageResource(R.drawable.danmu_view_1098);
            } else {
                icon.bind(TextUtil.getBigPic(data.avatar), R.drawable.danmu_view_1098, R.drawable.danmu_view_1098);
            }
        }
    }
}
