/*
 * Declares ResolveParameter, the hook each widget data class overrides to take a resource JSON
 * string.
 */
package com.jaldedor.m.assessment;

public abstract class JaldeDorWidgetBaseData 
{
	/**
	 * 解析参数
	 * @param   aResourceJson
	 */
	protected abstract void ResolveParameter(String aResourceJson);
}
