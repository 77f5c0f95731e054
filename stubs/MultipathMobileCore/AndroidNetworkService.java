// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

/** Android networking that the core calls back into. */
public interface AndroidNetworkService {
    boolean protect(long fd);

    boolean bindNetwork(long netID, long fd);
}
