/*
 * Lists captured ChatMessage items under a header layout. Each row is inflated from the network
 * item layout, and binding hands the message to NetViewHolder.bind, which draws the summary and
 * the collapsible details.
 */
package com.work.debugplugin.core.message.network.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ChatMessage;
import com.work.debugplugin.base.BaseAdapter;

public class NetWorkAdapter extends BaseAdapter<ChatMessage> {
  public NetWorkAdapter(Context context) {
    super(context);
    init();
    // Of the adapters here, only this one sets a header layout, and it does so after init.
    setHeaderLayout(R.layout.debug_plugin_fragment_network_header);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    View itemLayoutView =
        LayoutInflater.from(context)
            .inflate(R.layout.debug_plugin_adapter_network_item, viewGroup, false);
    return new NetViewHolder(itemLayoutView, context);
  }

  @Override
  public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // The message at this position supplies both the row text and its stored expanded flag.
    final ChatMessage message = items.get(position);
    final NetViewHolder viewHolder = (NetViewHolder) holder;
    viewHolder.bind(message);
  }
}
