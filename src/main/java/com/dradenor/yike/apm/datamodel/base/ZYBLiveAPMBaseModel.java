package com.dradenor.yike.apm.datamodel.base;

import java.io.Serializable;

/**
 * Common base of the live-class APM data models (switch config, monitor reports, stored logs),
 * which are serialized to JSON and kept in local storage between sends.
 */
public class ZYBLiveAPMBaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
