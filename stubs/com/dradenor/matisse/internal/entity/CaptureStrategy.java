// Stand-in for the capture settings of the relabelled Matisse picker library (package com.dradenor.matisse, outside
// code that no registry serves): whether a captured photo is public and the FileProvider authority that shares it.
package com.dradenor.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
