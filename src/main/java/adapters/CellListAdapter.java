/*
 * Feeds a list of CellItem objects to an AdapterView, mapping each item's status to one of two
 * images in a recycled row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import dau.truong.modes.CellItem;
import dau.truong.mottram100.R;

/**
 * The 20 cells of the ladder: a cell with status 1 is lit, one with status 0 is used up.
 */
public class CellListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<CellItem> items;

    public CellListAdapter(Context context, ArrayList<CellItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Only swaps the list reference; nothing here asks the view to redraw, so a caller that
     * changes the list must also call notifyDataSetChanged.
     */
    public void setItems(ArrayList<CellItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any items exist.
        return items == null ? 0 : items.size();
    }

    @Override
    public CellItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse; attachToRoot is
            // false because the AdapterView adds the row itself.
            convertView = inflater.inflate(R.layout.item_cell, parent, false);
        }
        ImageView cell = convertView.findViewById(R.id.iv_cell);
        // Any status other than 1, not just 0, gets the off image.
        cell.setImageResource(items.get(position).getStatus() == 1 ? R.drawable.cell_on : R.drawable.cell_off);
        return convertView;
    }
}
