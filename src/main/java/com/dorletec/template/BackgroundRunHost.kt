package com.dorletec.template

import android.content.Context

/** What asks for the background-run notice: it gives the context the notification is posted from. */
class BackgroundRunHost(@JvmField val context: Context)
