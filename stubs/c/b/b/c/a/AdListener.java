// Stand-in for the Mobile Ads AdListener.
package c.b.b.c.a;

public abstract class AdListener {
  public void onAdClosed() {
  }
}
