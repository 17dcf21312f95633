package com.fenterio.vmms.vmd.model

import com.fenterio.vmms.vmd.enums.MapProvider
import com.fenterio.vmms.wayfinding.model.LatLng

class Map {
    val buildings = LinkedHashMap<String?, MapBuilding>()

    val availableMapProviders = mutableSetOf<MapProvider>()

    /**
     * North-east and south-west corners; null until a load sets them.
     */
    var bounds: Pair<LatLng, LatLng>? = null

    fun addBuilding(building: MapBuilding) {
        buildings[building.id] = building
    }
}
