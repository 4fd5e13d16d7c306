/*
 * Each repository is created on first access, thread-safely by lazy's default, and is then reused
 * for the life of this instance.
 */
package pl.norririo.framework.guide.repository.base

import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.framework.guide.repository.multimediaRepository.MultimediaRepository

/**
 * The repositories every TreespotRepository reaches for an item's category and multimedia.
 */
class MainRepository {

    val categoryRepository: CategoryRepository by lazy { CategoryRepository() }

    val multimediaRepository: MultimediaRepository by lazy { MultimediaRepository() }
}
