/*
 * Shows a paged list of study-coin recharge records. onCreate puts a RecordListController on the
 * list view, calls prepare2 and then loadData2(false). The controller's PagedListController base
 * then drives it through three hooks: buildRequest makes a CoinRecordList request from offset and
 * pageSize, parseItems and hasMore read each response, and createAdapter wraps the item list in a
 * RecordAdapter2, which formats each record as date, time and amount text. Methods that call
 * PatchProxy.proxy first return the redirected result and skip their own body when the redirect
 * supports the call.
 */
package com.baidu.homework.activity.live.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.net.model.v1.CoinRecordList;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.media.BaseListAdapter;
import com.baidu.media.PagedListController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 学币充值记录
 */
public class StudyCoinRechargeHistoryActivity extends TitleActivity {
    /**
     * Holds the redirect that PatchProxy.proxy checks in this class's static and instance methods.
     * Each call passes its own integer id, such as 2848 for createIntent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListPullView listView;
    private RecordListController recordController;

    /**
     * Builds an explicit Intent for this screen with no extras, so the caller has no parameters to
     * supply.
     */
    public static Intent createIntent(Context context) {
        // If the redirect supports this call, its Intent is returned and the line below never
        // runs. The same check opens every other proxied method in this document.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2848, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new Intent(context, StudyCoinRechargeHistoryActivity.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2849, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_study_coin_history);
        setTitleText("\u5145\u503c\u8bb0\u5f55");
        ListPullView listPullView = (ListPullView) findViewById(R.id.recharge_history_list_view);
        this.listView = listPullView;
        // The controller gets the list view it fills, is prepared, and is then asked to load, all
        // before onCreate returns.
        RecordListController recordListController = new RecordListController(this, listPullView);
        this.recordController = recordListController;
        recordListController.prepare2();
        this.recordController.loadData2(false);
    }

    /**
     * List adapter whose rows come from records. getItem returns raw list entries that bindView
     * casts to RecordListItem, so the list must hold only that type.
     */
    public static class RecordAdapter2 extends BaseListAdapter<Object, BaseListAdapter.ItemHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until setData runs. getCount reports 0 rows while it is null, so no row asks for an
         * item.
         */
        private List<CoinRecordList.RecordListItem> records;

        public RecordAdapter2(Context context) {
            super(context, R.layout.item_study_coin_history);
        }

        /**
         * Holds the three text views of one row. They are looked up once in onCreateViewHolder and
         * rewritten on each bindRecordItem.
         */
        public static class RecordViewHolder implements ItemHolder {
            TextView amountText;
            TextView dateText;
            TextView timeText;

            RecordViewHolder() {
            }
        }

        /**
         * Stores the given list reference itself, not a copy, and then tells the view to redraw
         * from it.
         */
        public void setData(List<CoinRecordList.RecordListItem> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2850, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.records = list;
            notifyDataSetChanged();
        }

        @Override
        public ItemHolder onCreateViewHolder(View view, int i) {
            // Looks up the date, time and amount views in the row view and returns a holder for
            // them.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 2852, new Class[]{View.class, Integer.TYPE}, ItemHolder.class);
            if (proxy.isSupported) {
                return (ItemHolder) proxy.result;
            }
            RecordViewHolder recordViewHolder = new RecordViewHolder();
            recordViewHolder.dateText = (TextView) view.findViewById(R.id.recharge_date);
            recordViewHolder.timeText = (TextView) view.findViewById(R.id.recharge_time);
            recordViewHolder.amountText = (TextView) view.findViewById(R.id.recharge_amount);
            return recordViewHolder;
        }

