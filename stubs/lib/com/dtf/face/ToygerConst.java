/*
 * Stand-in for the DTF face / OCR SDK (com.dtf.face, not served here): the result codes
 * elnedor/NetErrorCancelHandler compares and reports. The code strings are this stand-in's own.
 */
package com.dtf.face;

public final class ToygerConst {

    private ToygerConst() {
    }

    public static final class ZcodeConstants {

        /** The service refused the request because too many were sent. */
        public static final String ZCODE_NET_OVER_RATE_LIMIT = "NET_OVER_RATE_LIMIT";

        /** The OCR step failed on a network error. */
        public static final String ZCODE_OCR_NET_ERROR = "OCR_NET_ERROR";

        private ZcodeConstants() {
        }
    }
}
