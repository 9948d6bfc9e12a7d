// Stand-in for the Mobile Ads initialization listener.
package c.b.b.c.a.u;

public interface c_2 {
}
