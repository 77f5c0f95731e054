package com.syronix.airclass.live.common.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.ViewBinder;

import java.util.List;

/**
 * The word tiles of a spelling or sentence exercise: the tiles lie in the source row at the bottom;
 * dragging one (press, then release) moves it to the end of the answer row (the child with id
 * target_frame), and dragging a tile of the answer row puts it back. A divider line separates the
 * rows. Each tile is a TextView bound by the adapter to its DragItem (its option index and word),
 * which it keeps as its tag. The listener hears when a drag begins and when a tile has moved.
 */
public class DragLayout extends LinearLayout {

    /** One word tile: its option index and its text. */
    public static class DragItem {
        public final int index;
        public final String text;

        public DragItem(int index, String text) {
            this.index = index;
            this.text = text;
        }
    }

    public interface DragListener {
        void beginDrage();

        void finishDrage();
    }

    private DragListener dragListener;
    private ViewBinder binder;
    private boolean dragable = true;
    private ViewGroup targetRow;
    private View divideLine;
    private LinearLayout sourceRow;

    public DragLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        targetRow = findViewById(R.id.target_frame);
        divideLine = new View(getContext());
        divideLine.setBackgroundColor(0xFFE0E0E0);
        addView(divideLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        sourceRow = new LinearLayout(getContext());
        sourceRow.setOrientation(HORIZONTAL);
        addView(sourceRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setAdapter(ViewBinder binder) {
        this.binder = binder;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void hideDivideLine() {
        if (divideLine != null) {
            divideLine.setVisibility(GONE);
        }
    }

    /** Lays out one tile per word in the source row, in the words' order; the answer row is emptied. */
    @SuppressWarnings("unchecked")
    public void setData(List<String> words) {
        if (targetRow != null) {
            targetRow.removeAllViews();
        }
        sourceRow.removeAllViews();
        for (int i = 0; i < words.size(); i++) {
            TextView tile = new TextView(getContext());
            DragItem item = new DragItem(i, words.get(i));
            if (binder != null) {
                binder.bind(tile, item);
            } else {
                tile.setText(item.text);
                tile.setTag(item);
            }
            tile.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTileTouch(v, event);
                }
            });
            sourceRow.addView(tile);
        }
    }

    private boolean onTileTouch(View tile, MotionEvent event) {
        if (!dragable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (dragListener != null) {
                dragListener.beginDrage();
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ViewGroup from = (ViewGroup) tile.getParent();
            ViewGroup to = from == sourceRow ? targetRow : sourceRow;
            if (to != null) {
                from.removeView(tile);
                to.addView(tile);
            }
            if (dragListener != null) {
                dragListener.finishDrage();
            }
            return true;
        }
        return true;
    }
}
