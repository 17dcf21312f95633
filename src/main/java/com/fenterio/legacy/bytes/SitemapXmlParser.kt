/*
 * Reads a sitemap XML and collects an id and a URL for each building element. Each URL is built
 * from the directory of the sitemap's own location. parseEntries drives the parse and returns the
 * list only on success. endElement and characters are overridden empty without calling super, so
 * the base parser's end-tag and text handling do not run here.
 */
package com.fenterio.legacy.bytes

import com.fenterio.vmms.util.logging.BaseLogger
import com.fenterio.vmms.vmd.VMXMLMetadataParser
import com.fenterio.vmms.vmd.interfaces.VMDFile
import com.fenterio.vmms.vmd.model.Map
import com.fenterio.vmms.vmd.model.VMDUrlFile
import org.xml.sax.Attributes

class SitemapXmlParser(private val file: VMDFile?, vmd: Map) : VMXMLMetadataParser(file?.inputStream, vmd) {

    private val entries = ArrayList<HashMap<String, String>>()

    fun parseEntries(): List<kotlin.collections.Map<String, String>>? = if (super.parse()) entries else null

    private val urlPrefix: String by lazy {
        var retVal = ""
        if (file is VMDUrlFile) {
            retVal = file.url.toString()
        } else {
            retVal = file?.filePath ?: ""
        }
        val ix = retVal.lastIndexOfAny(listOf("/", "\\"))
        retVal = if (ix != -1) retVal.substring(0, ix) else retVal
        retVal
    }


    override fun startDocument() {
        super.startDocument()
        BaseLogger.logInfo("Started parsing sitemap, url prefix is: $urlPrefix")
    }

    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes?) {
        super.startElement(uri, localName, qName, attributes)
        if (qName == "building") {
            val id = attributes?.getValue("id")
            // Missing or empty ids are skipped, while repeated ids each add an entry.
            if (!id.isNullOrEmpty()) {
                val url = "$urlPrefix/$id.xml"
                entries.add(hashMapOf(
                    "id" to id,
                    "url" to url
                ))
            }
        }
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {

    }

    override fun endDocument() {
        super.endDocument()
        BaseLogger.logInfo("Finish parsing sitemap")
    }

}
