/*
 * Exposes each duration text style as an extension on kotlin.time.Duration by forwarding to its
 * formatter object; MultiplatformDuration calls these for its own text methods.
 */
@file:JvmName("DurationExtKt")

package pl.norririo.library.units.duration

import kotlin.time.Duration

import pl.norririo.library.units.language.Language

fun Duration.toStringMinute(): String = TextMinuteFormatter.format(this)

fun Duration.toStringSecond(language: Language): String = TextSecondFormatter.format(this, language)

fun Duration.toStringColon(): String = ColonMinuteFormatter.format(this)

fun Duration.toStringApostrophe(): String = ApostropheHourMinuteFormatter.format(this)
