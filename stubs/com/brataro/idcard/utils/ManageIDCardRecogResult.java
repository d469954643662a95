// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Turns a card recognition result into "field:value," text. No result is ever produced here (no
// licence); for null it returns "".
package com.brataro.idcard.utils;

import kernal.idcard.android.ResultMessage;

public class ManageIDCardRecogResult {

    public static String managerSucessRecogResult(ResultMessage message) {
        StringBuilder text = new StringBuilder();
        if (message == null || message.fieldNames == null || message.values == null) {
            return "";
        }
        for (int i = 0; i < message.fieldNames.length && i < message.values.length; i++) {
            if (message.fieldNames[i] != null && message.values[i] != null && !message.values[i].isEmpty()) {
                text.append(message.fieldNames[i]).append(':').append(message.values[i]).append(',');
            }
        }
        return text.toString();
    }
}
