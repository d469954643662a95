package cn.melvonor.carrepair.chat.keyboard.data;

/**
 * A text emoticon: the text it inserts.
 */
public class EmoticonEntity {
    private final String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
