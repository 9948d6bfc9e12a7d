// Stand-in for the Play services task implementation: a task already done with its result.
package c.b.b.c.k;

import java.util.concurrent.Executor;

public class c0<T> extends g_2<T> {
  private final T result;

  public c0(T result) {
    this.result = result;
  }

  /** Runs the success listener with the result on the executor. */
  public c0<T> a(Executor executor, final e_2 listener) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        listener.a(result);
      }
    });
    return this;
  }
}
