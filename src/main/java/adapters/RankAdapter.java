/*
 * Binds a list of User objects to RecyclerView rows, numbering them from 1 by list position. The
 * typeface is handed to each ViewHolder once, when its row is created, so binding a row only sets
 * its four texts.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dau.truong.modes.User;
import dau.truong.mottram100.R;

/**
 * Rows of the top users, in the order of the list: position, name, level ("User : n", as on the
 * player's own profile) and best round (numbermax).
 */
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<User> users;
    private final Typeface typeface;

    public RankAdapter(Context context, ArrayList<User> users, Typeface typeface) {
        this.inflater = LayoutInflater.from(context);
        this.users = users;
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row is not attached to parent; RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_rank, parent, false), typeface);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = users.get(position);
        // Concatenating with an empty string makes a String: passing the int directly would pick
        // the setText overload that takes a resource id. Position 0 shows as 1.
        holder.top.setText("" + (position + 1));
        holder.name.setText(user.getName());
        holder.score.setText("User : " + user.getLevel());
        // The best round is followed by a space and a fixed symbol.
        holder.maxSet.setText(user.getNumbermax() + " \ud83c\udfc6");
    }

    @Override
    public int getItemCount() {
        // The field is final, so any change must be made to this same list and then announced to
        // the RecyclerView.
        return users.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView top, name, score, maxSet;

        /**
         * Views are looked up once here and held in fields, so binding does no findViewById calls.
         */
        ViewHolder(View itemView, Typeface typeface) {
            super(itemView);
            top = itemView.findViewById(R.id.tv_rank_top);
            name = itemView.findViewById(R.id.tv_rank_name);
            score = itemView.findViewById(R.id.tv_rank_score);
            maxSet = itemView.findViewById(R.id.tv_rank_max_set);
            // A null typeface leaves the layout's own font.
            if (typeface != null) {
                top.setTypeface(typeface);
                name.setTypeface(typeface);
                score.setTypeface(typeface);
                maxSet.setTypeface(typeface);
            }
        }
    }
}
