/*
 * Offers two disk cache choices, each mapped one to one onto Glide's DiskCacheStrategy of the same
 * name.
 */
package pl.norririo.library.photo_utils_library

import com.bumptech.glide.load.engine.DiskCacheStrategy

enum class PhotoCacheStrategy {

    ALL,
    NONE;

    internal fun toGlideCacheStrategy(): DiskCacheStrategy =
        when (this) {
            ALL -> DiskCacheStrategy.ALL
            NONE -> DiskCacheStrategy.NONE
        }
}
