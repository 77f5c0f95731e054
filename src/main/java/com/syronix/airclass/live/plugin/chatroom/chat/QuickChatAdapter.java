/*
 * Backs an AdapterView with rows made of a single TextView each, showing the item at that
 * position. A tap on any row's text goes to one shared OnTextClickListener. Rows are recycled
 * through a ViewHolder2 kept as the view's tag. getCount, getItem, getView and the row click
 * handler first ask PatchProxy, and return its result instead when it reports isSupported.
 */
package com.syronix.airclass.live.plugin.chatroom.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class QuickChatAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Kept as given, not copied; a null list makes the adapter report no rows.
     */
    private ArrayList<T> items;

    public interface OnTextClickListener {
        void onTextClick(View v);
    }


    /**
     * Read when a tap happens, not when a row is bound, so a listener set after rows are shown
     * still gets their taps; while it is null, taps are ignored.
     */
    OnTextClickListener listener;

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        listener = onTextClickListener;
    }

    public QuickChatAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19786, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 19787, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (items == null) {
            return 0;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id names the same row only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 19788, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder2 viewHolder2;
        View inflate;
        // A null view means there is no recycled row: inflate one without a parent and cache its
        // TextView in a holder set as the tag; otherwise reuse the holder from the tag.
        if (view == null) {
            viewHolder2 = new ViewHolder2();
            inflate = LayoutInflater.from(context).inflate(2131559882, (ViewGroup) null);
            viewHolder2.textView = (TextView) inflate.findViewById(2131363893);
            inflate.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
            inflate = view;
        }
        // Each bind sets a new click listener, replacing the one left from the view's previous
        // position; the listener passes on the TextView itself, so receivers read the text from v.
        viewHolder2.textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                OnTextClickListener onTextClickListener;
                PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19789, new Class[]{View.class}, Void.TYPE);
                if (proxyResult2.isSupported || (onTextClickListener = QuickChatAdapter.this.listener) == null) {
                    return;
                }
                onTextClickListener.onTextClick(v);
            }
        });
        ArrayList<T> arrayList = items;
        TextView textView;
        if (arrayList != null && (textView = viewHolder2.textView) != null) {
            // The item is cast to String, so T must hold Strings at runtime or this throws
            // ClassCastException.
            textView.setText((String) arrayList.get(i));
        }
        return inflate;
    }

    public static class ViewHolder2 {
        TextView textView;
    }
}
