package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

/**
 * Define kind of action button highlighted in [GlobalSearchView]
 */
enum class ShowActionButtonPolicy {
    /**
     * Shows remove button only.
     */
    SHOW_REMOVE,

    /**
     * Shows search button only.
     */
    SHOW_SEARCH,

    /**
     * Tries to show simultaneously remove button and search button.
     */
    SHOW_REMOVE_AND_SEARCH;

    /**
     * SHOW_REMOVE_AND_SEARCH passes both checks. Each single-button policy rules out only the
     * other button.
     */
    val canShowRemove get() = this != SHOW_SEARCH
    val canShowSearch get() = this != SHOW_REMOVE
}
