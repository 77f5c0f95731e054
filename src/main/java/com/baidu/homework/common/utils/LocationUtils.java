/*
 * Resolves the device's coarse location into coordinates and a province, city and district, and
 * caches them in preferences. getLocation asks the permission service for coarse-location access
 * and, once it is granted, runs netRealLocation. netRealLocation reads the network provider's last
 * known fix and reverse-geocodes it on a pool thread through getAddress. It then stores the
 * address, coordinates, regions and a city code, can post the coordinates to the server, and hands
 * a Location to the listener on the UI thread. Permission denial and geocoding failures both go
 * through locationFail, and the getCached* methods read the stored regions back.
 */
package com.baidu.homework.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.baidu.media.ActionListener;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.UserCityInfo;
import com.baidu.homework.common.net.model.v1.UserGpsUpload;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.lib.performance.utils.ThreadHelper;

import java.util.List;
import java.util.Locale;

public class LocationUtils {
    private LocationUtils() {
    }

    public static String getLatitude() {
        return "0";
    }

    public static String getLongitude() {
        return "0";
    }

    /**
     * Reads the province stored by netRealLocation; any exception from the preference read yields
     * "" instead of propagating.
     */
    public static String getCachedProvince() {
        try {
            return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_PROVINCELON);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unlike getCachedProvince, exceptions from the preference read propagate here and in
     * getCachedArea.
     */
    public static String getCachedCity() {
        return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_CITY);
    }

