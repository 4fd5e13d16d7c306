/*
 * Holds the segment colour parameters for the whole process. Assigning paramsJson parses it at
 * once, so params follows the last string set, and params cannot be assigned from outside.
 */
package pl.norririo.framework.guide.router

import org.json.JSONArray

/**
 * Colour params of route segments as the server last sent them: paramsJson is the raw table, params
 * its entries, names maps an enum param value to its name.
 */
object ColorParamMemory {

    var names: HashMap<Int, String> = hashMapOf()

    var paramsJson: String = "[]"
        set(value) {
            field = value
            // A malformed string makes parse throw a JSONException out of this setter.
            params = parse(value)
        }

    var params: List<ColorParam> = emptyList()
        private set

    /**
     * Each entry carries a param_id and its packed RGB values.
     */
    private fun parse(json: String): List<ColorParam> {
        // For example, [{"param_id":2,"values":[255,65280]}] gives one ColorParam with param_id 2
        // and the values 255 and 65280.
        val array = JSONArray(json)
        return (0 until array.length()).map { index ->
            val entry = array.getJSONObject(index)
            val values = entry.getJSONArray("values")
            ColorParam(
                param_id = entry.getInt("param_id"),
                values = IntArray(values.length()) { values.getInt(it) }
            )
        }
    }

    class ColorParam(val param_id: Int, val values: IntArray)
}
