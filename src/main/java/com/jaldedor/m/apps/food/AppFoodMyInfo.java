/*
 * A serializable type with no fields beyond its serialVersionUID.
 */
package com.jaldedor.m.apps.food;

import java.io.Serializable;

public class AppFoodMyInfo implements Serializable{

	private static final long serialVersionUID = 546423864057983555L;

}
