package cn.melvonor.carrepair.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson that writes indented JSON (used to log replies readably).
 */
public class JsonConvertor {

    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    public static Gson getInstance() {
        return PRETTY;
    }
}
