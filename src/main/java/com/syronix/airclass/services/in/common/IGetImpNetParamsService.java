package com.syronix.airclass.services.in.common;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.HashMap;

/**
 * Routed service that gives the common request parameters (device, location, page ids...) added
 * to ad/impression requests.
 */
public interface IGetImpNetParamsService extends AbsServiceProvider {

    /** A new map of the common parameters on every call; callers may change it. */
    HashMap<String, Object> getCommonParams();
}
