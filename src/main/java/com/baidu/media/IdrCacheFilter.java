/*
 * Decides, for each H.264 Annex B buffer, which access units to forward, holding back an IDR frame
 * until an SPS is available. It scans the NAL units for IDR slices (type 5) and non-IDR slices
 * (type 1). With an SPS, an IDR passes and opens the gate; without one, it is cached. A later
 * buffer with an SPS replays the cached IDR. Other slices pass only while an SPS is present and
 * the gate is open. The fields carry state between calls, so buffers must arrive in stream order.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class IdrCacheFilter {

    public H264AccessUnit pendingIdr;
    public boolean spsPending;
    public boolean gateOpen;
    public String decisionReason = "none";

    public final FilterDecision filter(byte[] annexB, long timestamp, boolean hasSps) {
        // Stays the reason for buffers that hold neither an IDR nor a slice.
        this.decisionReason = "non_vcl";
        ArrayList nalUnits = AnnexBParser.findNalUnits(annexB);

        // NAL unit type 5: IDR slice
        boolean hasIdr = false;
        int size = nalUnits.size();
        for (int index = 0; index < size; index++) {
            int offset = ((NalUnitSpan) nalUnits.get(index)).offset;
            // The low five bits of the NAL header byte give the unit type; this relies on offset
            // pointing at that header byte.
            if ((annexB[offset] & 0x1f) == 5) {
                hasIdr = true;
                break;
            }
        }

        // NAL unit type 1: non-IDR slice
        boolean hasSlice = false;
        for (int index = 0; index < size; index++) {
            int offset = ((NalUnitSpan) nalUnits.get(index)).offset;
            if ((annexB[offset] & 0x1f) == 1) {
                hasSlice = true;
                break;
            }
        }

        H264AccessUnit replay = null;
        if (hasIdr) {
            if (0L <= timestamp && timestamp < 0L) {
                this.decisionReason = "drop_idr_minimum";
                this.pendingIdr = null;
                this.spsPending = false;
                this.gateOpen = false;
                return new FilterDecision(ListFactory.emptyList(), this.decisionReason, this.gateOpen, this.spsPending);
            }
            // The IDR is copied because it may stay cached across calls; slices are wrapped
            // without copying.
            byte[] copy = Arrays.copyOf(annexB, annexB.length);
            H264AccessUnit idr = new H264AccessUnit(copy, timestamp);
            if (!hasSps) {
                this.decisionReason = "cache_idr_no_sps";
                this.pendingIdr = idr;
                this.spsPending = true;
                this.gateOpen = false;
                return new FilterDecision(ListFactory.emptyList(), this.decisionReason, this.gateOpen, this.spsPending);
            }
            // Passing a fresh IDR discards any older cached one.
            this.pendingIdr = null;
            this.spsPending = false;
            this.gateOpen = true;
            this.decisionReason = "pass_idr";
            return new FilterDecision(SingletonListFactory.listOf(idr), this.decisionReason, this.gateOpen, this.spsPending);
        }

        // An SPS with nothing cached still clears spsPending.
        if (hasSps) {
            replay = this.pendingIdr;
            this.pendingIdr = null;
            this.spsPending = false;
        }
        if (replay != null) {
            this.decisionReason = "replay_idr";
            this.gateOpen = true;
            // The replayed IDR goes first so the slice that follows has its reference frame.
            List units = hasSlice
                    ? ListFactory.listOf(new H264AccessUnit[]{replay, new H264AccessUnit(annexB, timestamp)})
                    : SingletonListFactory.listOf(replay);
            return new FilterDecision(units, this.decisionReason, this.gateOpen, this.spsPending);
        }

        if (hasSlice) {
            boolean trusted = this.gateOpen;
            // Example: an SPS is present but no IDR has opened the gate yet, giving
            // drop_local_untrusted and an empty list.
            this.decisionReason = !hasSps ? "drop_no_sps" : !trusted ? "drop_local_untrusted" : "pass_dependent";
            List units = hasSps && trusted
                    ? SingletonListFactory.listOf(new H264AccessUnit(annexB, timestamp))
                    : ListFactory.emptyList();
            return new FilterDecision(units, this.decisionReason, this.gateOpen, this.spsPending);
        }

        // Forwards nothing and leaves the state unchanged.
        return new FilterDecision(ListFactory.emptyList(), this.decisionReason, this.gateOpen, this.spsPending);
    }
}
