package pl.norririo.framework.core_treespot_framework.backgroundTask

import pl.norririo.framework.core.taskSystem.TaskState

/**
 * Reported while offline photos download; copies carry the progress.
 */
val downloadingPhotoTask = TaskState("Pobieranie zdjęć", 0)
