package com.vg.lib.media.droidspell.tables;

import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Maps to the "category" table. Queries elsewhere use the FIELD_ constants as column names.
 */
@DatabaseTable(tableName="category")
public class tCategory {
	
	public static final String FIELD_ID="_id";
	public static final String FIELD_NAME="name";
	public static final String FIELD_FILE_NAME="file_name";
	public static final String FIELD_WEIGHT="weight";
	
	@DatabaseField(columnName=FIELD_ID, generatedId=true)
	public Long id;
	
	@DatabaseField(columnName=FIELD_NAME)
	public String name;
	
	
	@DatabaseField(columnName=FIELD_FILE_NAME)
	public String fileName;
	
	@DatabaseField(columnName=FIELD_WEIGHT)
	public int weight = 0;

	/**
	 * Returns the category with this id, or null if no row matches or the query throws. The
	 * exception is only printed.
	 */
	public static tCategory load(OrmLiteSqliteOpenHelper in_DBHelper, long in_ID){
		tCategory ret = null;
		try {
			Dao<tCategory, Long> tCategoryDao =
					//fetch the categories dao using the dbhelper
					in_DBHelper.getDao(tCategory.class);
			//query the database where the unique id is the same as in_ID
			ret = tCategoryDao.queryForId(in_ID);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Runs two queries. The first collects word ids from category_word rows for this category, and
	 * the second loads those words with an IN query. On SQLException it returns an empty array,
	 * never null.
	 */
	public tWord[] getWords(OrmLiteSqliteOpenHelper in_DBHelper) {
		tWord[] ret;
		try {
			Dao<tCategoryWord, ?> daoCategoryWord = in_DBHelper.getDao(tCategoryWord.class);
			//get all words with category id = id
			CloseableIterator<tCategoryWord> itCategoryWords = daoCategoryWord
					.iterator(
							daoCategoryWord.queryBuilder()
							.where()
							.eq(tCategoryWord.FIELD_CATEGORY_ID, this.id)
							.prepare()
							);
			ArrayList<Long> wordIds = new ArrayList<Long>();
			while(itCategoryWords.hasNext()){
				wordIds.add(itCategoryWords.next().wordId);
			}
			// Closes the first result set before the second query opens another.
			itCategoryWords.close();

			//get dao for word
			Dao<tWord, Long> daoWord = in_DBHelper.getDao(tWord.class);
			
			//from word dao use a querybuilder to build the query
			QueryBuilder<tWord, Long> qbWord = daoWord.queryBuilder();
			
			//get words where the id is in the list of wordIds we got from above
			CloseableIterator<tWord> itWords = daoWord.iterator(
					//prepare the query
					qbWord.where().in(tWord.FIELD_ID, wordIds)
					.prepare()
					);
			//loop through the results
			ArrayList<tWord> words = new ArrayList<tWord>();
			while(itWords.hasNext()){
				//add the current iterator word to the words list
				words.add(itWords.next());
			}
			Log.v("TESTME", "Words Count:"+words.size());
			//convert to a normal array
			ret = words.toArray(new tWord[words.size()]);
			
		} catch (SQLException e) {
			e.printStackTrace();
			ret =  new tWord[]{};
		}

		
		return ret;
	}
}
