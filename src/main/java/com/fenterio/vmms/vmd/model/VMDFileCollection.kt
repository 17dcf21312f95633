package com.fenterio.vmms.vmd.model

import com.fenterio.vmms.vmd.interfaces.VMDFile

class VMDFileCollection {
    var sitemapXmlFile: VMDFile? = null

    /**
     * Building id to its building XML file; null until the first building is added.
     */
    var buildingXmlFiles: MutableMap<String, VMDFile>? = null
}
