package cn.melvonor.carrepair.chat.keyboard.interfaces;

/**
 * Told about a tap on an emoticon slot; isDelBtn marks the delete slot (whose entity may be null).
 */
public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
