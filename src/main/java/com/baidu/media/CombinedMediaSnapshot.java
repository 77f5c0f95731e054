/*
 * Holds final references to a MediaSnapshot and a MediaSnapshot2 with value semantics. Two
 * instances are equal when both fields compare equal through Intrinsics.areEqual, and hashCode
 * mixes the same two fields.
 */
package com.baidu.media;

public final class CombinedMediaSnapshot {
    public final MediaSnapshot core;
    public final MediaSnapshot2 platform;

    public CombinedMediaSnapshot(MediaSnapshot core, MediaSnapshot2 platform) {
        this.core = core;
        this.platform = platform;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CombinedMediaSnapshot)) return false;
        CombinedMediaSnapshot combinedMediaSnapshot = (CombinedMediaSnapshot) other;
        if (!Intrinsics.areEqual(this.core, combinedMediaSnapshot.core)) return false;
        if (!Intrinsics.areEqual(this.platform, combinedMediaSnapshot.platform)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields count as 0; for example, a core hash of 2 and a platform hash of 5 give
        // 31*2+5 = 67.
        return 31 * (this.core == null ? 0 :
                this.core.hashCode()) + (platform == null ? 0 : platform.hashCode());
    }

    @Override
    public final String toString() {
        return "GuardVHCombinedMediaSnapshot(core=" + this.core + ", platform=" + this.platform + ")";
    }
}
