/*
 * Implements the Room database for a single `Radio` table. createOpenHelper wires a delegate that
 * creates, drops and validates that table. On each open it also stores the database and starts the
 * invalidation tracker, which watches `Radio` so queries can be told of changes. clearAllTables
 * empties the table in one transaction, and radioDao hands out one lazily built RadioDaoImpl
 * shared by all callers.
 */
package com.obsanex.onairradio.data.db;

import android.content.Context;
import android.database.Cursor;

import app.radio.dao.RadioDao;
import app.radio.dao.RadioDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO assigned inside the lock in radioDao is seen fully built by threads
   * that read it without the lock.
   */
  public volatile RadioDao _radioDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version this code expects the database file to
    // have.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `name` is the primary key, so two stations with the same name cannot both be stored;
        // every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Radio` (`name` TEXT NOT NULL, `country` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `logo_back_color` TEXT NOT NULL, `web_url` TEXT NOT NULL, `content_type` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`name`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Radio`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle for the base class, then sets up change tracking on it; onOpen runs on
        // every open, not only the first.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRadio = new HashMap<String, TableInfo.Column>(8);
        _columnsRadio.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadio.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadio.put("stream_url", new TableInfo.Column("stream_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadio.put("logo_url", new TableInfo.Column("logo_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadio.put("logo_back_color", new TableInfo.Column("logo_back_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadio.put("web_url", new TableInfo.Column("web_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadio.put("content_type", new TableInfo.Column("content_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRadio.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRadio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRadio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRadio = new TableInfo("Radio", _columnsRadio, _foreignKeysRadio, _indicesRadio);

        // Read the columns of the existing `Radio` table
        final Cursor _columnsCursor = _db.query("PRAGMA table_info(`Radio`)");
        final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        try {
          // The column indexes are looked up only when the result has columns. A table that does
          // not exist yields no rows, which leaves the map empty so the comparison below fails.
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, TableInfo.CREATED_FROM_DATABASE));
            }
          }
        } finally {
          // Closed in finally so the cursor is released even if reading a row throws.
          _columnsCursor.close();
        }

        // Read the foreign keys and indices of the existing `Radio` table
        final TableInfo _existingTable = TableInfo.read(_db, "Radio");
        final Set<TableInfo.ForeignKey> _existingForeignKeys = _existingTable.foreignKeys;
        // Read the indices of the existing `Radio` table; null when they can not be read
        // Only indexes made by CREATE INDEX (origin "c") are compared. Indexes from UNIQUE
        // or PRIMARY KEY constraints are skipped.
        // One unreadable index turns the whole set into null rather than leaving a partial
        // set.
        final Set<TableInfo.Index> _existingIndices = _existingTable.indices;

        final TableInfo _existingRadio = new TableInfo("Radio", _existingColumns, _existingForeignKeys, _existingIndices);
        // Any difference in the column maps, foreign keys or indices fails validation. For
        // example, a table still lacking `favorite` gives a message that shows both the expected
        // and the found layout.
        if (! _infoRadio.equals(_existingRadio)) {
          return new RoomOpenHelper.ValidationResult(false, "Radio(com.obsanex.onairradio.data.db.model.Radio).\n"
                  + " Expected:\n" + _infoRadio + "\n"
                  + " Found:\n" + _existingRadio);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9caf49d837c2d37c59180076f255e857", "706f4db3ce6e6d0b026625027a5e8c8e");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Only the context is checked; the name is passed on unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured factory must be a FrameworkSQLiteOpenHelperFactory
    final FrameworkSQLiteOpenHelperFactory _factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
    return new FrameworkSQLiteOpenHelper(_context, _name, _openCallback, false, false);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // If setTransactionSuccessful is not reached, endTransaction in finally rolls the delete
      // back, so a failure leaves the rows in place.
      _db.execSQL("DELETE FROM `Radio`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RadioDao is listed with an empty list, so it needs no type converters.
    _typeConvertersMap.put(RadioDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables are mapped; only `Radio` is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Radio");
  }

  @Override
  public RadioDao radioDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second null
    // check inside the lock stops two threads that both saw null from building two instances.
    if (_radioDao != null) {
      return _radioDao;
    } else {
      synchronized(this) {
        if(_radioDao == null) {
          _radioDao = new RadioDaoImpl(this);
        }
        return _radioDao;
      }
    }
  }
}
