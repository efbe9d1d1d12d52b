/*
 * Captures a callback helper, a route selector and flags so that run can later register that
 * selector's callbacks with the router. run holds the monitor of the helper's callbacksByRoute map
 * during addCallbacks, so it excludes any other code that synchronizes on that same map.
 */
package proto.messages;

import androidx.mediarouter.media.MediaRouteSelector;

public final class RouteRunnable implements Runnable {
    public final MediaRouteCallbackHelper router;
    public final MediaRouteSelector selector;
    public final int flags;

    public RouteRunnable(MediaRouteCallbackHelper mediaRouteCallbackHelper, MediaRouteSelector routeSelector, int flags) {
        this.router = mediaRouteCallbackHelper;
        this.selector = routeSelector;
        this.flags = flags;
    }

    @Override
    public final void run() {
        MediaRouteCallbackHelper mediaRouteCallbackHelper = this.router;
        MediaRouteSelector routeSelector = this.selector;
        int flags = this.flags;
        // Locking the map itself, not the helper, is what pairs this with other code guarding
        // callbacksByRoute.
        synchronized (mediaRouteCallbackHelper.callbacksByRoute) {
            mediaRouteCallbackHelper.addCallbacks(routeSelector, flags);
        }
    }
}
