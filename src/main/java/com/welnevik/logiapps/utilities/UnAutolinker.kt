package com.welnevik.logiapps.utilities

// Breaks up date-like number sequences with zero-width spaces so that
// Android does not autolink them as phone numbers.
class UnAutolinker {
    companion object {
        @JvmStatic
        fun unAutolink(text: String) = text.replace(Regex("(\\d{1,4}[./])(\\d{1,4}[./])(\\d{1,4})")) { mr ->
            mr.groupValues[1] + "\u200b" +
            mr.groupValues[2] + "\u200b" + mr.groupValues[3] + "\u200b"
        }

        val TAG = "unAutolinker"
    }
}
