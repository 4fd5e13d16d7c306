/*
 * Three full-screen states; both open variants reverse to CLOSE and CLOSE reverses to OPEN_NORMAL,
 * so the menu-less variant is lost on a round trip.
 */
package pl.norririo.framework.core.viewState

enum class FullScreenState {
    OPEN_NORMAL,
    OPEN_WITHOUT_MENU,
    CLOSE;

    fun reverse() = when (this) {
        OPEN_NORMAL -> {
            CLOSE
        }
        OPEN_WITHOUT_MENU -> {
            CLOSE
        }
        CLOSE -> {
            OPEN_NORMAL
        }
    }

    fun isOpen() = when (this) {
        OPEN_NORMAL -> true
        OPEN_WITHOUT_MENU -> true
        CLOSE -> false
    }

    /**
     * Treats the two open variants as equal to each other.
     */
    fun isTheSame(state: FullScreenState) =
        this == state
                || this == OPEN_WITHOUT_MENU && state == OPEN_NORMAL
                || this == OPEN_NORMAL && state == OPEN_WITHOUT_MENU

}
