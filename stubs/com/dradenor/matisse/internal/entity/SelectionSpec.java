// Stand-in for the picker options of the relabelled Matisse picker library (package com.dradenor.matisse, outside
// code that no registry serves). One shared instance, filled by SelectionCreator and read by the stand-in picker.
package com.dradenor.matisse.internal.entity;

import com.dradenor.matisse.MimeType;
import com.dradenor.matisse.engine.impl.GlideEngine;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofImage();
    public boolean mediaTypeExclusive = true;
    public boolean showSingleMediaType;
    public boolean countable;
    public boolean capture;
    public boolean single;
    public String applyBtnText;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    public int gridExpectedSize;
    public int orientation;
    public GlideEngine imageEngine;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** A fresh start for the next picker call; the mime types go back to all images. */
    public static SelectionSpec getCleanInstance() {
        SelectionSpec spec = INSTANCE;
        spec.mimeTypeSet = MimeType.ofImage();
        spec.mediaTypeExclusive = true;
        spec.showSingleMediaType = false;
        spec.countable = false;
        spec.capture = false;
        spec.single = false;
        spec.applyBtnText = null;
        spec.captureStrategy = null;
        spec.maxSelectable = 1;
        spec.gridExpectedSize = 0;
        spec.orientation = 0;
        spec.imageEngine = null;
        return spec;
    }
}
