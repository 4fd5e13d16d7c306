/*
 * Models a dated event at a geographic position and turns its dates into display text, a
 * calendar-insert intent and photo URLs. Four flags, computed once when the object is built,
 * compare the start and end field by field, and each flag implies the one before it.
 * createTimeString then picks the most compact format that the first true flag allows. Photos are
 * resolved through UrlProvider, with a placeholder from the caller used when no picture id is set.
 */
package pl.norririo.treespot.guideCommon.event

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

class Event(override val id: ItemId,
            override val position: LatLngAlt,
            override val name: String,
            override val categoryId: Int,
            private val pictureId: Int,
            override val startDate: Date,
            override val endDate: Date,
            override val address: String,
            override val postalCode: String,
            override val cityName: String) : BasePositionableEvent, Placementable {
    /**
     * Uses the deprecated Date getters, so the comparisons happen in the device's default time
     * zone.
     */
    val isTheSameYear = startDate.year == endDate.year
    val isTheSameMonth: Boolean = isTheSameYear && startDate.month == endDate.month
    val isTheSameDay: Boolean = isTheSameYear && isTheSameMonth && startDate.date == endDate.date
    /**
     * True when start and end agree down to the minute; seconds and milliseconds are ignored.
     */
    val isTheSameDate: Boolean = isTheSameDay && startDate.hours == endDate.hours && startDate.minutes == endDate.minutes

    fun putToCalendar(context: Context) {
        val beginTime: Long = startDate.time
        val endTime: Long = endDate.time
        // Passes the event's span and name to whatever activity handles a calendar insert, and
        // marks the time as busy.
        val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, name)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
        context.startActivity(intent)
    }

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Any entity that is not an Event is never equal by id, even if it carries the same id
        // value.
        val eventOther: Event = other as? Event ?: return false
        return eventOther.id == this.id
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        // A picture id of zero means there is no picture, so the placeholder is returned without
        // building a URL.
        if (pictureId == 0) return noPhoto
        val itemPictureUrl = UrlProvider.getItemPictureUrl(pictureId, size)
        return Photo.Url(itemPictureUrl)
    }

    fun getCategoryPhoto(size: ImageSize): Photo.Url {
        val categoryIconUrl = UrlProvider.getCategoryIconUrl(categoryId, size)
        return Photo.Url(categoryIconUrl)
    }

    /**
     * Checks the flags from most to least specific. A span within one minute prints only the
     * start. For example, a start on day 3 and an end on day 7 of one month match isTheSameMonth
     * and give "3 - " followed by the end as day, full month name and year.
     */
    fun createTimeString(): String {
        return when {
            isTheSameDate -> {
                // SimpleDateFormat uses the default locale, so month names follow the device
                // language.
                val start = SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)
                "$start"
            }
            isTheSameDay -> {
                val start = SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)
                val end = SimpleDateFormat("HH:mm").format(endDate)
                "$start - $end"
            }
            isTheSameMonth -> {
                val end = SimpleDateFormat("d MMMM yyyy").format(endDate)
                "${startDate.date} - $end"
            }
            isTheSameYear -> {
                // Short month names are used here, and the shared year appears only once, after
                // the end.
                val start = SimpleDateFormat("d MMM").format(startDate)
                val end = SimpleDateFormat("d MMM yyyy").format(endDate)
                "$start - $end"
            }
            else -> {
                val start = SimpleDateFormat("d MMM yyyy").format(startDate)
                val end = SimpleDateFormat("d MMM yyyy").format(endDate)
                "$start - $end"
            }
        }
    }

    override fun toString(): String {
        return "$name ${startDate.toDefaultString()} - ${endDate.toDefaultString()}"
    }

}
