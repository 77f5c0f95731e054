// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

public class BestProbeAddrEvent {
    private String probeAddr;
    private String metricObject;

    public String getProbeAddr() { return probeAddr; }
    public void setProbeAddr(String probeAddr) { this.probeAddr = probeAddr; }
    public String getMetricObject() { return metricObject; }
    public void setMetricObject(String metricObject) { this.metricObject = metricObject; }

    @Override
    public String toString() { return "BestProbeAddrEvent{probeAddr=" + probeAddr + ", metricObject=" + metricObject + "}"; }
}
