/*
 * Configures routing: the navigation router type, a default trip line width of 2, and a JSON list
 * of nine color parameters.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType

object RouterSettings : AbstractRouterSettings() {

    override val routerType: RouterType = RouterType.NAVIGATION

    override val defaultTripWidth: Float = 2f

    /**
     * Refers to the entry with param_id 1 in defaultColorParamsJson below.
     */
    override val segmentColorParamId: Int = 1

    /**
     * Each entry pairs a param_id with a Polish display name, a lowercase name and a
     * single-element values array. Entries 3 and 6 have identical names and values, so picking
     * either gives the same result. The raw string, blank lines included, is passed on exactly as
     * written, so anything that parses it must accept that whitespace.
     */
    override val defaultColorParamsJson: String = """
[

    {
        "param_id": 1,
        "param_name": "Różowy",
        "name": "różowy",
        "values": [
            15466636
        ]
    },
    {
        "param_id": 2,
        "param_name": "Zielony",
        "name": "zielony",
        "values": [
            6604800
        ]
    },
    {
        "param_id": 3,
        "param_name": "Pomarańczowy",
        "name": "pomarańczowy",
        "values": [
            16753920
        ]
    },
    {
        "param_id": 4,
        "param_name": "Czerwony",
        "name": "czerwony",
        "values": [
            13107200
        ]
    },
    {
        "param_id": 5,
        "param_name": "Niebieski",
        "name": "niebieski",
        "values": [
            25800
        ]
    },
    {
        "param_id": 6,
        "param_name": "Pomarańczowy",
        "name": "pomarańczowy",
        "values": [
            16753920
        ]
    },
    {
        "param_id": 7,
        "param_name": "Ciemnozielony",
        "name": "ciemnozielony",
        "values": [
            2384896
        ]
    },
    {
        "param_id": 8,
        "param_name": "Fioletowy",
        "name": "fioletowy",
        "values": [
            8388863
        ]
    },
    {
        "param_id": 9,
        "param_name": "Żółty",
        "name": "żółty",
        "values": [
            16762880
        ]
    }

]
"""

}
