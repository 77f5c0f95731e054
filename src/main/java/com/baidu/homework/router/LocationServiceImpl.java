/*
 * Asks for coarse location permission with a rationale message, then requests a location and
 * reports each stage to the caller's LocationCallback: confirm when permission is available,
 * onLocation when a fix arrives, cancel when the user declines. The public
 * requestLocationForChooseSchool only delegates to the static helper that holds this flow.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.PermissionChecker4;
import com.baidu.homework.common.utils.LocationUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.location.ILocationService;

@Route(path = "/app/service/location")
public class LocationServiceImpl implements ILocationService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only coarse location is requested, which is enough for finding nearby schools.
     */
    private static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION"};

    private static void requestLocationForSchoolPermission(final Activity context, Fragment fragment, final LocationCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, fragment, callback}, null, changeQuickRedirect, true, 16095, new Class[]{Activity.class, Fragment.class, LocationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The explicit activity wins. The fragment's activity is used only when no activity is
        // passed.
        final Activity ac = context == null && fragment != null ? fragment.getActivity() : context;
        if (ActivityUtils2.isActivityFinished(ac)) {
            return;
        }
        // The tip text asks the user to enable location permission so nearby schools can be found.
        PermissionChecker4.checkPermissionsWithTips(ac, locationPermissions, "请开启地理位置权限，用于定位到您附近的学校。", new PermissionChecker4.EmptyPermissionCallback() {
            /**
             * 需有权限
             */
            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16096, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                // An already-granted permission takes the same path as a fresh confirmation.
                confirm(); //去征求定位
            }

            /**
             * 已经同意定位
             */
            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16097, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                if (callback != null) {
                    // The caller hears confirm before the location is requested, so onLocation, if
                    // it comes, always follows confirm.
                    callback.confirm();
                }
                try {
                    // The lambda has no `this`, so its patch check passes null with the static
                    // flag set and carries the captured callback as an argument.
                    LocationUtils.getLocation(ac, location -> {
                        if (PatchProxy.proxy(new Object[]{callback, location}, null, changeQuickRedirect, true, 16099, new Class[]{LocationCallback.class, LocationUtils.Location.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onLocation(location);
                        }
                    }, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override  //没定位
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16098, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.cancel();
                // callback may be null. Each stage checks it, so passing null only runs the
                // permission flow.
                if (callback != null) {
                    callback.cancel();
                }
            }

        });
    }

    @Override
    public void requestLocationForChooseSchool(Activity context, Fragment fragment, LocationCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, fragment, callback}, this, changeQuickRedirect, false, 16094, new Class[]{Activity.class, Fragment.class, LocationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LocationServiceImpl.requestLocationForSchoolPermission(context, fragment, callback);
    }

    public void requestLocationForChooseCourse(Activity context, Fragment fragment, LocationCallback callback) {
    }

    @Override
    public void init(Context application) {
    }
}
