package proto.messages;

import androidx.mediarouter.media.MediaRouteSelector;

public final class RouteRunnable implements Runnable {
    public final MediaRouteCallbackHelper router;
    public final MediaRouteSelector route;
    public final int volumeType;

    public RouteRunnable(MediaRouteCallbackHelper mediaRouteCallbackHelper, MediaRouteSelector routeSelector, int i) {
        this.router = mediaRouteCallbackHelper;
        this.route = routeSelector;
        this.volumeType = i;
    }

    @Override
    public final void run() {
        MediaRouteCallbackHelper mediaRouteCallbackHelper = this.router;
        MediaRouteSelector routeSelector = this.route;
        int i = this.volumeType;
        synchronized (mediaRouteCallbackHelper.callbacksByRoute) {
            mediaRouteCallbackHelper.dispatchVolumeChanged(routeSelector, i);
        }
    }
}
