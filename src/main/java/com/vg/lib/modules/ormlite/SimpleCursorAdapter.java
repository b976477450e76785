package com.vg.lib.modules.ormlite;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

/**
 * Lists the rows of a prepared query, each in a view inflated from the item layout and bound by
 * the ViewBinder to the row's object.
 */
public class SimpleCursorAdapter<T> extends CursorAdapter {

	public interface ViewBinder<T> {
		public void bindView(View view, T item);
	}

	private final int layout;

	private final PreparedQuery<T> query;

	private final ViewBinder<T> binder;

	public SimpleCursorAdapter(Context context, int layout, Dao<T, ?> dao, PreparedQuery<T> query,
			ViewBinder<T> binder) throws SQLException {
		super(context, ((AndroidDatabaseResults) dao.iterator(query).getRawResults()).getRawCursor(),
				false);
		this.layout = layout;
		this.query = query;
		this.binder = binder;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(layout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		binder.bindView(view, toObject(cursor));
	}

	/**
	 * Returns the object of the row at this position.
	 */
	@Override
	public T getItem(int position) {
		return toObject((Cursor) super.getItem(position));
	}

	private T toObject(Cursor cursor) {
		try {
			return query.mapRow(new AndroidDatabaseResults(cursor, null));
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
