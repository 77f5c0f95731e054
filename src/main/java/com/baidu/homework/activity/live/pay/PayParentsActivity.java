/*
 * Shows a price and a QR image bound from a payment URL, so that someone else can pay for the
 * order. Both extras must be present, otherwise the screen closes before any layout is inflated.
 * The finish button logs a statistic and closes the screen. The QR bitmap is recycled when the
 * screen is destroyed.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.statistics.StatisticsBase;

public class PayParentsActivity extends TitleActivity {

    private String price;
    private String payUrl;
    private RecyclingImageView qrImageView;

    public static Intent createIntent(Context context, String price, String payUrl){
        Intent intent = new Intent(context, PayParentsActivity.class);
        intent.putExtra("INPUT_PAY_PRICE", price);
        intent.putExtra("INPUT_PAY_URL", payUrl);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            price = intent.getStringExtra("INPUT_PAY_PRICE");
            payUrl = intent.getStringExtra("INPUT_PAY_URL");
        }
        // Checked before setContentView, so missing extras close the screen without building
        // views. This is why onDestroy checks qrImageView for null.
        if (price == null || payUrl == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pay_parents);
        initView();
    }

    private void initView() {
        setTitleText(R.string.pay_parents_title);
        // Turns off swipe-back, so the screen is left through the finish button or the back key.
        setSwapBackEnabled(false);
        qrImageView = (RecyclingImageView) findViewById(R.id.iv_qr_code);
        qrImageView.bind(payUrl, 0, 0, null);
        TextView priceTv = (TextView) findViewById(R.id.tv_pay_price);
        priceTv.setText(price);
        Button finishButton = (Button) findViewById(R.id.bt_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.onNlogStatEvent("PAY_PARENT_FINISH_CLICK");
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrImageView != null) {
            recycleImage(qrImageView);
        }
    }

    /**
     * Only BitmapDrawable content has its bitmap recycled; other drawables are just cleared. The
     * image is cleared after recycling so the view keeps no reference to the recycled bitmap.
     */
    public static void recycleImage(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable d = (BitmapDrawable) drawable;
            d.getBitmap().recycle();
        }
        imageView.setImageBitmap(null);
    }
}
