/*
 * Immutable latitude and longitude pair, compared by value.
 */
package com.fenterio.vmms.wayfinding.model

data class LatLng(val latitude: Double, val longitude: Double)
