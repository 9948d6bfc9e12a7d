// Stand-in for the legacy AdMob SDK's Ad.
package com.google.ads;

public interface Ad {
}
