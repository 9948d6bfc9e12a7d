// Stand-in for the Play services Task.
package c.b.b.c.k;

public abstract class g_2<T> {
}
