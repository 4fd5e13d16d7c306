/*
 * Maps style names to line types. fromString converts each known name and returns DASHED for any
 * other string. For example, "square" gives SQUARED and "zigzag" gives DASHED.
 */
package pl.norririo.treespot.coretreespotbridge.router.segment

enum class LineType {
    NORMAL,
    DASHED,
    WIDE_DASHED,
    DOTTED,
    SQUARED,
    DASHED_DOTTED;

    companion object {
        fun fromString(value: String) = LineType.entries.find {
            when (value) {
                "dashed" -> DASHED
                "dotted" -> DOTTED
                "square" -> SQUARED
                "solid" -> NORMAL
                "dashed-dotted" -> DASHED_DOTTED
                "wide-dashed" -> WIDE_DASHED
                else -> DASHED
            } == it
        }
            ?: DASHED
    }
}
