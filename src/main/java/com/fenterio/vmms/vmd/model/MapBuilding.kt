/*
 * Holds a building's floors and its coordinate lists. Floors are keyed by floor id in
 * first-insertion order, and a re-added id replaces its floor in place. The bounds box is rebuilt
 * from every point on each read and throws when there are no points.
 */
package com.fenterio.vmms.vmd.model

import com.fenterio.vmms.util.MapUtil
import com.fenterio.vmms.wayfinding.model.LatLng

class MapBuilding(val id: String?, val title: String?, val utilityId: Int) {
    val floors = LinkedHashMap<String, MapBuildingFloor>()

    var coordinates: List<List<LatLng>> = emptyList()

    /**
     * North-east and south-west corners of the box around every point in [coordinates].
     */
    val buildingBounds: Pair<LatLng, LatLng>
        get() = MapUtil.unionOfCoordinateBounds(coordinates.flatten().map { it to it })!!

    fun addFloor(floor: MapBuildingFloor) {
        floors[floor.id] = floor
    }

    fun getFloorWithId(id: String): MapBuildingFloor? = floors[id]
}
