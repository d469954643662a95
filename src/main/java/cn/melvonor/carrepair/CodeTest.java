/*
 * Checks that merging two lists of UniInfoModel by app id keeps only the later entry for each id,
 * logs the result, and turns a string into hex text.
 */
package cn.melvonor.carrepair;

import android.util.Log;

import cn.melvonor.carrepair.model.UniInfoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CodeTest {

    //-----------------测试用集合去重和key-value中value区最新，--start---
    public static void main() {
        List<UniInfoModel> infoModels1 = new ArrayList<>();
        List<UniInfoModel> infoModels2 = new ArrayList<>();
        UniInfoModel infoModel = new UniInfoModel();
        infoModel.setAppId("u1");
        infoModel.setCurrentVersion("1.1.1");
        UniInfoModel infoModel1 = new UniInfoModel();
        infoModel1.setAppId("u11");
        infoModel1.setCurrentVersion("11.11.11");
        infoModels1.add(infoModel);
        infoModels1.add(infoModel1);


        UniInfoModel infoModel2 = new UniInfoModel();
        infoModel2.setAppId("u1");
        infoModel2.setCurrentVersion("2.2.2");
        UniInfoModel infoModel3 = new UniInfoModel();
        infoModel3.setAppId("u11");
        infoModel3.setCurrentVersion("22.22.22");
        infoModels2.add(infoModel2);
        infoModels2.add(infoModel3);

        // LinkedHashMap keeps the key order of first insertion, and the second loop replaces
        // values for the same id, so the map ends with size 2: "u1" maps to "2.2.2" and "u11" maps
        // to "22.22.22".
        Map<String, UniInfoModel> map = new LinkedHashMap<>();
        for (UniInfoModel u : infoModels1) {
            map.put(u.getAppId(), u);
        }
        for (UniInfoModel u : infoModels2) {
            map.put(u.getAppId(), u);
        }
        Log.e("mapsize=", map.size() + "----");
        for (Iterator<Map.Entry<String, UniInfoModel>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, UniInfoModel> item = it.next();
            String key = item.getKey();
            UniInfoModel m = item.getValue();
            Log.e("---key" + key, m.getCurrentVersion());
            // Removing through the iterator instead of the map avoids
            // ConcurrentModificationException, so the map is empty once the loop ends.
            it.remove();
        }
    }

    public static String convertStringToHex(String str){

        char[] chars = str.toCharArray();

        StringBuffer hex = new StringBuffer();
        for(int i = 0; i < chars.length; i++){
            // Each char becomes its hex digits with no zero padding. For example 'A' (65) gives
            // "41" and '\t' (9) gives "9". A null str throws NullPointerException at toCharArray.
            hex.append(Integer.toHexString((int)chars[i]));
        }

        return hex.toString();
    }
}
