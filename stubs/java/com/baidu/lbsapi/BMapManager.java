package com.baidu.lbsapi;

/**
 * Stand-in for the Baidu SDK's BMapManager: the app only declares a field of this type.
 */
public class BMapManager {
}
