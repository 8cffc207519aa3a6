/*
 * Puts one fixed gap under every row, the last one included.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the rows of the hourly lists apart.
 */
public class HourItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView zeroes outRect before each call, so the other sides stay 0; 4 dp is 8 px at
        // density 2.
        outRect.bottom = DimenUtils.dpToPx(4);
    }
}
