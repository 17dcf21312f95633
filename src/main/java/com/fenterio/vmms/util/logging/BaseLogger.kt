/*
 * Writes each message to standard error with its level in brackets, for example "[WARN] message".
 */
package com.fenterio.vmms.util.logging

object BaseLogger {
    fun logDebug(message: String) = log("DEBUG", message)

    fun logInfo(message: String) = log("INFO", message)

    fun logWarn(message: String) = log("WARN", message)

    fun logError(message: String) = log("ERROR", message)

    private fun log(level: String, message: String) {
        System.err.println("[$level] $message")
    }
}
