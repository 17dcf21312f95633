package com.fenterio.vmms.util

import com.fenterio.vmms.wayfinding.model.LatLng

object MapUtil {
    /**
     * The smallest (north-east, south-west) pair holding every given pair; null for none.
     */
    fun unionOfCoordinateBounds(bounds: List<Pair<LatLng, LatLng>>): Pair<LatLng, LatLng>? {
        if (bounds.isEmpty()) {
            return null
        }
        return Pair(
            LatLng(bounds.maxOf { it.first.latitude }, bounds.maxOf { it.first.longitude }),
            LatLng(bounds.minOf { it.second.latitude }, bounds.minOf { it.second.longitude }),
        )
    }
}
