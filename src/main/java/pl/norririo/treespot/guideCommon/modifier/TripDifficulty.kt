package pl.norririo.treespot.guideCommon.modifier

import pl.norririo.library.android_utils_library.EnumConverter

enum class TripDifficulty(val level: Int) {
	UNDEFINED(level = 0),
	EASY(level = 1),
	MEDIUM(level = 2),
	HARD(level = 3),
	VERY_HARD(level = 4),
	;

	/**
	 * The string form is the bare level, e.g. EASY prints "1" and VERY_HARD prints "4".
	 */
	override fun toString(): String {
		return level.toString()
	}

	companion object {
		/**
		 * The converter falls back to UNDEFINED as its default.
		 */
		fun fromInt(level: Int): TripDifficulty {
			return EnumConverter(UNDEFINED).convert(entries.toTypedArray(), level.toString())
		}
	}
}
