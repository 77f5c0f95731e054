/*
 * Shows key/value pairs in a RecyclerView list and copies a row's value to the clipboard when the
 * row is tapped. The adapter inflates one item layout per holder and passes each position's pair
 * to the holder's bindItem. The holder renders the key with a trailing colon and keeps the pair so
 * its click handler can read it later.
 */
package com.work.debugplugin.core.message.basicinfo.basic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.KeyValuePair;
import com.work.debugplugin.base.BaseAdapter;

public class BasicInfoAdapter extends BaseAdapter<KeyValuePair> {
  public BasicInfoAdapter(Context context) {
    super(context);
    init();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    View itemLayoutView =
        LayoutInflater.from(context)
            .inflate(R.layout.debug_plugin_adapter_basicinfo_item, viewGroup, false);
    return new MyViewHolder(itemLayoutView, context);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((MyViewHolder) holder).bindItem(items.get(position));
  }

  /**
   * Acts as the click listener for the row, the key view and the value view, so a tap on any of
   * the three copies the value.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView keyView;
    private Context context;
    private TextView valueView;
    private KeyValuePair item;

    public MyViewHolder(View v, Context context) {
      super(v);
      this.context = context;
      keyView = (TextView) v.findViewById(R.id.key);
      valueView = (TextView) v.findViewById(R.id.value);
      itemView.setOnClickListener(this);
      keyView.setOnClickListener(this);
      valueView.setOnClickListener(this);
    }

    public void bindItem(KeyValuePair keyValuePair) {
      // A key "os" is shown as "os : ", followed by the value in its own view.
      keyView.setText(String.format("%s : ", keyValuePair.getKey()));
      valueView.setText(keyValuePair.getValue2());
      // Stored so that a later click copies the pair bound last, not one from an earlier use of
      // this recycled holder.
      item = keyValuePair;
    }

    @Override
    public void onClick(View v) {
      // Before the first bind the item is null, and an empty value is skipped, so neither case
      // writes a clip or shows the toast.
      if (item != null && !TextUtils.isEmpty(item.getValue2())) {
        ClipboardManager cmb =
            (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText(item.getKey(), item.getValue2());
        cmb.setPrimaryClip(cd);
        Toast.makeText(context, "已复制到粘贴板！", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
