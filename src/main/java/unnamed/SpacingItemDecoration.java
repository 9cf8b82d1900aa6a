/*
 * Spaces out RecyclerView items. Each item gets half the horizontal spacing on each side and the
 * vertical spacing above it, with nothing below.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Takes the vertical spacing first and the horizontal spacing second.
     */
    public SpacingItemDecoration(int verticalSpacing,int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing=verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // A spacing of 10 gives 5 px per side, so adjacent items end up 10 px apart. An odd value
        // such as 9 gives 4 px per side through integer division.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        if (position==0||position==1){
            outRect.top=verticalSpacing;
        }else {
            outRect.top = verticalSpacing;
        }
        outRect.bottom = 0;
    }
}
