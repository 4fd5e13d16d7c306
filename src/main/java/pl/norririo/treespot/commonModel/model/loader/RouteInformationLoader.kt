/*
 * Abstraction for asynchronously loading route information, which may be absent.
 */
package pl.norririo.treespot.commonModel.model.loader

import pl.norririo.treespot.commonModel.model.RouteInformation

interface RouteInformationLoader {

    suspend fun load(): RouteInformation?
}