        @Override
        public void bindView(int i, ItemHolder itemHolder, Object obj) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), itemHolder, obj}, this, changeQuickRedirect, false, 2856, new Class[]{Integer.TYPE, ItemHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cast needs every entry in records to be a RecordListItem. Any other type throws
            // ClassCastException.
            bindRecordItem(i, itemHolder, (CoinRecordList.RecordListItem) obj);
        }

        public void bindRecordItem(int i, ItemHolder itemHolder, CoinRecordList.RecordListItem recordListItem) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), itemHolder, recordListItem}, this, changeQuickRedirect, false, 2851, new Class[]{Integer.TYPE, ItemHolder.class, CoinRecordList.RecordListItem.class}, Void.TYPE).isSupported) {
                return;
            }
            RecordViewHolder recordViewHolder = (RecordViewHolder) itemHolder;
            // Date(long) reads recordTime as milliseconds since the epoch. Both formatters below
            // render it in the device's default time zone.
            Date date = new Date(recordListItem.recordTime);
            String dateStr = new SimpleDateFormat("yyyy/MM/dd").format(date);
            // New formatters are built on each bind. The 24-hour pattern turns a quarter past two
            // in the afternoon into 14:15:00.
            String timeStr = new SimpleDateFormat("HH:mm:ss").format(date);
            // fee is divided by 100 and shown with two decimals, so a fee of 1999 gives text
            // ending in 19.99. String.format uses the default locale, so some locales show a comma
            // as the decimal mark.
            String amountStr = "+ \u00a5" + String.format("%.2f", Float.valueOf(recordListItem.fee / 100.0f));
            recordViewHolder.dateText.setText(dateStr);
            recordViewHolder.timeText.setText(timeStr);
            recordViewHolder.amountText.setText(amountStr);
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2853, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<CoinRecordList.RecordListItem> list = this.records;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2855, new Class[]{Integer.TYPE}, Object.class);
            return proxy.isSupported ? proxy.result : getRecordItem(i);
        }

        public CoinRecordList.RecordListItem getRecordItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2854, new Class[]{Integer.TYPE}, CoinRecordList.RecordListItem.class);
            // Indexes records directly, with no bounds check. Callers must pass an index below
            // getCount.
            return proxy.isSupported ? (CoinRecordList.RecordListItem) proxy.result : this.records.get(i);
        }
    }

    /**
     * Gives the PagedListController base the three pieces it needs for this screen: the adapter,
     * the request and how to read a response.
     */
    public static class RecordListController extends PagedListController {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RecordListController(Activity activity, ListPullView listPullView) {
            // Passes 20 to the base constructor, along with the activity and the list view.
            super(activity, listPullView, 20);
        }

        @Override
        public BaseAdapter createAdapter(Activity activity, List list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, list}, this, changeQuickRedirect, false, 2858, new Class[]{Activity.class, List.class}, BaseAdapter.class);
            if (proxy.isSupported) {
                return (BaseAdapter) proxy.result;
            }
            RecordAdapter2 recordAdapter2 = new RecordAdapter2(activity);
            // The adapter keeps the list it is handed here, the same list object, not a copy.
            recordAdapter2.setData(list);
            return recordAdapter2;
        }

        @Override
        public InputBase buildRequest() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2857, new Class[0], InputBase.class);
            if (proxy.isSupported) {
                return (InputBase) proxy.result;
            }
            // offset and pageSize are base-class fields. The request asks for that window of
            // records.
            return CoinRecordList.Input.buildInput(this.offset, this.pageSize);
        }

        @Override
        public List parseItems(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2859, new Class[]{Object.class}, List.class);
            // The response is cast to CoinRecordList, so a response of any other type throws
            // ClassCastException.
            return proxy.isSupported ? (List) proxy.result : extractRecords((CoinRecordList) obj);
        }

        public List<CoinRecordList.RecordListItem> extractRecords(CoinRecordList coinRecordList) {
            return coinRecordList.recordList;
        }

        @Override
        public boolean hasMore(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2860, new Class[]{Object.class}, Boolean.TYPE);
            // Hands the response's own hasMore flag back to the base class, which decides whether
            // to fetch another page.
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasMoreRecords((CoinRecordList) obj);
        }

        public boolean hasMoreRecords(CoinRecordList coinRecordList) {
            return coinRecordList.hasMore;
        }
    }
}
