/*
 * Builds an Intent for an IntentEnum kind from a Bundle of arguments.
 */
package com.syronix.spi.service.intent;

import android.content.Intent;
import android.os.Bundle;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IntentService extends AbsServiceProvider{
	Intent createIntent(IntentEnum type, Bundle bundle);
}
