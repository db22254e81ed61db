/*
 * Supplies a page count and a drawable resource ID for each page index.
 */
package com.jaldedor.mainui.social;

public interface IconPagerAdapter {
    int getIconResId(int index);
    int getCount();
}
