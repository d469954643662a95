// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Base64 text of bytes (lines of 76 characters), on android.util.Base64.
package kernal.sun.misc;

import android.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
