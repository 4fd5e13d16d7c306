/*
 * A module receives its setup object of type T once, at start.
 */
package pl.norririo.framework.core.configuration

/**
 * A module set up once at start from an initializator object; initialize returns the module.
 */
interface ModulesInitializator<T> {
    fun initialize(initializator: T): ModulesInitializator<T>
}
