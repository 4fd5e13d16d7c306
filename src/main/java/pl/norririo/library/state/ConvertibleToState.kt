/*
 * Lets a result report the screen state it stands for.
 */
package pl.norririo.library.state

interface ConvertibleToState {
    fun toState(): ResponseState
}
