// Stand-in for the Play services TaskExecutors: the main-thread executor.
package c.b.b.c.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class i_2 {
  public static final Executor a = new Executor() {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  };
}
