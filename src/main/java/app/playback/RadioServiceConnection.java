/*
 * Receives the bind callbacks for RadioService and publishes the bound service through the static
 * RadioCastManager.service, where every manager reads it.
 */
package app.playback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obsanex.onairradio.player.RadioService;

import java.util.Objects;

public final class RadioServiceConnection implements ServiceConnection {
    public final RadioCastManager owner;

    public RadioServiceConnection(RadioCastManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The binder is cast to RadioService.LocalBinder, so it must come from an in-process bind
        // of that service.
        RadioCastManager.service = ((RadioService.LocalBinder) binder).getService();

        Objects.requireNonNull(owner);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Objects.requireNonNull(owner);
    }

}
