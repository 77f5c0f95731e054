/*
 * Binds one teacher entry to a list row: a circular avatar, the name, a "subject · teacherDesc"
 * line and an HTML-rendered remark drawn in a shared icon font. The constructor looks up the child
 * views and loads that font, which is stored statically so all holders share it. bindData fills
 * the views from a TeacherListItem and installs a click handler. A click logs an event with the
 * item's source fields, then opens a URL built from the tabFrom prefix and the teacher's uid. The
 * URL opens through the page-jump helper when the context is an Activity, and through LiveHelper
 * otherwise.
 */
package com.baidu.homework.activity.live.main.teachercard.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.StatParamUtils;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.R;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 单个老师观点view holder
 */
public class TeacherSayViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclingImageView avatarImage;
    private TextView nameView;
    private TextView subjectView;
    private TextView descView;
    private LinearLayout containerLayout;
    private BaseTransformation imageOptions;
    /**
     * Static, so the first holder loads the font and every later holder reuses it; if loading
     * throws, it stays null and the next holder to be constructed tries again.
     */
    public static Typeface customTypeface;

    public TeacherSayViewHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.avatarImage);
        nameView = itemView.findViewById(R.id.teacherNameTextView);
        subjectView = itemView.findViewById(R.id.teacherSubjectTextView);
        descView = itemView.findViewById(R.id.teacherInfoTextView);
        try {
            if (customTypeface == null) {
                customTypeface = ResourcesCompat
                        .getFont(descView.getContext(), R.font.studyschool_glyphicons);
            }
            descView.setTypeface(customTypeface, Typeface.NORMAL);
        } catch (Exception e) {
            // A missing or failing font is only logged, and descView keeps its default typeface.
            e.printStackTrace();
        }
        containerLayout = itemView.findViewById(R.id.container);
        // One circle transformation is built per holder and reused for every avatar bind of that
        // holder.
        imageOptions = new CircleBitmapTransformer();
    }

    public void bindData(final Indexoperatedata.TeacherShowBlock.TeacherListItem listItem, int position, final String tabFrom) {
        // When a patch registered in changeQuickRedirect reports the call as supported, the patch
        // has handled it and the body below is skipped; the same guard recurs in the other methods
        // and click handlers of these files.
        if (PatchProxy.proxy(new Object[]{listItem, new Integer(position), tabFrom}, this, changeQuickRedirect, false, 2466, new Class[]{Indexoperatedata.TeacherShowBlock.TeacherListItem.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        avatarImage.bind(listItem.teacherAvatar, R.drawable.teacher_say_default_avatar, R.drawable.teacher_say_default_avatar, imageOptions);
        nameView.setText(listItem.teacherName);
        String subjectText;
        // When hasIcon equals 1, a small blue hint from teacher_say_check is appended; any other
        // value shows teacherSayDesc alone. Because the result goes through Html.fromHtml, any
        // markup inside teacherSayDesc is rendered too.
        if (listItem.hasIcon == 1) {
           subjectText = listItem.teacherSayDesc + "<font color = '#507DAF'><small> " + subjectView.getContext().getString(R.string.teacher_say_check) + "</small></font>";
        } else {
            subjectText = listItem.teacherSayDesc;
        }

        subjectView.setText(listItem.subject + " · " + listItem.teacherDesc);
        // The assembled remark goes to descView, the view carrying the icon font, not to
        // subjectView.
        descView.setText(Html.fromHtml(subjectText));
        // A new listener replaces the previous one on each bind, so a recycled row always opens
        // the item it was last bound to.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2467, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatParamUtils.logEventDelay("N1_28_2",
                        StatParamUtils.firstNonEmpty(listItem.fr, "ori_sy_teachersaysdongtaicard_sell_"),
                        StatParamUtils.firstNonEmpty(listItem.lastfrom, "in_sy_teachersaysdongtaicard_sell_"),
                        "",
                        "N1",
                        StatParamUtils.writIdParam, listItem.tagId + "");
                // The target is tabFrom with teacherUid appended directly, with no separator
                // added; for example, tabFrom "x/" and uid 42 give "x/42" before the tracking
                // parameters are added.
                String url = StatParamUtils.appendTrackingParams(tabFrom + listItem.teacherUid, "ori_sy_teachersaysdongtaicard_sell_", listItem.fr, "in_sy_teachersaysdongtaicard_sell_", listItem.lastfrom, "N1");
                Context context = avatarImage.getContext();
                if (context instanceof Activity) {
                    PageJumpHelper.pageJumpByCache((Activity) context, url);
                } else {
                    LiveHelper.openUrl(avatarImage.getContext(), url);
                }
            }
        });
    }
}
