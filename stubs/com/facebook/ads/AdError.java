// Stand-in for Facebook Audience Network (an ad service not served here): only what the app calls.
package com.facebook.ads;

public class AdError {
}
