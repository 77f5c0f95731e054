/*
 * Renders one captured network message as a row with its title, URL, status code and time, plus a
 * collapsible panel with headers and a formatted body. The expanded flag is kept on the
 * ChatMessage. Each bind rewrites the text and colors, installs listeners for the current message
 * and calls bindDetails to show or hide the panel. Tapping the header row toggles the flag, and
 * tapping the body collapses the panel. Header rows are inflated anew each time the panel opens
 * and removed when it closes.
 */
package com.work.debugplugin.core.message.network.net;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ChatMessage;
import com.baidu.media.JsonLogger;
import com.baidu.homework.common.utils.TextUtil;

import java.util.Map;

import org.json.JSONException;

public class NetViewHolder extends RecyclerView.ViewHolder {
  public TextView titleView;

  public TextView urlView;
  public View detailPanel;
  public LinearLayout headersContainer;
  public TextView bodyView;
  public TextView statusView;
  public TextView timeView;
  public View headerRow;
  private Context context;

  public NetViewHolder(View itemView, Context context) {
    super(itemView);
    this.context = context;

    titleView = (TextView) itemView.findViewById(R.id.title);
    urlView = (TextView) itemView.findViewById(R.id.url);
    statusView = (TextView) itemView.findViewById(R.id.status_code);
    timeView = (TextView) itemView.findViewById(R.id.time);
    detailPanel = itemView.findViewById(R.id.detailPanel);
    headersContainer = (LinearLayout) itemView.findViewById(R.id.headersContainer);
    bodyView = (TextView) itemView.findViewById(R.id.bodyView);
    headerRow = itemView.findViewById(R.id.headerRow);
  }

  private void clearContainer(ViewGroup container) {
    container.removeAllViews();
  }

  /**
   * Makes the view match message.isExpanded(). The open branch fills the headers and body, and the
   * closed branch clears them so a recycled row shows no stale detail.
   */
  private void bindDetails(ChatMessage message) {
    if (message.isExpanded()) {
      detailPanel.setVisibility(View.VISIBLE);
      itemView.setBackgroundColor(0xfff7f7f7);
      fillHeaders(headersContainer, message);

      try {
        // If formatting the body as JSON throws JSONException, the raw body text is shown instead.
        bodyView.setText(JsonLogger.formatLogJson(message.getBody()));
      } catch (JSONException e) {
        e.printStackTrace();
        bodyView.setText(message.getBody());
      }
    } else {
      detailPanel.setVisibility(View.GONE);
      itemView.setBackgroundColor(Color.WHITE);
      clearContainer(headersContainer);
      bodyView.setText("");
    }
  }

  private void fillHeaders(ViewGroup parent, ChatMessage message) {
    // Clearing first keeps repeated opens from stacking duplicate header rows. Each header then
    // gets its own inflated row in map iteration order.
    parent.removeAllViews();
    for (Map.Entry<String, String> entry : message.getHeaders().entrySet()) {
      View itemLayoutView =
          LayoutInflater.from(context)
              .inflate(R.layout.debug_plugin_adapter_network_header, parent, false);
      TextView key = itemLayoutView.findViewById(R.id.header_key);
      TextView value = itemLayoutView.findViewById(R.id.header_value);

      // The empty-string concatenation shows a null key or a null decoded value as "null".
      key.setText("" + entry.getKey());
      value.setText("" + TextUtil.decode(entry.getValue()));
      key.setTextColor(message.getColor());
      value.setTextColor(message.getColor());

      parent.addView(itemLayoutView);
    }
  }

  public void bind(final ChatMessage message) {
    titleView.setText(message.getTitle());
    urlView.setText(message.getUrl());
    // The int is turned into a string because TextView.setText(int) would treat a bare int as a
    // resource id.
    statusView.setText("" + message.getStatusCode());
    timeView.setText(message.getTime());


    View.OnClickListener headerClick = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips the stored flag first, so that bindDetails renders the new state.
        message.setExpanded(!message.isExpanded());
        bindDetails(message);
      }
    };

    headerRow.setOnClickListener(headerClick);

    bodyView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Collapses the panel directly and clears the flag, leaving the same state as
            // bindDetails' closed branch.
            detailPanel.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.WHITE);
            clearContainer(headersContainer);
            bodyView.setText("");
            message.setExpanded(false);
          }
        });

    // Runs after the listeners are set so that a recycled holder shows the panel state stored on
    // this message.
    bindDetails(message);

    titleView.setTextColor(message.getColor());
    urlView.setTextColor(message.getColor());
    statusView.setTextColor(message.getColor());
    timeView.setTextColor(message.getColor());
    // The body text also takes the message color, while the header rows take it inside
    // fillHeaders.
    bodyView.setTextColor(message.getColor());
  }
}
