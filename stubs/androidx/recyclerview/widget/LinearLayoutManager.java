// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays a RecyclerView's rows out in
// one vertical column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
