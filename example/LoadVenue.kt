/*
 * Command-line entry that points a file collection's sitemap at the first argument and has the
 * legacy loader fill a fresh Map from it. It then prints each building with its floors, followed
 * by the map's bounds and available providers.
 */
package example

import com.fenterio.vmms.vmd.model.Map
import com.fenterio.vmms.vmd.model.VMDAbsoluteFile
import com.fenterio.vmms.vmd.model.VMDFileCollection
import com.fenterio.vmms.vmd.model.VMDUrlFile
import java.net.MalformedURLException
import java.net.URL

/**
 * Loads the venue whose sitemap path or URL is the first argument and prints what was loaded.
 */
fun main(args: Array<String>) {
    val collection = VMDFileCollection()
    // A string that java.net.URL rejects, such as a plain path with no scheme, is read as a local
    // file path instead.
    collection.sitemapXmlFile = try {
        VMDUrlFile(URL(args[0]))
    } catch (e: MalformedURLException) {
        VMDAbsoluteFile(args[0])
    }
    val vmd = Map()
    com.fenterio.legacy.vmd.model.Map.legacyLoadFromCollection(collection, vmd)
    for (building in vmd.buildings.values) {
        println("building ${building.id} '${building.title}' utility ${building.utilityId} bounds ${building.buildingBounds}")
        for (floor in building.floors.values) {
            println("  floor ${floor.id} legacy ${floor.legacyId} ordinal ${floor.ordinal}")
        }
    }
    println("map bounds ${vmd.bounds}")
    println("providers ${vmd.availableMapProviders}")
}
