package com.syronix.airclass.serviceimpl.location;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.utils.LocationUtils;
import com.syronix.spi.service.location.LocationService;

/**
 * The LocationService of the app's provider table, over LocationUtils: turns the fix that the
 * location callbacks deliver (a LocationUtils.Location) into the service's Location, and reads the
 * cached province, city and district.
 */
@Route(path = "/app/com/syronix/airclass/serviceimpl/location/locationutilserviceimpl")
public class LocationUtilServiceImpl implements LocationService {

    @Override
    public void init(Context context) {
    }

    /** object: the value handed to a location callback; null when it is not a LocationUtils fix. */
    @Override
    public Location getLocation(Object object) {
        if (!(object instanceof LocationUtils.Location)) {
            return null;
        }
        LocationUtils.Location fix = (LocationUtils.Location) object;
        Location location = new Location();
        location.succeed = fix.succeed;
        location.latitude = fix.latitude;
        location.longitude = fix.longitude;
        location.hasRadius = fix.hasRadius;
        location.province = fix.province;
        location.city = fix.city;
        location.district = fix.district;
        location.radius = fix.radius;
        return location;
    }

    @Override
    public String getCachedArea() {
        return LocationUtils.getCachedArea();
    }

    @Override
    public String getCachedProvince() {
        return LocationUtils.getCachedProvince();
    }

    @Override
    public String getCachedCity() {
        return LocationUtils.getCachedCity();
    }
}
