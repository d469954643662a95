// Plain stand-in for the JMessage prompt body (a notice shown in the chat; not the real thing).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {

    private final String promptText;

    public PromptContent(String promptText) {
        super(ContentType.prompt);
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }
}
