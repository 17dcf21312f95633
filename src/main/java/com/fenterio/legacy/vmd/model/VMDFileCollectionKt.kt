/*
 * Registers a building XML file under its building id on a VMDFileCollection. The map is created
 * on first use, and on a duplicate id the first file is kept and a warning is logged.
 */
@file:JvmName("VMDFileCollectionKt")

package com.fenterio.legacy.vmd.model

import com.fenterio.vmms.util.logging.BaseLogger
import com.fenterio.vmms.vmd.interfaces.VMDFile
import com.fenterio.vmms.vmd.model.VMDFileCollection

fun VMDFileCollection.addBuildingXmlForBuilding(buildingXml: VMDFile, buildingId: String) {
    if (buildingXmlFiles == null) {
        buildingXmlFiles = mutableMapOf()
    }
    // On a duplicate the existing entry wins and the new file is ignored.
    if (buildingXmlFiles!!.containsKey(buildingId)) {
        BaseLogger.logWarn("[VMDFileCollection(Legacy)] Attempted to add duplicate building with id: $buildingId")
        return
    }
    buildingXmlFiles?.putAll(
        mapOf(
            buildingId to buildingXml
        )
    )
}
