// Replacement for the AdvancedCardView library, which no registry here serves: a plain card that
// inflates from XML and holds the views given inside it (a title).
package com.sinaseyfi.advancedcardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdvancedCardView extends FrameLayout {

    public AdvancedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
