// Stands in for the Cast framework's internal routing options (output switcher, transfer to local) that the media router helper reads.
package castoptions;

public class RoutingOptions {
    public boolean outputSwitcherEnabled;
    public boolean transferToLocalEnabled;
}
