package unnamed;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.cardview.widget.CardView;

/**
 * Styles a card: background, corner radius and a coloured shadow moved by an offset.
 */
public final class CardViewHelper {

    private CardViewHelper() {
    }

    /**
     * @param backgroundColor the card colour
     * @param cornerRadius    the corner radius in pixels
     * @param shadowColor     the shadow colour (shown from API 28 on)
     * @param shadowRadius    how far the shadow spreads, used as the elevation, in pixels
     * @param offsetX         horizontal shadow offset in pixels
     * @param offsetY         vertical shadow offset in pixels
     */
    public static void setCardShadow(CardView cardView, int backgroundColor, int cornerRadius,
                                     int shadowColor, int shadowRadius, final int offsetX, final int offsetY) {
        cardView.setCardBackgroundColor(backgroundColor);
        cardView.setRadius(cornerRadius);
        // The elevation draws the shadow; the max elevation gets the same value so it is never
        // below it.
        cardView.setCardElevation(shadowRadius);
        cardView.setMaxCardElevation(shadowRadius);
        // Shadow colours exist only from API 28; older systems draw the default shadow colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cardView.setOutlineAmbientShadowColor(shadowColor);
            cardView.setOutlineSpotShadowColor(shadowColor);
        }
        // Outline providers exist from API 21; before that the outline stays as CardView sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final float radius = cornerRadius;
            // The shadow follows the outline, so moving the outline moves the shadow.
            cardView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Example: a 100x50 view with offsets 4 and 6 gets an outline from (4,6) to
                    // (104,56).
                    outline.setRoundRect(offsetX, offsetY, view.getWidth() + offsetX,
                            view.getHeight() + offsetY, radius);
                }
            });
        }
    }
}
