// Stand-in for the legacy AdMob SDK's AdRequest.
package com.google.ads;

public class AdRequest {
  public enum ErrorCode {
    NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST
  }
}
