/*
 * Encodes and decodes itself with the shared commonJson instance, so toStringRepresentation and
 * fromString use one format. The JSON key avatarPhoto fills avatarUrl and may be absent, since
 * avatarUrl defaults to null.
 */
package pl.norririo.treespot.featureUser.account.manager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.treespot.featureUser.R

/**
 * The signed-in user as the user API returns it; stored as that same JSON.
 */
@Serializable
data class TreespotUserData(
    val id: Int,
    val login: String,
    val email: String,
    override val token: String,
    @SerialName("avatarPhoto")
    val avatarUrl: String? = null,
) : UserData {

    /**
     * A user without an avatar address gets the placeholder avatar.
     */
    val avatarPhoto: Photo
        get() = avatarUrl?.let { Photo.Url(it) } ?: Photo.Resource(R.drawable.ic_user_avatar)

    /**
     * The avatarPhoto getter has no backing field, so it is never serialized and does not clash
     * with the avatarPhoto key used for avatarUrl.
     */
    override fun toStringRepresentation(): String =
        Serialization.commonJson.encodeToString(serializer(), this)

    companion object {
        /**
         * Null when the string is not a user in the API's JSON form.
         */
        fun fromString(string: String): TreespotUserData? =
            kotlin.runCatching { Serialization.commonJson.decodeFromString(serializer(), string) }.getOrNull()
    }
}
