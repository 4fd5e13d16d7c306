/*
 * Writer functions store a flag, store id or sprite code in the Bundle and return that same Bundle
 * so calls can chain; each reader uses the same key as its writer.
 */
package pl.norririo.framework.mall.extensions

import android.os.Bundle

fun Bundle.showCar(): Bundle {
    putBoolean("SHOW_CAR", true)
    return this
}

fun Bundle.shouldShowCar(): Boolean = getBoolean("SHOW_CAR")

fun Bundle.navigateToCar(): Bundle {
    putBoolean("NAVIGATE_TO_CAR", true)
    return this
}

fun Bundle.withStoreId(storeId: Int): Bundle {
    putInt("NAVIGATE_TO_STORE", storeId)
    return this
}

/**
 * Returns -1 when no store id was written, so a stored -1 looks the same as no store id.
 */
fun Bundle.getStoreId() = getInt("NAVIGATE_TO_STORE", -1)

fun Bundle.shouldNavigateToCar(): Boolean = getBoolean("NAVIGATE_TO_CAR")

fun Bundle.withSpriteCode(code: String): Bundle {
    putString("NAVIGATE_TO_SPRITE", code)
    return this
}

fun Bundle.getSpriteCode(): String = getString("NAVIGATE_TO_SPRITE", "")
