/*
 * Holds one instance, created when the class loads and returned by getInstance, while the private
 * constructor keeps other code from making more.
 */
package cn.melvonor.carrepair.utils.weight;

import android.content.Context;
import android.widget.ListView;

public class StatusEmptyUtils {
    public static final StatusEmptyUtils statusEmptyUtils = new StatusEmptyUtils();
    private StatusEmptyUtils (){

    }

    public static StatusEmptyUtils getInstance() {
        return statusEmptyUtils;
    }

    public void setStatusType(Context context,int status, final ListView lv){

    }


}
