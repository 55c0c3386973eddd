package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import dau.truong.modes.Answer;
import dau.truong.mottram100.R;

/**
 * The grid of the 100 opponents. Each cell shows the opponent's picture while it is in the game
 * (status 1, picked by gioi_tinh), a mark while it is eliminated in this round (status 0) and a
 * dark cell once it is out (status 3).
 */
public class AnswerGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<Answer> items;

    public AnswerGridAdapter(Context context, ArrayList<Answer> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(ArrayList<Answer> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Answer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_answer, parent, false);
        }
        ImageView user = convertView.findViewById(R.id.iv_answer_user);
        Answer answer = items.get(position);
        if (answer.getStatus() == 1) {
            user.setImageResource(answer.getGioi_tinh() == 0 ? R.drawable.user_nam : R.drawable.user_nu);
        } else if (answer.getStatus() == 0) {
            user.setImageResource(R.drawable.user_loai);
        } else {
            user.setImageResource(R.drawable.user_out);
        }
        return convertView;
    }
}
