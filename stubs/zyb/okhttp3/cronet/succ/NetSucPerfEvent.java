// Stand-in for the app network library's request-success record (zyb.okhttp3.cronet.succ), which no registry serves.
package zyb.okhttp3.cronet.succ;

/**
 * Request counts of one host: total requests and successful ones, when the record was made (insertTime,
 * ms) and the version of the recording format.
 */
public class NetSucPerfEvent {
    /** Version of this record's format. */
    public static final String RECORD_VERSION = "1";

    private final String host;
    private final int total;
    private final int suc;
    private final String recordVersion;
    private final long insertTime;

    public NetSucPerfEvent(String host, int total, int suc, String recordVersion, long insertTime) {
        this.host = host;
        this.total = total;
        this.suc = suc;
        this.recordVersion = recordVersion;
        this.insertTime = insertTime;
    }

    /** The record of one request to host, made now. */
    public static NetSucPerfEvent create(String host, boolean success) {
        return new NetSucPerfEvent(host, 1, success ? 1 : 0, RECORD_VERSION, System.currentTimeMillis());
    }

    public String getHost() {
        return host;
    }

    public int getTotal() {
        return total;
    }

    public int getSuc() {
        return suc;
    }

    public String getRecordVersion() {
        return recordVersion;
    }

    public long getInsertTime() {
        return insertTime;
    }
}
