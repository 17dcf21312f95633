/*
 * Serves a venue file from a URL; getFilePath returns only the URL's path part, without scheme or
 * host.
 */
package com.fenterio.vmms.vmd.model

import com.fenterio.vmms.vmd.interfaces.VMDFile
import java.io.IOException
import java.io.InputStream
import java.net.URL

class VMDUrlFile(val url: URL) : VMDFile {
    override fun getInputStream(): InputStream = url.openStream()

    override fun getFilePath(): String = url.path

    override fun exists(): Boolean =
        try {
            // Existence is probed by opening a stream and closing it at once; any IOException
            // counts as absent.
            url.openStream().close()
            true
        } catch (e: IOException) {
            false
        }

    override fun toString(): String = url.toString()
}
