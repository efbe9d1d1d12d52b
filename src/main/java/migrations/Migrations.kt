/*
 * A Room migration from version 6 to 7 that runs no SQL, so the database only gets its new version
 * number.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 6 to 7 left the Radio table as it was, so there is nothing to change.
 */
val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
