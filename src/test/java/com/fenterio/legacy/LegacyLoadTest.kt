/*
 * Runs the legacy venue loading end to end against XML written into a temporary directory. A
 * sitemap lists building ids, and each building file holds two floors and one block of hotspot
 * points tied to floor 1. The tests check the resulting Map, each parser on its own, and how
 * missing, empty, broken or out-of-range input is handled.
 */
package com.fenterio.legacy

import com.fenterio.legacy.bytes.BuildingXmlParser
import com.fenterio.legacy.bytes.SitemapXmlParser
import com.fenterio.legacy.vmd.model.addBuildingXmlForBuilding
import com.fenterio.vmms.vmd.enums.MapProvider
import com.fenterio.vmms.vmd.interfaces.VMDFile
import com.fenterio.vmms.vmd.model.Map
import com.fenterio.vmms.vmd.model.VMDAbsoluteFile
import com.fenterio.vmms.vmd.model.VMDFileCollection
import com.fenterio.vmms.vmd.model.VMDUrlFile
import com.fenterio.vmms.wayfinding.model.LatLng
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class LegacyLoadTest {
    @TempDir
    lateinit var dir: File

    /**
     * Box of the two valid c12_3 points from venue(): north-east (43.661, -79.394), south-west
     * (43.66, -79.396).
     */
    private val scienceBounds = Pair(LatLng(43.661, -79.394), LatLng(43.66, -79.396))

    private fun write(name: String, xml: String) = File(dir, name).also { it.writeText(xml) }

    /**
     * Each id becomes a self-closing building element; with no ids this writes an empty sitemap
     * element.
     */
    private fun sitemap(vararg ids: String) =
        write("sitemap.xml", "<sitemap>${ids.joinToString("") { "<building id=\"$it\"/>" }}</sitemap>")

    /** A building file; each point is "lat,long" and lies on floor 1. */
    private fun building(id: String, vararg points: String) = write(
        "$id.xml",
        """<building id="$id" title="Hall $id" xmlns:rdf="r" xmlns:dc="d" xmlns:geo="g">
        <floor id="1" title="Ground"/><floor id="2" title="Upper"/><rdf:RDF>
        <rdf:Description rdf:about="1" dc:type="Google Hotspot Coordinates">${points.joinToString("") {
            "<geo:Point><geo:lat>${it.substringBefore(',')}</geo:lat><geo:long>${it.substringAfter(',')}</geo:long></geo:Point>"
        }}</rdf:Description></rdf:RDF></building>""",
    )

    private fun venue(): File {
        // The third point has latitude 91, outside -90..90, so the parser drops it and c12_3 keeps
        // only scienceBounds.
        building("c12_3", "43.66,-79.396", "43.661,-79.394", "91,-79.0")
        building("c14_1", "43.662,-79.399")
        return sitemap("c12_3", "c14_1")
    }

    private fun load(sitemap: VMDFile): Map {
        val collection = VMDFileCollection()
        collection.sitemapXmlFile = sitemap
        val vmd = Map()
        com.fenterio.legacy.vmd.model.Map.legacyLoadFromCollection(collection, vmd)
        return vmd
    }

    /**
     * Floor keys are expected to be the building id, an underscore and the floor id, with the bare
     * floor id kept as legacyId and ordinals 1 and 2. The building's single coordinate list holds
     * its north-east and south-west corners, and floor 2 shares it even though the points sit on
     * floor 1.
     */
    private fun assertVenue(vmd: Map) {
        assertEquals(listOf("c12_3", "c14_1"), vmd.buildings.keys.toList())
        val science = vmd.buildings["c12_3"]!!
        assertEquals(12, science.utilityId)
        assertEquals(listOf("c12_3_1", "c12_3_2"), science.floors.keys.toList())
        assertEquals(listOf("1", "2"), science.floors.values.map { it.legacyId })
        assertEquals(listOf(1, 2), science.floors.values.map { it.ordinal })
        assertEquals(listOf(listOf(scienceBounds.first, scienceBounds.second)), science.coordinates)
        assertEquals(science.coordinates, science.floors["c12_3_2"]!!.coordinates)
        // Union of both buildings: the largest latitude 43.662 and longitude -79.394 form the
        // north-east corner, and the smallest, 43.66 and -79.399, form the south-west.
        assertEquals(Pair(LatLng(43.662, -79.394), LatLng(43.66, -79.399)), vmd.bounds)
        assertEquals(setOf(MapProvider.GOOGLE_MAPS), vmd.availableMapProviders)
    }

    @Test
    fun loadsVenueFromDisk() = assertVenue(load(VMDAbsoluteFile(venue().path)))

    /**
     * Same checks, but the sitemap is opened through a file: URL instead of a plain path.
     */
    @Test
    fun loadsVenueThroughFileUrls() = assertVenue(load(VMDUrlFile(venue().toURI().toURL())))

    @Test
    fun parsesSitemapEntries() {
        // The empty id is expected to be skipped, and each url to name id.xml beside the sitemap.
        val entries = SitemapXmlParser(VMDAbsoluteFile(sitemap("c12_3", "", "c14_1").path), Map()).parseEntries()
        assertEquals(listOf("c12_3", "c14_1"), entries!!.map { it["id"] })
        assertEquals("${dir.path}/c14_1.xml", entries[1]["url"])
        assertNull(SitemapXmlParser(null, Map()).parseEntries())
    }

    @Test
    fun parsesOneBuilding() {
        val vmd = Map()
        // venue() writes both building files; c12_3.xml is then taken from beside the returned
        // sitemap.
        val parser = BuildingXmlParser(VMDAbsoluteFile(venue().resolveSibling("c12_3.xml").path), vmd)
        val building = parser.parseBuilding()!!
        assertSame(building, vmd.buildings["c12_3"])
        assertEquals("Hall c12_3", building.title)
        assertTrue(parser.hasValidGoogleCoordinates)
        assertEquals(scienceBounds, building.buildingBounds)
    }

    @Test
    fun firstFileRegisteredForAnIdWins() {
        val collection = VMDFileCollection()
        val first = VMDAbsoluteFile("a.xml")
        collection.addBuildingXmlForBuilding(first, "c12_3")
        collection.addBuildingXmlForBuilding(VMDAbsoluteFile("b.xml"), "c12_3")
        assertEquals(mapOf("c12_3" to first), collection.buildingXmlFiles)
    }

    @Test
    fun missingOrEmptySitemapFailsTheLoad() {
        assertThrows(Exception::class.java) { load(VMDAbsoluteFile(File(dir, "none.xml").path)) }
        assertThrows(Exception::class.java) { load(VMDAbsoluteFile(sitemap().path)) }
    }

    @Test
    fun brokenBuildingsDoNotStopTheOthers() {
        // Of the four listed ids only c12_3 is expected to load: c19_1 has no file, c20_1 is not
        // XML, and annex_1 is left out as well. The map bounds then come from c12_3 alone.
        building("c12_3", "43.66,-79.396", "43.661,-79.394")
        write("c20_1.xml", "not xml")
        building("annex_1", "43.7,-79.3")
        val vmd = load(VMDAbsoluteFile(sitemap("c12_3", "c19_1", "c20_1", "annex_1").path))
        assertEquals(listOf("c12_3"), vmd.buildings.keys.toList())
        assertEquals(scienceBounds, vmd.bounds)
    }

    @Test
    fun noValidHotspotOffersNoGoogleMaps() {
        // Latitude 91 and longitude -181 are both out of range, so no hotspot is valid and Google
        // Maps is not offered.
        building("c12_3", "91,-79.0", "43.66,-181")
        assertFalse(load(VMDAbsoluteFile(sitemap("c12_3").path)).availableMapProviders.contains(MapProvider.GOOGLE_MAPS))
    }
}
