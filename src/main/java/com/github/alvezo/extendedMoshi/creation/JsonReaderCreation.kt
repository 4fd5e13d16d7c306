/*
 * Adapts an InputStream into a Moshi JsonReader through a buffered Okio source.
 */
package com.github.alvezo.extendedMoshi.creation

import com.squareup.moshi.JsonReader
import java.io.InputStream
import okio.buffer
import okio.source

fun InputStream.toJsonReader(): JsonReader = JsonReader.of(source().buffer())
