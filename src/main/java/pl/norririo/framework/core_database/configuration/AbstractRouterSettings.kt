/*
 * Router settings base: a subclass must supply the router type and the param id for segment
 * colors, and may override the rest. Defaults include a JSON array of color entries (param_id,
 * param_name, name, values) and trip line widths, with selected trips drawn wider than others.
 */
package pl.norririo.framework.core_database.configuration

abstract class AbstractRouterSettings {
    abstract val routerType: RouterType
    open val useExperimentalGpxRepository = false
    abstract val segmentColorParamId: Int
    open val defaultColorParamsJson =
        "[{\"param_id\":4,\"param_name\":\"zielony\",\"name\":\"zielony\",\"values\":[6604800]},{\"param_id\":5,\"param_name\":\"czerwony\",\"name\":\"czerwony\",\"values\":[13107200]},{\"param_id\":6,\"param_name\":\"żółty\",\"name\":\"żółty\",\"values\":[16762880]},{\"param_id\":7,\"param_name\":\"niebieski\",\"name\":\"niebieski\",\"values\":[25800]},{\"param_id\":8,\"param_name\":\"czarny\",\"name\":\"czarny\",\"values\":[0]},{\"param_id\":9,\"param_name\":\"szary\",\"name\":\"szary\",\"values\":[6579300]}]"
    open val selectedTripColor = android.graphics.Color.BLACK
    open val selectedTripWidth = 6F
    open val defaultTripWidth = 1.5F
}
