/*
 * Contract for a source of common request parameters as a string map.
 */
package com.baidu.media;

import java.util.HashMap;

public interface CommonParamsProvider {
    HashMap<String, String> getCommonParams();
}
