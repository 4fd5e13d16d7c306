/*
 * These are shared TaskState templates. Tasks copy them with their own progress instead of
 * changing the originals.
 */
package pl.norririo.framework.guide.backgroundTasks.taskStates

import pl.norririo.framework.core.taskSystem.TaskState

/**
 * States the guide's background tasks report; the downloads copy theirs with the current progress.
 */
val downloadingAudioTask = TaskState("Pobieranie nagrań", 0)

val downloadingOfflineMapsTask = TaskState("Pobieranie map offline", 0)

val gpxTask = TaskState("Pobieranie tras GPX", 0)

val preparingRouterTask = TaskState("Przygotowywanie nawigacji", 0)

/**
 * This is the only state built as finished, at 100 progress.
 */
val routerReadyTask = TaskState("Nawigacja gotowa", 100).copy(finished = true)
