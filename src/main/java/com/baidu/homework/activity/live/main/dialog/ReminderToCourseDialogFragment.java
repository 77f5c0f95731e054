/*
 * Shows a dialog of lesson cards that the user swipes sideways, with a row of dots that follows
 * the card nearest the middle; each card opens its classroom link. setLessonData must run before
 * the view is built, because initViews reads the lesson count once to pick the layout manager and
 * create the dots, while the adapter and decoration read the list live. show() switches id
 * tracking on. onDismiss records lesson ids, either the one entered or all of them after posting
 * the tips text, then switches tracking off unless showDialog has marked this instance as replaced
 * by a newer one. jumpedToClassroom and selectedLessonId carry a card click through to onDismiss.
 */
package com.baidu.homework.activity.live.main.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.EventBus;
import com.baidu.media.IdCollector;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.StatEvents;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.R;
import com.baidu.homework.common.net.model.v1.LessonNow;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.bumptech.glide.Glide;
import com.dradenor.nlog.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课提醒弹窗
 */
public class ReminderToCourseDialogFragment extends DialogFragment {
    /**
     * Shared logger; each handler below passes its own tag string with the message.
     */
    public static final TaggedLogger logger = new TaggedLogger("ReminderToCourseDialog", true);

    private RecyclerView recyclerView;
    private LinearLayout indicatorLayout;
    private DialogAdapter adapter;
    /**
     * setLessonData replaces this reference without copying, so it is the same list object as the
     * LessonNow data's list; it starts empty, which gives zero cards and no dots.
     */
    private List<LessonNow.LessonDialogInfo> lessons = new ArrayList<>();
    /**
     * The same heading is shown on every card by ViewHolder.bind.
     */
    private String title = "";
    /**
     * Posted as announcement text only when the dialog closes without entering a classroom.
     */
    private String tips = "";
    /**
     * A card click sets this just before dismiss(), and onDismiss reads it to choose which ids to
     * record; each resume clears it.
     */
    private boolean jumpedToClassroom = false;
    private long selectedLessonId = 0;
    /**
     * A newer instance's showDialog sets this on the old one, so the old one's onDismiss leaves
     * tracking on for the newer dialog.
     */
    private boolean replacedByNewer = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131886441);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131559301, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_reminder_course);
        indicatorLayout = view.findViewById(R.id.ll_indicator);
        // Horizontal paging is the default; the snap helper below settles each fling with one card
        // centred.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 填充空白位置，居中显示
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        adapter = new DialogAdapter();
        recyclerView.setAdapter(adapter);
        // With exactly one lesson, a one-span grid replaces the horizontal manager, so the single
        // card lays out vertically with no sideways scroll; the decoration and the dots also add
        // nothing in that case.
        if (lessons.size() == 1) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.addItemDecoration(new ItemDecoration());

        updateIndicators(lessons.size(), indicatorLayout);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemPosition = 0;
                int recyclerWidth = recyclerView.getWidth();
                RecyclerView.LayoutManager layoutManager0 = recyclerView.getLayoutManager();
                if (layoutManager0 instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager0;
                    // Among the visible items, select the one whose centre lies closest to the
                    // horizontal middle.
                    int firstVisibleItem = layoutManager1.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager1.findLastVisibleItemPosition();
                    if (lastVisibleItem - firstVisibleItem > 0) {
                        // firstVisibleItem doubles as the running best. firstView is looked up
                        // again on each pass, so each candidate is compared with the closest card
                        // found so far, not with the original first one.
                        for (int i = firstVisibleItem + 1; i < lastVisibleItem + 1; i++) {
                            View view = layoutManager0.findViewByPosition(i);
                            View firstView = layoutManager0.findViewByPosition(firstVisibleItem);
                            if (view != null && firstView != null && Math.abs(recyclerWidth / 2 - (view.getLeft() + view.getWidth() / 2)) < Math.abs(recyclerWidth / 2 - (firstView.getLeft() + firstView.getWidth() / 2))) {
                                firstVisibleItem = i;
                            }
                        }
                        itemPosition = firstVisibleItem;
                    } else {
                        // With only one card visible, the next position is picked when this card's
                        // centre is at least half a card width from the middle. Example: width
                        // 1080, card left 100 and width 800 give centre 500 and diff 40, which is
                        // below 400, so this card stays selected.
                        View view = layoutManager0.findViewByPosition(firstVisibleItem);
                        int viewCenter = view.getLeft() + view.getWidth() / 2;
                        int diff = Math.abs(recyclerWidth / 2 - viewCenter);
                        if (diff >= view.getWidth() / 2) {
                            itemPosition = firstVisibleItem + 1;
                        } else {
                            itemPosition = firstVisibleItem;
                        }
                    }
                    // 判断到底是选中哪一个中心item
                    int selectedIndex = itemPosition;
                    // Dots are matched to cards by child index; with fewer than two lessons there
                    // are no children, so nothing changes.
                    for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
                        ImageView indicator = (ImageView) indicatorLayout.getChildAt(j);
                        indicator.setImageResource(j == selectedIndex ? 2131233716 : 2131233715);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the dots from scratch. They all start unselected, and only the scroll listener
     * applies the highlight.
     */
    public void updateIndicators(int count, LinearLayout indicatorLayout) {
        indicatorLayout.removeAllViews();
        // A single card or none gets no dots, and the layout is left empty.
        if (count < 2) return;

        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(indicatorLayout.getContext());
            indicator.setImageResource(2131233715);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 4dp on each side, converted to pixels for the current density, so neighbouring dots
            // sit 8dp apart.
            int margin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, indicatorLayout.getResources().getDisplayMetrics());
            params.setMargins(margin, 0, margin, 0);
            indicator.setLayoutParams(params);
            // The index is stored as a tag, but the scroll listener finds dots by child order
            // instead.
            indicator.setTag(i);
            indicatorLayout.addView(indicator);
        }
    }

    /**
     * Pads the first and last cards so that either can sit centred on screen, and spaces the inner
     * cards evenly.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, itemView, parent, state);
            if (lessons.size() < 2) {
                return;
            }
            int itemWidth = 0;
            if (ScreenDensityUtil.isTablet(getContext())) {
                itemWidth = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 385, itemView.getResources().getDisplayMetrics());
            } else {
                itemWidth = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 280, itemView.getResources().getDisplayMetrics());
            }
            // Uses the full display width, not the list's own width, so the centring assumes the
            // list spans the screen. Example: a 1080px screen at density 3 makes a 280dp card
            // 840px, which gives a 120px edge margin and a 36px inner gap.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int margin = (screenWidth - itemWidth) / 2;
            int small = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12, itemView.getResources().getDisplayMetrics());
            // 设置居中效果：第一个和最后一个设置较大的边距，其他设置较小的边距
            if (parent.getChildAdapterPosition(itemView) == 0) {
                outRect.set(margin, 0, small, 0);
            } else if (parent.getChildAdapterPosition(itemView) == (lessons.size() - 1)) {
                outRect.set(small, 0, margin, 0);
            } else {
                outRect.set(small, 0, small, 0);
            }
        }
    }

    /**
     * Reads lessons directly, so the card count always follows the current list.
     */
    public class DialogAdapter extends RecyclerView.Adapter {
        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public @NonNull
        ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Tablet and phone cards use different layouts; bind loads the cover image only when
            // the layout has cover_view.
            if (ScreenDensityUtil.isTablet(getContext())) {
                return new ViewHolder(LayoutInflater.from(getContext())
                        .inflate(2131559031, null));
            } else {
                return new ViewHolder(LayoutInflater.from(getContext())
                        .inflate(2131559030, null));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        public void bindItem(@NonNull ViewHolder holder, int position) {
            holder.bind(lessons.get(position));
            // The close icon dismisses without setting jumpedToClassroom, so onDismiss treats it
            // as a plain close.
            holder.iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return lessons.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView titleView;
            private TextView subjectView;
            private TextView lessonNameView;
            private TextView descView;
            private LinearLayout clickableContainer;
            private TextView buttonView;
            private ImageView coverView;

            public ViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon_view);
                titleView = itemView.findViewById(R.id.title_view);
                subjectView = itemView.findViewById(R.id.subject_view);
                lessonNameView = itemView.findViewById(R.id.lesson_name_view);
                descView = itemView.findViewById(R.id.desc_view);
                clickableContainer = itemView.findViewById(R.id.clickable_container);
                buttonView = itemView.findViewById(R.id.button_view);
                coverView = itemView.findViewById(R.id.cover_view);
            }

            @SuppressLint("SetTextI18n")
            public void bind(LessonNow.LessonDialogInfo info) {
                // The heading comes from the fragment, so every card shows the same one;
                // info.entry supplies both the button text and the link.
                titleView.setText(title);
                subjectView.setText(info.subject);
                lessonNameView.setText(info.lessonName);
                descView.setText(info.desc);
                buttonView.setText(info.entry.button);
                if (coverView != null) {
                    Glide.with(coverView).load(Integer.valueOf(2131232227)).into(coverView);
                }
                // The listener captures this card's info, so when a recycled holder is bound
                // again, the listener is replaced with one for the new card's lesson.
                clickableContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.INSTANCE.onNlogStatEvent(StatEvents.ENTER_CLASSROOM, "lessonId", info.lessonId + "");
                        logger.i("ReminderToCourseDialogFragment", "弹窗进教室 url = " + info.entry.url);
                        PageJumpHelper.pageJump(AppContext2.getTopActivity(), info.entry.url);
                        // Both fields are set before dismiss(), so onDismiss records only this
                        // lesson and skips the close announcement.
                        jumpedToClassroom = true;
                        selectedLessonId = info.lessonId;
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume clears any earlier jump, so onDismiss records a single lesson only if the card
        // was clicked after the latest resume.
        jumpedToClassroom = false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A jump records only the chosen lesson. Any other close posts the tips text, records
        // every lesson's id and logs the close event.
        if (jumpedToClassroom) {
            IdCollector.getInstance().addId(selectedLessonId);
        } else {
            AnnounceTextEvent event = new AnnounceTextEvent<>(56);
            event.setText(tips);
            EventBus.post(event);
            for (LessonNow.LessonDialogInfo info : lessons) {
                IdCollector.getInstance().addId(info.lessonId);
            }
            Statistics.INSTANCE.onNlogStatEvent(StatEvents.CLOSE_REMINDER);
        }
        // Tracking is switched on in show(), so every show is paired with exactly one switch-off
        // here, whichever branch ran, unless a newer reminder replaced this one and owns tracking.
        if (!replacedByNewer) {
            IdCollector.getInstance().setTracking(false);
        }
        logger.i("ReminderToCourseDialogFragment", "onDismiss 上课提醒弹窗关闭");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Enable id tracking and post the announce event once the commit is accepted; the commit
        // runs later, so both are in effect by the time onDismiss runs.
        int result = super.show(transaction, tag);
        IdCollector.getInstance().setTracking(true);
        EventBus.post(new AnnounceTextEvent<>(57));
        // The value returned by super.show is the identifier of the committed transaction.
        return result;
    }

    public void setLessonData(LessonNow data) {
        // Must be called before the view is created, since initViews reads lessons.size() only
        // once.
        title = data.title;
        tips = data.tips;
        lessons = data.list;
    }

    public void showDialog(FragmentManager manager) {
        try {
            // Removing an earlier dialog and showing this one go into a single transaction, which
            // show() commits.
            FragmentTransaction ft = manager.beginTransaction();
            Fragment fragment = manager.findFragmentByTag("ReminderToCourseDialog");
            if (fragment != null) {
                ft.remove(fragment);
            }
            // If this instance is already added, nothing is shown and the transaction is never
            // committed, so any earlier dialog found by tag also stays.
            if (!isAdded() && !isVisible()) {
                this.show(ft, "ReminderToCourseDialog");
                // Marking the old instance after show() is still in time, because its removal, and
                // with it its onDismiss, run only when the commit executes.
                if (fragment instanceof ReminderToCourseDialogFragment) {
                    ((ReminderToCourseDialogFragment) fragment).replacedByNewer = true;
                }
            }
        } catch (Exception e) {
            // Any failure while building or committing the transaction is printed and swallowed,
            // and the dialog is left unshown.
            e.printStackTrace();
        }
    }

}
