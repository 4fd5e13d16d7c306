/*
 * Declares an empty class with no members or behaviour.
 */
package pl.norririo.library

class Placeholder
