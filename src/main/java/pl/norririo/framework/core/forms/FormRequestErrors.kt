/*
 * Holds field errors keyed by form key; an empty map counts as no errors.
 */
package pl.norririo.framework.core.forms

import pl.norririo.framework.core.singleEvent.EventLiveSupervisor

@JvmInline
value class FormRequestErrors(val errors: Map<String, EventLiveSupervisor<String>>) {

    constructor() : this(emptyMap())

    val errorCount: Int
        get() = errors.keys.size

    fun isEmpty() = errorCount == 0
}
