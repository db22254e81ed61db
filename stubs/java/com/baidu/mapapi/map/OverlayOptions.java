// A stand-in for the Baidu map SDK's OverlayOptions, which can't be had here.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
