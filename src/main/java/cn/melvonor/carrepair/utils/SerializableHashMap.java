package cn.melvonor.carrepair.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries the ID-card fields read by the OCR screen (field index to text) back in an Intent.
 */
public class SerializableHashMap implements Serializable {

    private HashMap<Integer, String> integerMap;

    public HashMap<Integer, String> getIntegerMap() {
        return integerMap;
    }
}
