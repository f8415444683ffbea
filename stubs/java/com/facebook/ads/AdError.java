// Stand-in for Facebook Audience Network (stubs/): why an ad failed.
package com.facebook.ads;

public class AdError {
}
