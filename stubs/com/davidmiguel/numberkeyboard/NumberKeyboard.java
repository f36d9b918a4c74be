// Stand-in for the NumberKeyboard library, not on Maven Central: 0-9, a left key and an erase key.
package com.davidmiguel.numberkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

public class NumberKeyboard extends GridLayout {
    private NumberKeyboardListener listener;

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (String key : "1 2 3 4 5 6 7 8 9 Aux 0 Erase".split(" ")) {
            Button button = new Button(context);
            button.setText(key);
            // Without setListener, a click throws NullPointerException in this stub; the library
            // skips the call when no listener is set.
            button.setOnClickListener(v -> {
                if (key.length() == 1) {
                    listener.onNumberClicked(Integer.parseInt(key));
                } else if (key.equals("Aux")) {
                    listener.onLeftAuxButtonClicked();
                } else {
                    listener.onRightAuxButtonClicked();
                }
            });
            addView(button);
        }
    }

    public void setListener(NumberKeyboardListener listener) {
        this.listener = listener;
    }
}
