/*
 * Each creation reads the station catalogue from a raw JSON resource and hands saving it to a job.
 * Favourite changes and readiness callbacks go to jobs in the same way, all started through
 * AlarmScheduler.launchAsync.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.alarm.AlarmScheduler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obsanex.onairradio.App
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio

/**
 * The radio lists shared by the player view and the list screens. The LiveData fields are set by
 * the Observe jobs. Created, it saves the catalogue shipped with the app, keeping favourites.
 */
class RadioViewModel : ViewModel() {
    /**
     * These stay null until the jobs set them, so readers must allow for null before observing.
     */
    var ldRadios: LiveData<List<Radio>>? = null
    var ldFavoritesRadios: LiveData<List<Radio>>? = null

    init {
        val app: Application = App.instance
        // The whole resource is read into one string, and use closes the reader even if reading
        // fails.
        val json = app.resources.openRawResource(R.raw.radios).bufferedReader().use { it.readText() }
        // The anonymous TypeToken subclass keeps the List<Radio> element type, which a plain List
        // class would lose to erasure.
        val radios: List<Radio> = Gson().fromJson(json, object : TypeToken<List<Radio>>() {}.type)
        // The save runs as a job, so the constructor returns without waiting for it to finish.
        AlarmScheduler.launchAsync { SaveRadiosJob(radios).execute() }
    }

    fun setFavorite(name: String, favorite: Boolean) {
        AlarmScheduler.launchAsync { SetFavoriteJob(name, favorite).execute() }
    }

    fun whenDataReady(callback: () -> Unit) {
        AlarmScheduler.launchAsync { WhenDataReadyJob(callback, this@RadioViewModel).execute() }
    }
}
