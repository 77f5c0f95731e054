package com.syronix.router;

import com.google.gson.annotations.SerializedName;

/**
 * One module's kept resource version: the module name and the hash of its resource package.
 * Saved as a JSON map from module name to record (see RouteJSONHelper.convertConfig).
 */
public class Record {

    @SerializedName("name") public String name;

    @SerializedName("hash") public String hash;
}
