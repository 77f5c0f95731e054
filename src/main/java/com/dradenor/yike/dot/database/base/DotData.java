package com.dradenor.yike.dot.database.base;

import java.io.Serializable;

/**
 * Base of the stored dot rows (performance and signal tables): what the upload thread reads from
 * the database and sends as one JSON line each.
 */
public abstract class DotData implements Serializable {
    private static final long serialVersionUID = 1L;
}
