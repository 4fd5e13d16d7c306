/*
 * Keys for the application's databases; NORMAL is the only one.
 */
package pl.norririo.framework.core_treespot_framework.database

/**
 * Databases the application keeps; service tasks are asked for per database.
 */
enum class TreespotDatabase {
    NORMAL
}
