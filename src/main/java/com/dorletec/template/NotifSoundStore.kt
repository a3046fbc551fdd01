package com.dorletec.template

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/** Serves the push sounds in [directory] as content://<package>.notifsounds/<name>, read-only. */
class NotifSoundStore : ContentProvider() {
    override fun onCreate() = true

    override fun getType(uri: Uri): String? = MIME_TYPES[extension(uri.lastPathSegment.orEmpty())]

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val name = uri.lastPathSegment.orEmpty()
        val file = File(directory(context!!), name)
        if (mode != "r" || uri.pathSegments.size != 1 || !file.isFile) throw FileNotFoundException(name)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        private val MIME_TYPES = mapOf("mp3" to "audio/mpeg", "ogg" to "audio/ogg", "wav" to "audio/wav", "m4a" to "audio/mp4")

        val supportedTypes: Collection<String> = MIME_TYPES.keys

        fun extension(path: String): String = path.substringAfterLast('.', "").lowercase()

        fun directory(context: Context): File = File(context.filesDir, "notifsounds").apply { mkdirs() }
    }
}
