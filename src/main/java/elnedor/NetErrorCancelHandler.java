/*
 * Handles cancellation on the OCR network-error overlay by logging the cancel and passing the
 * owning guide activity a result code chosen from the error code saved at construction.
 */
package elnedor;

import com.dtf.face.ToygerConst;
import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.dtf.face.ocr.ui.overlay.OcrIdentityNetErrorOverlay;

public class NetErrorCancelHandler implements OcrIdentityNetErrorOverlay.c_2 {

    /**
     * Both values are kept for the later callback; errorCode may be null, because the comparison
     * calls equals on the constant instead.
     */
    public NetErrorCancelHandler(OcrGuideBaseActivity ocrGuideBaseActivity, String errorCode) {
        this.activity = ocrGuideBaseActivity;
        this.errorCode = errorCode;
    }

    public final OcrGuideBaseActivity activity;
    public final String errorCode;
    @Override
    public void a() {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ocrNetError", "status", "user cancel on net error");

        // Keep the rate-limit code when that caused the error, otherwise report a generic OCR network error
        this.activity.a(ToygerConst.ZcodeConstants.ZCODE_NET_OVER_RATE_LIMIT
                .equals(this.errorCode)
                ? ToygerConst.ZcodeConstants.ZCODE_NET_OVER_RATE_LIMIT
                : ToygerConst.ZcodeConstants.ZCODE_OCR_NET_ERROR);
    }
}
