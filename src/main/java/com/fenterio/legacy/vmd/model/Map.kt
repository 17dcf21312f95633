/*
 * Loads a legacy venue into vmd in two stages. It first parses the sitemap and registers one
 * building XML file per entry on the collection. It then parses every registered building file
 * into vmd, collects each building's bounds and sets vmd.bounds to their union. A missing sitemap
 * is only logged, but having no building files at all throws.
 */
package com.fenterio.legacy.vmd.model

import com.fenterio.legacy.bytes.BuildingXmlParser
import com.fenterio.legacy.bytes.SitemapXmlParser
import com.fenterio.vmms.util.MapUtil
import com.fenterio.vmms.util.logging.BaseLogger
import com.fenterio.vmms.vmd.enums.MapProvider
import com.fenterio.vmms.vmd.model.VMDAbsoluteFile
import com.fenterio.vmms.vmd.model.VMDFileCollection
import com.fenterio.vmms.vmd.model.VMDUrlFile
import com.fenterio.vmms.wayfinding.model.LatLng
import java.net.URL

class Map {
    companion object {
        @JvmStatic
        public fun legacyLoadFromCollection(collection: VMDFileCollection, vmd: com.fenterio.vmms.vmd.model.Map) {
            // Build map
            val sitemapFile = collection.sitemapXmlFile
            if (sitemapFile != null && sitemapFile.exists()) {
                // Building files take the sitemap's kind: an absolute sitemap gives absolute file
                // paths, and any other kind gives URLs.
                val sitemapIsAbsoluteFile = sitemapFile is VMDAbsoluteFile
                val startTime = System.currentTimeMillis()
                val venueMessage = ""
                BaseLogger.logDebug("[START] Load Sitemap XML: venue: $venueMessage")
                val sitemapParser = SitemapXmlParser(sitemapFile, vmd)
                val parsedEntries = sitemapParser.parseEntries()
                val entries = parsedEntries ?: emptyList()
                for (entry in entries) {
                    val buildingUrl = entry.getValue("url")
                    val buildingId = entry.getValue("id")
                    // URL() throws MalformedURLException if the built string is not a valid URL.
                    val buildingFile = if (sitemapIsAbsoluteFile) VMDAbsoluteFile(buildingUrl) else VMDUrlFile(URL(buildingUrl))
                    // A repeated id keeps the file registered first.
                    collection.addBuildingXmlForBuilding(buildingFile, buildingId)
                }
                val endTime = System.currentTimeMillis()
                BaseLogger.logDebug("[END] Load sitemap XML: venue: $venueMessage")
                BaseLogger.logDebug("Time to parse sitemap XML: ${(endTime - startTime).toFloat() / 1000}")
                BaseLogger.logInfo("Parsed ${parsedEntries?.size} buildings from sitemap.")
            } else {
                BaseLogger.logError("Sitemap file does not exist at: '${sitemapFile?.filePath}'")
            }

            // This includes any building files the collection already held, not only those from
            // the sitemap.
            if (collection.buildingXmlFiles?.isNotEmpty() == true) {
                val buildingBounds = arrayListOf<Pair<LatLng, LatLng>>()
                collection.buildingXmlFiles?.forEach {
                    if (it.value.exists()) {
                        BaseLogger.logInfo("[START] Loading Building XML: building: ${it.key}")
                        val buildingParser = BuildingXmlParser(it.value, vmd)
                        val building = buildingParser.parseBuilding()
                        if (building != null) {
                            vmd.addBuilding(building)
                            buildingBounds.add(building.buildingBounds)
                            // Any single building with valid Google coordinates enables the Google
                            // Maps provider for the whole venue.
                            if (buildingParser.hasValidGoogleCoordinates) {
                                vmd.availableMapProviders.add(MapProvider.GOOGLE_MAPS)
                            }
                            BaseLogger.logInfo("[END] Loading Building XML: building: ${it.key}")
                        } else {
                            BaseLogger.logError("There was an error loading building: ${it.key}")
                        }
                    } else {
                        BaseLogger.logError("Building XML file does not exist at: '${it.value}'")
                    }
                }
                // Only buildings that parsed successfully contribute bounds, and missing or failed
                // files are logged and skipped.
                vmd.bounds = MapUtil.unionOfCoordinateBounds(buildingBounds)
            } else {
                throw Exception("Error processing the sitemap")
            }
        }
    }
}
