/*
 * Builds absolute media URLs by joining baseUrl with fixed path segments, an id and often an image
 * size suffix. baseUrl must be assigned before any builder runs, because reading an unset lateinit
 * property throws. Each builder is a plain string template that neither checks the id nor escapes
 * anything.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

import pl.norririo.treespot.coretreespotbridge.category.CategoryType

object UrlProvider {

    const val UPLOAD_SEGMENT = "upload"
    const val THUMB_SEGMENT = "thumb"
    const val GAME_SEGMENT = "game"
    const val MEDIA_SEGMENT = "media"
    const val CATEGORY_SEGMENT = "category"
    const val STORE_CATEGORY_SEGMENT = "storeCategory"
    const val PARAM_SEGMENT = "param"
    const val PHOTO_SEGMENT = "photo"
    const val PARAM_ENUM_SEGMENT = "param-enum"
    const val TASK_SEGMENT = "task"
    const val LEVEL_SEGMENT = "level"
    const val MARKER_SEGMENT = "marker"
    const val BG_IMAGE_SEGMENT = "bg_image"
    const val LOGO_SEGMENT = "logo"
    const val ICON_SEGMENT = "icon"

    /**
     * Expected to end with a separator, because every builder appends the next segment directly
     * after it without adding one.
     */
    lateinit var baseUrl: String

    /**
     * Example: categoryId 5 with the default SMALL size yields baseUrl followed by
     * media/category/5/marker-<size.text>.png.
     */
    fun getCategoryMarkerUrl(categoryId: Int, size: ImageSize = ImageSize.SMALL): String =
        "$baseUrl$MEDIA_SEGMENT/$CATEGORY_SEGMENT/$categoryId/$MARKER_SEGMENT-${size.text}.png"

    fun getQuestTaskMediaUrl(id: Int) = "${baseUrl}quest/${MEDIA_SEGMENT}/$TASK_SEGMENT/id/$id"

    fun getQuestPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$THUMB_SEGMENT/id/$id/${size.text}.png"

    fun getQuestGamePictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$GAME_SEGMENT/id/$id/${size.text}.png"

    fun getQuestLevelPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$LEVEL_SEGMENT/id/$id/${size.text}.png"

    /**
     * Uses the same task path as getQuestTaskMediaUrl, differing only by the .mp3 suffix appended
     * to the id.
     */
    fun getQuestGameAudioUrl(id: Int) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$TASK_SEGMENT/id/$id.mp3"

    /**
     * Item photos end in .jpg, unlike the .png used by the other sized images.
     */
    fun getItemPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}$MEDIA_SEGMENT/$PHOTO_SEGMENT/$id/${size.text}.jpg"

    fun getMultimediaUrl(id: Int) =
        "$baseUrl$MEDIA_SEGMENT/get/$id"

    fun getAdvertisePictureUrl(advertiseId: Int) = "$baseUrl$MEDIA_SEGMENT/adv/$advertiseId"

    fun getCategoryIconUrl(categoryId: Int, size: ImageSize = ImageSize.SMALL) =
        "$baseUrl$MEDIA_SEGMENT/$CATEGORY_SEGMENT/$categoryId/$ICON_SEGMENT-${size.text}.png"

    fun getCategoryNoPhotoUrl(categoryId: Int, size: ImageSize = ImageSize.MEDIUM) =
        "$baseUrl$MEDIA_SEGMENT/$CATEGORY_SEGMENT/$categoryId/$BG_IMAGE_SEGMENT-${size.text}.png"

    /**
     * Takes no size; the category type goes in a query parameter, interpolated from
     * CategoryType.ARTICLE's string form.
     */
    fun getNewsCategoryIconUrl(categoryId: Int) =
        "$baseUrl$MEDIA_SEGMENT/$CATEGORY_SEGMENT/$categoryId?type=${CategoryType.ARTICLE}"

    fun getParamPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "$baseUrl$MEDIA_SEGMENT/$PARAM_SEGMENT/$id/${size.text}.png"

    fun getParamEnumPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "$baseUrl$MEDIA_SEGMENT/$PARAM_ENUM_SEGMENT/$id/${size.text}.png"
}
