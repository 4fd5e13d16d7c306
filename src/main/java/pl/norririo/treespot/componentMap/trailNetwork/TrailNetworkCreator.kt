/*
 * Suspending contract that maps a tile's x, y, z and input bytes to new bytes.
 */
package pl.norririo.treespot.componentMap.trailNetwork

interface TrailNetworkCreator {
    suspend fun crateTile(x: Int, y: Int, z: Int, data: ByteArray): ByteArray
}
