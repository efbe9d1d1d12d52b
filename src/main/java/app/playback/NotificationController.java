/*
 * Holds the radio service with its resources, app name and a NotificationManagerCompat, all looked
 * up once in the constructor, and can take the service out of foreground.
 */
package app.playback;

import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.obsanex.onairradio.R;
import com.obsanex.onairradio.player.RadioService;

public final class NotificationController {
    public final RadioService service;
    public Resources resources;
    public String appName;
    public NotificationManagerCompat notifier;

    public NotificationController(RadioService service) {
        this.service = service;

        Resources resources = this.service.getResources();
        this.resources = resources;

        appName = this.resources.getString(R.string.appName);

        notifier = NotificationManagerCompat.from(this.service);
    }

    public final void stopForegroundService() {
        // Passing true also removes the foreground notification.
        service.stopForeground(true);
    }

}
