// Stand-in for the gomobile binding of the multipath acceleration core (package MultipathMobileCore, a native
// library that no registry serves). No core runs here: events are accepted and dropped, nothing is reported back.
package MultipathMobileCore;

public class DisableAccEvent {
    private long code;
    private String reason;
    private boolean mandatory;

    public long getCode() { return code; }
    public void setCode(long code) { this.code = code; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public boolean getMandatory() { return mandatory; }
    public void setMandatory(boolean mandatory) { this.mandatory = mandatory; }

    @Override
    public String toString() { return "DisableAccEvent{code=" + code + ", reason=" + reason + ", mandatory=" + mandatory + "}"; }
}
