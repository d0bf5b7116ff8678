/*
 * Builds its whole view tree in code: a row of bordered boxes is added first and a same-height
 * EditText last, so the EditText lies on top and takes the touches and keyboard input. A single
 * TextWatcher copies every text change into the boxes and calls the listener when the text reaches
 * the length limit. The length filter, the box array and the watcher's completion check all read
 * CODE_LENGTH, so changing it changes all three together.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

/**
 * Four-digit code entry: a transparent EditText over four boxes that show the digits typed.
 * The listener hears each code once, when the fourth digit is in.
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Sizes the box array, caps the EditText's length and sets the completion check; the watcher's
     * indexing relies on these three agreeing.
     */
    private static final int CODE_LENGTH = 4;

    public interface OnCompleteListener {
        void onComplete(String code);
    }

    /**
     * Index i shows the i-th typed character; each entry is filled once in the constructor, before
     * the watcher can run.
     */
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText editText;
    private OnCompleteListener listener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxLayout.setGravity(Gravity.CENTER);
        // Converted from dp once; size is also the EditText's height, so the input layer exactly
        // covers the box row.
        int size = ViewUtils.dp2px(context, 48);
        int margin = ViewUtils.dp2px(context, 8);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.BLACK);
            // Each box gets its own drawable, so a later change to one box's background does not
            // reach the others.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(ViewUtils.dp2px(context, 4));
            background.setStroke(ViewUtils.dp2px(context, 1), 0xFFCCCCCC);
            box.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            boxLayout.addView(box, params);
            boxes[i] = box;
        }
        // Added before the EditText, so FrameLayout draws it underneath and touches go to the
        // EditText.
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps the text at four characters or fewer, so a fifth digit is dropped and
        // the length equals CODE_LENGTH exactly when the code is complete.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        // With transparent text and background and no cursor, only the boxes show what was typed.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the text's length are blanked, which matters on delete: text "37"
                    // leaves boxes "3", "7", "", "".
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // The listener may still be null before setListener; it is called on every change
                // that leaves exactly four characters.
                if (code.length() == CODE_LENGTH && listener != null) {
                    listener.onComplete(code);
                }
            }
        });
        // Added last, so it sits on top of the box row and takes focus and clicks.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void cleanCode() {
        // Setting empty text runs the watcher, which blanks all four boxes; the listener is not
        // called because the length is 0.
        editText.setText("");
    }
}
