/*
 * A study-coin recharge screen: it shows the user's coin balance, a grid of recharge packages with
 * one preselected, and a button that starts PlatformPayActivity for the chosen package. onCreate
 * reads the intent extras, builds the title bar, the price label, the pay button and the list,
 * then calls loadData. loadData posts a CoinMy request and, when the balance is shown, a
 * Returnmoneyapi request. The coin response fills the header, turns the charge list into UiEntry
 * rows through buildChargeItems, and stores the preselected package in mAutoPayItem and its price
 * in the label. Tile taps and the pay button share mAutoPayItem, and a successful payment result
 * either closes the screen or reloads it.
 */
package com.baidu.homework.activity.live.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppContext2;
import com.baidu.media.BaseListAdapter;
import com.baidu.media.DebugLogger2;
import com.baidu.media.HostConfig2;
import com.baidu.media.StatsReporter;
import com.baidu.homework.R;
import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CoinMy;
import com.baidu.homework.common.net.model.v1.CoinMy.ChargeListItem;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.Returnmoneyapi;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen can be opened through this route path or through the static createIntent factories
 * below, which set the INPUT_* extras that onCreate reads.
 */
@Route(path = "/app/live/studycoin")
public class StudyCoinPayInfoActivity extends TitleActivity {
    /**
     * A static forwarder that lets the coin-response listener in loadData call the private
     * buildChargeItems. PatchProxy can replace it just like the other methods.
     */
    static List access$6900(StudyCoinPayInfoActivity studyCoinPayInfoActivity, List list, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{studyCoinPayInfoActivity, list, new Integer(i)}, null, changeQuickRedirect, true, 2815, new Class[]{StudyCoinPayInfoActivity.class, List.class, Integer.TYPE}, List.class);
        return proxy.isSupported ? (List) proxy.result : studyCoinPayInfoActivity.buildChargeItems(list, i);
    }

    /**
     * A static forwarder that lets the tile-selection listener set in onCreate call the private
     * showPrice with the tapped package's fee.
     */
    static void access$8000(StudyCoinPayInfoActivity studyCoinPayInfoActivity, int i) {
        if (!PatchProxy.proxy(new Object[]{studyCoinPayInfoActivity, new Integer(i)}, null, changeQuickRedirect, true, 2814, new Class[]{StudyCoinPayInfoActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            studyCoinPayInfoActivity.showPrice(i);
        }
    }

    /**
     * Every method in this class and its nested classes first passes its arguments, this field and
     * an integer id to PatchProxy.proxy. When the returned result reports isSupported, that result
     * replaces the method body, so the code after the check runs only when no replacement takes
     * the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View footerView;
    View headerView;
    private RelativeLayout balanceLayout;
    ChargeAdapter mAdapter;
    /**
     * The package the recharge button pays for. It stays null until the first successful coin
     * response preselects an entry in buildChargeItems, and each tile tap replaces it afterwards.
     * The button does nothing while it is null.
     */
    private ChargeListItem mAutoPayItem;
    /**
     * Set as the outer list's adapter. Its count is always zero, so the list shows only the header
     * with the package grid and the footer.
     */
    EmptyAdapter mEmptyAdapter;
    ChargeRecordAdapter mRecordListViewAdapter;
    ListPullView mRecordListViewContainer;
    GridView mRecordPage;
    TextView mTextForecast;
    TextView mTextPrice;
    private Button mTextRecharge;
    /**
     * Both flags default to true and are overwritten from INPUT_SHOW_BANLANCE and
     * INPUT_SHOW_PAY_HINT in onCreate. When the intent lacks the extras, the defaults apply.
     */
    private boolean showBalance = true;
    private boolean showPayHint = true;
    /**
     * Starts as an empty instance, so a tap on the balance row before the Returnmoneyapi response
     * arrives reads this object's default fields. The response replaces it.
     */
    private Returnmoneyapi returnMoney = new Returnmoneyapi();
    /** Coin amount requested by the caller, -1 when none. */
    private int mShowPrice = -1;

    /**
     * The activity implements this in onCreate to keep mAutoPayItem and the price label in step
     * with the tile the user taps.
     */
    public interface ItemListener {
        void onItemSelected(ChargeListItem chargeListItem);
    }

    /**
     * Backs the package grid in the list header. Each row is a UiEntry whose selected and showHot
     * flags decide the tile background and the hot badge. A tap moves the selection to the tapped
     * tile and reports that tile's package through ItemListener.
     */
    public static class ChargeAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;
        private List<UiEntry> mList;
        private ItemListener mListener;
        boolean useFree;

        public static class ItemViewHolder {
            TextView count;
            ImageView hotIcon;
            TextView price;
            ViewGroup tile;

            public ItemViewHolder(View view) {
                this.count = (TextView) view.findViewById(R.id.charge_record_item_count);
                this.price = (TextView) view.findViewById(R.id.charge_record_item_price);
                this.hotIcon = (ImageView) view.findViewById(R.id.charge_record_item_hot);
                this.tile = (ViewGroup) view.findViewById(R.id.charge_record_item_tile);
            }
        }

        /**
         * No list is held until setItems is called, and until then getCount returns zero. The z
         * flag is stored in useFree.
         */
        public ChargeAdapter(Context context, boolean z, ItemListener itemListener) {
            this.useFree = z;
            this.mContext = context;
            this.mListener = itemListener;
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2834, new Class[0], Integer.TYPE);
            // A null list counts as empty. This case comes up because buildChargeItems returns
            // null for an empty or missing charge list.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mList == null ? 0 : this.mList.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2837, new Class[]{Integer.TYPE}, Object.class);
            return proxy.isSupported ? proxy.result : getEntry(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 2836, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ItemViewHolder itemViewHolder;
            // New rows are inflated without a parent and keep their holder in the view tag, so a
            // recycled view reuses its holder instead of looking up the child views again.
            if (view == null) {
                itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_study_coin_charge_list, (ViewGroup) null);
                itemViewHolder = new ItemViewHolder(itemView);
                itemView.setTag(itemViewHolder);
            } else {
                itemView = view;
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            final UiEntry entry = getEntry(i);
            final ChargeListItem chargeListItem = entry.item;
            // Because the background is set in both branches, a recycled tile never keeps the
            // selected look of the entry it showed before.
            if (entry.selected) {
                itemViewHolder.tile.setBackgroundResource(R.drawable.live_pay_charge_tile_selected_bg);
            } else {
                itemViewHolder.tile.setBackgroundResource(R.drawable.live_pay_charge_tile_norm_bg);
            }
            if (entry.showHot) {
                itemViewHolder.hotIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.hotIcon.setVisibility(View.GONE);
            }
            // The count and the price are labelled with the units 学币 and 元, and the fee goes
            // through formatPrice, the same path the big price label uses.
            itemViewHolder.count.setText(chargeListItem.coin + "学币");
            itemViewHolder.price.setText(StudyCoinPayInfoActivity.formatPrice(chargeListItem.fee) + "元");
            // A new listener is attached on every bind, so it always refers to the entry currently
            // shown in this recycled tile.
            itemViewHolder.tile.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2838, new Class[]{View.class}, Void.TYPE).isSupported && ChargeAdapter.this.mListener != null) {
                        // Only one entry stays selected: every entry is cleared before the tapped
                        // one is marked. notifyDataSetChanged then redraws all tile backgrounds.
                        // With no listener, a tap changes nothing.
                        for (int i = 0; i < ChargeAdapter.this.mList.size(); i++) {
                            ((UiEntry) ChargeAdapter.this.mList.get(i)).selected = false;
                        }
                        entry.selected = true;
                        ChargeAdapter.this.notifyDataSetChanged();
                        ChargeAdapter.this.mListener.onItemSelected(chargeListItem);
                    }
                }
            });
            return itemView;
        }

        public UiEntry getEntry(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2835, new Class[]{Integer.TYPE}, UiEntry.class);
            return proxy.isSupported ? (UiEntry) proxy.result : this.mList.get(i);
        }

        /**
         * The given list reference is stored as is, so the selection changes made by tile taps are
         * written into the same UiEntry objects that buildChargeItems created. Passing null
         * empties the grid.
         */
        public void setItems(List<UiEntry> list) {
            if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2833, new Class[]{List.class}, Void.TYPE).isSupported) {
                this.mList = list;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A list adapter with no rows. The outer ListView gets it so that the list shows only its
     * header and footer. bindView and getChargeItem never receive real data, since getCount is
     * zero.
     */
    public static class EmptyAdapter extends BaseListAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyAdapter(Context context) {
            super(context, 2131559862);
        }

        @Override
        public void bindView(int i, ViewHolder2 viewHolder2, Object obj) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), viewHolder2, obj}, this, changeQuickRedirect, false, 2832, new Class[]{Integer.TYPE, ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
                bindItem(i, viewHolder2, (ChargeListItem) obj);
            }
        }

        public void bindItem(int i, ViewHolder2 viewHolder2, ChargeListItem chargeListItem) {
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2831, new Class[]{Integer.TYPE}, Object.class);
            return proxy.isSupported ? proxy.result : getChargeItem(i);
        }

        public ChargeListItem getChargeItem(int i) {
            return null;
        }

        @Override
        public ViewHolder2 onCreateViewHolder(View view, int i) {
            return null;
        }

        @Override
        public int getCount() {
            return 0;
        }
    }

    /**
     * Renders packages as rows that show the coin count and the fee with two decimals. Tapping a
     * row's price starts payment for that row, after a hint dialog when useFree is true. Its
     * context must be an Activity, because the click handlers cast it to start the payment screen.
     */
    public static class ChargeRecordAdapter extends BaseListAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<ChargeListItem> mList;
        boolean useFree;

        public static class ItemViewHolder implements ViewHolder2 {
            TextView count;
            TextView price;

            ItemViewHolder() {
            }
        }

        public ChargeRecordAdapter(Context context, boolean z) {
            // Rows reuse the same layout as the grid tiles and read only the count and price views
            // from it.
            super(context, R.layout.item_study_coin_charge_list);
            this.useFree = z;
        }

        @Override
        public void bindView(int i, ViewHolder2 viewHolder2, Object obj) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), viewHolder2, obj}, this, changeQuickRedirect, false, 2845, new Class[]{Integer.TYPE, ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
                bindItem(i, viewHolder2, (ChargeListItem) obj);
            }
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2842, new Class[0], Integer.TYPE);
            // Nothing calls a setter here, so mList stays null and the count stays zero unless a
            // replacement result is returned.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mList == null ? 0 : this.mList.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2844, new Class[]{Integer.TYPE}, Object.class);
            return proxy.isSupported ? proxy.result : getChargeItem(i);
        }

        public ChargeListItem getChargeItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2843, new Class[]{Integer.TYPE}, ChargeListItem.class);
            return proxy.isSupported ? (ChargeListItem) proxy.result : this.mList.get(i);
        }

        @Override
        public ViewHolder2 onCreateViewHolder(View view, int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 2841, new Class[]{View.class, Integer.TYPE}, ViewHolder2.class);
            if (proxy.isSupported) {
                return (ViewHolder2) proxy.result;
            }
            ItemViewHolder itemViewHolder = new ItemViewHolder();
            itemViewHolder.count = (TextView) view.findViewById(R.id.charge_record_item_count);
            itemViewHolder.price = (TextView) view.findViewById(R.id.charge_record_item_price);
            return itemViewHolder;
        }

        public void bindItem(int i, ViewHolder2 viewHolder2, ChargeListItem chargeListItem) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), viewHolder2, chargeListItem}, this, changeQuickRedirect, false, 2840, new Class[]{Integer.TYPE, ViewHolder2.class, ChargeListItem.class}, Void.TYPE).isSupported) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder2;
                final ChargeListItem chargeListItem2 = chargeListItem;
                itemViewHolder.count.setText(chargeListItem.coin + "");
                // The fee is treated as hundredths: a fee of 1990 becomes 19.9f and is printed as
                // ¥19.90. String.format uses the default locale, so the decimal separator follows
                // the device setting.
                itemViewHolder.price.setText("\u00a5" + String.format("%.2f", new Object[]{Float.valueOf(((float) chargeListItem.fee) / 100.0f)}));
                itemViewHolder.price.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2846, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // With useFree set, payment starts only from the hint dialog's button.
                            // The dialog's close cross dismisses it without paying. Otherwise
                            // payment starts at once.
                            if (ChargeRecordAdapter.this.useFree) {
                                StudyCoinPayInfoActivity.showPayHintDialog((Activity) ChargeRecordAdapter.this.context, R.drawable.live_pay_tip_icon, ChargeRecordAdapter.this.context.getString(R.string.lesson_message_price_tip_1), ChargeRecordAdapter.this.context.getString(R.string.lesson_message_price_tip_2), new View.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(View view) {
                                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2847, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            Activity activity = (Activity) ChargeRecordAdapter.this.context;
                                            Context context = ChargeRecordAdapter.this.context;
                                            ChargeListItem item = chargeListItem2;
                                            // Request code 1 is the code onActivityResult checks
                                            // to decide whether to close or reload after a
                                            // payment.
                                            activity.startActivityForResult(PlatformPayActivity.createIntent(context, item.serviceId, item.itemId), 1);
                                        }
                                    }
                                });
                            } else {
                                Activity activity = (Activity) ChargeRecordAdapter.this.context;
                                Context context = ChargeRecordAdapter.this.context;
                                ChargeListItem item = chargeListItem2;
                                activity.startActivityForResult(PlatformPayActivity.createIntent(context, item.serviceId, item.itemId), 1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * One grid row: the package plus its UI state. selected and showHot are both true only for the
     * entry that buildChargeItems matched to the requested amount. The fallback default gets
     * selected alone, without the hot badge.
     */
    public class UiEntry {
        ChargeListItem item;
        boolean selected;
        boolean showHot;

        public UiEntry(ChargeListItem chargeListItem, boolean z, boolean z2) {
            this.item = chargeListItem;
            this.selected = z;
            this.showHot = z2;
        }
    }

    /**
     * An intent with no extras, so onCreate keeps its defaults: hint on, balance shown, no
     * requested amount.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2800, new Class[]{Context.class}, Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : new Intent(context, StudyCoinPayInfoActivity.class);
    }

    /**
     * z goes into INPUT_SHOW_PAY_HINT and i into INPUT_SHOW_PRICE. A positive i makes
     * buildChargeItems preselect the first package with at least i coins. Any value other than -1
     * also makes the screen finish after a successful payment.
     */
    public static Intent createIntent(Context context, boolean z, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(z ? (byte) 1 : 0), new Integer(i)}, null, changeQuickRedirect, true, 2802, new Class[]{Context.class, Boolean.TYPE, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, StudyCoinPayInfoActivity.class);
        intent.putExtra("INPUT_SHOW_PAY_HINT", z);
        intent.putExtra("INPUT_SHOW_PRICE", i);
        return intent;
    }

    /**
     * Sets only the pay-hint flag. The balance row stays shown and no amount is requested.
     */
    public static Intent createIntentShowPayHint(Context context, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2801, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, StudyCoinPayInfoActivity.class);
        intent.putExtra("INPUT_SHOW_PAY_HINT", z);
        return intent;
    }

    /**
     * z2 is stored under the key INPUT_SHOW_BANLANCE, spelled that way, and onCreate reads that
     * exact key. A false value hides the balance row, plainly titles the screen, and skips the
     * Returnmoneyapi request.
     */
    public static Intent createIntentShowPayHint(Context context, boolean z, boolean z2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2803, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, StudyCoinPayInfoActivity.class);
        intent.putExtra("INPUT_SHOW_PAY_HINT", z);
        intent.putExtra("INPUT_SHOW_BANLANCE", z2);
        return intent;
    }

    /**
     * Shared by the grid tiles and the big price label, so both show the fee in the same format
     * that TextUtil.getPayAmount produces.
     */
    static String formatPrice(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 2807, new Class[]{Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : TextUtil.getPayAmount(i);
    }

    /**
     * Builds a one-off custom-view dialog with an icon, a title and a confirm button. The close
     * cross and the confirm button both dismiss it first, and the confirm button then calls
     * onClickListener if it is not null. Passing a null listener makes the dialog purely
     * informational.
     */
    public static void showPayHintDialog(final Activity activity, int i, String str, String str2, final View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(i), str, str2, onClickListener}, null, changeQuickRedirect, true, 2813, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            // Each call creates its own DialogUtil, and both click handlers capture it, so they
            // dismiss this dialog and not another.
            final DialogUtil dialogUtil = new DialogUtil();
            View inflate = View.inflate(activity, R.layout.dialog_charge_pay_hint, null);
            inflate.findViewById(R.id.dialog_charge_pay_hint_cross).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2817, new Class[]{View.class}, Void.TYPE).isSupported) {
                        dialogUtil.dismissViewDialog();
                    }
                }
            });
            ((ImageView) inflate.findViewById(R.id.dialog_charge_pay_hint_small_icon)).setImageResource(i);
            ((TextView) inflate.findViewById(R.id.dialog_charge_pay_hint_title)).setText(str);
            TextView textView = (TextView) inflate.findViewById(R.id.dialog_charge_pay_hint_bt);
            textView.setText(str2);
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2818, new Class[]{View.class}, Void.TYPE).isSupported) {
                        dialogUtil.dismissViewDialog();
                        View.OnClickListener listener = onClickListener;
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }
            });
            // The modifier swaps the dialog view's background for the pay-hint drawable when the
            // dialog is shown.
            DialogModifier dialogModifier = new DialogModifier() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void customModify(AlertController alertController, View view) {
                    if (!PatchProxy.proxy(new Object[]{alertController, view}, this, changeQuickRedirect, false, 2819, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                        view.setBackgroundResource(R.drawable.live_pay_hint_education_dialog_bg);
                    }
                }
            };
            dialogUtil.showViewDialog(activity, null, null, null, null, inflate, true, true, null, -1, false, dialogModifier);
        }
    }

    /**
     * Wraps each charge item in a UiEntry and picks the package to preselect, updating
     * mAutoPayItem and the price label as side effects. With i positive, the first item whose coin
     * is at least i is selected and marked hot. For example, i=30 with coins 10, 20, 50, 100
     * selects the 50-coin item. With i=500, nothing matches and the fallback picks index min(4,
     * 3)=3.
     */
    private List<UiEntry> buildChargeItems(List<ChargeListItem> list, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 2810, new Class[]{List.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null without touching mAutoPayItem or the label, so an earlier selection
        // survives an empty reload.
        if (list == null || list.size() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        boolean z = false;
        for (int i2 = 0; i2 < list.size(); i2++) {
            int i3 = list.get(i2).coin;
            // z records that a match was found. Later items that also meet the amount stay
            // unselected, so only the first qualifying item in list order wins. An i of -1, zero
            // or a negative value never matches and always leads to the fallback.
            UiEntry uiEntry = (i == -1 || i <= 0 || i3 < i || z) ? new UiEntry(list.get(i2), false, false) : new UiEntry(list.get(i2), true, true);
            if (i != -1 && i > 0 && i3 >= i && !z) {
                showPrice(list.get(i2).fee);
                this.mAutoPayItem = list.get(i2);
                z = true;
            }
            arrayList.add(uiEntry);
        }
        // Nothing matched the requested amount: preselect the fifth entry, or the last one when
        // there are fewer
        if (!z) {
            int defaultIndex = Math.min(4, arrayList.size() - 1);
            ((UiEntry) arrayList.get(defaultIndex)).selected = true;
            showPrice(((UiEntry) arrayList.get(defaultIndex)).item.fee);
            this.mAutoPayItem = ((UiEntry) arrayList.get(defaultIndex)).item;
        }
        return arrayList;
    }

    /**
     * Must run after mAdapter exists, because it attaches that adapter to the grid in the header.
     * onCreate also calls it before setting the outer list's adapter, since older platform
     * versions of ListView accept header and footer views only before setAdapter.
     */
    private void setupListHeaderAndFooter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], Void.TYPE).isSupported) {
            // Inflating with the ListView as parent but without attaching gives the header and
            // footer the list's layout parameters. addHeaderView does the actual attaching.
            this.headerView = LayoutInflater.from(this).inflate(R.layout.header_study_coin_charge_list, this.mRecordListViewContainer.getListView(), false);
            this.mRecordListViewContainer.getListView().addHeaderView(this.headerView);
            this.footerView = LayoutInflater.from(this).inflate(R.layout.footer_study_coin_charge_list, this.mRecordListViewContainer.getListView(), false);
            this.mRecordPage = (GridView) this.headerView.findViewById(R.id.live_charge_main_rellative_2);
            this.mRecordPage.setAdapter(this.mAdapter);
            TextView textView = (TextView) this.footerView.findViewById(R.id.study_coin_charge_list_footer_text);
            // The footer's own layout text is reused, and only part of it is made clickable.
            String charSequence = textView.getText().toString();
            SpannableString spannableString = new SpannableString(charSequence);
            // Tapping the link opens the resolved help path in LiveCacheHybridActivity with its
            // navigation bar hidden.
            ClickableSpan linkSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2824, new Class[]{View.class}, Void.TYPE).isSupported) {
                        StudyCoinPayInfoActivity studyCoinPayInfoActivity = StudyCoinPayInfoActivity.this;
                        studyCoinPayInfoActivity.startActivity(new LiveCacheHybridActivity.LiveCacheIntentBuilder(studyCoinPayInfoActivity).setUrl(HostConfig2.resolveUrl("/pigeon/qiyu/index?fr=helppage")).setHideNav(1).getIntent());
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 2825, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setColor(-12208129);
                    }
                }
            };
            // The span covers exactly the four characters of 在线客服, so the footer text must contain
            // that phrase. The LinkMovementMethod set below is what makes the ClickableSpan
            // respond to touches.
            int indexOf = charSequence.indexOf("在线客服");
            spannableString.setSpan(linkSpan, indexOf, indexOf + 4, 33);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            this.mRecordListViewContainer.getListView().addFooterView(this.footerView);
        }
    }

    /**
     * The label reads "¥ <amount>元". The RelativeSizeSpan covers only index 0, the currency sign,
     * and draws it at 55 percent of the text size. mTextPrice must already be bound, which
     * onCreate does before the first loadData.
     */
    private void showPrice(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            String str = "\u00a5 " + formatPrice(i) + "元";
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new RelativeSizeSpan(0.55f), 0, 1, 0);
            this.mTextPrice.setText(spannableString);
        }
    }

    /**
     * Runs on creation, on a pull-up update, and after a successful payment when no amount was
     * requested. Each call re-posts both requests, and the responses overwrite the header, the
     * grid and returnMoney independently, in whatever order they arrive.
     */
    void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Void.TYPE).isSupported) {
            this.mRecordListViewContainer.prepareLoad(Integer.MAX_VALUE);
            Net.post(this, CoinMy.Input.buildInput(), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2827, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleCoinResponse((CoinMy) obj);
                    }
                }

                // Reads headerView, so setupListHeaderAndFooter must have run before any response
                // arrives. The rules hint is looked up in the activity layout, not in the header.
                // It is hidden when cashier is empty, and otherwise the cashier text is rendered
                // as HTML.
                public void handleCoinResponse(CoinMy coinMy) {
                    if (!PatchProxy.proxy(new Object[]{coinMy}, this, changeQuickRedirect, false, 2826, new Class[]{CoinMy.class}, Void.TYPE).isSupported) {
                        ((TextView) StudyCoinPayInfoActivity.this.headerView.findViewById(R.id.study_coin_owned)).setText(coinMy.coin + "");
                        TextView textView = (TextView) StudyCoinPayInfoActivity.this.findViewById(R.id.rules_hint);
                        if (TextUtil.isEmpty(coinMy.cashier)) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setText(Html.fromHtml(coinMy.cashier));
                            textView.setVisibility(View.VISIBLE);
                        }
                        StudyCoinPayInfoActivity studyCoinPayInfoActivity = StudyCoinPayInfoActivity.this;
                        // Passes mShowPrice so that each reload repeats the same preselection. Any
                        // selection the user made before the reload is replaced by the new
                        // entries.
                        studyCoinPayInfoActivity.mAdapter.setItems(StudyCoinPayInfoActivity.access$6900(studyCoinPayInfoActivity, coinMy.chargeList, studyCoinPayInfoActivity.mShowPrice));
                        ListPullView listPullView = StudyCoinPayInfoActivity.this.mRecordListViewContainer;
                        boolean z = true;
                        // The first refresh argument is true only when the grid ended up with no
                        // entries, for example when the charge list was null or empty.
                        if (StudyCoinPayInfoActivity.this.mAdapter.getCount() != 0) {
                            z = false;
                        }
                        listPullView.refresh(z, false, false);
                        // Copies the fresh balance into the cached login user and stores it back
                        // with setUser, so other screens that read the user see the new coin
                        // count. Without a logged-in user, this step is skipped.
                        LiveUserInfo user = LoginUtils.getInstance().getUser();
                        if (user != null) {
                            user.coin = coinMy.coin;
                            LoginUtils.getInstance().setUser(user);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 2828, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // On failure the grid is left as it was. Only the list container is
                        // refreshed, with both of the first two flags set.
                        StudyCoinPayInfoActivity.this.mRecordListViewContainer.refresh(true, true, false);
                    }
                }
            });
            // Requested only when the balance row exists, since that row's click handler is the
            // only reader of returnMoney besides the stats call.
            if (this.showBalance) {
                Net.post(this, Returnmoneyapi.Input.buildInput(), new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object obj) {
                        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2830, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            handleReturnMoney((Returnmoneyapi) obj);
                        }
                    }

                    public void handleReturnMoney(Returnmoneyapi returnmoneyapi) {
                        if (!PatchProxy.proxy(new Object[]{returnmoneyapi}, this, changeQuickRedirect, false, 2829, new Class[]{Returnmoneyapi.class}, Void.TYPE).isSupported) {
                            // The stored object supplies the from and lastfrom values for the
                            // balance-click stats event and the URL that click opens.
                            StudyCoinPayInfoActivity.this.returnMoney = returnmoneyapi;
                            StatsReporter.logStatEventWithParams("N82_0_1", StudyCoinPayInfoActivity.this.returnMoney.from, StudyCoinPayInfoActivity.this.returnMoney.lastfrom, "", "N72");
                        }
                    }
                }, new Net.ErrorListener() {
                    // Failures of this request are ignored, and returnMoney keeps its previous
                    // value.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError netError) {
                    }
                });
            }
        }
    }

    /**
     * Acts only on request code 1, which every payment launch in this class uses, and on RESULT_OK
     * (-1). A cancelled or failed payment leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Intent.class;
        clsArr[0] = Integer.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 2812, clsArr, Void.TYPE).isSupported) {
            super.onActivityResult(i, i2, intent);
            if (i == 1 && i2 == -1) {
                // When a caller asked for a specific amount, the screen closes after paying so the
                // caller can continue. Otherwise it stays open and reloads to show the new
                // balance.
                if (this.mShowPrice != -1) {
                    finish();
                } else {
                    loadData();
                }
            }
        }
    }

    /**
     * Reads the extras before any view is built, because showBalance decides the title bar content
     * and showPayHint is passed to both adapters. The views are then wired in order: price label
     * and pay button, the list with its header grid and footer, the update listener, and finally
     * the first load.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2804, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            DebugLogger2.log("onCreate: StudyCoinPayInfoActivity");
            Intent intent = getIntent();
            if (intent != null) {
                this.showPayHint = intent.getBooleanExtra("INPUT_SHOW_PAY_HINT", true);
                this.mShowPrice = intent.getIntExtra("INPUT_SHOW_PRICE", -1);
                this.showBalance = intent.getBooleanExtra("INPUT_SHOW_BANLANCE", true);
            }
            setContentView(R.layout.activity_study_coin);
            setRightButtonText("充值记录");
            // With the balance shown, a custom view is added to the title bar content instead of a
            // title text. Tapping it logs a stats event and opens the returnMoney URL through
            // AppContext2.getWebViewUrl.
            if (this.showBalance) {
                View inflate = View.inflate(this, R.layout.item_study_coin_charge_balance, null);
                ((ViewGroup) findViewById(R.id.titlebar_content_view)).addView(inflate);
                this.balanceLayout = (RelativeLayout) inflate.findViewById(R.id.activity_charge_info_balance_layout);
                this.balanceLayout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2816, new Class[]{View.class}, Void.TYPE).isSupported) {
                            StatsReporter.logStatEventWithParams("N82_1_2", StudyCoinPayInfoActivity.this.returnMoney.from, StudyCoinPayInfoActivity.this.returnMoney.lastfrom, "", "N72");
                            LiveHelper.openWebPage(StudyCoinPayInfoActivity.this, AppContext2.getWebViewUrl(StudyCoinPayInfoActivity.this.returnMoney.returnMoneyUrl));
                        }
                    }
                });
            } else {
                setTitleText("学币");
            }
            this.mTextPrice = (TextView) findViewById(R.id.charge_show_price_label);
            this.mTextForecast = (TextView) findViewById(R.id.charge_show_price_forecast);
            this.mTextRecharge = (Button) findViewById(R.id.study_coin_recharge);
            this.mTextRecharge.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // Ignored until a package has been preselected or tapped. With showPayHint
                    // set, payment waits for the hint dialog's confirm button, and the return
                    // skips the direct launch below.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2820, new Class[]{View.class}, Void.TYPE).isSupported && StudyCoinPayInfoActivity.this.mAutoPayItem != null) {
                        if (StudyCoinPayInfoActivity.this.showPayHint) {
                            StudyCoinPayInfoActivity studyCoinPayInfoActivity = StudyCoinPayInfoActivity.this;
                            StudyCoinPayInfoActivity.showPayHintDialog(studyCoinPayInfoActivity, R.drawable.live_pay_tip_icon, studyCoinPayInfoActivity.getString(R.string.lesson_message_price_tip_1), StudyCoinPayInfoActivity.this.getString(R.string.lesson_message_price_tip_2), new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2821, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        StudyCoinPayInfoActivity studyCoinPayInfoActivity = StudyCoinPayInfoActivity.this;
                                        studyCoinPayInfoActivity.startActivityForResult(PlatformPayActivity.createIntent(studyCoinPayInfoActivity, studyCoinPayInfoActivity.mAutoPayItem.serviceId, StudyCoinPayInfoActivity.this.mAutoPayItem.itemId), 1);
                                    }
                                }
                            });
                            return;
                        }
                        StudyCoinPayInfoActivity studyCoinPayInfoActivity2 = StudyCoinPayInfoActivity.this;
                        studyCoinPayInfoActivity2.startActivityForResult(PlatformPayActivity.createIntent(studyCoinPayInfoActivity2, studyCoinPayInfoActivity2.mAutoPayItem.serviceId, StudyCoinPayInfoActivity.this.mAutoPayItem.itemId), 1);
                    }
                }
            });
            this.mRecordListViewContainer = (ListPullView) findViewById(R.id.charge_main_record_list);
            // Pull-down is turned off, and the update listener below reloads only for the update
            // whose flag is false.
            this.mRecordListViewContainer.setCanPullDown(false);
            this.mRecordListViewContainer.prepareLoad(100);
            // Tile taps flow through this listener, so mAutoPayItem and the price label always
            // follow the last tapped tile until the next reload resets the selection.
            this.mAdapter = new ChargeAdapter(this, this.showPayHint, new ItemListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(ChargeListItem chargeListItem) {
                    if (!PatchProxy.proxy(new Object[]{chargeListItem}, this, changeQuickRedirect, false, 2822, new Class[]{ChargeListItem.class}, Void.TYPE).isSupported) {
                        StudyCoinPayInfoActivity.this.mAutoPayItem = chargeListItem;
                        StudyCoinPayInfoActivity.access$8000(StudyCoinPayInfoActivity.this, chargeListItem.fee);
                    }
                }
            });
            this.mEmptyAdapter = new EmptyAdapter(this);
            setupListHeaderAndFooter();
            this.mRecordListViewAdapter = new ChargeRecordAdapter(this, this.showPayHint);
            // The outer list gets the always-empty adapter. Packages appear only in the header
            // grid, and mRecordListViewAdapter is created but not attached to any view here.
            this.mRecordListViewContainer.getListView().setAdapter(this.mEmptyAdapter);
            this.mRecordListViewContainer.setOnUpdateListener(new ListPullView.OnUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onUpdate(boolean z) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2823, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && !z) {
                        StudyCoinPayInfoActivity.this.loadData();
                    }
                }
            });
            // The first load runs after the adapters and the header exist, which
            // handleCoinResponse relies on.
            loadData();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2806, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            DebugLogger2.log("onResume: StudyCoinPayInfoActivity");
        }
    }

    /**
     * Labels and shows the title bar's right text button, whose click goes to onRightButtonClicked.
     * TitleActivity has no text variant of the right button, so it is set here.
     */
    public void setRightButtonText(String text) {
        Button button = (Button) findViewById(R.id.title_right_text);
        if (button == null) {
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClicked(v);
            }
        });
    }

    /**
     * The right text button set in onCreate leads here and opens the recharge history screen with
     * a plain intent.
     */
    @Override
    public void onRightButtonClicked(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2811, new Class[]{View.class}, Void.TYPE).isSupported) {
            startActivity(StudyCoinRechargeHistoryActivity.createIntent(this));
        }
    }
}
