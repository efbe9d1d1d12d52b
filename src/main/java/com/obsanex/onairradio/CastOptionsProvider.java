/*
 * Supplies the options the Cast framework reads when it starts: the default media receiver, a
 * media session with a notification, and session resume and reconnection. getCastOptions builds
 * the notification options first, wraps them in media options, and passes those into the final
 * CastOptions. getAdditionalSessionProviders adds no other kind of session.
 */
package com.obsanex.onairradio;

import android.content.Context;

import com.obsanex.onairradio.ui.MainActivity;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.LaunchOptions;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder builder = new NotificationOptions.Builder();
        // Both actions appear on the cast notification, and both indices in compatActionIndices
        // point into this list, so both also show in the compact view; an index at or past the
        // list size would be out of range.
        List<String> actions = Arrays.asList(new String[]{"com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"});
        int[] compatActionIndices = {0, 1};
        builder.setActions(actions, compatActionIndices);
        builder.setTargetActivityClassName(MainActivity.class.getName());
        NotificationOptions notificationOptions = builder.build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver").setNotificationOptions(notificationOptions)
                .setMediaSessionEnabled(true).build();

        ArrayList<String> supportedNamespaces = new ArrayList<>();
        LaunchOptions launchOptions = new LaunchOptions();
        String receiverApplicationId = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID;
        // Ending a session leaves the receiver app running, and a saved session is resumed on
        // restart.
        return new CastOptions.Builder().setReceiverApplicationId(receiverApplicationId).setSupportedNamespaces(supportedNamespaces)
                .setStopReceiverApplicationWhenEndingSession(false).setLaunchOptions(launchOptions).setResumeSavedSession(true)
                .setCastMediaOptions(mediaOptions).setEnableReconnectionService(true).setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806).build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // An empty list means Cast sessions are the only kind offered.
        return new ArrayList<>();
    }
}
