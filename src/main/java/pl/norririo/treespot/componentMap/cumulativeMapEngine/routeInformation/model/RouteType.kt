package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model

enum class RouteType {
    TOURIST,
    CITY,
    MOUNTAIN,
    UNKNOWN;

    // Provide a function to get type-specific information
    fun getTypeTag(): String {
        return when (this) {
            TOURIST -> "#tourist"
            CITY -> "#city"
            MOUNTAIN -> "#mountain"
            // UNKNOWN reuses the tourist tag, so its tag cannot be told apart from the TOURIST
            // tag.
            UNKNOWN -> "#tourist"
        }
    }
}
