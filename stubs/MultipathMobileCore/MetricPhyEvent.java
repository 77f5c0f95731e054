// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

public class MetricPhyEvent {
    private long networkType;
    private boolean status;
    private String ifName;
    private boolean isMaster;

    public void setNetworkType(long networkType) { this.networkType = networkType; }
    public void setStatus(boolean status) { this.status = status; }
    public void setIfName(String ifName) { this.ifName = ifName; }
    public void setIsMaster(boolean isMaster) { this.isMaster = isMaster; }

    @Override
    public String toString() {
        return "MetricPhyEvent{networkType=" + networkType + ", status=" + status + ", ifName=" + ifName + ", isMaster=" + isMaster + "}";
    }
}
