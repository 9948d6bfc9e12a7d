// Stands in for the media player library's listener holder (no decoding, no rendering).
package c.b.b.b;

public final class p {
  public static final class a_2 {
    public final PlayerListener listener;

    public a_2(PlayerListener listener) {
      this.listener = listener;
    }

    @Override
    public boolean equals(Object other) {
      return other instanceof a_2 && ((a_2) other).listener.equals(listener);
    }

    @Override
    public int hashCode() {
      return listener.hashCode();
    }
  }
}
