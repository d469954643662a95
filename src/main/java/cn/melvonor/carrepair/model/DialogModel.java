package cn.melvonor.carrepair.model;

import java.io.Serializable;

/** One line of a list dialog. */
public class DialogModel implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
