/*
 * Loads the multimedia of one item with a single raw query and maps each cursor row to the
 * ItemMultimedia subtype that matches its stored type code. get owns the cursor and closes it
 * through use. toItemMultimedia reads only the current row and returns null for rows to skip,
 * which get drops while keeping the query's order.
 */
package pl.norririo.treespot.guideRepository.multimedia

import android.database.Cursor
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.guideCommon.multimedia.PanoramaContent

/**
 * Reads an item's multimedia rows in their ordinary order; rows of a type the guide does not show
 * (pdf) are left out.
 */
internal class SqlItemMultimediaRepository(private val simpleLoader: SimpleLoader) : ItemMultimediaRepository {

    override suspend fun get(itemId: ItemId): List<ItemMultimedia> = withContext(DispatcherProvider.IO) {
        // The LEFT JOIN keeps multimedia that has no translation, giving a null title. If a
        // multimedia has several translations, its row appears once per translation.
        val sql = RawSql(
            "SELECT multimedia.id, multimedia.type, multimedia.author, multimedia.data, multimedia.role, " +
                "multimedia_translation.title FROM multimedia " +
                "LEFT JOIN multimedia_translation ON multimedia_translation.multimedia_id = multimedia.id " +
                "WHERE multimedia.item_id = ? ORDER BY multimedia.ordinary",
            arrayOf(itemId.rawValue.toString())
        )
        // A null cursor from the loader is treated as no multimedia, not as an error.
        val cursor = simpleLoader.simpleLoad(sql) ?: return@withContext emptyList()
        cursor.use {
            val multimedia = mutableListOf<ItemMultimedia>()
            while (cursor.moveToNext()) {
                cursor.toItemMultimedia()?.let { multimedia.add(it) }
            }
            multimedia
        }
    }

    private fun Cursor.toItemMultimedia(): ItemMultimedia? {
        val id = MultimediaId(getInt(getColumnIndexOrThrow("id")))
        // Null text columns become empty strings, so every constructor below receives non-null
        // text.
        val role = getString(getColumnIndexOrThrow("role")) ?: ""
        val author = getString(getColumnIndexOrThrow("author")) ?: ""
        val data = getString(getColumnIndexOrThrow("data")) ?: ""
        val title = getString(getColumnIndexOrThrow("title")) ?: ""
        return when (MultimediaType.fromInt(getInt(getColumnIndexOrThrow("type")))) {
            MultimediaType.IMAGE -> ItemMultimedia.ScaledPhoto.Image(id, role, author, title)
            // The three null fields of an old photo are left unset; the query selects nothing to
            // fill them.
            MultimediaType.OLD_PHOTO -> ItemMultimedia.ScaledPhoto.Oldphoto(id, role, author, null, null, null, title)
            // Panorama takes its subtype from the data column and starts with empty content and
            // 0.0. data is also the payload for Youtube and Stream, while Image and Sound ignore
            // it.
            MultimediaType.PANORAMA -> ItemMultimedia.ScaledPhoto.Panorama(
                id, role, author, ItemMultimedia.ScaledPhoto.Panorama.Type.fromString(data), title,
                PanoramaContent(emptyList(), 0.0)
            )
            MultimediaType.YOUTUBE -> ItemMultimedia.ScaledPhoto.Youtube(id, role, data, title)
            MultimediaType.SOUND -> ItemMultimedia.Sound(id, role, title)
            MultimediaType.STREAM -> ItemMultimedia.Stream(id, role, data, ItemMultimedia.Stream.Type.HTML, title)
            // Rows of the ERROR type are dropped in the same way as PDF rows.
            MultimediaType.PDF, MultimediaType.ERROR -> null
        }
    }
}
