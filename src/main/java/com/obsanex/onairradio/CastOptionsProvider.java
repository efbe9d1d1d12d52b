package com.obsanex.onairradio;

import android.content.Context;

import com.obsanex.onairradio.ui.MainActivity;

import d7.LaunchOptions;

import e7.CastOptions;
import e7.OptionsProvider;
import e7.SessionProvider;

import f7.CastMediaOptions;
import f7.NotificationOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Supplies the cast options: a media notification with toggle-playback and stop-casting actions
 * that opens MainActivity, plus the receiver ID and media settings.
 */
public final class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder builder = new NotificationOptions.Builder();
        List<String> actions = r8.b_2.l(new String[]{"com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"});
        // Both actions also appear in the compact notification. Each index must lie in [0,
        // actions.size() - 1], so with two actions only 0 and 1 are valid.
        int[] compatActionIndices = {0, 1};
        int size = actions.size();
        // Validate the compat action indices against the actions
        if (2 > size) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "Invalid number of compat actions: %d > %d.",
                    Integer.valueOf(2), Integer.valueOf(size)));
        }
        for (int i = 0; i < 2; i++) {
            int index = compatActionIndices[i];
            if (index < 0 || index >= size) {
                throw new IllegalArgumentException(String.format(Locale.ROOT,
                        "Index %d in compatActionIndices out of range: [0, %d]", Integer.valueOf(index),
                        Integer.valueOf(size - 1)));
            }
        }
        // Copies are stored, so later changes to the list or array do not alter the built options.
        builder.b = new ArrayList<>(actions);
        builder.c = Arrays.copyOf(compatActionIndices, 2);
        builder.a = MainActivity.class.getName();
        NotificationOptions notificationOptions = builder.build();
        new NotificationOptions.Builder().build();

        CastMediaOptions mediaOptions = new CastMediaOptions(
                "com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, notificationOptions,
                false, true);

        ArrayList<String> supportedNamespaces = new ArrayList<>();
        LaunchOptions launchOptions = new LaunchOptions();
        String receiverApplicationId = context != null ? "YOUR_RECEIVER_APP_ID" : "CC1AD845";
        return new CastOptions(receiverApplicationId, supportedNamespaces, false, launchOptions, true, mediaOptions,
                true, 0.05000000074505806, false, false, false);
    }

    /**
     * Always returns an empty list, so no extra session providers are added.
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return new ArrayList<>();
    }
}
