package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * The row delegate sets of the list screens. Both sets end with the empty-home, last-tip and
 * share-tip rows; they differ in how a HomeItemUIBean is shown.
 */
public final class HomeDelegateFactory {

    private HomeDelegateFactory() {
    }

    /**
     * Rows of the category list: each HomeItemUIBean is a category card with its device count.
     */
    public static List<HomeItemAdapter2> createHomeGridDelegates(Context context, LayoutInflater inflater) {
        List<HomeItemAdapter2> delegates = new ArrayList<>();
        // Each set holds one item delegate first, then the same three tip delegates.
        delegates.add(new CategoryListAdapter(inflater, context));
        addTipDelegates(delegates, context, inflater);
        return delegates;
    }

    /**
     * Rows of the device lists (by category and shared): each HomeItemUIBean is a device card
     * with its status and quick switch.
     */
    public static List<HomeItemAdapter2> createGridDelegates(Context context, LayoutInflater inflater) {
        List<HomeItemAdapter2> delegates = new ArrayList<>();
        delegates.add(new DeviceListAdapter(inflater, context));
        addTipDelegates(delegates, context, inflater);
        return delegates;
    }

    /**
     * Shared so both sets keep the same tip rows in the same order: empty home, last tip, share
     * tip.
     */
    private static void addTipDelegates(List<HomeItemAdapter2> delegates, Context context, LayoutInflater inflater) {
        delegates.add(new DeviceEmptyAdapter(inflater, context));
        delegates.add(new LastTipAdapter(inflater, context));
        delegates.add(new ShareTipAdapter(inflater, context));
    }
}
