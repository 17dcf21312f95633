/*
 * Turns one building XML file into a MapBuilding with its floors and registers them on the shared
 * vmd map, using SAX callbacks from the inherited parser. parseBuilding drives the parse,
 * startElement creates the building and attaches each later floor to it, and an rdf:Description
 * element picks the floor that hotspots belong to. endDocument then copies the inherited NE and SW
 * bounds onto the building and onto every floor. Floors are tied to whichever building element
 * came most recently, so a building element must precede its floors.
 */
package com.fenterio.legacy.bytes

import com.fenterio.vmms.util.logging.BaseLogger
import com.fenterio.vmms.vmd.VMXMLMetadataParser
import com.fenterio.vmms.vmd.interfaces.VMDFile
import com.fenterio.vmms.vmd.model.Map
import com.fenterio.vmms.vmd.model.MapBuilding
import com.fenterio.vmms.vmd.model.MapBuildingFloor
import org.xml.sax.Attributes

class BuildingXmlParser(private val file: VMDFile, vmd: Map) :
    VMXMLMetadataParser(file.inputStream, vmd) {
    /**
     * Used only in log lines; it cuts the directory and everything from the first dot, so
     * "maps/c12.v2.xml" gives "c12".
     */
    private val fileName: String by lazy {
        var retVal: String = file.filePath
        val ix = retVal.lastIndexOfAny(listOf("/", "\\"))
        retVal = if (ix != -1) retVal.substring(ix + 1) else retVal
        val dix = retVal.indexOf('.')
        retVal = if (dix != -1) retVal.substring(0, dix) else retVal
        retVal
    }

    private var building: MapBuilding? = null

    /**
     * Returns null when the base parse reports failure; otherwise the last building element seen.
     */
    fun parseBuilding(): MapBuilding? = if (super.parse()) building else null


    override fun startDocument() {
        super.startDocument()
        BaseLogger.logInfo("[START] Parsing building XML: $fileName")
    }

    override fun startElement(
        uri: String?,
        localName: String?,
        qName: String?,
        attributes: Attributes?,
    ) {
        super.startElement(uri, localName, qName, attributes)
        if (qName == "building") {
            val title = attributes?.getValue("title")
            val id = attributes?.getValue("id")
            val parts = id?.split("_")
            // An id "c12_main" splits to "c12", drops every "c" and gives 12. Splitting a non-null
            // string always yields at least one part, so -1 happens only when the id is missing. A
            // non-numeric remainder throws NumberFormatException.
            val utilityId = if (parts?.isNotEmpty() == true) parts[0].replace("c", "").toInt() else -1
            building = MapBuilding(id, title, utilityId)
            vmd.addBuilding(building!!)
        } else if (qName == "floor") {
            val title = attributes?.getValue("title")
            val id = attributes?.getValue("id")

            // Floor ids get the building id as a prefix: building "c12_main" with floor "2" gives
            // "c12_main_2", or "null_2" when no building was seen.
            val floor = MapBuildingFloor("${building?.id}_$id", title)
            floor.legacyId = id

            // The building is re-read from vmd by id; if it is not found, building becomes null,
            // the floor is dropped and its ordinal is -999.
            val b = vmd.buildings[building?.id]
            b?.addFloor(floor)
            building = b

            val floorCount = building?.floors?.size
            floor.ordinal = floorCount ?: -999
        } else if (qName == "rdf:Description") {
            if (attributes?.getValue("dc:type") != null) {
                // Only the first matching description sets the hotspot floor, because others are
                // skipped while it is non-null.
                if (currentHotspotFloor == null) {
                    if (attributes?.getValue("dc:type") == "Google Hotspot Coordinates") {
                        val id = attributes?.getValue("rdf:about")
                        currentHotspotFloor = building?.getFloorWithId("${building?.id}_${id}")
                        BaseLogger.logInfo("[START] Processing hotspots for floor: ${currentHotspotFloor?.id}")
                    }
                }
            }
        }
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        super.endElement(uri, localName, qName)
    }

    override fun endDocument() {
        super.endDocument()
        // Bounds are stored as a single ring of two corners, NE first and then SW.
        building?.coordinates = listOf(listOf(neBounds, swBounds))
        
        // Assign floor bounds to be equal to building bounds
        val floors = building?.floors?.values ?: mutableSetOf()
        // Every floor gets the building's bounds, or an empty list when there is no building.
        for (floor in floors) {
            floor.coordinates = building?.coordinates ?: mutableListOf()
            BaseLogger.logInfo("[LEGACY] Setting floor bounds to match building bounds for floor ${floor.id}, building ${building?.id}, count = ${floor.coordinates?.size}")
        }
        
        BaseLogger.logInfo("[END] Parsing building XML: $fileName")
    }
}
