/*
 * Process-wide entry point that holds the host's IAdBaseParam and the IAdService used to load ads.
 * getInstance uses a holder class, so the single instance is created on first access through class
 * initialization. init stores the parameters and creates AdServiceImpl once. loadAdData also
 * creates the service on demand, so ads can load even before init.
 */
package com.dradenor.imp.home;

import android.content.Context;

import com.dradenor.imp.home.net.api.AdServiceImpl;
import com.dradenor.imp.home.net.api.IAdService;
import com.dradenor.imp.home.statistics.AbsReportData;
import com.dradenor.imp.home.statistics.IReportData;
import com.dradenor.imp.models.AdRequestSlot2;

public final class ZybAdSdk2  {
    public static final String ACCESS_KEY = "zyb_adx";

    private IAdBaseParam mAdBaseParam;

    private IAdService mAdService;

    public static ZybAdSdk2 getInstance() {
        return Holder.instance;
    }

    public static final class Holder {
        private static final ZybAdSdk2 instance = new ZybAdSdk2();

        private Holder() {
        }
    }

    public IAdBaseParam getAdBaseParam() {
        // While unset, each call builds a new DefaultAdBaseParam instead of caching one.
        return mAdBaseParam == null ? new DefaultAdBaseParam() : mAdBaseParam;
    }

    public void init() {
        init(new DefaultAdBaseParam());
    }

    public void init(IAdBaseParam adBaseParam) {
        // A later init replaces the parameters but keeps the service already created.
        mAdBaseParam = adBaseParam;
        if (mAdService == null) {
            mAdService = new AdServiceImpl();
        }
    }

    public void loadAdData(Context context, AdRequestSlot2 adRequestSlot, IAdDataLoadListener loadListener) {
        // The empty anonymous subclass compiles only because AbsReportData leaves no abstract
        // method to implement, so its own default behavior serves as the report data.
        loadAdData(context, adRequestSlot, loadListener, new AbsReportData() {
        });
    }

    public void loadAdData(Context context, AdRequestSlot2 adRequestSlot,
                           IAdDataLoadListener loadListener,
                           IReportData reportData) {
        if (mAdService == null) {
            mAdService = new AdServiceImpl();
        }
        mAdService.loadAd(context, adRequestSlot, loadListener, reportData);
    }

}
