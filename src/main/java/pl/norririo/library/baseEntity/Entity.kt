package pl.norririo.library.baseEntity

/**
 * A database row known by its integer id.
 */
abstract class Entity(open val id: Int)
