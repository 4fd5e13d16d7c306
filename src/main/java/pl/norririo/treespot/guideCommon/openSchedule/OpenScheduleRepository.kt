package pl.norririo.treespot.guideCommon.openSchedule

/**
 * The opening hours of the guide's items; the screens call none of its members yet.
 */
interface OpenScheduleRepository
