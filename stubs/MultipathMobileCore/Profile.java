// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

/** Start parameters of the core (gateway, mode, crypto, direct switches). */
public class Profile {
    private String remoteAddr;
    private long port;
    private long mode;
    private long serviceMode;
    private long congestionMode;
    private long encryptionMode;
    private String token;
    private String serverName;
    private String keyID;
    private String cipherText;
    private String signature;
    private String aggregatedIfaces;
    private boolean allowPrivate;
    private boolean tcpDirect;
    private boolean udpDirect;
    private boolean enableMultipathHandshake;

    public void setRemoteAddr(String remoteAddr) { this.remoteAddr = remoteAddr; }
    public void setPort(long port) { this.port = port; }
    public void setMode(long mode) { this.mode = mode; }
    public void setServiceMode(long serviceMode) { this.serviceMode = serviceMode; }
    public void setCongestionMode(long congestionMode) { this.congestionMode = congestionMode; }
    public void setEncryptionMode(long encryptionMode) { this.encryptionMode = encryptionMode; }
    public void setToken(String token) { this.token = token; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setKeyID(String keyID) { this.keyID = keyID; }
    public void setCipherText(String cipherText) { this.cipherText = cipherText; }
    public void setSignature(String signature) { this.signature = signature; }
    public void setAggregatedIfaces(String aggregatedIfaces) { this.aggregatedIfaces = aggregatedIfaces; }
    public void setAllowPrivate(boolean allowPrivate) { this.allowPrivate = allowPrivate; }
    public void setTcpDirect(boolean tcpDirect) { this.tcpDirect = tcpDirect; }
    public void setUdpDirect(boolean udpDirect) { this.udpDirect = udpDirect; }
    public void setEnableMultipathHandshake(boolean enable) { this.enableMultipathHandshake = enable; }

    @Override
    public String toString() {
        return "Profile{remoteAddr=" + remoteAddr + ", port=" + port + ", mode=" + mode + ", serviceMode=" + serviceMode + "}";
    }
}
