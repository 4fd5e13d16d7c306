/*
 * Stores a request code under one fixed Bundle key and reads it back; a missing key yields null.
 */
@file:JvmName("RequestCodeKt")

package pl.norririo.treespot.featureUser.requestCode

import android.os.Bundle

private val key = "LOGIN_REQUEST_CODE"

internal fun Bundle.putRequestCode(requestCode: RequestCode){
    this.putString(key, requestCode.rawValue)
}

internal fun Bundle.getRequestCode() = this.getString(key)?.let{ RequestCode(it) }
