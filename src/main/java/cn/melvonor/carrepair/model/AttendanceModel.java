package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * Without accessors, these private fields can only be reached through reflection.
 */
public class AttendanceModel implements Serializable {
    //"location": "位置获取失败",
    //        "punchTime": "yyyy-MM-dd HH:mm:ss",
    //        "time": "yyyy-MM-dd HH:mm"

    private String location;
    private String punchTime;
    private String time;
}
