// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

public abstract class MultipathMobileCore {
    private MultipathMobileCore() {
    }

    public static void initNetworkService(AndroidNetworkService service) {
    }

    public static void startMpMetricService(AccNotifyService notifyService, long flags, String dataKey) {
        if (notifyService != null) {
            notifyService.notifyStatus(-1L, "multipath core not available");
        }
    }

    public static void stopMpMetricService() {
    }

    public static void setMetricConfig(long flags, String config, boolean invokeLater) {
    }

    public static void sendMpMetricAccEvent(MetricAccEvent event) {
    }

    public static void sendMpMetricPhyEvent(MetricPhyEvent event) {
    }

    public static void addProbeAddrs(String addrs) {
    }

    public static byte[] getMpMetricSummary(long networkType) throws Exception {
        throw new Exception("multipath core not available");
    }
}
