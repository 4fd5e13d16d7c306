/*
 * The constant names are stored as preference keys, so renaming one drops its saved switch.
 */
package pl.norririo.framework.core_treespot_framework.settings.model

/**
 * Kinds of data the user can keep offline, each synchronized on its own switch.
 */
enum class OfflineDataType {
    PHOTOS,
    QUEST_MULTIMEDIA,
    AUDIO_GUIDE_MULTIMEDIA,
    PANORAMAS,
    MAP
}
