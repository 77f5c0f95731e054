// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

/** Extended (debug) configuration of the core, as JSON. */
public class DebugProfile {
    private String extendConfig;

    public void setExtendConfig(String extendConfig) { this.extendConfig = extendConfig; }

    @Override
    public String toString() { return "DebugProfile{extendConfig=" + extendConfig + "}"; }
}
