package com.fenmenix.myvideo.activity;

import android.text.Editable;

import com.fenmenix.myvideo.adapter.EmoticonsGridAdapter;
import com.fenmenix.myvideo.util.ExpressionUtils;

/**
 * Emoji panel of VideoCommentActivity: the delete key removes the character before the cursor,
 * any other key inserts its text at the cursor.
 */
final class EmoticonClickListener implements EmoticonsGridAdapter.KeyClickListener {
    private final VideoCommentActivity activity;

    EmoticonClickListener(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void keyClickedIndex(String name) {
        Editable edit = activity.commentInput.getEditableText();
        int index = activity.commentInput.getSelectionStart();
        if ("icon_del_express_btn_normal".equals(name)) {
            if (index > 0) {
                edit.delete(index - 1, index);
            }
            return;
        }
        String text = ExpressionUtils.smileyIdToText.get(name);
        if (text == null) {
            return;
        }
        if (index < 0 || index >= edit.length()) {
            edit.append(text);
        } else {
            edit.insert(index, text);
        }
    }
}
