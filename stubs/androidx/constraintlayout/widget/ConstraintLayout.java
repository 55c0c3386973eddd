// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a layout that inflates from XML
// and places its children. It is an android.widget.RelativeLayout, so its children are positioned
// with RelativeLayout's android:layout_* rules (alignParent*, below, toEndOf, centerInParent, ...).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
