/*
 * Registers SqlSettingsRepository over the named SimpleLoader and exposes it as
 * SettingsRepository.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import org.koin.core.qualifier.named
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.settings.SqlSettingsRepository

/**
 * Declared as a single, so all SettingsRepository users share one instance created on first
 * request.
 */
internal fun Module.sqlSettingsRepository() = single<SqlSettingsRepository> {
    SqlSettingsRepository(simpleLoader = get<SimpleLoader>(named("TreespotDatabaseManager")))
} bind SettingsRepository::class
