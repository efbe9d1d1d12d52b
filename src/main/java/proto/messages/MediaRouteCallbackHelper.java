/*
 * Wraps a MediaRouter. On Android R and later, the constructor applies routing options as router
 * params and records which options are on. The add and remove methods register or unregister every
 * callback stored for a route selector. Nothing in this class puts entries into callbacksByRoute,
 * so a set must already be stored for a selector before addCallbacks or removeCallbacks is called
 * with it.
 */
package proto.messages;

import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouterParams;

import com.google.android.gms.common.util.PlatformVersion;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MediaRouteCallbackHelper extends RouterCallbackBase {
    /**
     * HashMap is not thread-safe; RouteRunnable synchronizes on this map around addCallbacks.
     */
    public final Map<MediaRouteSelector, Set<MediaRouter.Callback>> callbacksByRoute = new HashMap();
    public final MediaRouter router;

    public MediaRouteCallbackHelper(MediaRouter mediaRouter, castoptions.RoutingOptions routingOptions) {
        this.router = mediaRouter;
        // Output switching and local transfer are only applied on R or later. Earlier versions
        // leave the router's params untouched and record nothing.
        if (PlatformVersion.isAtLeastR()) {
            boolean switcher = routingOptions.outputSwitcherEnabled;
            boolean toLocal = routingOptions.transferToLocalEnabled;
            MediaRouterParams.Builder paramsBuilder = new MediaRouterParams.Builder();
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.R) {
                paramsBuilder.setOutputSwitcherEnabled(switcher);
            }
            if (sdkInt >= Build.VERSION_CODES.R) {
                paramsBuilder.setTransferToLocalEnabled(toLocal);
            }
            MediaRouterParams params = paramsBuilder.build();
            // Notify the provider when the setting differs from the previous params
            mediaRouter.setRouterParams(params);
            // Feature usage is recorded only for options that are enabled.
            if (switcher) {
                FeatureUsage.record(CastFeature.CAST_OUTPUT_SWITCHER_ENABLED);
            }
            if (toLocal) {
                FeatureUsage.record(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
            }
        }
    }

    public final void setMediaSessionCompat(MediaSessionCompat mediaSession) {
        // Throws NullPointerException before delegating if the helper was constructed with a null
        // router.
        Objects.requireNonNull(this.router);
        this.router.setMediaSessionCompat(mediaSession);
    }

    public final void addCallbacks(MediaRouteSelector routeSelector, int flags) {
        // get returns null for a selector with no stored set, and the loop then throws
        // NullPointerException. Every callback in the set gets the same flags.
        for (MediaRouter.Callback callback : this.callbacksByRoute.get(routeSelector)) {
            this.router.addCallback(routeSelector, callback, flags);
        }
    }

    public final void removeCallbacks(MediaRouteSelector routeSelector) {
        // removeCallback takes no selector, so each callback is removed from the router as a
        // whole, not just for this selector.
        for (MediaRouter.Callback callback : this.callbacksByRoute.get(routeSelector)) {
            this.router.removeCallback(callback);
        }
    }
}
