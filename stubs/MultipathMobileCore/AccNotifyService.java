// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

/** Notifications of the core's metric service. */
public interface AccNotifyService {
    void notifyBestProbeAddr(BestProbeAddrEvent event);

    void notifyDisableAcc(DisableAccEvent event);

    void notifyEnableAcc(EnableAccEvent event);

    void notifyMetricOutput(MetricOutput output);

    void notifyStatus(long code, String reason);
}
