/*
 * Wraps a list of phone numbers so callers can check whether any exist, start a call, or show them
 * all on one line.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import androidx.fragment.app.FragmentManager
import pl.norririo.framework.core.phoneDialog.PhoneDialog
import pl.norririo.library.android_utils_library.openDialer as openDialerApp

@JvmInline
value class PhoneNumbers(val numbers: List<String>) {
    val isEmpty: Boolean
        get() = numbers.isEmpty()
    val isNotEmpty: Boolean
        get() = numbers.isNotEmpty()

    /**
     * Several numbers open a chooser dialog, exactly one opens the dialer directly, and an empty
     * list does nothing.
     */
    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        if (numbers.size > 1) PhoneDialog.create(ArrayList(numbers))
            .show(fragmentManager, "phoneDialog")
        else if (numbers.size == 1) context.openDialerApp(numbers[0])
    }

    fun toPrettyString(): String {
        val builder = StringBuilder()
        for ((index, number) in numbers.withIndex())
            // Every number except the last gets a trailing separator, so ["1", "2"] gives "1, 2".
            if (index < numbers.size - 1) builder.append(number + ", ")
            else builder.append(number)
        return builder.toString()
    }
}
