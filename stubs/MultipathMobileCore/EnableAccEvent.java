// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

public class EnableAccEvent {
    private long code;
    private String metricEvents;

    public long getCode() { return code; }
    public void setCode(long code) { this.code = code; }
    /** JSON map of interface index to its metrics. */
    public String getMetricEvents() { return metricEvents; }
    public void setMetricEvents(String metricEvents) { this.metricEvents = metricEvents; }

    @Override
    public String toString() { return "EnableAccEvent{code=" + code + ", metricEvents=" + metricEvents + "}"; }
}
