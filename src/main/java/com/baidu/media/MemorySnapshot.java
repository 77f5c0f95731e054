/*
 * Value object pairing two memory readings in megabytes, resident size and physical footprint,
 * with field-by-field equality, a matching hash and a readable string.
 */
package com.baidu.media;

public final class MemorySnapshot {
    public final double residentMb;
    public final double physFootprintMb;

    public MemorySnapshot(double residentMb, double physFootprintMb) {
        this.residentMb = residentMb;
        this.physFootprintMb = physFootprintMb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MemorySnapshot) {
                MemorySnapshot memorySnapshot = (MemorySnapshot) obj;
                // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike
                // ==. This keeps equals consistent with Double.hashCode.
                return Double.compare(this.residentMb, memorySnapshot.residentMb) == 0 && Double.compare(this.physFootprintMb, memorySnapshot.physFootprintMb) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 * hash(resident) + hash(footprint), so swapping the two values
        // generally changes the hash.
        int hashCode = Double.hashCode(this.residentMb) * 31;
        return hashCode + Double.hashCode(this.physFootprintMb);
    }

    @Override
    public final String toString() {
        return "Snapshot(residentMb=" + this.residentMb + ", physFootprintMb=" + this.physFootprintMb + ")";
    }
}
