// Stand-in for the Play Billing library's billing client (no screen, network or store).
package c.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 {
  public int a;
  public String b;
  public final s d;
  public final Context e;
  public a_2 i;
  public boolean j;
  public boolean k;
  public boolean l;
  public boolean n;
  public boolean r;
  public int f;
  public int g;
  public String t;
  public final ResultReceiver u;

  private final Handler main = new Handler(Looper.getMainLooper());
  private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "BillingClient");
    thread.setDaemon(true);
    return thread;
  });

  public b_2(String version, boolean enablePendingPurchases, int childDirected, Context context,
      PurchasesUpdatedListener listener, int underAgeOfConsent) {
    b = version;
    n = enablePendingPurchases;
    f = childDirected;
    g = underAgeOfConsent;
    e = context.getApplicationContext();
    d = new s(e, listener);
    u = new ResultReceiver(main);
  }

  public boolean a() {
    return a == 2 && i != null;
  }

  public Future<?> a(Callable<?> call, long timeoutMs, Runnable onTimeout) {
    Future<?> future = pool.submit(call);
    if (onTimeout != null) {
      main.postDelayed(() -> {
        if (!future.isDone()) {
          future.cancel(true);
          onTimeout.run();
        }
      }, timeoutMs);
    }
    return future;
  }

  public void a(e_2 result) {
    main.post(() -> d.b.a.a(result, null));
  }

  // No store is ever connected here, so there are no details to give.
  public h_2 querySkuDetails(String sku, String type) {
    c.a.a.c.a_2.b("BillingClient", "No store connected; no details for " + sku + ", " + type);
    return null;
  }

  public class a_2 implements ServiceConnection {
    private final BillingClientStateListener listener;

    public a_2(BillingClientStateListener listener, Object unused) {
      this.listener = listener;
    }

    // The binder is not kept: the stand-in has no store interface, so the service stays absent.
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // Reports OK at once here; the library first checks billing support through the bound
      // service before answering.
      a = 2;
      listener.a(q.k);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      a = 0;
      listener.onDisconnected();
    }
  }
}
