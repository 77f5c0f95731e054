// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

public class MetricOutput {
    private long ifType;
    private long rtt;

    public long getIfType() { return ifType; }
    public void setIfType(long ifType) { this.ifType = ifType; }
    public long getRtt() { return rtt; }
    public void setRtt(long rtt) { this.rtt = rtt; }

    @Override
    public String toString() { return "MetricOutput{ifType=" + ifType + ", rtt=" + rtt + "}"; }
}
