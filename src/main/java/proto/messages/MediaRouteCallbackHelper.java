package proto.messages;

import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MediaRouteCallbackHelper extends RouterCallbackBase {
    public final Map<routing.RouteSelector, Set<MediaRouter.Callback>> callbacksByRoute = new HashMap();
    public final MediaRouter router;

    public MediaRouteCallbackHelper(MediaRouter mediaRouter, castoptions.RoutingOptions routingOptions) {
        this.router = mediaRouter;
        if (platform.PlatformVersion.isSupported()) {
            boolean z = routingOptions.outputSwitcherEnabled;
            boolean z2 = routingOptions.transferToLocalEnabled;
            routing.RouterParams.Builder paramsBuilder = new routing.RouterParams.Builder();
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                paramsBuilder.outputSwitcherEnabled = z;
            }
            if (sdkInt >= 30) {
                paramsBuilder.transferToLocalEnabled = z2;
            }
            routing.RouterParams params = new routing.RouterParams(paramsBuilder);
            MediaRouter.b();
            MediaRouter.GlobalMediaRouter globalRouter = MediaRouter.d;
            routing.RouterParams oldParams = globalRouter.n;
            globalRouter.n = params;
            // Notify the provider when the setting differs from the previous params
            if (globalRouter.b && (oldParams == null ? false : oldParams.transferToLocalEnabled) != params.transferToLocalEnabled) {
                androidx.mediarouter.media.c_2 provider = globalRouter.c;
                provider.v = globalRouter.w;
                if (!provider.w) {
                    provider.w = true;
                    provider.t.sendEmptyMessage(2);
                }
            }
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
        if (MediaRouter.c) {
            Log.d("MediaRouter", "addMediaSessionCompat: " + mediaSession);
        }
        MediaRouter.GlobalMediaRouter globalRouter = MediaRouter.d;
        globalRouter.A = mediaSession;
        MediaRouter.GlobalMediaRouter.MediaSessionRecord sessionRecord = mediaSession != null ? globalRouter.new MediaSessionRecord(mediaSession) : null;
        MediaRouter.GlobalMediaRouter.MediaSessionRecord previousRecord = globalRouter.z;
        if (previousRecord != null) {
            previousRecord.a();
        }
        globalRouter.z = sessionRecord;
        if (sessionRecord != null) {
            globalRouter.n();
        }
    }

    public final void dispatchVolumeChanged(routing.RouteSelector routeSelector, int i) {
        for (MediaRouter.Callback callback : this.callbacksByRoute.get(routeSelector)) {
            this.router.addCallback(routeSelector, callback, i);
        }
    }

    public final void dispatchRouteRemoved(routing.RouteSelector routeSelector) {
        for (MediaRouter.Callback callback : this.callbacksByRoute.get(routeSelector)) {
            this.router.removeCallback(callback);
        }
    }
}
