/*
 * Lists NameList entries. Each row is inflated from a layout that holds a names container, and
 * binding hands the entry to DatabaseHolder.bind, which fills or refreshes the name views.
 */
package com.work.debugplugin.core.message.database.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.NameList;
import com.work.debugplugin.base.BaseAdapter;

public class DatabseAdapter extends BaseAdapter<NameList> {

  public DatabseAdapter(Context context) {
    super(context);
    init();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    View itemLayoutView =
        LayoutInflater.from(context)
            .inflate(R.layout.debug_plugin_adapter_databasename, viewGroup, false);
    return new DatabaseHolder(itemLayoutView, context);
  }

  @Override
  public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // The entry at this position in the base adapter's item list is bound to the holder.
    final NameList nameList = items.get(position);
    DatabaseHolder databaseHolder = (DatabaseHolder) holder;
    databaseHolder.bind(nameList);
  }
}
