// Stand-in for the RecyclerView library's GridLayoutManager: only its column count.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager {
  public final int spanCount;

  public GridLayoutManager(Context context, int spanCount) {
    // Any count is kept here, while the library throws IllegalArgumentException for a span count
    // below 1.
    this.spanCount = spanCount;
  }
}
