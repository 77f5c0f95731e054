package com.baidu.homework.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.activity.CaptureActivity;
import com.syronix.airclass.services.in.IQrCodeService;

/**
 * The QR code scanner service: the scanner page, which answers a scan with the code's text as "res".
 */
@Route(path = "/app/service/qrCode")
public class QrCodeServiceImpl implements IQrCodeService {

    @Override
    public void init(Context context) {
    }

    @Override
    public Intent getScanIntent(Context context) {
        return new Intent(context, CaptureActivity.class);
    }
}
