package com.sdk.getidlib.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Turns a picked document into a file of the app.
 */
object FilePath {

    /**
     * Copies the content of [uri] into the cache directory under its display name, so the file
     * keeps its extension.
     */
    @Throws(IOException::class)
    fun from(context: Context, uri: Uri): File {
        val resolver = context.contentResolver
        // When the provider gives no name, the name comes from the MIME type, e.g. "document.pdf"
        // for application/pdf.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: "document.${MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri))}"
        // A cached file with the same name is overwritten by the copy.
        val file = File(context.cacheDir, name)
        val input = resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
