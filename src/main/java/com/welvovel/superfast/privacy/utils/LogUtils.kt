package com.welvovel.superfast.privacy.utils

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object LogUtils {
    private var TAG: String? = null
    private val sCachedTag: MutableMap<String, String> = ConcurrentHashMap()

    fun i(message: String) {
        buildTag(TAG)
        buildMessage(message)
    }


    fun d(message: String) {
        buildTag(TAG)
        buildMessage(message)
    }

    /**
     * Builds an appropriate tag.
     *
     * @param prefix user-defined prefix or null for default value.
     * @return final tag.
     */
    private fun buildTag(prefix: String?): String {
        // if prefix is null, set it to the default value ("Touch-Log:")
        val prefix = prefix ?: "Touch-Log:"

        // retrieve the tag from the cache
        val key =
            String.format(Locale.US, "%s@%s", prefix, Thread.currentThread().name)
        if (!sCachedTag.containsKey(key)) {
            return if ("Touch-Log:" == prefix) {
                val tag =
                    String.format(Locale.US, "|%s|%s|", prefix, Thread.currentThread().name)
                sCachedTag[key] = tag
                tag
            } else {
                // A custom prefix "net" on thread main gives "|Touch-Log:_net|main|".
                val tag = String.format(
                    Locale.US,
                    "|%s_%s|%s|",
                    "Touch-Log:",
                    prefix,
                    Thread.currentThread().name
                )
                sCachedTag[key] = tag
                tag
            }
        } else {
            return sCachedTag[key]!!
        }
    }

    /**
     * Builds the final message.
     *
     * @param message message format or simple message
     * @return final message.
     */
    private fun buildMessage(message: String): String {
        val formatMessage: String
        val traces = Thread.currentThread().stackTrace
        // Frame 4 depends on the call depth from the logging entry point; adding a wrapper shifts
        // it. With five or fewer frames the message is returned without the "(File.kt:42) "
        // prefix.
        formatMessage = if (traces.size > 4) {
            val temp = traces[4]
            // in this case we will retrieve the fileName (className.java) and
            // the lineNumber
            String.format(
                Locale.US,
                "(%s:%d) %s",
                temp.fileName,
                temp.lineNumber,
                message
            )
        }
        else message

        // the message contains all format
        return formatMessage
    }
}
