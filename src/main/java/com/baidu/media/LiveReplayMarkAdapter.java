package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.common.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the replay mark panel (LiveReplayMarkPanel): one row per mark of the lesson video
 * (time, title, screenshot). Outside edit mode a tap reports the row's position to the item click
 * listener; in edit mode a tap toggles the mark's selection and reports the selected count to the
 * selection listener. The selection is the list the panel deletes from.
 */
public class LiveReplayMarkAdapter extends BaseAdapter {
    private final Activity activity;
    private List<Lessonvideosign.SignlistItem> marks;
    private final List<Lessonvideosign.SignlistItem> selectedItems = new ArrayList<>();
    private boolean editMode;
    private ResultCallback16 selectionChangedListener;
    private ResultCallback16 itemClickListener;

    public LiveReplayMarkAdapter(Activity activity, List<Lessonvideosign.SignlistItem> marks) {
        this.activity = activity;
        this.marks = marks;
    }

    /** Replaces the list (kept as given) and drops a selection of marks no longer shown. */
    public void setData(List<Lessonvideosign.SignlistItem> marks) {
        this.marks = marks;
        if (marks == null) {
            selectedItems.clear();
        } else {
            selectedItems.retainAll(marks);
        }
        notifyDataSetChanged();
    }

    public void setOnSelectionChangedListener(ResultCallback16 listener) {
        this.selectionChangedListener = listener;
    }

    public void setOnItemClickListener(ResultCallback16 listener) {
        this.itemClickListener = listener;
    }

    /** The live selection list: the caller may clear it. */
    public List<Lessonvideosign.SignlistItem> getSelectedItems() {
        return selectedItems;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Switching mode in either direction starts with an empty selection. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return marks == null ? 0 : marks.size();
    }

    @Override
    public Lessonvideosign.SignlistItem getItem(int position) {
        return marks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.live_item_sign_list, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Lessonvideosign.SignlistItem item = getItem(position);
        holder.timeText.setText(LessonLogUtil.formatTime((int) item.signtime));
        holder.titleText.setText(item.title);
        if (item.pictures != null && item.pictures.pid != null && item.pictures.pid.length() > 0) {
            holder.pictureView.setVisibility(View.VISIBLE);
            holder.pictureView.bind(TextUtil.getBigPic(item.pictures.pid));
        } else {
            holder.pictureView.setVisibility(View.GONE);
        }
        // Deleting goes through the panel's own button, so the row's delete button stays hidden.
        holder.deleteButton.setVisibility(View.GONE);
        holder.dividerView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // In edit mode the edit button shows the row's selection state.
        holder.editButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.editButton.setSelected(editMode && selectedItems.contains(item));
        convertView.setSelected(editMode && selectedItems.contains(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (!selectedItems.remove(item)) {
                        selectedItems.add(item);
                    }
                    notifyDataSetChanged();
                    if (selectionChangedListener != null) {
                        selectionChangedListener.callback(selectedItems.size());
                    }
                } else if (itemClickListener != null) {
                    itemClickListener.callback(position);
                }
            }
        });
        return convertView;
    }

    private static final class Holder {
        final View dividerView;
        final TextView timeText;
        final TextView titleText;
        final View deleteButton;
        final RecyclingImageView pictureView;
        final View editButton;

        Holder(View itemView) {
            dividerView = itemView.findViewById(R.id.item_divider);
            timeText = (TextView) itemView.findViewById(R.id.item_time_text);
            titleText = (TextView) itemView.findViewById(R.id.item_title_text);
            deleteButton = itemView.findViewById(R.id.item_delete_button);
            pictureView = (RecyclingImageView) itemView.findViewById(R.id.item_picture_view);
            editButton = itemView.findViewById(R.id.edit_button);
        }
    }
}
