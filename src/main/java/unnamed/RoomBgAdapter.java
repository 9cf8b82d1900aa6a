/*
 * Lists drawable resource ids for room backgrounds and shows a chosen mark on the row whose
 * position equals selectedPosition. setSelectedPosition updates that position and redraws the
 * rows. Callers read the choice back with getSelectedPosition.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The bundled room backgrounds, one row each; the chosen row is marked (-1: none chosen).
 */
public class RoomBgAdapter extends BaseAdapter {
    private final Context context;
    private final int[] backgrounds;
    /**
     * Starts at -1, which matches no row, so nothing is marked until a selection is set.
     */
    private int selectedPosition = -1;

    public RoomBgAdapter(Context context, int[] backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Without this notify, visible rows would keep their old mark until they are rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return backgrounds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id, boxed as an Integer.
        return backgrounds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ka_family_item_room_bg, parent, false);
        ((ImageView) view.findViewById(R.id.iv_room_bg)).setImageResource(backgrounds[position]);
        // Rows are recycled, so the image and the mark are reset on every call, not only when a
        // row is inflated.
        view.findViewById(R.id.iv_room_bg_chosen).setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        return view;
    }
}
