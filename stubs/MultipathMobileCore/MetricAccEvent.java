// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

public class MetricAccEvent {
    private boolean status;
    private long networkType;
    private long mode;
    private boolean enableSocksProxy;
    private String socksUser;
    private String socksPass;
    private String socksProxyServer;

    public void setStatus(boolean status) { this.status = status; }
    public void setNetworkType(long networkType) { this.networkType = networkType; }
    public void setMode(long mode) { this.mode = mode; }
    public void setEnableSocksProxy(boolean enableSocksProxy) { this.enableSocksProxy = enableSocksProxy; }
    public void setSocksUser(String socksUser) { this.socksUser = socksUser; }
    public void setSocksPass(String socksPass) { this.socksPass = socksPass; }
    public void setSocksProxyServer(String socksProxyServer) { this.socksProxyServer = socksProxyServer; }

    @Override
    public String toString() {
        return "MetricAccEvent{status=" + status + ", networkType=" + networkType + ", mode=" + mode
                + ", enableSocksProxy=" + enableSocksProxy + ", socksProxyServer=" + socksProxyServer + "}";
    }
}
