/*
 * Backs a list of diet catalog names with one highlighted row. setData replaces the items and
 * resets the highlight to row 0, and addData appends without moving it; both notify the list so it
 * rebinds through getView. Tapping a row's text reports its position to the
 * DietCatalogClickListener and then moves the highlight there through setCurrItemId, which redraws
 * every row with the new colours.
 */
package com.jaldedor.mainui.apps.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.m.apps.food.AppFoodDietCatalog;

import java.util.ArrayList;
import java.util.List;

public class DietCatalogAdapter extends BaseAdapter{
    private LayoutInflater m_Lf = null;
    private List<AppFoodDietCatalog> mAllDietCatalog = null;
    private Context mContext = null;
    private DietCatalogClickListener m_DietCatalogClickListener = null;
    /**
     * Row drawn with the selected colours; it starts at 0 so the first row is highlighted, and it
     * is never checked against getCount, so a value past the end highlights no row.
     */
    private int mCurPosition = 0;
    public  DietCatalogAdapter(Context context,DietCatalogClickListener listener)
    {
        super();
        mContext = context;
        // Inflater is fetched once here and reused by getView for every new row view.
        m_Lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAllDietCatalog = new ArrayList<AppFoodDietCatalog>();
        m_DietCatalogClickListener = listener;
    }
    public void setDietCatalogClickListener(DietCatalogClickListener listener)
    {
        m_DietCatalogClickListener = listener;
    }
    public void setData(List<AppFoodDietCatalog> datas)
    {
        if(mAllDietCatalog == null)
        {
            mAllDietCatalog = new ArrayList<AppFoodDietCatalog>();
        }
        mAllDietCatalog.clear();
        // A null list empties the catalog but leaves mCurPosition as it was; only a non-null list
        // resets the highlight to row 0.
        if(datas == null)
        {
            notifyDataSetChanged();
        }
        else
        {
            mAllDietCatalog.addAll(datas);
            mCurPosition = 0;
            notifyDataSetChanged();
        }
    }
    public void addData(List<AppFoodDietCatalog> datas)
    {
        if(mAllDietCatalog == null)
        {
            mAllDietCatalog = new ArrayList<AppFoodDietCatalog>();
        }
        if(datas == null)
        {
            notifyDataSetChanged();
        }
        else
        {
            // Appending keeps mCurPosition, so the highlighted row stays the same while more items
            // load.
            mAllDietCatalog.addAll(datas);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return mAllDietCatalog != null ? mAllDietCatalog.size() : 0;
    }



    @Override
    public Object getItem(int position) {
        // Returns null when position is at or past the end, e.g. position 3 with 3 items.
        return (mAllDietCatalog != null) && (mAllDietCatalog.size() > position) ?  mAllDietCatalog.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCurrItemId(int position)
    {
        mCurPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when there is none to recycle, and its holder is stored as
        // the tag so later binds skip findViewById.
        if (null == convertView) {
            if(m_Lf != null)
            {
                convertView= m_Lf.inflate(R.layout.app_food_diet_catalog_item, parent, false);
            }
            if(convertView != null)
            {
                holder = new ViewHolder();
                holder.tvDietCatalog = (TextView)convertView.findViewById(R.id.tv_id_diet_catalog);
                convertView.setTag(holder);
            }
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        if(holder != null)
        {
            try {
                AppFoodDietCatalog data = mAllDietCatalog.get(position);
                if (data != null && holder.tvDietCatalog != null) {
                    // The listener is set again on every bind, so a recycled view reports the
                    // position it now shows rather than the one it was inflated for.
                    holder.tvDietCatalog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(m_DietCatalogClickListener != null)
                            {
                                m_DietCatalogClickListener.clickItem(position);
                                // This runs only when a listener is set, so without one a tap does
                                // not move the highlight either.
                                setCurrItemId(position);
                            }
                        }
                    });
                    String strTemp = data.getName();
                    // A null name leaves whatever text the recycled view last showed.
                    if(strTemp != null)
                    {
                        holder.tvDietCatalog.setText(strTemp);
                    }
                    // Every bind repaints both states, so a recycled view never keeps the selected
                    // colours of a row it showed earlier.
                    if(mCurPosition == position)
                    {
                        holder.tvDietCatalog.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.tvDietCatalog.setBackgroundColor(mContext.getResources().getColor(R.color.color_app_food_diet_catalog_item_bg));
                    }
                    else
                    {
                        holder.tvDietCatalog.setTextColor(mContext.getResources().getColor(R.color.color_app_food_black));
                        holder.tvDietCatalog.setBackgroundColor(mContext.getResources().getColor(R.color.color_app_food_diet_catalog_item_normal_bg));
                    }
                }
            }catch (Exception e)
            {
                // Any failure while binding is logged and the view is returned with whatever it
                // already showed.
                e.printStackTrace();
            }
        }
        return convertView;
    }
    public interface DietCatalogClickListener
    {
        public void clickItem(int position);
    }

    class ViewHolder {
        public TextView tvDietCatalog;
    }
}
