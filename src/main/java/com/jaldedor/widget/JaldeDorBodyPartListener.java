/*
 * Single-method callback that passes on an English name string.
 */
package com.jaldedor.widget;

public interface JaldeDorBodyPartListener
{
    public void organClick(String englishName);
}
