// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// A card recognition result: field names and the values read for them.
package kernal.idcard.android;

import java.io.Serializable;

public class ResultMessage implements Serializable {
    public String[] fieldNames;
    public String[] values;
}
