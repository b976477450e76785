/*
 * Lists the word categories from the database sorted by name ascending, each row showing the
 * category's image and name, and ends with the picked category's id as the activity result. A
 * SimpleCursorAdapter runs the prepared query against the category DAO and fills each item layout
 * through a ViewBinder. Tapping a row reads that row's category back from the adapter and returns
 * its id with RESULT_OK.
 */
package com.vg.droidspell.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.vg.droidspell.R;
import com.vg.lib.media.droidspell.EntityImageManager;
import com.vg.lib.media.droidspell.tables.tCategory;
import com.vg.lib.module.ModuleManager;
import com.vg.lib.modules.ormlite.OrmLiteModule;
import com.vg.lib.modules.ormlite.SimpleCursorAdapter;

import java.sql.SQLException;

public class CategorySelector extends ABSActivity implements AdapterView.OnItemClickListener {
	private ListView list;
	private SimpleCursorAdapter<tCategory> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_selector);
		
		OrmLiteModule mod = ModuleManager.getInstance(this).get(OrmLiteModule.class);
		try {
			Dao<tCategory, Long> dao = mod.getHelper().getDao(tCategory.class);
			
			PreparedQuery<tCategory> q = dao.queryBuilder().orderBy("name", true).prepare();
			// Fetched once outside the binder so every row reuses the same image manager instance.
			final EntityImageManager imageManager = EntityImageManager.getInstance(this);
			adapter = new SimpleCursorAdapter<tCategory>(this, R.layout.category_selector_item, dao,
					q, new SimpleCursorAdapter.ViewBinder<tCategory>() {

						// Called for each visible row; it sets the image from the category and
						// puts its name in the standard text1 view.
						@Override
						public void bindView(View view, tCategory cat) {
							ImageView iv = (ImageView)view.findViewById(R.id.image1);
							iv.setImageBitmap(imageManager.getCategoryImage(cat));
							
							TextView tv = (TextView)view.findViewById(android.R.id.text1);
							tv.setText(cat.name);
						}
				
			});
		} catch (SQLException e) {
		}
		
		list = (ListView)findViewById(R.id.list);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter returns the category at the tapped position, and its id is handed back under
		// the "category_id" extra.
		tCategory cat = adapter.getItem(position);
		
		Intent data = new Intent();
		data.putExtra("category_id", cat.id);
		
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
