/*
 * Serves a venue file from a local path; each getInputStream call opens a new FileInputStream that
 * the caller must close.
 */
package com.fenterio.vmms.vmd.model

import com.fenterio.vmms.vmd.interfaces.VMDFile
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class VMDAbsoluteFile(private val path: String) : VMDFile {
    override fun getInputStream(): InputStream = FileInputStream(path)

    override fun getFilePath(): String = path

    override fun exists(): Boolean = File(path).exists()

    override fun toString(): String = path
}
