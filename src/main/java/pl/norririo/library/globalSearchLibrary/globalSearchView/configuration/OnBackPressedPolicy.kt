package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

/**
 * Define behaviour of [GlobalSearchView] when back pressed occurred.
 */
enum class OnBackPressedPolicy {
    /**
     * Stops queering or does nothing if is not queering.
     */
    STOP_QUEERING,
    /**
     * Stops queering and remove focus from GlobalSearch.
     */
    REMOVE_FOCUS,
    /**
     * Do nothing.
     */
    DO_NOTHING;

    /**
     * True only while a query is ongoing, and REMOVE_FOCUS also needs focus. DO_NOTHING never
     * enables it.
     */
    internal fun enableOnBackCallback(isQueering: Boolean, isFocused: Boolean) =
        this == STOP_QUEERING && isQueering || this == REMOVE_FOCUS && isQueering && isFocused
}
