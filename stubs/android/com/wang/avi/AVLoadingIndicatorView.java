/*
 * Stand-in for the AVLoadingIndicatorView library, which no registry reachable here serves: a loading
 * indicator, here the platform's indeterminate progress spinner. Only what the app uses.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
