// Stand-in for the StartApp ads SDK: an ad that has been loaded.
package com.startapp.sdk.adsbase;

public class Ad {
}
