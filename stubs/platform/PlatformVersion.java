// Stands in for the Cast framework's platform check before the router params, which need Android R (Play services' PlatformVersion.isAtLeastR).
package platform;

public final class PlatformVersion {
    public static boolean isSupported() {
        return com.google.android.gms.common.util.PlatformVersion.isAtLeastR();
    }
}
