/*
 * Shows knowledge-map items as a horizontal list inside a parent FrameLayout, under a title that
 * gives the item count. The constructor inflates the panel, wires the list and click handlers and
 * adds the panel to the parent, hidden. showKnowledgeMap fills the adapter and makes the panel
 * visible; hide only sets it to gone, while dismiss also detaches it. Choosing an item or tapping
 * the header closes the panel and notifies the select, dismiss and click callbacks, which the
 * owner must set beforehand through the setters.
 */
package com.baidu.media;

import android.content.Context;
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
import com.syronix.airclass.live.playback.util.PlaybackKeyPointListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识导图面板
 */
public class KnowledgeMapPanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private FrameLayout parentLayout;
    private View contentView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private PlaybackKeyPointListAdapter adapter;
    /**
     * Starts empty so the adapter can be built in the constructor; showKnowledgeMap replaces it
     * with the list from the Videomap.
     */
    private List<Videomap.KnowledgeMapItem> knowledgeItems = new ArrayList<>();
    /**
     * Mirrors visibility as set by showKnowledgeMap and hide, and is read through isShowing.
     */
    private boolean showing = false;
    private ActionCallback2 dismissCallback;
    private ClickListener clickCallback;
    private ResultCallback16<Integer> selectCallback;
    private long lessonId;
    private long classId;
    private String mapKey;
    private LinearLayout headerLayout;

    public interface ClickListener {
        void onClick();
    }

    /**
     * The whole view is built here, so the panel is already a hidden child of parentLayout when
     * construction finishes.
     */
    public KnowledgeMapPanel(Context context, FrameLayout parentLayout, long lessonId,long classId,String mapKey) {
        this.context = context;
        this.parentLayout = parentLayout;
        this.lessonId = lessonId;
        this.classId  = classId;
        this.mapKey = mapKey;
        initView();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no root and then added to parentLayout, where it stays attached until
        // dismiss removes it.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_knowledge_map_panel, null);
        titleView = contentView.findViewById(R.id.title_view);
        recyclerView = contentView.findViewById(R.id.list_view);
        headerLayout = contentView.findViewById(R.id.header_layout);
        // The list and listener setup use titleView, recyclerView and headerLayout, so it runs
        // only after the lookups above.
        setupRecyclerView();
        setupClickListeners();
        parentLayout.addView(contentView);
        // Hidden right after being added; only showKnowledgeMap makes it visible.
        contentView.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter starts with the empty knowledgeItems list; items arrive later through
        // setData.
        adapter = new PlaybackKeyPointListAdapter(context, knowledgeItems);

        // Choosing an item forwards its position and closes the panel, so setClickCallback must
        // have been called first.
        adapter.setClickCallback(new ResultCallback16<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Integer position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 19346, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectCallback.callback(position);
                hide();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the items side by side in one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setupClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 点击面板内容不关闭
        contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The empty handler still makes contentView clickable, so taps on the panel are
            // consumed there and do not reach views underneath it in parentLayout.
            @Override
            public void onClick(View v) {

            }
        });

        headerLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19345, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Order matters: the dismiss callback runs before the panel hides and the click
                // callback runs after it. Neither is null-checked, so both must be set before the
                // header can be tapped.
                dismissCallback.call();
                hide();
                clickCallback.onClick();
            }
        });
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only hides the view, which stays attached to parentLayout, so showKnowledgeMap can
        // reveal it again.
        contentView.setVisibility(View.GONE);
        showing = false;
    }

    public void setDismissCallback(ActionCallback2 dismissCallback) {
        this.dismissCallback = dismissCallback;
    }


    public boolean isShowing() {
        return showing;
    }


    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hide();
        // After removal contentView is null, so a later showKnowledgeMap returns at its null
        // check.
        if (parentLayout != null && contentView != null) {
            parentLayout.removeView(contentView);
            contentView = null;
        }
    }

    public void setSelectCallback(ResultCallback16<Integer> selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setClickCallback(ClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * 显示知识点面板
     */
    public void showKnowledgeMap(Videomap videomap) {
        if (PatchProxy.proxy(new Object[]{videomap}, this, changeQuickRedirect, false, 19342, new Class[]{Videomap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing after dismiss or for a null map.
        if (contentView == null || videomap == null) return;
        // knowledgeMap must be non-null, since its size is read for the title.
        knowledgeItems = videomap.knowledgeMap;
        adapter.setData(knowledgeItems);
        // With 5 items the title reads 本章目录(5).
        String title = "本章目录(" + knowledgeItems.size() + ")";
        titleView.setText(title);

        contentView.setVisibility(View.VISIBLE);
        showing = true;
    }
}
