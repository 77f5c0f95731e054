package com.syronix.airclass.services.in;

import android.content.Context;
import android.content.Intent;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * Routed service of the QR code scanner.
 */
public interface IQrCodeService extends AbsServiceProvider {

    /** Intent that opens the scanner page; the caller may add extras and start it for a result. */
    Intent getScanIntent(Context context);
}
