// Stand-in for the ad SDK (not served): an ad error, never raised by the stand-in.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
}
