/*
 * Integer codes that tell a text emoticon click apart from a big-image one.
 */
package cn.melvonor.carrepair.chat;

public class Constants {

    /**
     * 表情点击
     */
    public static int EMOTICON_CLICK_TEXT = 1; //表情

    public static int EMOTICON_CLICK_BIGIMAGE = 2; //大表情

}
