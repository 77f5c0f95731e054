/*
 * Renders one log entry as a colored summary line that expands into a detail panel when tapped. On
 * a long press it enqueues a tag filter event. The expanded state lives on the LogEntry through
 * isChecked and setChecked, so a recycled holder restores the right look when bind runs again.
 */
package com.work.debugplugin.core.message.log.normal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.EventDispatcher2;
import com.baidu.media.FilterBean;
import com.baidu.media.HandlerRegistry;
import com.baidu.media.Event2;
import com.baidu.media.LogEntry;
import com.baidu.media.SerialDispatcher;

public class LogViewHolder extends RecyclerView.ViewHolder {
  public LinearLayout detailContainer;
  public TextView detailView;
  public TextView messageView;

  public LogViewHolder(final View itemView, final Context context) {
    super(itemView);
    messageView = (TextView) itemView.findViewById(R.id.message);
    detailContainer = (LinearLayout) itemView.findViewById(R.id.detailContainer);
    detailView = (TextView) itemView.findViewById(R.id.detail);
  }

  public void bind(final LogEntry entry) {
    messageView.setTextColor(entry.getColor());
    detailView.setTextColor(entry.getColor());
    // The summary reads "time title/detail: message", and the full message is shown again in the
    // detail view once the row is expanded.
    messageView.setText(
        entry.getTime()
            + " "
            + entry.getTitle()
            + "/"
            + entry.getDetail()
            + ": "
            + entry.getMessage());
    // The listener is replaced on every bind, so it always acts on the entry bound last.
    messageView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The state is read before it is flipped: a checked entry collapses and an unchecked
            // one expands, and then the stored flag is inverted.
            boolean checked = entry.isChecked();
            if (checked) {
              detailContainer.setVisibility(View.GONE);
              itemView.setBackgroundColor(Color.WHITE);
              detailView.setText("");
            } else {
              detailContainer.setVisibility(View.VISIBLE);
              itemView.setBackgroundColor(0xfff7f7f7);
              detailView.setText(entry.getMessage());
            }
            entry.setChecked(!checked);
          }
        });
    messageView.setOnLongClickListener(
        new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            Toast.makeText(
                    messageView.getContext(),
                    "过滤 Tag [ " + entry.getDetail() + " ] ",
                    Toast.LENGTH_LONG)
                .show();
            SerialDispatcher serialDispatcher =
                (EventDispatcher2) HandlerRegistry.getInstance().get(EventDispatcher2.class);
            FilterBean filterBean = new FilterBean();
            filterBean.setTitle(entry.getDetail());
            if (serialDispatcher != null) {
              // The FilterBean is titled with the entry's detail, the same tag text that the toast
              // shows.
              serialDispatcher.enqueue(new Event2<>(filterBean, 8));
            }
            // Returning false reports the long press as not consumed.
            return false;
          }
        });
    // Restores the panel from the stored flag, using the same settings as the two branches of the
    // tap toggle.
    if (entry.isChecked()) {
      detailContainer.setVisibility(View.VISIBLE);
      itemView.setBackgroundColor(0xfff7f7f7);
      detailView.setText(entry.getMessage());
    } else {
      detailContainer.setVisibility(View.GONE);
      itemView.setBackgroundColor(Color.WHITE);
      detailView.setText("");
    }
  }
}
