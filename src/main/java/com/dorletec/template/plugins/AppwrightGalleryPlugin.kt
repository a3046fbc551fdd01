package com.dorletec.template.plugins

import com.getcapacitor.Plugin
import com.getcapacitor.annotation.CapacitorPlugin

/** Registered by CapacitorHost under its class name; no file calls a method of it. */
@CapacitorPlugin
class AppwrightGalleryPlugin : Plugin()
