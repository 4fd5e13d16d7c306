package pl.norririo.treespot.guideCommon.location.repository

/**
 * The guide's locations; the screens call none of its members yet.
 */
interface LocationRepository
