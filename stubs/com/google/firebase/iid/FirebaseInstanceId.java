// Stand-in for Firebase Instance ID: an id and token made once per process, given as a done task.
package com.google.firebase.iid;

import c.b.b.c.k.c0;
import c.b.b.c.k.g_2;

import java.util.UUID;

public class FirebaseInstanceId {
  private static final FirebaseInstanceId instance = new FirebaseInstanceId();
  /**
   * The ids change on every process start, while Firebase keeps them across restarts.
   */
  private final c.b.e.m.a_2 result =
      new c.b.e.m.a_2(UUID.randomUUID().toString(), UUID.randomUUID().toString());

  public static FirebaseInstanceId j() {
    return instance;
  }

  /** The instance id task. */
  public g_2<c.b.e.m.a_2> b() {
    return new c0<>(result);
  }
}
