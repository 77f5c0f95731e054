/*
 * Adapts a list of MenuItem2 rows for display, using view type 0 for regular items and type 1 for
 * section headers (items whose isSectionHeader is set). setData stores the list, and getCount,
 * getItem and getItemViewType read from it. onCreateViewHolder builds a holder only for regular
 * rows, and bindView hands each regular row to bindItem, which fills the holder. bindItem also
 * looks at the neighbouring rows to decide whether to show the header strip and the separator.
 * Every method first consults the Robust PatchProxy and returns the patch's result instead when
 * the proxy reports the call as supported.
 */
package com.baidu.media;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ItemListAdapter extends BaseListAdapter {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; each call also carries
     * a distinct index number and the argument types so the proxy can tell the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows to show, replaced as a whole by setData; it stays null until then, and getCount reports
     * that as zero rows.
     */
    private List<MenuItem2> items;

    /**
     * Caches the child views of one regular row, looked up once in onCreateViewHolder so that
     * bindItem can fill them without searching the view tree on every bind.
     */
    public static class ItemViewHolder implements BaseListAdapter.ViewHolder2 {
        public TextView detailText;
        public View topSeparator;
        public TextView extraText;
        public ImageView icon;
        public TextView subtitle;
        public View headerView;
        public View checkmark;
        public RecyclingImageView thumbnail;
        public TextView statusText;
        public View highlightView;
        public View footerView;
        public TextView title;
        public View badge;
    }

    public ItemListAdapter(Context context) {
        // Each array holds a view type followed by a layout resource: type 0 gets layout_item and
        // type 1 gets list_item_header, the same two values getItemViewType returns.
        super(context, new int[]{0, R.layout.layout_item}, new int[]{1, R.layout.list_item_header});
    }

    /**
     * Shorthand for showTextOrHide with the text kept, so a non-empty string is displayed as
     * given.
     */
    private void showText(String str, TextView textView) {
        if (PatchProxy.proxy(new Object[]{str, textView}, this, changeQuickRedirect, false, 3, new Class[]{String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        showTextOrHide(str, textView, true);
    }

    private void showTextOrHide(String str, TextView textView, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, textView, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4, new Class[]{String.class, TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a row without this value hides
        // the view instead of keeping text from a recycled row.
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // When z is false the view is still made visible but its text is cleared, so a non-empty
        // value only reserves the slot.
        if (!z) {
            str = "";
        }
        textView.setText(str);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and notifyDataSetChanged makes
     * the list view ask for counts and rows again.
     */
    public void setData(List<MenuItem2> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<MenuItem2> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9, new Class[]{Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : getItemAt(i);
    }

    @Override
    public int getItemViewType(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Section headers map to type 1 and every other item maps to type 0; bindItem relies on
        // these two values to find neighbouring headers.
        return getItemAt(i).isSectionHeader ? 1 : 0;
    }

    /**
     * Indexes straight into items; getItem and getItemViewType both go through this method.
     */
    public MenuItem2 getItemAt(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7, new Class[]{Integer.TYPE}, MenuItem2.class);
        return proxy.isSupported ? (MenuItem2) proxy.result : this.items.get(i);
    }

    @Override
    public ViewHolder2 onCreateViewHolder(View view, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 5, new Class[]{View.class, Integer.TYPE}, ViewHolder2.class);
        if (proxy.isSupported) {
            return (ViewHolder2) proxy.result;
        }
        // Header rows (type 1) get no holder, which is harmless because bindItem returns before
        // casting for any non-zero type.
        if (i != 0) {
            return null;
        }
        ItemViewHolder itemViewHolder = new ItemViewHolder();
        itemViewHolder.icon = (ImageView) view.findViewById(R.id.icon);
        itemViewHolder.title = (TextView) view.findViewById(R.id.title);
        itemViewHolder.subtitle = (TextView) view.findViewById(R.id.subtitle);
        itemViewHolder.statusText = (TextView) view.findViewById(R.id.status_text);
        itemViewHolder.detailText = (TextView) view.findViewById(R.id.detail_text);
        itemViewHolder.extraText = (TextView) view.findViewById(R.id.extra_text);
        itemViewHolder.badge = view.findViewById(R.id.badge);
        itemViewHolder.highlightView = view.findViewById(R.id.highlight_view);
        itemViewHolder.thumbnail = (RecyclingImageView) view.findViewById(R.id.thumbnail);
        itemViewHolder.checkmark = view.findViewById(R.id.checkmark);
        itemViewHolder.topSeparator = view.findViewById(R.id.top_separator);
        itemViewHolder.footerView = view.findViewById(R.id.footerView);
        itemViewHolder.headerView = view.findViewById(R.id.headerView);
        return itemViewHolder;
    }

    @Override
    public void bindView(int i, ViewHolder2 viewHolder2, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), viewHolder2, obj}, this, changeQuickRedirect, false, 10, new Class[]{Integer.TYPE, ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindItem(i, viewHolder2, (MenuItem2) obj);
    }

    public void bindItem(int i, ViewHolder2 viewHolder2, MenuItem2 menuItem2) {
        // Header rows return here, so only type 0 rows, whose holder is an ItemViewHolder, reach
        // the cast below.
        if (PatchProxy.proxy(new Object[]{new Integer(i), viewHolder2, menuItem2}, this, changeQuickRedirect, false, 2, new Class[]{Integer.TYPE, ViewHolder2.class, MenuItem2.class}, Void.TYPE).isSupported || getItemViewType(i) != 0) {
            return;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder2;
        // iconResId must name a drawable resource, because getDrawable resolves it through the
        // context's resources.
        itemViewHolder.icon.setImageDrawable(context.getResources().getDrawable(menuItem2.iconResId));
        // Html.fromHtml renders any HTML markup in the title, and the subtitle below is rendered
        // the same way.
        itemViewHolder.title.setText(Html.fromHtml(menuItem2.title));
        if (!TextUtils.isEmpty(menuItem2.subTitle)) {
            itemViewHolder.subtitle.setVisibility(View.VISIBLE);
            itemViewHolder.subtitle.setText(Html.fromHtml(menuItem2.subTitle));
        } else {
            itemViewHolder.subtitle.setVisibility(View.GONE);
        }
        // The status view is only shown as a blank placeholder
        showTextOrHide(menuItem2.status, itemViewHolder.statusText, false);
        showText(menuItem2.detail, itemViewHolder.detailText);
        showText(menuItem2.extra, itemViewHolder.extraText);
        // Badge and highlight each follow a boolean flag on the item directly, switching between
        // VISIBLE and GONE.
        itemViewHolder.badge.setVisibility(menuItem2.showBadge ? View.VISIBLE : View.GONE);
        itemViewHolder.highlightView.setVisibility(menuItem2.highlighted ? View.VISIBLE : View.GONE);
        // The thumbnail is bound only when a URL is present; otherwise the view is hidden and bind
        // is not called.
        if (!TextUtils.isEmpty(menuItem2.thumbnailUrl)) {
            itemViewHolder.thumbnail.setVisibility(View.VISIBLE);
            itemViewHolder.thumbnail.bind(menuItem2.thumbnailUrl);
        } else {
            itemViewHolder.thumbnail.setVisibility(View.GONE);
        }
        if (menuItem2.checked) {
            itemViewHolder.checkmark.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.checkmark.setVisibility(View.GONE);
        }
        // The header strip shows on the first row and on any row directly after a section header;
        // for rows [header, item, item], position 1 shows it and position 2 hides it.
        if (i != 0 && getItemViewType(i - 1) != 1) {
            itemViewHolder.headerView.setVisibility(View.GONE);
        } else {
            itemViewHolder.headerView.setVisibility(View.VISIBLE);
        }
        // The separator is shown only when the next row is a regular item
        int next = i + 1;
        // With three rows [header, item, item], position 1 sees next = 2, a regular item, and
        // shows the separator, while position 2 sees next == getCount() == 3 and takes the hiding
        // branch below.
        if (next != getCount() && getItemViewType(next) != 1) {
            itemViewHolder.topSeparator.setVisibility(View.VISIBLE);
            itemViewHolder.footerView.setVisibility(View.GONE);
            return;
        }
        itemViewHolder.topSeparator.setVisibility(View.GONE);
        itemViewHolder.footerView.setVisibility(View.GONE);
    }
}
