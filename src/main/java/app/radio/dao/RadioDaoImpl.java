/*
 * Reads and writes the radio table through Room, turning each row into a Radio built from its
 * eight columns. Observable queries return LiveData that reruns its query whenever the radio table
 * changes, while the sync queries run once on the calling thread. Writes run inside a transaction
 * and refuse the main thread. replaceAll, getNextRadio and getPreviousRadio open an outer
 * transaction and call RadioDao.DefaultImpls, whose reads, deleteAll and insertAll then nest
 * inside it so they commit or roll back together.
 */
package app.radio.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obsanex.onairradio.data.db.model.Radio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RadioDaoImpl implements RadioDao {
   /**
    * Every statement and query below goes through this database, including transactions and
    * invalidation tracking.
    */
   public final RoomDatabase database;
   /**
    * Writes each Radio through INSERT OR REPLACE, so a row that conflicts on a key or unique
    * constraint is replaced instead of failing the insert.
    */
   public final EntityInsertionAdapter<Radio> insertionAdapter;
   /**
    * Compiled once and reused; each use pairs acquire with release in a finally.
    */
   public final SharedSQLiteStatement deleteAllStatement;
   public final SharedSQLiteStatement updateFavoriteStatement;

   public RadioDaoImpl(RoomDatabase database) {
      this.database = database;
      insertionAdapter = new EntityInsertionAdapter<Radio>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Radio value) {
            // Placeholders 1 to 7 follow the column order in createQuery, and null fields are
            // bound with bindNull.
            if (value.getName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getName());
            }

            if (value.getCountry() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getCountry());
            }

            if (value.getStream_url() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getStream_url());
            }

            if (value.getLogo_url() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getLogo_url());
            }

            if (value.getLogo_back_color() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getLogo_back_color());
            }

            if (value.getWeb_url() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getWeb_url());
            }

            if (value.getContent_type() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getContent_type());
            }

            // The boolean is stored as 1 or 0, which the favorites query matches with favorite ==
            // 1.
            statement.bindLong(8, (long)(value.getFavorite() ? 1 : 0));
         }

         @Override
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `Radio` (`name`,`country`,`stream_url`,`logo_url`,`logo_back_color`,`web_url`,`content_type`,`favorite`) VALUES (?,?,?,?,?,?,?,?)";
         }
      };

      deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         protected String createQuery() {
            // Without a WHERE clause every row is removed, and the row count it returns is
            // ignored.
            return "DELETE FROM radio";
         }
      };

      updateFavoriteStatement = new SharedSQLiteStatement(database) {
         @Override
         protected String createQuery() {
            // Placeholder 1 takes the flag and placeholder 2 the name, matching the bind order in
            // updateFavorite.
            return "UPDATE radio SET favorite = ? WHERE name = ?";
         }
      };
   }

   @Override
   public LiveData<List<Radio>> getAllRadios() {
      // Favorites come first, then names in order, so a favorite B precedes a non-favorite A. The
      // query has no arguments and is kept for the whole life of the LiveData.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM radio ORDER BY favorite DESC, name", 0);
      // The false flag marks the query as not needing a transaction. The tracker reruns call() on
      // Room's query executor each time the radio table is invalidated while the LiveData is
      // observed.
      return database.getInvalidationTracker().createLiveData(new String[] { "radio" }, false, new Callable<List<Radio>>() {
         @Override
         public void finalize() {
            // The query is released only when the callable is collected, because call() reuses it
            // on every refresh.
            query.release();
         }

         @Override
         public List<Radio> call() throws Exception {
            // Passing false skips copying the cursor into memory, so the cursor stays open until
            // the finally closes it.
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            try {
               // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch
               // surfaces here rather than as wrong data.
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
               int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_url");
               int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo_url");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo_back_color");
               int webIndex = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
               int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
               List<Radio> result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                  String stream = cursor.isNull(streamIndex) ? null : cursor.getString(streamIndex);
                  String logo = cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex);
                  String backColor = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                  String webUrl = cursor.isNull(webIndex) ? null : cursor.getString(webIndex);
                  String contentType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                  // Any nonzero value reads as favorite, while only exactly 1 matches the
                  // favorites query.
                  boolean isFav = cursor.getInt(favIndex) != 0;
                  result.add(new Radio(name, country, stream, logo, backColor, webUrl, contentType, isFav));
               }

               return result;
            } finally {
               // Only the cursor is closed; the query stays acquired for later refreshes.
               cursor.close();
            }
         }
      });
   }

   /**
    * Not declared on the interface; DefaultImpls reaches it through the RadioDaoImpl cast, both
    * for navigation and for carrying favorites over.
    */
   public List<Radio> getFavoriteRadiosSync() {
      // Only rows whose flag is exactly 1 qualify, sorted by name.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM radio WHERE favorite == 1  ORDER BY name", 0);
      database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

      try {
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
         int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_url");
         int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo_url");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo_back_color");
         int webIndex = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
         int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
         List<Radio> result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
            String stream = cursor.isNull(streamIndex) ? null : cursor.getString(streamIndex);
            String logo = cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex);
            String backColor = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
            String webUrl = cursor.isNull(webIndex) ? null : cursor.getString(webIndex);
            String contentType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            boolean isFav = cursor.getInt(favIndex) != 0;
            result.add(new Radio(name, country, stream, logo, backColor, webUrl, contentType, isFav));
         }

         return result;
      } finally {
         cursor.close();
         // This one-shot query is released together with the cursor, unlike the LiveData variants,
         // which keep theirs.
         query.release();
      }
   }

   @Override
   public LiveData<List<Radio>> getFavoriteRadios() {
      // Same SQL as getFavoriteRadiosSync, but observed, so the list is queried again whenever the
      // radio table changes.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM radio WHERE favorite == 1  ORDER BY name", 0);
      return database.getInvalidationTracker().createLiveData(new String[] { "radio" }, false, new Callable<List<Radio>>() {
         @Override
         public void finalize() {
            // Released on collection for the same reason as in getAllRadios.
            query.release();
         }

         @Override
         public List<Radio> call() throws Exception {
            Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

            try {
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
               int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_url");
               int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo_url");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo_back_color");
               int webIndex = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
               int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
               List<Radio> result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                  String stream = cursor.isNull(streamIndex) ? null : cursor.getString(streamIndex);
                  String logo = cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex);
                  String backColor = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                  String webUrl = cursor.isNull(webIndex) ? null : cursor.getString(webIndex);
                  String contentType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                  boolean isFav = cursor.getInt(favIndex) != 0;
                  result.add(new Radio(name, country, stream, logo, backColor, webUrl, contentType, isFav));
               }

               return result;
            } finally {
               cursor.close();
            }
         }
      });
   }

   @Override
   public void updateFavorite(String name, int favorite) {
      database.assertNotSuspendingTransaction();
      // acquire hands out the shared compiled statement, which the finally returns even if the
      // update throws.
      SupportSQLiteStatement stmt = updateFavoriteStatement.acquire();
      // The value is stored as given, so callers pass 0 or 1. Only 1 shows up in the favorites
      // list, though any nonzero value reads back as true.
      stmt.bindLong(1, (long)favorite);
      // A null name binds NULL, and name = NULL matches no row in SQL, so nothing is updated.
      if (name == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, name);
      }

      // Throws on the main thread unless the database was built to allow main-thread queries.
      database.assertNotMainThread();
      database.beginTransaction();

      try {
         stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         // If setTransactionSuccessful did not run, endTransaction rolls the update back.
         database.endTransaction();
         updateFavoriteStatement.release(stmt);
      }
   }

   /**
    * Not declared on the interface; markFavorites calls it inside the transaction of replaceAll,
    * so this nested transaction commits only when the outer one does.
    */
   public void deleteAll() {
      database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = deleteAllStatement.acquire();
      database.assertNotMainThread();
      database.beginTransaction();

      try {
         stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         deleteAllStatement.release(stmt);
      }
   }

   /**
    * Holds one transaction around markFavorites so the favorite read, delete and insert commit
    * together; if any of them throws, the table keeps its previous rows.
    */
   @Override
   public void replaceAll(List<Radio> radios) {
      database.assertNotMainThread();
      database.beginTransaction();

      try {
         // Reading the old favorites, deleting and inserting all run inside this one try, so an
         // exception from any of them skips the later steps and setTransactionSuccessful() and
         // goes straight to the finally.
         DefaultImpls.markFavorites(this, radios);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   /**
    * Also reached only through markFavorites. When it is called inside replaceAll, its transaction
    * nests in the outer one.
    */
   public void insertAll(List<Radio> radios) {
      database.assertNotSuspendingTransaction();
      database.assertNotMainThread();
      database.beginTransaction();

      try {
         // One statement serves every radio and is released even when a bind or insert throws.
         insertionAdapter.insert(radios);
         // Reached only if every insert succeeded; otherwise endTransaction rolls back the inserts
         // made so far.
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public List<Radio> getAllRadiosSync() {
      // Same ordering as getAllRadios, read once on the calling thread instead of observed.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM radio ORDER BY favorite DESC, name", 0);
      database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal)null);

      try {
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
         int streamIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stream_url");
         int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo_url");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logo_back_color");
         int webIndex = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
         int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
         List<Radio> result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
            String stream = cursor.isNull(streamIndex) ? null : cursor.getString(streamIndex);
            String logo = cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex);
            String backColor = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
            String webUrl = cursor.isNull(webIndex) ? null : cursor.getString(webIndex);
            String contentType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            boolean isFav = cursor.getInt(favIndex) != 0;
            result.add(new Radio(name, country, stream, logo, backColor, webUrl, contentType, isFav));
         }

         return result;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * The transaction lets the favorites read and the fallback read of all radios in nextRadio see
    * the same table state.
    */
   @Override
   public Radio getNextRadio(String radioName) {
      database.assertNotMainThread();
      database.beginTransaction();

      try {
         // A null result for an empty table is returned after setTransactionSuccessful(), not raised
         // as an error.
         Radio result = DefaultImpls.nextRadio(this, radioName);
         database.setTransactionSuccessful();
         return result;
      } finally {
         database.endTransaction();
      }
   }

   /**
    * Same transaction setup as getNextRadio, wrapped around previousRadio.
    */
   @Override
   public Radio getPreviousRadio(String radioName) {
      database.assertNotMainThread();
      database.beginTransaction();

      try {
         Radio result = DefaultImpls.previousRadio(this, radioName);
         database.setTransactionSuccessful();
         return result;
      } finally {
         database.endTransaction();
      }
   }
}
