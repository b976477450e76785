/*
 * Maps the word table and builds letter sets from a word. load fetches one row by primary key.
 * getCharacters splits the word text into tCharacter objects. getExtraCharacters draws random
 * uppercase letters that appear neither in the word nor among letters already picked.
 */
package com.vg.lib.media.droidspell.tables;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

@DatabaseTable(tableName="word")
public class tWord {
	
	public static final String FIELD_ID="_id";
	public static final String FIELD_WORD="word";
	public static final String FIELD_PHONETIC_WORD="phonetic_word";
	public static final String FIELD_FILE_NAME="file_name";
	
	@DatabaseField(columnName=FIELD_ID, generatedId=true)
	public Long id;
	
	@DatabaseField(columnName=FIELD_WORD)
	public String word;
	
	
	@DatabaseField(columnName=FIELD_PHONETIC_WORD)
	public String phoneticWord;

	@DatabaseField(columnName=FIELD_FILE_NAME)
	public String fileName;
	
	/**
	 * Pool of candidate extra letters; matching against the word's letters is case-sensitive, so
	 * 'a' in the word does not mark 'A' as used.
	 */
	private static final char[] alphabetUpper = new char[] {
		'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'
	};
	
	/**
	 * Returns the word with id = in_ID, or null if it could not be loaded
	 * @param in_DBHelper
	 * @param in_ID
	 */
	public static tWord load(OrmLiteSqliteOpenHelper in_DBHelper, long in_ID){
		tWord ret = null;
		try {
			Dao<tWord, Long> tWordDao =
					//fetch the words dao using the dbhelper
					in_DBHelper.getDao(tWord.class);
			//query the database where the unique id is the same as in_ID
			ret = tWordDao.queryForId(in_ID);
		} catch (SQLException e) {
			// A failed query is only printed, so callers get null, the same result as for an id
			// with no row.
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Null word text yields an empty array, so getCharacters returns zero characters instead of
	 * failing.
	 */
	private char [] getChars(String in_String){
		char[] ret = new char[]{};
		if(in_String!=null){
			ret = in_String.toCharArray();
		}
		return ret;
	}
	
	public tCharacter[] getCharacters(){
		char chars[] = getChars(word);
		tCharacter[] ret = new tCharacter[chars.length];
		for(int i=0; i < chars.length; i++){
			tCharacter character = new tCharacter();
			character.character = chars[i];
			ret[i] = character;
		}
		return ret;
	}
	
	/**
	 * Returns at most in_ExtraCharCount letters, and fewer when random draws keep landing on
	 * letters already used.
	 */
	public ArrayList<tCharacter> getExtraCharacters(int in_ExtraCharCount){
		tCharacter[] inchars = this.getCharacters();
		ArrayList<tCharacter> outChars = new ArrayList<tCharacter>();
		
		// The word's own letters seed the used set, so no extra letter repeats one already in the
		// word.
		HashMap<Character, Boolean> charsUsed = new HashMap<Character, Boolean>();
		for (int i=0; i < inchars.length; i++){
			charsUsed.put(inchars[i].character, true);
		}
		
		ArrayList<tCharacter> avaliableChars = new ArrayList<tCharacter>();
		
		for (char c : tWord.alphabetUpper) {
			tCharacter tcharacter = new tCharacter();
			tcharacter.character = c;
			avaliableChars.add(tcharacter);
		}
		
		Random rand = new Random();
		
		
		for (int i = 0; i < in_ExtraCharCount; i++) {
			
			// try up to 5 random picks to find a character not used yet
			int index = -1;
			// Each slot gets up to 5 random draws from the 26 letters, and is skipped if all 5 hit
			// used letters. For example, for "CAT" a draw of 'A' is rejected and drawn again.
			for(int r = 0; r < 5; r++){
				index = rand.nextInt(avaliableChars.size());
				if (charsUsed.get(avaliableChars.get(index).character) == null){
					break;
				}else{
					index = -1;
				}
			}
			if(index >=0){
				// Marking the pick as used stops the same letter from being returned twice.
				charsUsed.put(avaliableChars.get(index).character, true);
				outChars.add(avaliableChars.get(index));
			}
		}
		
		
		
		return outChars;
	}

}
