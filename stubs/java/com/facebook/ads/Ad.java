// Stand-in for Facebook Audience Network (stubs/): marks an ad unit.
package com.facebook.ads;

public interface Ad {
}
