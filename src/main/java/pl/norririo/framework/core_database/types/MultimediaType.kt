/*
 * Multimedia kinds, each with its numeric id, its flag column name and, derived from that column,
 * its folder name.
 */
package pl.norririo.framework.core_database.types

/**
 * Kinds of multimedia, with the id stored in multimedia.type and the name of the flag column that
 * tells whether an item has one.
 */
enum class MultimediaType(val id: Int, val column: String) {
    IMAGE(1, "has_photo"),
    PDF(2, "has_pdf"),
    SOUND(3, "has_sound"),
    YOUTUBE(4, "has_youtube"),
    OLD_PHOTO(5, "has_old_photo"),
    STREAM(6, "has_stream"),
    PANORAMA(7, "has_panorama"),
    /**
     * ERROR stands for an unknown id; its empty column makes its text empty too.
     */
    ERROR(-1, "");

    /**
     * The media server's folder for this type, e.g. "photo" for IMAGE.
     */
    val text: String get() = column.removePrefix("has_")

    /**
     * The stored id, so a filter on multimedia.type compares against it.
     */
    override fun toString(): String = id.toString()

    companion object {
        /**
         * Flag columns in declaration order, which ItemMultimediaConverter reads them in.
         */
        val columns: List<String> = values().filter { it != ERROR }.map { it.column }

        // An id with no match, such as 0 or 8, maps to ERROR instead of throwing.
        fun fromInt(id: Int): MultimediaType = values().firstOrNull { it.id == id } ?: ERROR
    }
}
