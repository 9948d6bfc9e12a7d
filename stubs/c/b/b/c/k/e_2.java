// Stand-in for the Play services OnSuccessListener.
package c.b.b.c.k;

public interface e_2 {
  void a(Object result);
}
