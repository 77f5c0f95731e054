/*
 * Carries one path's traffic figures across Binder. The Parcel constructor reads the twelve fields
 * in exactly the order writeToParcel writes them. CREATOR lets a Parcel rebuild single objects and
 * arrays, as createTypedArrayList does on the receiving side of the service callback. The sending
 * side fills an object through the setters, and the receiver reads it through the getters.
 */
package com.android.linkboost.multi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic figures of one network path (type, interface name, RTT, loss, per-interval and total bytes, peaks),
 * sent from the VPN service to the client and on to the app's AccCallback.
 */
public class PathDetail implements Parcelable {
    private int type;
    private String ifName;
    private int RTT;
    private float lost;
    private long rxBytes;
    private long txBytes;
    private long rxPackets;
    private long txPackets;
    private long totalRxBytes;
    private long totalTxBytes;
    private long peakRxBytes;
    private long peakTxBytes;

    /**
     * Used by the sending side, which then fills the fields through the setters; until then every
     * number is zero and ifName is null.
     */
    public PathDetail() {
    }

    /**
     * Reads the same fields, in the same order and with the same widths as writeToParcel. A change
     * to one must be mirrored in the other, or every later field is read from the wrong position.
     * A null ifName that was written comes back as null.
     */
    protected PathDetail(Parcel in) {
        type = in.readInt();
        ifName = in.readString();
        RTT = in.readInt();
        lost = in.readFloat();
        rxBytes = in.readLong();
        txBytes = in.readLong();
        rxPackets = in.readLong();
        txPackets = in.readLong();
        totalRxBytes = in.readLong();
        totalTxBytes = in.readLong();
        peakRxBytes = in.readLong();
        peakTxBytes = in.readLong();
    }

    /**
     * Parcel and createTypedArrayList rebuild objects through this field, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PathDetail> CREATOR = new Creator<PathDetail>() {
        @Override
        public PathDetail createFromParcel(Parcel in) {
            return new PathDetail(in);
        }

        @Override
        public PathDetail[] newArray(int size) {
            // The new array holds only nulls; Parcel fills in the elements.
            return new PathDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(ifName);
        dest.writeInt(RTT);
        dest.writeFloat(lost);
        dest.writeLong(rxBytes);
        dest.writeLong(txBytes);
        dest.writeLong(rxPackets);
        dest.writeLong(txPackets);
        dest.writeLong(totalRxBytes);
        dest.writeLong(totalTxBytes);
        dest.writeLong(peakRxBytes);
        dest.writeLong(peakTxBytes);
    }

    @Override
    public int describeContents() {
        // Zero because the fields are only primitives and one String, with no file descriptors.
        return 0;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getIfName() { return ifName; }
    public void setIfName(String ifName) { this.ifName = ifName; }
    public int getRTT() { return RTT; }
    public void setRTT(int rtt) { this.RTT = rtt; }
    public float getLost() { return lost; }
    public void setLost(float lost) { this.lost = lost; }
    public long getRxBytes() { return rxBytes; }
    public void setRxBytes(long rxBytes) { this.rxBytes = rxBytes; }
    public long getTxBytes() { return txBytes; }
    public void setTxBytes(long txBytes) { this.txBytes = txBytes; }
    public long getRxPackets() { return rxPackets; }
    public void setRxPackets(long rxPackets) { this.rxPackets = rxPackets; }
    public long getTxPackets() { return txPackets; }
    public void setTxPackets(long txPackets) { this.txPackets = txPackets; }
    public long getTotalRxBytes() { return totalRxBytes; }
    public void setTotalRxBytes(long totalRxBytes) { this.totalRxBytes = totalRxBytes; }
    public long getTotalTxBytes() { return totalTxBytes; }
    public void setTotalTxBytes(long totalTxBytes) { this.totalTxBytes = totalTxBytes; }
    public long getPeakRxBytes() { return peakRxBytes; }
    public void setPeakRxBytes(long peakRxBytes) { this.peakRxBytes = peakRxBytes; }
    public long getPeakTxBytes() { return peakTxBytes; }
    public void setPeakTxBytes(long peakTxBytes) { this.peakTxBytes = peakTxBytes; }

    /**
     * Leaves out the packet counts and peaks, so a logged path shows only type, interface, RTT,
     * loss and the byte figures.
     */
    @Override
    public String toString() {
        return "PathDetail{type=" + type + ", ifName=" + ifName + ", RTT=" + RTT + ", lost=" + lost
                + ", rx=" + rxBytes + ", tx=" + txBytes + ", totalRx=" + totalRxBytes + ", totalTx=" + totalTxBytes + "}";
    }
}
