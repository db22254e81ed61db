/*
 * Holds application type codes as public static strings; each is a five-digit numeric string, and
 * the class has no logic.
 */
package com.jaldedor.mainui.apps;

/**
 * 应用类型列表
 *
 * @category 应用
 */
public class JaldeDorAppTypeDefine
{
	public static String AppType_Drink = "20001";
	public static String AppType_Sleep = "20002";
	public static String AppType_LBS = "10002";
	public static String AppType_StepCounter = "10001";
	public static String AppType_Food = "20003";
	public static String AppType_Psychology = "30001";
	public static String AppType_SportRecord = "70001";
	public static String AppType_BodyData = "80001";
	public static String AppType_PhysicalData = "80002";
}
