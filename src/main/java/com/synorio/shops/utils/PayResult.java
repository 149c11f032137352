/*
 * Splits the raw payment text on semicolons and keeps the braced values of the resultStatus and
 * result entries, skipping every other entry. Both getters return null when the text is empty, or
 * when an entry is missing or malformed.
 */
package com.synorio.shops.utils;

import android.text.TextUtils;

/**
 * Alipay payment result, parsed from the SDK's raw text
 * "resultStatus={9000};memo={...};result={...}". resultStatus "9000" = paid, "8000" = pending.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Returns null unless the last "}" sits at or after the end of the prefix. For example,
        // "result={}" has its brace at index 8, equal to the prefix length, so it yields an empty
        // string.
        if (!content.startsWith(prefix) || content.lastIndexOf("}") < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
