/*
 * Builds a long-duration toast from an inflated custom layout that shows a message, an optional
 * icon and a fixed background, and places it at the top, centre or bottom of the screen.
 */
package app.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dau.truong.mottram100.R;

public class CustomToast extends Toast {

    public static int TYPE_INFO = 1;
    public static int TYPE_SUCCESS = 2;
    public static int TYPE_WARNING = 3;
    public static int TYPE_ERROR = 4;

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * The icon flag shows or hides the icon view. Location 0 puts the toast at the top, 1 in the
     * centre, and any other value, such as 2 or -1, at the bottom, each with a vertical offset of
     * -20.
     */
    public static Toast makeCustomToast(Context context, String message, boolean icon, int location) {
        Toast customToast = new Toast(context);
        customToast.setDuration(LENGTH_LONG);

        LayoutInflater inf = LayoutInflater.from(context);
        // The layout is inflated with no parent because the toast itself holds the view.
        View layout = inf.inflate(R.layout.customtoast_layout, null, false);

        TextView text = layout.findViewById(R.id.toast_text);
        LinearLayout type = layout.findViewById(R.id.toast_type);
        ImageView icon_warning = layout.findViewById(R.id.imageView4);

        text.setText(message);
        if (icon) {
            icon_warning.setVisibility(View.VISIBLE);
        } else {
            if (!icon) {
                icon_warning.setVisibility(View.GONE);
            }
        }

        type.setBackgroundResource(R.drawable.warning_shape);

        customToast.setView(layout);

        if (location == 0) {
            customToast.setGravity(Gravity.TOP, 0, -20);
        } else if (location == 1) {
            customToast.setGravity(Gravity.CENTER, 0, -20);
        } else {
            customToast.setGravity(Gravity.BOTTOM, 0, -20);
        }
        return customToast;
    }
}
