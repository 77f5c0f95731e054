/*
 * Shows each name of a NameList as its own child view inside one row's container. When the child
 * count matches the name count, the existing children are reused; otherwise they are rebuilt.
 */
package com.work.debugplugin.core.message.database.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.NameList;

import java.util.List;

public class DatabaseHolder extends RecyclerView.ViewHolder {
  public ViewGroup itemsContainer;
  private Context context;

  public DatabaseHolder(View itemView, Context context) {
    super(itemView);
    this.context = context;
    itemsContainer = itemView.findViewById(R.id.itemsContainer);
  }

  /**
   * Clears the container first so that a rebuild never leaves stale rows, then inflates one item
   * per name.
   */
  private void renderItems(ViewGroup itemsContainer, NameList nameList) {
    // 渲染模块
    itemsContainer.removeAllViews();
    List<String> names = nameList.getNames();
    for (int i = 0; i < names.size(); i++) {
      View itemLayoutView =
          LayoutInflater.from(context)
              .inflate(R.layout.debug_plugin_adapter_databasename_item, itemsContainer, false);
      TextView tagsName = itemLayoutView.findViewById(R.id.tags_name);
      // The empty-string concatenation turns a null name into the text "null" instead of passing
      // null.
      tagsName.setText("" + names.get(i));
      itemsContainer.addView(itemLayoutView);
    }
  }

  public void bind(NameList nameList) {
    int childCount = itemsContainer.getChildCount();
    // With 3 children and 5 names the counts differ, so every row is rebuilt with 5 new children.
    if (childCount != nameList.getNames().size()) {
      renderItems(itemsContainer, nameList);
      return;
    }
    // When the counts match, each existing child's text is rewritten in place and nothing is
    // inflated.
    for (int i = 0; i < childCount; i++) {
      TextView childAt = (TextView) itemsContainer.getChildAt(i);
      childAt.setText(nameList.getNames().get(i));
    }
  }
}
