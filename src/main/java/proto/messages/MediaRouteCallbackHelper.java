package proto.messages;

import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouterParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MediaRouteCallbackHelper extends RouterCallbackBase {
    public final Map<MediaRouteSelector, Set<MediaRouter.Callback>> callbacksByRoute = new HashMap();
    public final MediaRouter router;

    public MediaRouteCallbackHelper(MediaRouter mediaRouter, castoptions.RoutingOptions routingOptions) {
        this.router = mediaRouter;
        if (platform.PlatformVersion.isSupported()) {
            boolean z = routingOptions.outputSwitcherEnabled;
            boolean z2 = routingOptions.transferToLocalEnabled;
            MediaRouterParams.Builder paramsBuilder = new MediaRouterParams.Builder();
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                paramsBuilder.setOutputSwitcherEnabled(z);
            }
            if (sdkInt >= 30) {
                paramsBuilder.setTransferToLocalEnabled(z2);
            }
            MediaRouterParams params = paramsBuilder.build();
            // Notify the provider when the setting differs from the previous params
            mediaRouter.setRouterParams(params);
            if (z) {
                FeatureUsage.record(CastFeature.CAST_OUTPUT_SWITCHER_ENABLED);
            }
            if (z2) {
                FeatureUsage.record(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
            }
        }
    }

    public final void setMediaSessionCompat(MediaSessionCompat mediaSession) {
        Objects.requireNonNull(this.router);
        this.router.setMediaSessionCompat(mediaSession);
    }

    public final void dispatchVolumeChanged(MediaRouteSelector routeSelector, int i) {
        for (MediaRouter.Callback callback : this.callbacksByRoute.get(routeSelector)) {
            this.router.addCallback(routeSelector, callback, i);
        }
    }

    public final void dispatchRouteRemoved(MediaRouteSelector routeSelector) {
        for (MediaRouter.Callback callback : this.callbacksByRoute.get(routeSelector)) {
            this.router.removeCallback(callback);
        }
    }
}
