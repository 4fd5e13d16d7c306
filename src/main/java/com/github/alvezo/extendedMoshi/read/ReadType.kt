/*
 * A sealed set of readers that createReadObjectMap applies to one value: the built-in Int and
 * String, or any lambda.
 */
package com.github.alvezo.extendedMoshi.read

import com.squareup.moshi.JsonReader

/**
 * How the value under one key of a JSON object is read.
 */
sealed class ReadType<out T> {

    internal abstract fun read(jsonReader: JsonReader): T

    object Int : ReadType<kotlin.Int>() {
        override fun read(jsonReader: JsonReader): kotlin.Int = jsonReader.nextInt()
    }

    object String : ReadType<kotlin.String>() {
        override fun read(jsonReader: JsonReader): kotlin.String = jsonReader.nextString()
    }

    /**
     * The lambda must consume exactly one JSON value, since the object loop reads the next name
     * right after it.
     */
    class Custom<out T>(private val reader: (JsonReader) -> T) : ReadType<T>() {
        override fun read(jsonReader: JsonReader): T = reader(jsonReader)
    }
}
