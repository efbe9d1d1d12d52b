package proto.messages;

public final class RouteRunnable implements Runnable {
    public final MediaRouteCallbackHelper router;
    public final routing.RouteSelector route;
    public final int volumeType;

    public RouteRunnable(MediaRouteCallbackHelper mediaRouteCallbackHelper, routing.RouteSelector routeSelector, int i) {
        this.router = mediaRouteCallbackHelper;
        this.route = routeSelector;
        this.volumeType = i;
    }

    @Override
    public final void run() {
        MediaRouteCallbackHelper mediaRouteCallbackHelper = this.router;
        routing.RouteSelector routeSelector = this.route;
        int i = this.volumeType;
        synchronized (mediaRouteCallbackHelper.callbacksByRoute) {
            mediaRouteCallbackHelper.dispatchVolumeChanged(routeSelector, i);
        }
    }
}
