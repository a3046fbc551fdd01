package com.dorletec.template

import android.webkit.MimeTypeMap

/** File names for downloads. */
class FileNameHelper {
    companion object {
        /** [name] as it is when it has an extension, else with the one the mime type gives (report + application/pdf: report.pdf). */
        fun withExtension(name: String, mimeType: String?): String {
            if (name.substringAfterLast('/').contains('.')) return name
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: return name
            return "$name.$extension"
        }
    }
}
