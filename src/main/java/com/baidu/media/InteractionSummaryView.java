/*
 * Shows a full-screen overlay that lists a playback's interactive exercises and hides itself once
 * the user picks an exercise or presses the action button. The constructor inflates the layout,
 * sets up the list and click listeners, and adds the overlay to the container in the GONE state.
 * showExercises filters the exercises, refills the shared list and reveals the overlay. The click
 * handlers call the submit, action and item callbacks directly, so those callbacks need to be set
 * before the overlay is shown.
 */
package com.baidu.media;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.question.QuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class InteractionSummaryView {
    /**
     * Hot-patch hook: each guarded method passes its arguments and a numeric id to
     * PatchProxy.proxy, and returns early when a patch reports that it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActionListener actionListener;
    private QuestionAdapter adapter;
    private LinearLayout actionButton;
    private ActionCallback2 submitCallback;
    private RecyclerView recyclerView;
    private TextView countView;
    private FrameLayout container;
    private View rootView;
    private Context context;
    private TextView titleView;
    /**
     * Holds the filtered exercises. The same instance is passed to QuestionAdapter at
     * construction, and showExercises refills it in place.
     */
    private List<Videomap.ExerciseNewListItem> items = new ArrayList();
    /**
     * Backs isShowing. showExercises sets it to true and hide sets it to false.
     */
    private boolean visible = false;
    private PlaybackConfig4 playbackContext;
    private ResultCallback16<Integer> itemClickCallback;

    public interface ActionListener {
        void onClick();
    }

    public InteractionSummaryView(Context context, FrameLayout container, PlaybackConfig4 playbackContext) {
        this.context = context;
        this.container = container;
        this.playbackContext = playbackContext;
        initView();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent and attached to the container only after the child views and
        // listeners are wired.
        rootView = LayoutInflater.from(context).inflate(2131559360, null);
        titleView = rootView.findViewById(2131367168);
        countView = rootView.findViewById(2131367169);
        recyclerView = rootView.findViewById(2131364790);
        actionButton = rootView.findViewById(2131364901);
        setupRecyclerView();
        bindListeners();
        container.addView(rootView);
        // The overlay starts hidden and stays GONE until showExercises runs.
        rootView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empty listener keeps clicks on the overlay from reaching views below it
        rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19273, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The submit callback fires first and the overlay hides next. The action listener
                // runs last, so it already sees isShowing() return false.
                InteractionSummaryView.this.submitCallback.call();
                InteractionSummaryView.this.hide();
                InteractionSummaryView.this.actionListener.onClick();
            }
        });
    }

    private void setupRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter = new QuestionAdapter(context, this.items, this.playbackContext);
        adapter.setClickCallback(new ResultCallback16<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Forwards the position reported by the adapter, which is built over the filtered
            // items list, then closes the overlay.
            public void onItemClicked(Integer position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 19274, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                InteractionSummaryView.this.itemClickCallback.callback(position);
                InteractionSummaryView.this.hide();
            }

            @Override
            public void callback(Integer num) {
                if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 19275, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemClicked(num);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        // 1 is LinearLayoutManager.VERTICAL, so the exercises stack top to bottom.
        manager.setOrientation(1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public boolean isShowing() {
        return this.visible;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void showExercises(List<Videomap.ExerciseNewListItem> exercises) {
        // Does nothing if a patch takes over or the root view was never inflated.
        if (PatchProxy.proxy(new Object[]{exercises}, this, changeQuickRedirect, false, 19270, new Class[]{List.class}, Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        // Clearing first means repeated calls replace the list instead of appending to it. An
        // empty input still shows the overlay, with a count of 0.
        this.items.clear();
        // Only exercise types below 9, plus type 13, are listed
        for (Videomap.ExerciseNewListItem e : exercises) {
            // For example, types 3, 8 and 13 are kept, while types 9, 12 and 14 are dropped.
            if (e.exerciseType < 9 || e.exerciseType == 13) {
                this.items.add(e);
            }
        }
        this.adapter.setData(this.items);
        // The count is wrapped in bold and font-color markup, which Html.fromHtml renders. With
        // three kept exercises, a bold colored 3 appears between the two text fragments.
        String strCount = "共计<b><font color=\"#4CC760\">" + this.items.size() + "</font></b>次互动";
        this.countView.setText(Html.fromHtml(strCount));
        this.rootView.setVisibility(View.VISIBLE);
        this.visible = true;
        // Logs a display event every time the list is shown, including when it is shown again.
        LessonLogUtil.logEvent(LiveStatEvents.replayInteractiveListFloat, this.playbackContext);
    }

    public void setItemClickCallback(ResultCallback16<Integer> clickCallback) {
        this.itemClickCallback = clickCallback;
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only hides the view. The items and the adapter data remain until the next showExercises
        // call.
        this.rootView.setVisibility(View.GONE);
        this.visible = false;
    }

    public void setSubmitCallback(ActionCallback2 callback) {
        this.submitCallback = callback;
    }
}
