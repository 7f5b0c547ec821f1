// Stand-in for the Facebook ad SDK, an ad service that is not served here: just what the app calls.
package com.facebook.ads;

public class AdError {
}
