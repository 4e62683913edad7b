// Stand-in for the fanwe SDLibrary's SDViewBinder, which no registry serves: puts a text into a
// TextView.
package com.fanwe.library.utils;

import android.widget.TextView;

public class SDViewBinder {

    public static void setTextView(TextView textView, String content) {
        textView.setText(content);
    }
}
