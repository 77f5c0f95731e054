/*
 * Checkout screen: it loads a cashier for a server/item/count key, shows the product, prices and
 * payment channels, and pays through the selected channel. loadCashier's reply stores coin, fees,
 * productKey and couponCodes and fills the views. The pay button then posts a unified order,
 * stores orderId and payParam, and payByChannel hands off to a payment SDK or to the parents-pay
 * screen. Results come back through handleStatus or onActivityResult to confirmPayStatus, which
 * polls order status through PayStatusListener. Amounts are kept in fen; study-coin mode shows
 * them divided by 10.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.PlatPayCashier;
import com.baidu.homework.common.net.model.v1.PlatPayStatus;
import com.baidu.homework.common.net.model.v1.PlatPayUnified;
import com.baidu.homework.common.pay.PayCallBack;
import com.baidu.homework.common.pay.PayHandler;
import com.baidu.homework.common.pay.PayInstance;
import com.baidu.homework.common.pay.PaySource;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.media.DebugLogger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlatformPayActivity extends TitleActivity implements PayCallBack {
    /**
     * Robust patch hook. Each method first calls PatchProxy, and when the result reports
     * isSupported the patched code has run and the body here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout descContainer;
    RadioButton weixinRadio;
    RadioButton aliPayRadio;
    RadioButton qqWalletRadio;
    RadioButton parentsRadio;
    TextView payAmountText;
    private Button payButton;
    TextView discountText;
    TextView productNameText;
    TextView priceLabelText;
    TextView originalPriceText;
    View rechargeEntry;
    TextView balanceText;
    RadioButton studyCoinRadio;
    private RadioGroup payChannelGroup;
    /**
     * Amount to charge in fen: cashier totalFee, clamped at 0. It is sent with the order and shown
     * as yuan or, divided by 10, as study coins.
     */
    int payAmount;
    /**
     * Receives payment SDK callbacks; it is given the activity only through a WeakReference.
     */
    private Handler payHandler = new PayHandler(
            new WeakReference(this));
    /**
     * Status polls already retried in the current confirmation round. confirmPayStatus resets it
     * to 0 and PayStatusListener increments it.
     */
    int pollCount = 0;
    /**
     * Price before reductions in fen: totalFee plus reduceFee. Compared with payAmount to decide
     * whether a discount line appears.
     */
    int originalFee;
    /**
     * Set from the unified-order reply; used by every status poll and returned to the caller on
     * success.
     */
    long orderId;
    /**
     * Study-coin balance from the cashier reply; compared with payAmount / 10 in coin mode.
     */
    int coin;
    int serverId;
    int itemId;
    int payCount;
    /**
     * Payment parameters from the unified order; payByChannel does nothing while this is null.
     */
    String payParam;
    /**
     * Extra payload from the launching intent, replaced by an empty string when the extra is
     * absent; forwarded with each order.
     */
    String payExt;
    /**
     * Set only after a channel-0 poll succeeds. While false, back and the left title button show
     * the exit dialog instead of leaving.
     */
    boolean paid;
    /**
     * serviceId_itemId_quantity from the cashier product, sent as the order's product key.
     */
    String productKey;
    /**
     * Comma-joined coupon codes, empty when there are none; still null before the first cashier
     * reply.
     */
    String couponCodes;

    /**
     * Cashier channel entries keyed by channelId; the pay click reads the selected entry's
     * payChannel alias from here.
     */
    SparseArray<PlatPayCashier.PayChannelsItem> payChannels =
            new SparseArray<>();

    /**
     * Defaults to payCount 1 and an empty payExt.
     */
    public static Intent createIntent(Context context,
                                      int serverId,
                                      int itemId) {
        
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(serverId), new Integer(itemId)}, null, changeQuickRedirect, true, 2753, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return createIntent(context, serverId, itemId, 1, "");
    }

    /**
     * Defaults to payCount 1.
     */
    public static Intent createIntent(Context context,
                                      int serverId,
                                      int itemId,
                                      String payExt) {
        
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(serverId), new Integer(itemId), payExt}, null, changeQuickRedirect, true, 2754, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return createIntent(context, serverId, itemId, 1, payExt);
    }

    /**
     * Stores the launch arguments under the extra keys that onCreate reads back, so the key names
     * must match on both sides.
     */
    public static Intent createIntent(Context context,
                                      int serverId,
                                      int itemId,
                                      int payCount,
                                      String payExt) {
        
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(serverId), new Integer(itemId), new Integer(payCount), payExt}, null, changeQuickRedirect, true, 2755, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent mIntent = new Intent(context, PlatformPayActivity.class);
        mIntent.putExtra("PAY_SERVER_ID", serverId);
        mIntent.putExtra("PAY_ITEM_ID", itemId);
        mIntent.putExtra("PAY_COUNT_ID", payCount);
        mIntent.putExtra("PAY_EXT", payExt);
        return mIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2756, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_pay);
        DebugLogger2.log("onCreate: PlatformPayActivity");
        // Missing extras fall back to 0 for both ids and 1 for the count. A null payExt becomes
        // empty so the order input gets a string.
        if (getIntent() != null) {
            serverId = getIntent().getIntExtra("PAY_SERVER_ID", 0);
            itemId = getIntent().getIntExtra("PAY_ITEM_ID", 0);
            payCount = getIntent().getIntExtra("PAY_COUNT_ID", 1);
            payExt = getIntent().getStringExtra("PAY_EXT");
            if(payExt == null){
                payExt = "";
            }
        }
        getDialogUtil().setUseSkin(false);
        setTitleText("付款");
        // initView also starts loadCashier, so the network load begins during onCreate.
        initView();

    }

    /**
     * Binds the views, wires click and check listeners, and starts the first cashier load.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        descContainer = findViewById(R.id.account_detail_container);
        payChannelGroup = findViewById(R.id.account_pay_type_group);
        weixinRadio = findViewById(R.id.account_pay_weixin);

        aliPayRadio = findViewById(R.id.account_pay_alipay);
        qqWalletRadio = findViewById(R.id.account_pay_qqpay);

        parentsRadio = findViewById(R.id.account_pay_parents);
        studyCoinRadio = findViewById(R.id.account_pay_study_coin);
        payAmountText = findViewById(R.id.account_details_amount);
        payButton = findViewById(R.id.pay_button);

        productNameText = findViewById(R.id.account_details_title);
        priceLabelText = findViewById(R.id.pay_account_exception_tips);
        originalPriceText = findViewById(R.id.account_details_price);
        discountText = findViewById(R.id.account_details_discount);

        rechargeEntry = findViewById(R.id.account_recharge_entry);
        balanceText = findViewById(R.id.account_balance);


        // Tapping anywhere in a channel row checks that row's radio button through
        // radioClickListener.
        findViewById(R.id.account_pay_weixin_container).setOnClickListener(radioClickListener);
        findViewById(R.id.account_pay_alipay_container).setOnClickListener(radioClickListener);
        findViewById(R.id.account_pay_qqpay_container).setOnClickListener(radioClickListener);
        findViewById(R.id.account_pay_parents_container).setOnClickListener(radioClickListener);
        findViewById(R.id.account_pay_study_coin_container).setOnClickListener(radioClickListener);
        loadCashier();
        payButton.setOnClickListener(payClickListener);
        // Opens the study-coin top-up screen with request 2002; onActivityResult reloads the
        // cashier afterwards so the balance and coin mode are refreshed.
        rechargeEntry.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2781, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivityForResult(StudyCoinPayInfoActivity.createIntent(PlatformPayActivity.this), 2002);
            }
        });
        // Checking study coin switches the amounts to coin units and may turn the pay button into
        // a recharge button; unchecking restores the cash display.
        studyCoinRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2785, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                PlatformPayActivity.this.updatePayMode(isChecked);
            }
        });
    }

    /**
     * Request 2001 is the parents-pay screen and 2002 the top-up screen, whatever the result code.
     * After parents pay, confirmation runs with 0, which PayStatusListener treats as channel 0:
     * status 1 is success and marks paid.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2780, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            confirmPayStatus(0);
        } else if (requestCode == 2002) {
            loadCashier();
        }
    }

    /**
     * Only the right button finishes the activity; the left button's handler is empty.
     */
    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getDialogUtil().showDialog(this, getString(R.string.app_prompt), getString(R.string.account_pay_exit_title), new DialogUtil.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void OnLeftButtonClick() {
            }

            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2794, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PlatformPayActivity.this.finish();
            }
        }, getString(R.string.go_pay));
    }

    /**
     * Fetches the cashier for getCashierKey() behind a waiting dialog; without an intent it
     * returns before loading.
     */
    private void loadCashier() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0], Void.TYPE).isSupported || getIntent() == null) {
            return;
        }
        getDialogUtil().showWaitingDialog(this, "正在生成订单...");
        Net.post(this, PlatPayCashier.Input.buildInput(getCashierKey()), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2787, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onCashierLoaded((PlatPayCashier) obj);
            }

            // originalFee and payAmount are set before showProduct, because showProduct →
            // setPriceLabel → updatePayMode → updatePriceTexts reads them.
            public void onCashierLoaded(PlatPayCashier cashier) {
                if (!PatchProxy.proxy(new Object[]{cashier}, this, changeQuickRedirect, false, 2786, new Class[]{PlatPayCashier.class}, Void.TYPE).isSupported) {
                    PlatformPayActivity.this.getDialogUtil().dismissWaitingDialog();
                    // A null reply or product only dismisses the dialog; fields and views from an
                    // earlier load stay as they were.
                    if (cashier != null && cashier.product != null) {
                        // The inline assignment stores coin before updateBalanceVisibility and
                        // updatePayMode read the field.
                        PlatformPayActivity.this.updateUserCoin(PlatformPayActivity.this.coin = cashier.coin);
                        PlatPayCashier.Product product = cashier.product;
                        PlatformPayActivity.this.buildProductKey(product, cashier.quantity, cashier.coupons);
                        // Example: totalFee 1990 and reduceFee 500 give originalFee 2490 and
                        // payAmount 1990. A totalFee of -5 gives payAmount 0.
                        PlatformPayActivity.this.originalFee = cashier.totalFee + cashier.reduceFee;
                        PlatformPayActivity.this.payAmount = Math.max(cashier.totalFee, 0);
                        PlatformPayActivity.this.showProduct(product);
                        // Cleared first so a reload replaces the channel set instead of merging it
                        // with the previous one.
                        PlatformPayActivity.this.payChannels.clear();
                        boolean canStudyCoin = false;
                        for (PlatPayCashier.PayChannelsItem i : cashier.payChannels) {
                            PlatformPayActivity.this.payChannels.put(i.channelId, i);
                            // Channel 9 is the code getSelectedChannel returns for the study-coin
                            // radio; its presence decides whether that row is shown.
                            if (i.channelId == 9) {
                                canStudyCoin = true;
                            }
                        }
                        PlatformPayActivity.this.updateBalanceVisibility(canStudyCoin, cashier.coin);
                    }
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2788, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                PlatformPayActivity.this.getDialogUtil().dismissWaitingDialog();
                PlatformPayActivity.this.getDialogUtil();
                DialogUtil.showToast(PlatformPayActivity.this, error.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    /**
     * Formats fen as yuan text. Amounts of 100 or more drop a trailing zero; smaller amounts keep
     * two decimals.
     */
    public static String formatFen(int fen) {
        
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fen)}, null, changeQuickRedirect, true, 2767, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Zero and negative amounts all show as "0".
        if (fen <= 0) {
            return "0";
        }
        // Below one yuan the value is padded to two decimals without trimming: 5 → "0.05", 50 →
        // "0.50", 45 → "0.45".
        if (fen < 10) {
            return "0.0" + fen;
        }
        if (fen < 100) {
            return "0." + fen;
        }
        // Whole yuan drop the decimal point: 300 → "3".
        if (fen >= 100 && fen % 100 == 0) {
            return "" + (fen / 100);
        }
        int yuan = fen / 100;
        int jiao = fen % 100;
        String str = yuan + ".";
        StringBuilder sb = new StringBuilder().append(str);
        Object part;
        // With remainder 50, 1250 → "12.5" (zero dropped). With remainder 5, 1205 → "12.05" (zero
        // padded). 1234 → "12.34".
        if (jiao % 10 == 0) {
            jiao /= 10;
            part = jiao;
        } else if (jiao < 10) {
            part = "0" + jiao;
        } else {
            part = jiao;
        }
        return sb.append(part).toString();
    }

    String formatPrice(int fen) {
        
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fen)}, this, changeQuickRedirect, false, 2766, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return formatFen(fen);
    }

    /**
     * Maps each channel row container to its radio button; clicks from any other view are ignored.
     */
    View.OnClickListener radioClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2795, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (v.getId()) {
                case R.id.account_pay_alipay_container:
                    PlatformPayActivity.this.aliPayRadio.setChecked(true);
                    return;
                case R.id.account_pay_parents_container:
                    PlatformPayActivity.this.parentsRadio.setChecked(true);
                    return;
                case R.id.account_pay_qqpay_container:
                    PlatformPayActivity.this.qqWalletRadio.setChecked(true);
                    return;
                case R.id.account_pay_study_coin_container:
                    PlatformPayActivity.this.studyCoinRadio.setChecked(true);
                    return;
                case R.id.account_pay_weixin_container:
                    PlatformPayActivity.this.weixinRadio.setChecked(true);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Without a completed payment, the left title button asks for confirmation through
     * showExitDialog; once paid, the default behaviour runs.
     */
    public void onLeftButtonClicked(View leftBtn) {
        if (PatchProxy.proxy(new Object[]{leftBtn}, this, changeQuickRedirect, false, 2768, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.paid) {
            super.onLeftButtonClicked(leftBtn);
        } else {
            showExitDialog();
        }
    }

    /**
     * Same rule for the back key: unpaid leaves only through the exit dialog.
     */
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.paid) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    /**
     * After 500 ms, toasts success, returns result -1 (RESULT_OK) with orderId under
     * OUTPUT_RESULT_ORDER_ID, and finishes.
     */
    void showPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2783, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PlatformPayActivity.this.getDialogUtil();
                DialogUtil.showToast(PlatformPayActivity.this, "支付成功", false);
                Intent ret = new Intent();
                ret.putExtra("OUTPUT_RESULT_ORDER_ID", PlatformPayActivity.this.orderId);
                PlatformPayActivity.this.setResult(-1, ret);
                PlatformPayActivity.this.finish();
            }
        }, 500);
    }

    /**
     * Sends one status query for orderId. Replies go to a new PayStatusListener for this channel,
     * which may call back here through PayStatusRetryTask. A network error ends the round with a
     * toast and no retry.
     */
    void pollPayStatus(final int channel) {
        if (PatchProxy.proxy(new Object[]{new Integer(channel)}, this, changeQuickRedirect, false, 2777, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Net.post(this, PlatPayStatus.Input.buildInput(this.orderId), new PayStatusListener(this, channel), new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2782, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                PlatformPayActivity.this.getDialogUtil().dismissWaitingDialog();
                PlatformPayActivity.this.getDialogUtil();
                DialogUtil.showToast(PlatformPayActivity.this, error.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    /**
     * Rebuilds the description rows from product.desc, then sets the name and the price label.
     */
    void showProduct(PlatPayCashier.Product product) {
        
        if (!PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 2763, new Class[]{PlatPayCashier.Product.class}, Void.TYPE).isSupported) {
            View descView;
            // Rows are cleared before the empty check, so an empty desc also removes old rows.
            this.descContainer.removeAllViews();
            List<PlatPayCashier.Product.DescItem> desc = product.desc;
            // With no description the method returns before setProductName and setPriceLabel.
            // Name, prices and pay mode keep their previous state.
            if (desc == null || desc.size() == 0) {
                getDialogUtil();
                DialogUtil.showToast(this, "获取订单信息失败,请稍后重试", false);
                return;
            }
            for (int i = 0; i < desc.size(); i++) {
                PlatPayCashier.Product.DescItem item = desc.get(i);
                descView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.platpay_item_desc, null);
                ((TextView) descView.findViewById(R.id.item_desc_key)).setText(item.key + "：");
                ((TextView) descView.findViewById(R.id.item_desc_value)).setText(item.value);
                this.descContainer.addView(descView);
            }
            setProductName(product.name);
            setPriceLabel(product.priceString);
        }
    }

    /**
     * PayCallBack entry for payment results; code is not used. payStatus reaches pollPayStatus
     * through confirmPayStatus as its channel argument, so PayStatusListener judges it by its
     * channel rules for 0, 1 and 2.
     */
    public void handleStatus(int payStatus, int code) {
        
        if (!PatchProxy.proxy(new Object[]{new Integer(payStatus), new Integer(code)}, this, changeQuickRedirect, false, 2775, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            confirmPayStatus(payStatus);
        }
    }

    /**
     * Shown by PayStatusListener when channel 0 runs out of retries. The right button starts a
     * fresh confirmation round with the same value; the left button's handler is empty.
     */
    void showPayFailDialog(final int payStatus) {
        
        if (PatchProxy.proxy(new Object[]{new Integer(payStatus)}, this, changeQuickRedirect, false, 2779, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtil dialogUtil = getDialogUtil();
        String string = getString(R.string.account_pay_confirm_pay_failed);
        String string2 = getString(R.string.account_pay_confirm_pay_confirm);
        dialogUtil.showDialog(this, string, null, string2, new DialogUtil.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void OnLeftButtonClick() {
            }

            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2784, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PlatformPayActivity.this.confirmPayStatus(payStatus);
            }
        }, getString(R.string.i_know), false, false, null, new DialogModifier().setRightTitleIconAsClose_2());
    }

    /**
     * Besides the label, renders originalFee as yuan and refreshes the pay mode, so it must run
     * after originalFee, payAmount and coin are set.
     */
    void setPriceLabel(String priceLabel) {
        if (PatchProxy.proxy(new Object[]{priceLabel}, this, changeQuickRedirect, false, 2765, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priceLabelText.setText(priceLabel + "：");
        SpannableString originalPrice = new SpannableString("¥ " + formatPrice(this.originalFee));
        // Span 0..1 covers only the leading ¥ sign, shown at 0.75 size.
        originalPrice.setSpan(new RelativeSizeSpan(0.75f), 0, 1, 0);
        this.originalPriceText.setText(originalPrice);
        updatePayMode(this.studyCoinRadio.isChecked());
    }

    /**
     * Starts a fresh polling round: a waiting dialog, then pollCount back to 0 so
     * PayStatusListener gets its full retry budget, then the first poll.
     */
    void confirmPayStatus(int payStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(payStatus)}, this, changeQuickRedirect, false, 2776, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DebugLogger2.log("PlatformPay payStatus: " + payStatus);
        getDialogUtil().showWaitingDialog(this, "支付确认中...", false);
        this.pollCount = 0;
        pollPayStatus(payStatus);
    }

    /**
     * Coin mode may swap the pay button's listener and text. Cash mode always reattaches
     * payClickListener, undoing a recharge swap.
     */
    void updatePayMode(boolean payByStudyCoin) {
        if (PatchProxy.proxy(new Object[]{new Byte(payByStudyCoin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2772, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (payByStudyCoin) {
            // Integer division in both places: payAmount 1990 needs 199 coins, so a balance of 150
            // shows the recharge entry. A payAmount of 1995 also needs only 199.
            if (this.payAmount / 10 > this.coin) {
                this.rechargeEntry.setVisibility(View.VISIBLE);
                this.payButton.setText("去充值");
                // In this state the pay button opens the top-up screen (request 2002) instead of
                // creating an order.
                this.payButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2796, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        startActivityForResult(StudyCoinPayInfoActivity.createIntent(PlatformPayActivity.this), 2002);
                    }
                });
            } else {
                this.rechargeEntry.setVisibility(View.GONE);
                this.payButton.setText("支付");
                this.payButton.setOnClickListener(payClickListener);
            }
            updatePriceTexts(true);
            return;
        }
        this.payButton.setOnClickListener(payClickListener);
        this.payButton.setText("支付");
        updatePriceTexts(false);
    }

    /**
     * Channel 0 is final when status is 1 and channel 1 when status is 0. Channel 2 is final on
     * the first reply whatever the status. Any other channel is never final, so it retries and
     * then gives up.
     */
    boolean isPayStatusDone(int payStatus, int channel) {
        if (channel == 0) {
            return payStatus == 1;
        } else if (channel == 1) {
            return payStatus == 0;
        } else {
            return channel == 2;
        }
    }

    /**
     * Shows the study-coin row, divider and radio (0 is VISIBLE) only when the cashier lists
     * channel 9, otherwise hides them (8 is GONE). The balance text reads the coin field, which
     * onCashierLoaded assigns first.
     */
    void updateBalanceVisibility(boolean studyCoinEnable, int coin) {
        
        if (!PatchProxy.proxy(new Object[]{new Byte(studyCoinEnable ? (byte) 1 : (byte) 0), new Integer(coin)}, this, changeQuickRedirect, false, 2762, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int i;
            int i2 = 0;
            if (studyCoinEnable) {
                i = 0;
            } else {
                i = 8;
            }
            findViewById(R.id.account_pay_study_coin_container).setVisibility(i);
            View divider = findViewById(R.id.account_pay_study_coin_divide);
            if (!studyCoinEnable) {
                i2 = 8;
            }
            divider.setVisibility(i2);
            findViewById(R.id.account_pay_study_coin).setVisibility(i2);
            this.balanceText.setText("余额:" + this.coin + "学币");
        }
    }

    void setProductName(String productName) {
        if (PatchProxy.proxy(new Object[]{productName}, this, changeQuickRedirect, false, 2764, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.productNameText.setText(productName);
    }

    /**
     * Example: serverId 12, itemId 345, payCount 1 → "12_345_1".
     */
    String getCashierKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2758, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "" + this.serverId + "_" + this.itemId + "_" + this.payCount;
    }

    /**
     * A null product leaves productKey and couponCodes unchanged.
     */
    void buildProductKey(PlatPayCashier.Product product, int quantity, List<PlatPayCashier.CouponsItem> coupons) {
        
        if (!PatchProxy.proxy(new Object[]{product, new Integer(quantity), coupons}, this, changeQuickRedirect, false, 2761, new Class[]{PlatPayCashier.Product.class, Integer.TYPE, List.class}, Void.TYPE).isSupported && product != null) {
            StringBuilder key = new StringBuilder();
            key.append(product.serviceId);
            key.append("_");
            key.append(product.itemId);
            key.append("_");
            key.append(quantity);
            // productKey is captured before any coupon part is appended, so it stays
            // serviceId_itemId_quantity, e.g. "3_77_1".
            this.productKey = key.toString();
            this.couponCodes = "";
            // couponCodes joins codes with commas: codes A and B → "A,B". With null or no coupons
            // it stays empty.
            if (coupons != null && !coupons.isEmpty()) {
                key.append("_");
                StringBuilder codes = new StringBuilder();
                int i = 0;
                for (PlatPayCashier.CouponsItem couponsItem : coupons) {
                    if (i > 0) {
                        key.append(":");
                        codes.append(',');
                    }
                    key.append(couponsItem.code);
                    codes.append(couponsItem.code);
                    i++;
                }
                this.couponCodes = codes.toString();
            }
        }
    }

    /**
     * Coin mode shows payAmount / 10 followed by the coin unit. Cash mode hides the recharge entry
     * and shows ¥ plus formatPrice.
     */
    void updatePriceTexts(boolean onlyStudycoin) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (onlyStudycoin ? 1 : 0))}, this, changeQuickRedirect, false, 2773, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (onlyStudycoin) {
            String amount = (this.payAmount / 10) + "学币";
            SpannableString studyCoinAmount = new SpannableString(amount);
            // indexOf finds where the unit starts, so only the unit text is shrunk to 0.55.
            studyCoinAmount.setSpan(new RelativeSizeSpan(0.55f), amount.indexOf("学币"), amount.length(), 0);
            this.payAmountText.setText(studyCoinAmount);
        } else {
            this.rechargeEntry.setVisibility(View.GONE);
            String amount2 = "¥ " + formatPrice(this.payAmount);
            SpannableString amountEmphasized = new SpannableString(amount2);
            amountEmphasized.setSpan(new RelativeSizeSpan(0.55f), 0, 1, 0);
            this.payAmountText.setText(amountEmphasized);
        }
        // The discount line appears only when originalFee exceeds payAmount. With 2490 and 1990 it
        // shows 50 coins in coin mode, or "5" yuan via formatPrice(500).
        if (this.originalFee - this.payAmount <= 0) {
            this.discountText.setVisibility(View.GONE);
            return;
        }
        String discountString;
        this.discountText.setVisibility(View.VISIBLE);
        if (onlyStudycoin) {
            discountString = getString(R.string.account_pay_discount_tips1, new Object[]{"" + ((this.originalFee - this.payAmount) / 10)});
        } else {
            discountString = getString(R.string.account_pay_discount_tips, new Object[]{formatPrice(this.originalFee - this.payAmount)});
        }
        this.discountText.setText(discountString);
    }

    /**
     * Creates a unified order for the selected channel, then hands off to payByChannel when the
     * reply arrives.
     */
    View.OnClickListener payClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onClick(final View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2789, new Class[]{View.class}, Void.TYPE).isSupported || v.getId() != R.id.pay_button) {
                return;
            }
            // The button stays unclickable for 650 ms, so repeat taps in that window are ignored.
            v.setClickable(false);
            v.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2790, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    v.setClickable(true);
                }
            }, 650);
            PlatformPayActivity.this.getDialogUtil().showWaitingDialog(PlatformPayActivity.this, "正在支付...", false);
            // The channel is read at tap time and captured for the reply handler. A channel
            // missing from payChannels sends an empty alias.
            final int channel = PlatformPayActivity.this.getSelectedChannel();
            String alias = "";
            if (PlatformPayActivity.this.payChannels.get(channel) != null) {
                alias = PlatformPayActivity.this.payChannels.get(channel).payChannel;
            }
            // The amount sent is payAmount in fen, even in coin mode. Null couponCodes, before any
            // cashier reply, is sent as empty.
            Net.post(PlatformPayActivity.this, PlatPayUnified.Input.buildInput(PlatformPayActivity.this.productKey, alias, PlatformPayActivity.this.payAmount, PlatformPayActivity.this.couponCodes == null ? "" : PlatformPayActivity.this.couponCodes, 0, PlatformPayActivity.this.payExt), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2792, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onOrderCreated((PlatPayUnified) obj);
                }

                // orderId and payParam are stored before payByChannel, which needs payParam; later
                // status polls use orderId.
                public void onOrderCreated(PlatPayUnified payParams) {
                    if (!PatchProxy.proxy(new Object[]{payParams}, this, changeQuickRedirect, false, 2791, new Class[]{PlatPayUnified.class}, Void.TYPE).isSupported && payParams != null) {
                        PlatformPayActivity.this.orderId = payParams.orderId;
                        PlatformPayActivity.this.payParam = payParams.payParam;
                        PlatformPayActivity.this.getDialogUtil().dismissWaitingDialog();
                        DebugLogger2.log("PlatformPay channel: " + channel);
                        PlatformPayActivity.this.payByChannel(channel);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2793, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DebugLogger2.log("PlatformPay order " + error.getErrorCode() + " " + error.getMessage());
                    PlatformPayActivity.this.getDialogUtil().dismissWaitingDialog();
                    PlatformPayActivity.this.getDialogUtil();
                    DialogUtil.showToast(PlatformPayActivity.this, error.getErrorCode().getErrorInfo(), false);
                }
            });
        }
    };

    /**
     * Channels 0, 1, 2 and 9 go to PayInstance with payHandler. Channel 3 opens the parents-pay
     * screen under request 2001 with the formatted amount. Any other code, or a null payParam,
     * does nothing.
     */
    void payByChannel(int channel) {
        if (PatchProxy.proxy(new Object[]{new Integer(channel)}, this, changeQuickRedirect, false, 2774, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.payParam == null) {
            return;
        }
        if (channel == 0) {
            PayInstance.getInstance().payByWeixin(this, this.payHandler, this.payParam, PaySource.PAY_COMPOSITION_GAME);
        } else if (channel == 1) {
            PayInstance.getInstance().payByAliPay(this, this.payHandler, this.payParam, PaySource.PAY_COMPOSITION_GAME);
        } else if (channel == 2) {
            PayInstance.getInstance().payByQQWallet(this, this.payHandler, this.payParam, PaySource.PAY_COMPOSITION_GAME);
        } else if (channel == 3) {
            startActivityForResult(PayParentsActivity.createIntent(this, formatPrice(this.payAmount), this.payParam), 2001);
        } else if (channel == 9) {
            PayInstance.getInstance().payByStudyCoin(this, this.payHandler, this.payParam, PaySource.PAY_COMPOSITION_GAME);
        }
    }

    /**
     * Maps the checked radio to the channel code used by payChannels and payByChannel. The weixin
     * radio and no selection both give 0.
     */
    int getSelectedChannel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2771, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        switch (this.payChannelGroup.getCheckedRadioButtonId()) {
            case R.id.account_pay_alipay:
                return 1;
            case R.id.account_pay_parents:
                return 3;
            case R.id.account_pay_qqpay:
                return 2;
            case R.id.account_pay_study_coin:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Writes the balance into the cached logged-in user and stores it back; nothing happens when
     * getUser returns null.
     */
    void updateUserCoin(int coin) {
        
        if (!PatchProxy.proxy(new Object[]{new Integer(coin)}, this, changeQuickRedirect, false, 2760, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            LiveUserInfo user = LoginUtils.getInstance().getUser();
            if (user != null) {
                user.coin = coin;
                LoginUtils.getInstance().setUser(user);
            }
        }
    }
}
