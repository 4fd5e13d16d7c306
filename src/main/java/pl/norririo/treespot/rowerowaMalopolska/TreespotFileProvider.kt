/*
 * Subclasses FileProvider, giving the app its own provider class for manifest registration.
 */
package pl.norririo.treespot.rowerowaMalopolska

import androidx.core.content.FileProvider

class TreespotFileProvider

    : FileProvider() {
}
