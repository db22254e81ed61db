/*
 * Exposes a set of Integer-to-String entries to a wheel, addressing each by its position in the
 * set's iteration order. getItem returns an entry's string and getObjItem returns the whole entry.
 * Both walk the set from its start, so each lookup takes time linear in the index.
 */
package com.jaldedor.widget.wheel;

import java.util.Map.Entry;
import java.util.Set;

/**
 * 以 Entry 集合为数据源的适配器.
 */
public class EntryWheelAdapter implements WheelAdapter {

    public static class EntryItem {
        public int mKey;
        public String mValue;
    }
	
	private Set<Entry<Integer,String>> mDatas;
	
	public EntryWheelAdapter(Set<Entry<Integer,String>> datas) {
		mDatas = datas;
	}

	@Override
	public int getItemsCount() {
		// A null set counts as zero items.
		return (mDatas != null ? mDatas.size() : 0);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < mDatas.size()) {
			int i = 0;
			for(Entry<Integer,String> entry : mDatas) {
				if (i == index) {
					return entry.getValue();
				}
				i++;
			}
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// Starting from -1 makes an empty set report -1, the wheel's default-width value.
		int mlength = -1;
		for(Entry<Integer,String> entry : mDatas) {
			int itemlen = entry.getValue().length();
			if(itemlen > mlength)
				mlength = itemlen;
		}
		return mlength;
	}

    @Override
    public Object getObjItem(int index) {
        if (index >= 0 && index < mDatas.size()) {
            int i = 0;
            for(Entry<Integer,String> entry : mDatas) {
                if (i == index) {
                    return entry;
                }
                i++;
            }
        }
        return null;
    }
}
