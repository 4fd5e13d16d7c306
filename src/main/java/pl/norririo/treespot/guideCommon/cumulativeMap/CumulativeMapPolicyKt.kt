/*
 * Writes and reads a CumulativeMapPolicy in a Bundle under one fixed key.
 */
@file:JvmName("CumulativeMapPolicyKt")

package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Bundle

private const val MAP_POLICY = "cumulative_map_policy"
fun Bundle.putCumulativeMapPolicy(policy: CumulativeMapPolicy): Bundle {
    // Returns the same Bundle, so the call can be chained.
    return apply {
        putParcelable(MAP_POLICY, policy)
    }
}

fun Bundle.getCumulativeMapPolicy(): CumulativeMapPolicy? = getParcelable(MAP_POLICY)
