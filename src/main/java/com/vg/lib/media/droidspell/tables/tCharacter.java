/*
 * Wraps a single character so letters can be compared by value.
 */
package com.vg.lib.media.droidspell.tables;

public class tCharacter {
	public Character character;
	
	public boolean equals(tCharacter in_tcharacter){
		return character.equals(in_tcharacter.character);
	}
}
