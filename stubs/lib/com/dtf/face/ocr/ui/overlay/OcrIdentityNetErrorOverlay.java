/*
 * Stand-in for the DTF face / OCR SDK (com.dtf.face, not served here): the network-error overlay
 * of its OCR screens, of which only the cancel listener type is used (by
 * elnedor/NetErrorCancelHandler).
 */
package com.dtf.face.ocr.ui.overlay;

public class OcrIdentityNetErrorOverlay {

    /** Called when the user cancels on the network-error overlay. */
    public interface c_2 {
        void a();
    }
}
