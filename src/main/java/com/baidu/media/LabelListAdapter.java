/*
 * Binds a list of selectable items to list rows. Each row shows an optional icon and a text. A row
 * layout is inflated only when no recycled view is given, and its child views are cached in a
 * holder stored as the view's tag.
 */
package com.baidu.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class LabelListAdapter<T extends SelectableItem3> extends BaseAdapter {


    private Context context;
    private List<T> items;

    public LabelListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no positions.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an id stays tied to an item only while the list
        // order is unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_live_lesson_label_list_item, parent, false);

            ViewHolder2 holder = new ViewHolder2();
            holder.icon = convertView.findViewById(R.id.itemImage);
            holder.text = convertView.findViewById(R.id.itemText);
            convertView.setTag(holder);

        } else {
            // A recycled view that is still attached to a parent is detached first, so it can be
            // handed back as a free row.
            if (convertView.getParent() != null) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }
        }

        ViewHolder2 holder = (ViewHolder2) convertView.getTag();
        SelectableItem3 item = items.get(position);
        // An item id of 0 means no icon: the image view is set to GONE so the text takes its
        // space. Any other value is used as a drawable resource id.
        if(item.getItemId() == 0){
            holder.icon.setVisibility(View.GONE);
        }else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getItemId());
        }

        holder.text.setText(item.getItemText());

        return convertView;
    }

    public class ViewHolder2 {
        ImageView icon;
        TextView text;

        private ViewHolder2() {}
    }

}
