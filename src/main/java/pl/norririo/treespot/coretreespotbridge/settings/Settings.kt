/*
 * photoSize is MEDIUM unless a subclass overrides it.
 */
package pl.norririo.treespot.coretreespotbridge.settings

import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

abstract class Settings {
    open val photoSize: ImageSize = ImageSize.MEDIUM
}
