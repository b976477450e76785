/*
 * Maps the category_word join table, where each row links one category id to one word id;
 * tCategory.getWords matches rows on category_id to collect word ids.
 */
package com.vg.lib.media.droidspell.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="category_word")
public class tCategoryWord {
	
	public static final String FIELD_CATEGORY_ID="category_id";
	public static final String FIELD_WORD_ID="word_id";
	
	@DatabaseField(columnName=FIELD_CATEGORY_ID)
	public long categoryId;
	
	@DatabaseField(columnName=FIELD_WORD_ID)
	public long wordId;

}
