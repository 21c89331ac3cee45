// Stand-in for XRefreshView's XScrollView (com.andview.refreshview): a plain ScrollView that
// XRefreshView wraps; the app only scrolls it back to the top.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
