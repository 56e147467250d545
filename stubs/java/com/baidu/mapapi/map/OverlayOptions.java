package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: the base type of what BaiduMap.addOverlay takes.
 */
public abstract class OverlayOptions {
}
