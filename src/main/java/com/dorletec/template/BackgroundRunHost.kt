package com.dorletec.template

import android.content.Context

/** What the background-run notice is sent from (issue P11 owns it; written here for DispatchTask2 kind 1). */
open class BackgroundRunHost(@JvmField val context: Context)
