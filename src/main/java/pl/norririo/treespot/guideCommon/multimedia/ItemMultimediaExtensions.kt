/*
 * Builds readable debug strings for each ItemMultimedia subtype and filters lists by role.
 * prettyToString dispatches through a when over the sealed hierarchy with no else branch, so
 * adding a subclass stops compilation until a branch is written. Each helper prints the id through
 * MultimediaId.toString, giving text such as "[Image id: 5, author: ..., role: ...]".
 */
package pl.norririo.treespot.guideCommon.multimedia

fun ItemMultimedia.prettyToString(): String = when (this) {
    is ItemMultimedia.ScaledPhoto.Image -> printImage(this)
    is ItemMultimedia.ScaledPhoto.Oldphoto -> printOldPhoto(this)
    is ItemMultimedia.ScaledPhoto.Panorama -> printPanorama(this)
    is ItemMultimedia.ScaledPhoto.Youtube -> printYoutube(this)
    is ItemMultimedia.Sound -> printSound(this)
    is ItemMultimedia.Stream -> printStream(this)
}

private fun printStream(stream: ItemMultimedia.Stream): String {
    return "[Stream: ${stream.id}, url: ${stream.url}, role: ${stream.role}]"
}

private fun printSound(sound: ItemMultimedia.Sound): String {
    // Calls getUrl, so printing a Sound asks UrlProvider for its URL each time.
    return "[Sound ${sound.id}, url: ${sound.getUrl()}, role: ${sound.role}]"
}

private fun printYoutube(youtube: ItemMultimedia.ScaledPhoto.Youtube): String {
    return "[Youtube ${youtube.id}, key: ${youtube.key}, role: ${youtube.role}]"
}

private fun printPanorama(panorama: ItemMultimedia.ScaledPhoto.Panorama): String {
    return "[Panorama ${panorama.id}, type: ${panorama.type}, author: ${panorama.author}, role: ${panorama.role}]"
}

private fun printOldPhoto(oldPhoto: ItemMultimedia.ScaledPhoto.Oldphoto): String {
    return "[Oldphoto ${oldPhoto.id}, author: ${oldPhoto.author}, role: ${oldPhoto.role}, userPosition: ${oldPhoto.userPosition}, targetPosition: ${oldPhoto.targetPosition}, relatedId: ${oldPhoto.relatedId}]"
}

private fun printImage(image: ItemMultimedia.ScaledPhoto.Image): String {
    return "[Image ${image.id}, author: ${image.author}, role: ${image.role}]"
}

/**
 * Returns a new list holding only entries whose role is empty or whitespace, in their original
 * order.
 */
fun List<ItemMultimedia>.filterNoRole() = filter { it.role.isBlank() }
