/*
 * Puts a ShowType's text into a Bundle under "show"; reading a missing key passes an empty string
 * to fromString.
 */
package pl.norririo.framework.repertoire.extensions

import android.os.Bundle
import pl.norririo.framework.repertoire.entities.ShowType

fun Bundle.putShowType(type: ShowType) : Bundle{
    this.putString("show",type.text)
    return this
}

fun Bundle.getShowType(): ShowType {
    return ShowType.fromString(this.getString("show")?:"")
}
