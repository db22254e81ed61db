/*
 * Turns the tone titles from JaldeDorSleepManager into picker rows and marks one row using the
 * shared static selection index. SetList swaps in a new list and asks the view to redraw. With no
 * list set, the adapter reports zero rows.
 */
package com.jaldedor.m.apps.sleep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.R;

import java.util.List;

/**
 * Lists tone titles for the picker. The row equal to JaldeDorSleepManager.m_PressIndex shows the
 * checked image and every other row shows the pressed one.
 */
public class JaldeDorRingToneAdpter extends BaseAdapter {
  private LayoutInflater m_Lf;
  private List<String> mRingList;

  public JaldeDorRingToneAdpter(Context aContext) {
    m_Lf = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void SetList(List<String> aRingList) {
    mRingList = aRingList;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {

    // A null list counts as empty, so the picker can be shown before SetList is called.
    return mRingList != null ? mRingList.size() : 0;
  }

  @Override
  public Object getItem(int position) {

    return mRingList != null ? mRingList.get(position) : null;
  }

  @Override
  public long getItemId(int position) {

    // Every row reports id 0, so positions, not ids, identify a tone.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Rows are recycled. A new view is inflated and its two child views are cached in a ViewHold
    // tag. A reused convertView supplies the cached holder instead of searching its children
    // again.
    ViewHold aHold = null;
    if (convertView == null) {
      if (m_Lf != null)
        convertView = m_Lf.inflate(R.layout.app_sleep_popitem, parent, false);

      if (convertView != null) {
        aHold = new ViewHold();
        aHold.m_RingItem = (TextView) convertView.findViewById(R.id.app_sleep_item);
        aHold.m_RingSelect = (ImageView) convertView.findViewById(R.id.app_sleep_select_image_btn);
        convertView.setTag(aHold);

      }
    } else {
      aHold = (ViewHold) convertView.getTag();
    }

    // Positions outside the list leave the row's previous text and image unchanged.
    if (mRingList != null && position < mRingList.size() && position >= 0) {
      aHold.m_RingItem.setText(mRingList.get(position));
      // The selection is read from JaldeDorSleepManager's static field each time a row is drawn,
      // so after it changes the rows show the new mark only once the list is redrawn.
      if (position != JaldeDorSleepManager.m_PressIndex) {
        aHold.m_RingSelect.setBackgroundResource(R.drawable.pressed);
      } else {
        aHold.m_RingSelect.setBackgroundResource(R.drawable.checked);
      }
    }
    return convertView;
  }

  private static class ViewHold {
    TextView m_RingItem;
    ImageView m_RingSelect;
  }

}
