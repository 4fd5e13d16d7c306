/*
 * Hands out a value a set number of times: each getObject spends one count and clears the value at
 * zero, while peekObject reads without spending.
 */
package pl.norririo.library.lifecycledObject

class CountLifecycledObject<T>(
    private var dataObject: T?,
    var count: Int
) : LifecycledObject<T> {

    init {
        check(count > 0) { "Count cannot be lower than 1" }
    }

    override fun getObject(): T? {
        val temp = dataObject
        count -= 1
        if (count == 0){
            dataObject = null
        }
        return temp
    }


    override fun peekObject(): T? {
        return dataObject
    }
}
