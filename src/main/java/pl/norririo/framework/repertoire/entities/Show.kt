/*
 * Holds the details of one show as a mutable, parcelable data class whose base Entity receives
 * itemId. Every field except itemId has a default, so ShowConverter can create it from an id alone
 * and fill in the fields afterwards.
 */
package pl.norririo.framework.repertoire.entities

import android.os.Parcelable
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import pl.norririo.library.baseEntity.Entity

/**
 * TypeParceler tells Parcelize to write the Duration field through DurationParceler.
 */
@Parcelize
@TypeParceler<Duration, DurationParceler>()
data class Show(
    var itemId: Int,

    var type: String = "",

    var title: String = "",

    var originalTitle: String = "",

    var description: String = "",

    var photoId: Int = 0,

    var genre: String = "",

    var director: String = "",

    var writer: String = "",

    var cinematography: String = "",

    var music: String = "",

    var author: String = "",

    var design: String = "",

    var cast: String = "",

    var country: String = "",

    var productionYear: Int = 0,

    var releaseDate: Date? = null,

    var releaseDatePl: Date? = null,

    var duration: Duration = 0.minutes,

    var url: String = ""
) : Entity(itemId), Parcelable {

    // Leaves out title, description and photoId. Because this is a data class, equality still
    // compares every constructor property.
    override fun toString(): String {
        return "itemId: $itemId, type: $type, originalTitle: $originalTitle, genre: $genre, " +
                "director: $director, writer: $writer, cinematography: $cinematography, music: $music, " +
                "author: $author, design: $design, cast: $cast, country: $country, productionYear: " +
                "$productionYear, releaseDate: $releaseDate, releaseDatePl: $releaseDatePl, " +
                "duration: $duration, url: $url"
    }
}
