/*
 * Holds one value: get reads it and change overwrites it, and nothing is notified of the change.
 */
package pl.norririo.library.mvvm.architecture.liveData.state

/**
 * A mutable box for a state value, so the value can be changed in place without a new LiveData
 * emission.
 */
class BoxedValue<T>(private var value: T) {

    fun get(): T = value

    fun change(newValue: T) {
        value = newValue
    }
}
