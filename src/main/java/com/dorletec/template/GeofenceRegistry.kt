package com.dorletec.template

/** The geofences the page added, by the id it gave each. */
class GeofenceRegistry {
    class Entry(@JvmField val id: String)
}
