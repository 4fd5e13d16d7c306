/*
 * Mutable timestamps, one per data kind, that update logic reads and overwrites; UpdateTimeChecker
 * compares the general, store, content and route ones with the server's.
 */
package pl.norririo.framework.core_database.databaseManager

/**
 * Last modification times of the data kinds, as saved after the last update; 0 means never.
 */
interface DatabaseUpdateTime {
    var lastModifiedTime: Long
    var lastModifiedBusTime: Long
    var lastModifiedQuestTime: Long
    var lastModifiedStoreTime: Long
    var lastModifiedContentTime: Long
    var lastModifiedRouteTime: Long
    var lastModifiedTrashTime: Long
}
