/*
 * Returns a Location fix and the cached area, province and city strings.
 */
package com.syronix.spi.service.location;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface LocationService extends AbsServiceProvider{

	Location getLocation(Object object);

	String getCachedArea();

	String getCachedProvince();

	String getCachedCity();

    /**
     * Plain result holder whose defaults describe a failed fix: succeed false, zero coordinates
     * and radius, no radius flag, and empty place names.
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

}
