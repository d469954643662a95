package cn.melvonor.carrepair.chat.keyboard.data;

import java.util.List;

/**
 * One page of emoticons laid out in line x row slots; with a delete button the last slot of the
 * page is the delete key.
 */
public class EmoticonPageEntity<T> {
    private final List<T> emoticonList;
    private final int line;
    private final int row;
    private final boolean delBtn;

    public EmoticonPageEntity(List<T> emoticonList, int line, int row, boolean delBtn) {
        this.emoticonList = emoticonList;
        this.line = line;
        this.row = row;
        this.delBtn = delBtn;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public boolean hasDelBtn() {
        return delBtn;
    }
}
