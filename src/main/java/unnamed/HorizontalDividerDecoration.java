/*
 * Draws a thin horizontal line in the theme's divider color under each row of a RecyclerView.
 * getItemOffsets reserves dividerHeight pixels below each row that has an adapter position. onDraw
 * paints a rectangle of that height just under each attached child, across the parent's padded
 * width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Half a dp converted to pixels once for the class, using the application context.
     */
    private static final int dividerHeight = DimensionUtils.dp2px(AppContext.getApplication(), 0.5f);
    private Paint dividerPaint = new Paint();

    public HorizontalDividerDecoration() {
        dividerPaint.setColor(ThemeManager.INSTANCE.getThemeConfig().getDividerColor());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Every row gets room below it for the divider drawn there; a view that is being removed
        // (no position) gets none.
        if (position >= 0) {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line spans the parent's padded width, not the child's width.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            // The line sits below the child's bottom margin and moves with its translationY, so it
            // follows animated rows. For example, bottom 200, margin 0 and translation -10.4 give
            // a top of 190.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
