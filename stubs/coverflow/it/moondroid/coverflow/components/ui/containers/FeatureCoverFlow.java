// Stand-in for FeatureCoverFlow (it.moondroid.coverflow), written from this project's callers.
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Horizontal strip of the adapter's covers that snaps to one in the middle (the platform Gallery); the 3-D
 * look settings are accepted and not drawn.
 */
@SuppressWarnings("deprecation")
public class FeatureCoverFlow extends Gallery {
    private OnScrollPositionListener scrollPositionListener;

    public FeatureCoverFlow(Context context) {
        this(context, null);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (scrollPositionListener != null) {
                    scrollPositionListener.onScrolledToPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        scrollPositionListener = listener;
    }

    /** Centres the cover at position. */
    public void scrollToPosition(int position) {
        if (getAdapter() != null && position >= 0 && position < getAdapter().getCount()) {
            setSelection(position, true);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scrollPositionListener != null) {
            scrollPositionListener.onScrolling();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public void setRadius(float radius) {
    }

    public void setRadiusInMatrixSpace(float radius) {
    }

    public void setReflectionHeight(float height) {
    }

    public void setReflectionBackgroundColor(int color) {
    }

    public void setRotationTreshold(float threshold) {
    }

    public void setSpacing(float spacing) {
    }

    public void setAdjustPositionThreshold(int threshold) {
    }

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }
}
