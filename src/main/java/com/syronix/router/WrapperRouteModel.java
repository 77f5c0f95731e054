package com.syronix.router;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the route table answer: an error number (0 on success) and the table under "data".
 * Read by RouteJSONHelper.convert, which keeps the table only when errNo is 0.
 */
public class WrapperRouteModel {

    @SerializedName("errNo") public int errNo;

    @SerializedName("data") public RouteModel routeModel;
}
