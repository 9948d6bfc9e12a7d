// Stand-in for the Play Billing library's item details (no screen, network or store).
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class h_2 {
  public final JSONObject b;

  public h_2(String json) throws JSONException {
    b = new JSONObject(json);
  }

  /** The optional "packageName"; null when absent. */
  public String a() {
    return b.optString("packageName", null);
  }
}
