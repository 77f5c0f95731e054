/*
 * Enumerates three render modes: override, open, and open plus override.
 */
package com.baidu.media;

public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
