/*
 * Declares the Room database whose only access point is the RadioDao.
 */
package com.obsanex.onairradio.data.db;

import app.radio.dao.RadioDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
  public abstract RadioDao radioDao();
}
