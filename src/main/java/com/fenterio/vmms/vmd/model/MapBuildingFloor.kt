/*
 * Floor data a loader sets after construction: legacy id, ordinal and coordinates.
 */
package com.fenterio.vmms.vmd.model

import com.fenterio.vmms.wayfinding.model.LatLng

class MapBuildingFloor(val id: String, val title: String?) {
    var legacyId: String? = null

    var ordinal = 0

    var coordinates: List<List<LatLng>> = emptyList()
}