    public static String getCachedArea() {
        return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_DISTRICT);
    }

    /**
     * Result passed to LocationListener; the defaults describe a failed fix, and netRealLocation
     * leaves hasRadius false and radius 0 even on success.
     */
    public static class Location {
        public boolean succeed = false;
        public double latitude = 0;
        public double longitude = 0;
        public boolean hasRadius = false;
        public String province = "";
        public String city = "";
        public String district = "";
        public float radius = 0;
    }

    public interface LocationListener {
        void onLocation(Location location);
    }

    /**
     * Runs the Geocoder lookup, which blocks, on a thread-pool thread and asks for at most one
     * address. A null location or any exception ends in callback(null), and the callback itself
     * runs on that pool thread, not the UI thread.
     */
    private static void getAddress(final android.location.Location location, final ResultCallback16<List<Address>> callback) {
        ThreadHelper.executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = null;
                try {
                    if (location != null) {
                        addresses = new Geocoder(BaseApplication.getApplication(), Locale.getDefault()).getFromLocation(
                                location.getLatitude(), location.getLongitude(), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.callback(addresses);
            }
        });
    }

    private static int times = 0;

    /**
     * Shared failure path that logs the LOCATION_FAIL event and reports a Location whose succeed
     * is false; with a null listener only the event is logged.
     */
    private static void locationFail(LocationListener listener) {
        StatisticsBase.onNlogStatEvent("LOCATION_FAIL");
        times = 0;
        Location result = new Location();
        result.succeed = false;
        if (listener != null)
            listener.onLocation(result);
    }

    /**
     * Does nothing for a null activity or when no permission service is registered, so the
     * listener is not called then. Exceptions from netRealLocation on the granted path are
     * swallowed.
     */
    public static void getLocation(final Activity mActivity, final LocationListener listener, final boolean uploadGps) {
        if (mActivity == null) {
            return;
        }
        IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
        if (permissionApplyService != null) {
            permissionApplyService.checkPermission(new ActionListener<List<String>>() {/*依次填：授权成功，授权失败的回调*/
                @Override
                public void onAction(List<String> permissions) {
                    try {
                        netRealLocation(listener, uploadGps);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new ActionListener<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    locationFail(listener);
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    public static final int FAIL_TIMES = 10;

    /**
     * 手机联网，请求真实的定位
     */
    public static void netRealLocation(final LocationListener locationListener, final boolean uploadGps) {
        // If the location service is missing or the permission is not granted, the method returns
        // without calling the listener.
        LocationManager locManager = (LocationManager) BaseApplication.getApplication().getSystemService(Context.LOCATION_SERVICE);
        if (locManager != null) {
            if (ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Uses only the network provider's cached last fix, so no new location request is
                // made; a null fix reaches the callback below and is treated as failure.
                final android.location.Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                getAddress(location, new ResultCallback16<List<Address>>() {
                    @Override
                    public void callback(List<Address> addresses) {
                        // Each of these cases posts locationFail to the UI thread, so the listener
                        // hears of failure on the main thread just as it does of success.
                        if (addresses == null || addresses.size() <= 0 || location == null) {
                            ThreadHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    locationFail(locationListener);
                                }
                            });
                            return;
                        }
                        final Location loc = new Location();
                        loc.succeed = true;
                        loc.latitude = location.getLatitude();
                        loc.longitude = location.getLongitude();
                        loc.hasRadius = false;
                        loc.province = addresses.get(0).getAdminArea();
                        loc.city = addresses.get(0).getLocality();
                        loc.district = addresses.get(0).getSubLocality();
                        loc.radius = 0;
                        // Without a postal code the city code comes from the UserCityInfo request:
                        // its cityCode is stored on success and 0 on a network error, while a null
                        // response keeps the old value.
                        if (addresses.get(0).getPostalCode() == null || addresses.get(0).getPostalCode().isEmpty()) {
                            NetRequestSender.request(BaseApplication.getApplication(), UserCityInfo.Input.buildInput(), new Net.SuccessListener<UserCityInfo>() {
                                @Override
                                public void onResponse(UserCityInfo response) {
                                    if (response != null) {
                                        PreferenceUtils.setInt(IndexPreference.KEY_LOCATION_CITY_CODE, response.userCityInfoV1.cityCode);
                                    }
                                }
                            }, new Net.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetError error) {
                                    PreferenceUtils.setInt(IndexPreference.KEY_LOCATION_CITY_CODE, 0);
                                }
                            });
                        } else {
                            // A numeric postal code such as "100080" is stored as 100080; a
                            // non-numeric one throws NumberFormatException, which is ignored and
                            // leaves the previous code.
                            try {
                                PreferenceUtils.setInt(IndexPreference.KEY_LOCATION_CITY_CODE, Integer.parseInt(addresses.get(0).getPostalCode()));
                            } catch (NumberFormatException e) {
                            }
                        }

                        // Caps the stored address at 50 characters, so a 72-character line keeps
                        // only its first 50; null or shorter lines are stored unchanged.
                        String address = addresses.get(0).getAddressLine(0);
                        if (!TextUtils.isEmpty(address) && address.length() > 50) {
                            address = address.substring(0, 50);
                        }
                        PreferenceUtils.setString(IndexPreference.KEY_LOCATION_ADDR, address);
                        // Coordinates are stored as decimal strings by concatenation, so 39.9
                        // becomes "39.9".
                        PreferenceUtils.setString(IndexPreference.KEY_LOCATION_LAT, "" + loc.latitude);
                        PreferenceUtils.setString(IndexPreference.KEY_LOCATION_LON, "" + loc.longitude);
                        // A null geocoder field skips its write, so the previously cached
                        // province, city or district remains.
                        if (loc.province != null) {
                            PreferenceUtils.setString(IndexPreference.KEY_LOCATION_PROVINCELON, loc.province);
                        }
                        if (loc.city != null) {
                            PreferenceUtils.setString(IndexPreference.KEY_LOCATION_CITY, loc.city);
                        }
                        if (loc.district != null) {
                            PreferenceUtils.setString(IndexPreference.KEY_LOCATION_DISTRICT, loc.district);
                        }

                        // Sent only when requested and the network is connected; no listeners are
                        // passed, so the upload's outcome is ignored.
                        if (uploadGps) {
                            if (NetUtils.isNetworkConnected()) {//有网才上传
                                //定位成功后通知后台
                                UserGpsUpload.Input input = UserGpsUpload.Input.buildInput("" + loc.longitude, "" + loc.latitude, loc.province, loc.city, loc.district);
                                Net.post(BaseApplication.getApplication(), input, null, null);
                            }
                        }
                        // The listener gets loc after the preference writes, but the city-code
                        // request may still be in flight.
                        if (locationListener != null) {
                            ThreadHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    locationListener.onLocation(loc);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

}
