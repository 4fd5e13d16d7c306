package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.util.Patterns
import pl.norririo.library.android_utils_library.openEmail

/**
 * This inline value class will reduce problems with passing that value
 * */

@JvmInline
value class EmailAddress(val address: String)
{
	/**
	 * Only the pattern is checked; an empty address does not match.
	 */
	fun isValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(address).matches()
	fun writeTo(context: Context)
	{
		context.openEmail(address)
	}
}
