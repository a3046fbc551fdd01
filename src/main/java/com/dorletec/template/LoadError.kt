package com.dorletec.template

/** The ad check's result names for the ads SDK's load error codes. */
class LoadError {
    companion object {
        fun describe(code: Int): String = when (code) {
            0 -> "internal_error"
            1 -> "invalid_request"
            2 -> "network_error"
            3 -> "no_fill"
            8 -> "app_id_missing"
            9 -> "mediation_no_fill"
            else -> "error_$code"
        }
    }
}
