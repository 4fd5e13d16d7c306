/*
 * Maps rows of a joined show query onto Show entities for the converter system. columns lists the
 * selected expressions, getIdIndex names the show.item_id column as the row identifier,
 * createInstance builds an empty Show for an id, and convert copies each column the cursor has
 * into it. The position of each entry in columns must match the indexes slot that convert reads
 * for it. Adding, removing or reordering a column therefore means changing columns, convert and
 * the returned count together.
 */
package pl.norririo.framework.repertoire.converters

import android.database.Cursor
import java.text.SimpleDateFormat
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getIndexFromTreespotColumn
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.repertoire.entities.Show
import kotlin.time.Duration.Companion.minutes

class ShowConverter : ConverterImpl<Show>() {

    /**
     * Resolves the id column with a table-qualified name through getIndexFromTreespotColumn, so
     * the entity id is taken from show.item_id.
     */
    override fun getIdIndex(cursor: Cursor): Int {
        return cursor.getIndexFromTreespotColumn("show.item_id")
    }

    /**
     * The getter builds a fresh list on every access, so a caller's changes to the returned list
     * are not kept. The entries mix qualified names, an aliased expression and the unqualified
     * photo_id.
     */
    override val columns: MutableList<String>
        get() {
            return mutableListOf(
                "show.type",
                "show.original_title",
                "item_translation.name",
                "item_translation.description",
                "venue_genre_translation.name as venue_genre_name",
                "photo_id",
                "show.director",
                "show.writer",
                "show.cinematography",
                "show.music",
                "show.author",
                "show.design",
                "show.cast",
                "show.country",
                "show.production_year",
                "show.release_date",
                "show.release_date_pl",
                "show.duration",
                "show.url"
            )
        }

    override fun createInstance(id: Int): Show {
        return Show(id)
    }

    // Index positions follow the order of [columns]; -1 means the column is missing in the cursor.
    override fun convert(cursor: Cursor, entity: Show): Int {
        val typeIndex = indexes[0]
        if (typeIndex != -1) {
            entity.type = cursor.getNullableString(typeIndex)
        }
        val originalTitleIndex = indexes[1]
        if (originalTitleIndex != -1) {
            entity.originalTitle = cursor.getNullableString(originalTitleIndex)
        }
        val titleIndex = indexes[2]
        if (titleIndex != -1) {
            entity.title = cursor.getNullableString(titleIndex)
        }
        val descriptionIndex = indexes[3]
        if (descriptionIndex != -1) {
            entity.description = cursor.getNullableString(descriptionIndex)
        }
        // Slot 4 is the venue_genre_translation name, aliased to venue_genre_name in columns, and
        // it is stored as the show's genre.
        val genreIndex = indexes[4]
        if (genreIndex != -1) {
            entity.genre = cursor.getNullableString(genreIndex)
        }
        // photo_id and production_year are read as plain ints, while the text columns go through
        // getNullableString.
        val photoIdIndex = indexes[5]
        if (photoIdIndex != -1) {
            entity.photoId = cursor.getInt(photoIdIndex)
        }
        val directorIndex = indexes[6]
        if (directorIndex != -1) {
            entity.director = cursor.getNullableString(directorIndex)
        }
        val writerIndex = indexes[7]
        if (writerIndex != -1) {
            entity.writer = cursor.getNullableString(writerIndex)
        }
        val cinematographyIndex = indexes[8]
        if (cinematographyIndex != -1) {
            entity.cinematography = cursor.getNullableString(cinematographyIndex)
        }
        val musicIndex = indexes[9]
        if (musicIndex != -1) {
            entity.music = cursor.getNullableString(musicIndex)
        }
        val authorIndex = indexes[10]
        if (authorIndex != -1) {
            entity.author = cursor.getNullableString(authorIndex)
        }
        val designIndex = indexes[11]
        if (designIndex != -1) {
            entity.design = cursor.getNullableString(designIndex)
        }
        val castIndex = indexes[12]
        if (castIndex != -1) {
            entity.cast = cursor.getNullableString(castIndex)
        }
        val countryIndex = indexes[13]
        if (countryIndex != -1) {
            entity.country = cursor.getNullableString(countryIndex)
        }
        val productionYearIndex = indexes[14]
        if (productionYearIndex != -1) {
            entity.productionYear = cursor.getInt(productionYearIndex)
        }
        // Both release dates pass a year-month-day pattern to getDate, and a new SimpleDateFormat
        // is built on each call.
        val releaseDateIndex = indexes[15]
        if (releaseDateIndex != -1) {
            entity.releaseDate = cursor.getDate(
                releaseDateIndex,
                SimpleDateFormat("yyyy-MM-dd")
            )
        }
        val releaseDatePlIndex = indexes[16]
        if (releaseDatePlIndex != -1) {
            entity.releaseDatePl = cursor.getDate(
                releaseDatePlIndex,
                SimpleDateFormat("yyyy-MM-dd")
            )
        }
        // The stored number is read as minutes, so a value of 135 becomes a Duration of 2h 15m.
        val durationIndex = indexes[17]
        if (durationIndex != -1) {
            entity.duration = cursor.getLong(durationIndex).minutes
        }
        val urlIndex = indexes[18]
        if (urlIndex != -1) {
            entity.url = cursor.getNullableString(urlIndex)
        }
        // Returns 19, the number of entries in columns, one for each indexes slot from 0 through
        // 18.
        return 19
    }
}
