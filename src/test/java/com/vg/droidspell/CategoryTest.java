/*
 * Checks the category selector and how Main uses its result, reading a category's words from the
 * database through the helper of the OrmLiteModule that Main loaded. The data is expected to hold
 * three categories listed by name, the second, Colours, having id 2. A category added with no
 * words must start no board.
 */
package com.vg.droidspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vg.droidspell.lib.activity.Board;
import com.vg.droidspell.lib.activity.CategorySelector;
import com.vg.droidspell.lib.activity.Main;
import com.vg.lib.media.droidspell.tables.tCategory;
import com.vg.lib.media.droidspell.tables.tWord;
import com.vg.lib.module.ModuleManager;
import com.vg.lib.modules.ormlite.OrmLiteModule;

import org.junit.Test;

import java.util.ArrayList;

public class CategoryTest extends AppTest {

	/**
	 * ModuleManager.get returns null until the module is loaded, so this runs only after Main has
	 * started; it loads the category through the helper and collects its words' ids.
	 */
	private static ArrayList<Long> wordIds(Activity activity, long categoryId) {
		OrmLiteModule orm = ModuleManager.getInstance(activity).get(OrmLiteModule.class);
		ArrayList<Long> ids = new ArrayList<Long>();
		for (tWord word : tCategory.load(orm.getHelper(), categoryId).getWords(orm.getHelper())) {
			ids.add(word.id);
		}
		return ids;
	}

	@Test
	public void theSelectorListsCategoriesByNameAndMainStartsATappedOnesWord() {
		Main main = startMain().get();
		main.findViewById(R.id.startGameButton).performClick();
		// The selector's intent is kept so its result can later be handed back to Main.
		Intent selectorIntent = shadowOf(main).peekNextStartedActivity();
		CategorySelector selector = next(main, CategorySelector.class).get();
		// Runs the work posted to the main looper before the rows are read.
		idle();

		ListView list = (ListView) selector.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		String[] names = {"Animals", "Colours", "Food"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((tCategory) list.getAdapter().getItem(i)).name);
		}
		assertEquals("Animals", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.image1)).getDrawable());
		// Tapping the second row, Colours, finishes the selector with category id 2.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		assertTrue(selector.isFinishing());
		Intent result = shadowOf(selector).getResultIntent();
		assertEquals(2L, result.getLongExtra("category_id", 0));

		shadowOf(main).receiveResult(selectorIntent, shadowOf(selector).getResultCode(), result);
		Intent board = shadowOf(main).getNextStartedActivity();
		assertEquals(Board.class.getName(), board.getComponent().getClassName());
		// The word of the started board belongs to category 2.
		assertTrue(wordIds(main, 2).contains(board.getLongExtra("word_id", 0)));
	}

	@Test
	public void aCategoryWithNoWordsStartsNoBoard() throws Exception {
		Main main = startMain().get();
		// A category with no words, stored by create; its id, read after create, is sent as the
		// selector's result.
		tCategory empty = new tCategory();
		empty.name = "Empty";
		empty.fileName = "empty";
		ModuleManager.getInstance(main).get(OrmLiteModule.class).getHelper().getDao(tCategory.class).create(empty);

		main.findViewById(R.id.startGameButton).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("category_id", empty.id));
		// For a category without words, Main starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
