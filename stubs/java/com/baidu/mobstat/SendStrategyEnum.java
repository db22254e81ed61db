// A stand-in for the Baidu statistics SDK's SendStrategyEnum, which can't be had here.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	SET_TIME_INTERVAL
}
