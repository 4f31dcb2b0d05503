/*
 * A NestedScrollView that treats its top padding as off-limits when scrolling a focused child into
 * view: the child's rectangle is copied, its top raised by the padding, and the taller copy handed
 * to the standard computation.
 */
package com.wellenix.avozdazueira.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public final class CustomScrollView extends NestedScrollView {
    public CustomScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // Counts the top padding in, so a focused child is not scrolled under it.
    @Override
    public final int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // The copy leaves the caller's rectangle unchanged by the padding shift.
        Rect copyRect = new Rect(rect);

        copyRect.top -= this.getPaddingTop();
        return super.computeScrollDeltaToGetChildRectOnScreen(copyRect);
    }
}
