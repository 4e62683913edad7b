// Stand-in for the yinglan AlphaTabsIndicator's AlphaTabView, which no registry serves: one tab,
// a TextView whose icon and text come from the android: attributes of the layout
// (android:drawableTop, android:text, android:textColor, android:gravity); the indicator marks
// the current tab selected, so a selector drawable or color list with state_selected shows it.
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaTabView extends TextView {

    public AlphaTabView(Context context) {
        super(context);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
