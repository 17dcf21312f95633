/*
 * Names the map providers a loaded Map can report as available.
 */
package com.fenterio.vmms.vmd.enums

enum class MapProvider {
    GOOGLE_MAPS,
}
