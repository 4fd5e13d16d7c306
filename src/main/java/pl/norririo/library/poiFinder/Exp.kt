/*
 * Declares Exp, an empty class with no members or behaviour.
 */
package pl.norririo.library.poiFinder

class Exp {
}
