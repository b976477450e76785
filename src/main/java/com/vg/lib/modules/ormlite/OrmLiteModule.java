package com.vg.lib.modules.ormlite;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.vg.lib.module.Module;

/**
 * Opens the database named by the load arguments databaseName and databaseVersion, and tells its
 * DatabaseEventListener when the database is created or upgraded.
 */
public class OrmLiteModule implements Module {
	private String databaseName;

	private int databaseVersion;

	private OrmLiteSqliteOpenHelper helper = null;

	private DatabaseEventListener databaseEventListener = null;

	@Override
	public void load(Bundle in_Arguments) {
		databaseName = in_Arguments.getString("databaseName");
		databaseVersion = in_Arguments.getInt("databaseVersion");
	}

	@Override
	public void unLoad() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	/**
	 * The first screen's creation makes the helper, on the application context. The database
	 * itself opens when it is first used.
	 */
	public void ActivityOnCreate(Activity activity, Bundle icicle) {
		if (helper == null)
			helper = new Helper(activity.getApplicationContext());
	}

	public OrmLiteSqliteOpenHelper getHelper() {
		return helper;
	}

	public void setDatabaseEventListener(DatabaseEventListener listener) {
		databaseEventListener = listener;
	}

	private class Helper extends OrmLiteSqliteOpenHelper {
		Helper(Context context) {
			super(context, databaseName, null, databaseVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
			if (databaseEventListener != null)
				databaseEventListener.onDatabaseCreated(db, connectionSource);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
				int newVersion) {
			if (databaseEventListener != null)
				databaseEventListener.onDatabaseUpgraded(db, connectionSource, oldVersion, newVersion);
		}
	}
}
