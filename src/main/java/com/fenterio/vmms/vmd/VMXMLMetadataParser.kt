package com.fenterio.vmms.vmd

import com.fenterio.vmms.util.MapUtil
import com.fenterio.vmms.util.logging.BaseLogger
import com.fenterio.vmms.vmd.model.Map
import com.fenterio.vmms.vmd.model.MapBuildingFloor
import com.fenterio.vmms.wayfinding.model.LatLng
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import java.io.InputStream
import javax.xml.parsers.SAXParserFactory

/**
 * SAX base of the legacy XML parsers. Reads the hotspot points (`geo:Point` with `geo:lat` and
 * `geo:long`) met while [currentHotspotFloor] is set; the end of an `rdf:Description` clears it.
 */
open class VMXMLMetadataParser(private val inputStream: InputStream?, protected val vmd: Map) : DefaultHandler() {
    protected var currentHotspotFloor: MapBuildingFloor? = null

    /**
     * Corners of the box around the valid hotspot points; both (0, 0) while none is read.
     */
    var neBounds = LatLng(0.0, 0.0)
        private set
    var swBounds = LatLng(0.0, 0.0)
        private set
    var hasValidGoogleCoordinates = false
        private set

    private val text = StringBuilder()
    private var latitude = Double.NaN
    private var longitude = Double.NaN

    /**
     * False, with the error logged, when there is no stream or reading or parsing it throws.
     */
    fun parse(): Boolean {
        if (inputStream == null) {
            BaseLogger.logError("No XML input to parse")
            return false
        }
        return try {
            inputStream.use { SAXParserFactory.newInstance().newSAXParser().parse(it, this) }
            true
        } catch (e: Exception) {
            BaseLogger.logError("Error parsing XML: $e")
            false
        }
    }

    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes?) {
        text.setLength(0)
        if (qName == "geo:Point") {
            latitude = Double.NaN
            longitude = Double.NaN
        }
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        text.append(ch, start, length)
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        when (qName) {
            "geo:lat" -> latitude = text.toString().trim().toDoubleOrNull() ?: Double.NaN
            "geo:long" -> longitude = text.toString().trim().toDoubleOrNull() ?: Double.NaN
            "geo:Point" -> if (currentHotspotFloor != null && latitude in -90.0..90.0 && longitude in -180.0..180.0) {
                addPoint(LatLng(latitude, longitude))
            }
            "rdf:Description" -> currentHotspotFloor = null
        }
    }

    private fun addPoint(point: LatLng) {
        val boxes = if (hasValidGoogleCoordinates) listOf(neBounds to swBounds, point to point) else listOf(point to point)
        val (ne, sw) = MapUtil.unionOfCoordinateBounds(boxes)!!
        neBounds = ne
        swBounds = sw
        hasValidGoogleCoordinates = true
    }
}
