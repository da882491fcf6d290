// Stand-in for Facebook Audience Network's Ad: the type of the ad a listener hears about.
package com.facebook.ads;

public interface Ad {
}
