// Stand-in for the RecyclerView library: a scrolling grid that makes and binds one item view per
// position, in the layout manager's columns, each time the adapter says its data changed.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
  private final LinearLayout rows;
  private GridLayoutManager layoutManager;
  private e_2 adapter;

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    rows = new LinearLayout(context);
    rows.setOrientation(LinearLayout.VERTICAL);
    addView(rows);
  }

  public void setLayoutManager(GridLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
    refresh();
  }

  public void setAdapter(e_2 adapter) {
    this.adapter = adapter;
    adapter.a.view = this;
    refresh();
  }

  /**
   * Every position is made and bound at once on each change, with no holder reuse; the library
   * binds only the positions it lays out and recycles holders on a later layout pass.
   */
  void refresh() {
    rows.removeAllViews();
    if (adapter == null) {
      return;
    }
    int span = layoutManager == null ? 1 : layoutManager.spanCount;
    int count = adapter.a();
    LinearLayout row = null;
    for (int position = 0; position < count; position++) {
      if (position % span == 0) {
        row = new LinearLayout(getContext());
        row.setWeightSum(span);
        rows.addView(row);
      }
      z holder = adapter.a(row, 0);
      holder.position = position;
      adapter.a(holder, position);
      row.addView(holder.itemView,
          new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
  }

  /** The adapter: a(ViewGroup, int) makes a holder, a(z, int) binds it, a() counts. */
  public abstract static class e_2 {
    public final DataObserver a = new DataObserver();

    public abstract void a(z holder, int position);

    public abstract z a(ViewGroup parent, int viewType);

    public abstract int a();
  }

  /** Tells the view that its adapter's data changed. */
  public static class DataObserver {
    RecyclerView view;

    public void b() {
      if (view != null) {
        view.refresh();
      }
    }
  }

  /** A view holder: the item view and its position. */
  public static class z {
    public final View itemView;
    int position;

    public z(View itemView) {
      this.itemView = itemView;
    }

    public int c() {
      return position;
    }
  }
}
