package pl.norririo.treespot.treespotCommon.baseItem

import java.util.Locale
import pl.norririo.library.android_utils_library.removePolishSignsAndLowerCase

/**
 * If your db model contains name property then
 * this interface will be very useful
 * */
interface Named
{
	val name: String
	
	/**
	 * Convert database column to table of words
	 * without any special characters like in polish language
	 * */
	val wordsTable: List<String>
		get()
		{
			// Double spaces produce empty entries from split, so they are filtered out; e.g.
			// "Stary  Dąb" gives two words.
			return name.lowercase(Locale.getDefault()).removePolishSignsAndLowerCase().split(" ").filter { word -> word.isNotEmpty() }
		}
}
