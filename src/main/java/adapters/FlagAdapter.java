/*
 * Pairs two parallel arrays, one of names and one of drawable ids, into spinner rows built from a
 * single recycled layout.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dau.truong.mottram100.R;

/**
 * The language spinner: each row shows a country's flag and name, in the closed spinner and in
 * its drop-down alike. names[i] goes with flags[i].
 */
public class FlagAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final String[] names;
    private final int[] flags;

    public FlagAdapter(Context context, String[] names, int[] flags) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.flags = flags;
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so flags needs at least as many entries as names.
        return names.length;
    }

    @Override
    public String getItem(int position) {
        // The item is the display name, which is what the spinner's getSelectedItem hands back.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_flag, parent, false);
        }
        ImageView flag = convertView.findViewById(R.id.iv_flag);
        TextView name = convertView.findViewById(R.id.tv_flag_name);
        // Both views are set on every call because a recycled row still holds the previous
        // position's flag and name.
        flag.setImageResource(flags[position]);
        name.setText(names[position]);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
