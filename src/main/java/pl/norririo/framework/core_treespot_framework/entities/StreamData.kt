/*
 * Holds a stream's url and its type string, which Moshi reads from the JSON key type.
 */
package pl.norririo.framework.core_treespot_framework.entities

import com.squareup.moshi.Json

data class StreamData(var url: String, @Json(name = "type") var typeValue: String) {

    var streamType = StreamType.HTML
        get() = if (typeValue == StreamType.HTML.tag) StreamType.HTML else StreamType.HTML
}
