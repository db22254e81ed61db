/*
 * Shows one of three item lists in a single list view, chosen by nType: diet info (1), dish info
 * (2) or favourites (3). Each set or add method switches nType to its own list before updating, so
 * the most recent such call decides what getCount, getItem, getView, changeCollect and clearList
 * act on, while the other two lists keep their contents. getView fills each row with a name, a
 * heat text and a collect icon from the active list, and forwards taps on the row, the add icon
 * and the collect icon to Icallback with the row position. changeCollect writes the favourite flag
 * back into the item and redraws, so the icon follows.
 */
package com.jaldedor.mainui.apps.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.m.apps.food.AppFoodDietInfo;
import com.jaldedor.m.apps.food.AppFoodDishInfo;
import com.jaldedor.m.apps.food.AppFoodFavoriteInfo;

import java.util.ArrayList;
import java.util.List;

public class DietInfoAdapter extends BaseAdapter{
    private LayoutInflater m_Lf = null;
    private List<AppFoodDietInfo> mAllDietInfo = null;
    /**
     * The dish and favourite lists start null and are created by the first method that selects
     * them.
     */
    private List<AppFoodDishInfo> mAllDishInfo = null;
    private List<AppFoodFavoriteInfo> mAllFavoriteInfo = null;
    private Icallback mIcallback = null;
    /**
     * Stays 0 until a set or add method runs; while 0, getCount returns 0 and the list shows
     * nothing.
     */
    private int nType = 0;
    public DietInfoAdapter(Context context,Icallback icallback)
    {
        super();
        m_Lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIcallback = icallback;

        // Only the diet list is created up front; the other two are created on first use.
        mAllDietInfo = new ArrayList<AppFoodDietInfo>();
    }
    public void setIcallback(Icallback icallback)
    {
        mIcallback = icallback;
    }
    public void setFoodData(List<AppFoodDietInfo> datas)
    {
        nType = 1;
        if(mAllDietInfo == null)
        {
            mAllDietInfo = new ArrayList<AppFoodDietInfo>();
        }
        mAllDietInfo.clear();
        if(datas == null)
        {
            notifyDataSetChanged();
        }
        else
        {
            mAllDietInfo.addAll(datas);
            notifyDataSetChanged();
        }
    }
    public void addFoodData(List<AppFoodDietInfo> datas)
    {
        // nType switches to the diet list even when datas is null, and the list is redrawn in both
        // cases.
        nType = 1;
        if(mAllDietInfo == null)
        {
            mAllDietInfo = new ArrayList<AppFoodDietInfo>();
        }
        if(datas == null)
        {
            notifyDataSetChanged();
        }
        else
        {
            mAllDietInfo.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setDishData(List<AppFoodDishInfo> datas)
    {
        nType = 2;
        if(mAllDishInfo == null)
        {
            mAllDishInfo = new ArrayList<AppFoodDishInfo>();
        }
        mAllDishInfo.clear();
        // As in setFoodData, a null list empties the dish list and still notifies.
        if(datas != null)
        {
            mAllDishInfo.addAll(datas);
        }
        notifyDataSetChanged();
    }
    public void addDishData(List<AppFoodDishInfo> datas)
    {
        nType = 2;
        if(mAllDishInfo == null)
        {
            mAllDishInfo = new ArrayList<AppFoodDishInfo>();
        }
        // With null input nType still switches to 2, but notifyDataSetChanged is not called, so
        // the view shows the dish list only at its next rebind.
        if(datas != null)
        {
            mAllDishInfo.addAll(datas);
            notifyDataSetChanged();
        }
    }
    public void setFavoriteData(List<AppFoodFavoriteInfo> datas)
    {
        nType = 3;
        if(mAllFavoriteInfo == null)
        {
            mAllFavoriteInfo = new ArrayList<AppFoodFavoriteInfo>();
        }
        mAllFavoriteInfo.clear();
        // Same as setDishData: a null list clears and still notifies.
        if(datas != null)
        {
            mAllFavoriteInfo.addAll(datas);
        }
        notifyDataSetChanged();
    }
    public void addFavoriteData(List<AppFoodFavoriteInfo> datas)
    {
        nType = 3;
        if(mAllFavoriteInfo == null)
        {
            mAllFavoriteInfo = new ArrayList<AppFoodFavoriteInfo>();
        }
        // Same as addDishData: null input switches nType to 3 without notifying.
        if(datas != null)
        {
            mAllFavoriteInfo.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties only the list selected by nType; with nType 0 it just notifies.
     */
    public void clearList()
    {
        if(1 == nType)
        {
            if(mAllDietInfo == null)
            {
                mAllDietInfo = new ArrayList<AppFoodDietInfo>();
            }
            mAllDietInfo.clear();
        }
        else if(2 == nType)
        {
            if(mAllDishInfo == null)
            {
                mAllDishInfo = new ArrayList<AppFoodDishInfo>();
            }
            mAllDishInfo.clear();
        }
        else if(3 == nType)
        {
            if(mAllFavoriteInfo == null)
            {
                mAllFavoriteInfo = new ArrayList<AppFoodFavoriteInfo>();
            }
            mAllFavoriteInfo.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(nType == 1)
        {
            return (mAllDietInfo != null) ? mAllDietInfo.size() : 0;
        }
        else if(nType == 2)
        {
            return (mAllDishInfo != null) ? mAllDishInfo.size() : 0;
        }
        else if(nType == 3)
        {
            return (mAllFavoriteInfo != null) ? mAllFavoriteInfo.size() : 0;
        }
        // Reached only while nType is 0, before any data has been set.
        return 0;
    }



    @Override
    public Object getItem(int position) {
        if(nType == 1)
        {
            // There is no size check, so position must lie within the active list or get throws
            // IndexOutOfBoundsException.
            return (mAllDietInfo !=null ? mAllDietInfo.get(position) : null);
        }
        else if(nType == 2)
        {
            return (mAllDishInfo !=null) ? mAllDishInfo.get(position) : null;
        }
        else if(nType == 3)
        {
            return (mAllFavoriteInfo !=null) ? mAllFavoriteInfo.get(position) : null;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Whenever nType is 2 or 3 the matching list exists, because only the methods that create it
     * set those values, and the diet list exists from the constructor; position must still be a
     * valid index.
     */
    public void changeCollect(int position,Boolean bIsCollect)
    {
        if(nType == 1)
        {
            // bIsCollect is unboxed here, so it must not be null; true stores flag 1 and false
            // stores 0.
            if(bIsCollect)
            {
                mAllDietInfo.get(position).setFavoriteFlag(1);
            }
            else
            {
                mAllDietInfo.get(position).setFavoriteFlag(0);
            }
        }
        else if(nType == 2)
        {
            if(bIsCollect)
            {
                mAllDishInfo.get(position).setFavoriteFlag(1);
            }
            else
            {
                mAllDishInfo.get(position).setFavoriteFlag(0);
            }
        }
        else if(nType == 3)
        {
            if(bIsCollect)
            {
                mAllFavoriteInfo.get(position).setFavoriteFlag(1);
            }
            else
            {
                mAllFavoriteInfo.get(position).setFavoriteFlag(0);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            if(m_Lf != null)
            {
                convertView= m_Lf.inflate(R.layout.app_food_diet_list_view, parent, false);
            }
            if(convertView != null)
            {
                holder = new ViewHolder();
                holder.rlItem = (LinearLayout)convertView.findViewById(R.id.rl_id_food_diet_item) ;
                holder.tvName = (TextView)convertView.findViewById(R.id.tv_id_food_diet_item_name);
                holder.tvHot = (TextView)convertView.findViewById(R.id.tv_id_food_diet_item_hot);
                holder.ivAdd = (ImageView)convertView.findViewById(R.id.iv_id_food_diet_item_add);
                holder.ivCollection= (ImageView)convertView.findViewById(R.id.iv_id_food_diet_item_collect);
                convertView.setTag(holder);
            }
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        if(holder != null)
        {
            // Defaults are empty strings, so an item with a null name or heat text clears what a
            // recycled view showed rather than keeping it.
            String strName = "";
            String strHot = "";
            try {
                // Stays 0 when the item or its flag is null, which selects the uncollected icon
                // below.
                int nCollection = 0;
                if(nType == 1)
                {
                    AppFoodDietInfo dietInfo = mAllDietInfo.get(position);
                    if(dietInfo != null)
                    {
                        String strTemp = dietInfo.getFoodName();
                        if(strTemp != null)
                        {
                            strName = strTemp;
                        }
                        strTemp = dietInfo.getHeatInfo(true);
                        if(strTemp != null)
                        {
                            strHot = strTemp;
                        }
                        Integer nTemp = dietInfo.getFavoriteFlag();
                        if(nTemp!=null)
                        {
                            nCollection = nTemp;
                        }
                    }
                }
                else if(nType == 2)
                {
                    AppFoodDishInfo dishInfo = mAllDishInfo.get(position);
                    if(dishInfo != null)
                    {
                        String strTemp = dishInfo.getDishesName();
                        if(strTemp != null)
                        {
                            strName = strTemp;
                        }
                        strTemp = dishInfo.getHeatInfo();
                        if(strTemp != null)
                        {
                            strHot = strTemp;
                        }
                        Integer nTemp = dishInfo.getFavoriteFlag();
                        if(nTemp!=null)
                        {
                            nCollection = nTemp;
                        }
                    }
                }
                else if(nType == 3) {
                    AppFoodFavoriteInfo favoriteInfo = mAllFavoriteInfo.get(position);
                    if(favoriteInfo != null)
                    {
                        String strTemp = favoriteInfo.getDishesName();
                        if(strTemp != null)
                        {
                            strName = strTemp;
                        }
                        strTemp = favoriteInfo.getHeatInfo();
                        if(strTemp != null)
                        {
                            strHot = strTemp;
                        }
                        Integer nTemp = favoriteInfo.getFavoriteFlag();
                        if(nTemp!=null)
                        {
                            nCollection = nTemp;
                        }
                    }
                }
                if (strName != null && holder.tvName != null) {
                    holder.tvName.setText(strName);
                }
                if (strHot != null && holder.tvHot != null) {
                    holder.tvHot.setText(strHot);
                }
                if(holder.rlItem != null)
                {
                    // Listeners are reattached on every bind so each captures the position this
                    // view now shows; the position indexes whichever list was active at bind time.
                    holder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mIcallback != null)
                            {
                                mIcallback.clickItem(position);
                            }
                        }
                    });
                }
                if(holder.ivAdd != null)
                {
                    holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mIcallback != null)
                            {
                                mIcallback.clickAdd(position);
                            }
                        }
                    });
                }
                if(holder.ivCollection != null)
                {
                    // Only flag value 1 shows the collected icon; 0, a missing flag or any other
                    // number shows the uncollected one.
                    if(1 == nCollection)
                    {
                        holder.ivCollection.setImageResource(R.drawable.icon_food_diet_item_collect);
                    }
                    else
                    {
                        holder.ivCollection.setImageResource(R.drawable.icon_food_diet_item_uncollect);
                    }

                    holder.ivCollection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mIcallback != null)
                            {
                                mIcallback.clickCollection(position);
                            }
                        }
                    });
                }
            }catch (Exception e)
            {
                // An exception, such as from an out-of-range get, is logged and the row keeps
                // whatever it had been filled with up to that point.
                e.printStackTrace();
            }
        }
        return convertView;
    }
    /**
     * Each method receives a row position in the list that was active when the row was bound; the
     * caller can read the item back with getItem while nType is unchanged.
     */
    public interface Icallback
    {
        public void clickItem(int position);
        public void clickAdd(int position);
        public void clickCollection(int position);
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvHot;
        public ImageView ivAdd;
        public ImageView ivCollection;
        public LinearLayout rlItem;
    }
}
