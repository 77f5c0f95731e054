package com.dradenor.yike.mvp.plugin.bar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;

/**
 * The chat list of the big-reading ("book") room: the room's messages in a list over the room's container, a "new
 * messages" tip when a message arrives while the student has scrolled up (tapping it goes to the bottom), and the
 * "only the teacher's messages" filter of the chat adapter. The send box opens on this view.
 */
public class BookChatContainer extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final ChatMessageAdapter adapter;
    private final TextView tipView;

    public BookChatContainer(Activity activity, ViewGroup container, UserStatusManager userStatusManager) {
        super(activity);
        recyclerView = new RecyclerView(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMessageAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isBookBottom()) {
                    hideTipView();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(activity);
        tipView.setText("有新消息");
        tipView.setTextColor(Color.WHITE);
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollRecyclerViewBottom();
            }
        });
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setVisibility(View.GONE);
        if (container != null) {
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addData(ChatMsgInfo msgInfo) {
        adapter.addMsg(msgInfo);
    }

    /** The number of messages the list shows. */
    public int getDataSizeBook() {
        return adapter.getItemCount();
    }

    public boolean bookChatViewShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void showRecyclerView() {
        setVisibility(View.VISIBLE);
    }

    public void hideRecyclerView() {
        setVisibility(View.GONE);
    }

    /** True while the last message is in view (or the list is empty). */
    public boolean isBookBottom() {
        int last = getLastVisibleItemPosition();
        return adapter.getItemCount() == 0 || last == RecyclerView.NO_POSITION || last >= adapter.getItemCount() - 1;
    }

    /** The position of the last message in view, or -1 when none is laid out. */
    public int getLastVisibleItemPosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    public void scrollRecyclerViewBottom() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        hideTipView();
    }

    public boolean isTipViewShowIng() {
        return tipView.getVisibility() == View.VISIBLE;
    }

    public void showTipView() {
        tipView.setVisibility(View.VISIBLE);
    }

    private void hideTipView() {
        tipView.setVisibility(View.GONE);
    }

    /** Shows only the teacher's messages and the student's own. */
    public void showOnlyTeacherAdapter() {
        adapter.switch2TeacherMsg();
        scrollRecyclerViewBottom();
    }

    /** Shows every message again. */
    public void closeOnlyTeacherAdapter() {
        adapter.switch2AllMsg();
        scrollRecyclerViewBottom();
    }
}
