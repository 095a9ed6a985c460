package com.google.android.gms.internal.ads;

import android.widget.EditText;

/** Stand-in (not the ads library): the one helper the screens call, the text of a field. */
public final class a_2 {

    private a_2() { }

    public static String p(EditText editText) {
        return editText.getText().toString();
    }
}
