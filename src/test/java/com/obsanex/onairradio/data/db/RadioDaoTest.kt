/*
 * Checks that replacing the whole station table through the DAO keeps a station's favourite flag
 * when that station comes back in the new list, and that listing puts favourites first, then the
 * rest by name. The database is a named Room database with the 6-to-7 migration registered and
 * main-thread queries allowed, because the test calls the DAO synchronously.
 */
package com.obsanex.onairradio.data.db

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.obsanex.onairradio.data.db.model.Radio
import migrations.MIGRATION_6_7
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioDaoTest {
    /**
     * The URL is built from the name, so each station in a list differs.
     */
    private fun radio(name: String, favorite: Boolean = false) =
        Radio(name, "US", "http://127.0.0.1/$name", "", "#FFFFFF", "", "audio/mpeg", favorite)

    @Test
    fun replaceAllKeepsFavoritesAndListsThemFirst() {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "radios_db")
            .addMigrations(MIGRATION_6_7)
            .allowMainThreadQueries()
            .build()
        val dao = db.radioDao()
        dao.replaceAll(listOf(radio("Charlie"), radio("Bravo", favorite = true), radio("Alpha")))
        // Bravo arrives unmarked here, yet the result still shows it as a favourite. Alpha,
        // Charlie and Delta follow by name.
        dao.replaceAll(listOf(radio("Delta"), radio("Bravo"), radio("Alpha"), radio("Charlie")))

        assertEquals(listOf("Bravo", "Alpha", "Charlie", "Delta"), dao.getAllRadiosSync().map { it.name })
        assertEquals(listOf(true, false, false, false), dao.getAllRadiosSync().map { it.favorite })
        db.close()
    }
}
