/*
 * Callbacks for database creation and version upgrade, each receiving both the raw SQLite database
 * and its ORMLite connection source.
 */
package com.vg.lib.modules.ormlite;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

public interface DatabaseEventListener {

	void onDatabaseCreated(SQLiteDatabase db, ConnectionSource connectionSource);
	void onDatabaseUpgraded(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);
}
