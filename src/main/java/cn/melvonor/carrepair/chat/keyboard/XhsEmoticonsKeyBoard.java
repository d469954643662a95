package cn.melvonor.carrepair.chat.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * The chat input bar: a text field, an emoticon toggle and a send button, with an emoticon grid
 * below that the toggle shows or hides.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {
    private final EditText etChat;
    private final Button btnSend;
    private final GridView emoticonGrid;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        etChat = new EditText(context);
        bar.addView(etChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView face = new TextView(context);
        face.setText("☺");
        face.setTextSize(24);
        face.setPadding(16, 0, 16, 0);
        bar.addView(face);
        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(btnSend);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emoticonGrid = new GridView(context);
        emoticonGrid.setVisibility(GONE);
        addView(emoticonGrid, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (180 * getResources().getDisplayMetrics().density)));
        face.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                emoticonGrid.setVisibility(emoticonGrid.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public EditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    /**
     * Sets the adapter of one emoticon page laid out in the given number of columns.
     */
    public void setEmoticonAdapter(ListAdapter adapter, int columns) {
        emoticonGrid.setNumColumns(columns);
        emoticonGrid.setAdapter(adapter);
    }

    /**
     * Deletes the character before the cursor (the emoticon delete key).
     */
    public void deleteBeforeCursor() {
        int start = etChat.getSelectionStart();
        if (start > 0) {
            etChat.getText().delete(start - 1, start);
        }
    }
}
