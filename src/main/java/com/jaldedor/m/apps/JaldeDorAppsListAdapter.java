/*
 * Adapts a list of ApplicationList entries for a list view. Each row is inflated from
 * app_list_item with an icon loaded through the disk-backed image loader, the entry's name and a
 * flag icon. setList only stores the reference. Rows are recycled through a holder kept in the
 * row's tag, so a child-view lookup happens only when a row is first inflated.
 */
package com.jaldedor.m.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.network.BitmapCacheManager;

import java.util.List;

public class JaldeDorAppsListAdapter extends BaseAdapter
{
    LayoutInflater m_Lf            = null;
    List<ApplicationList> m_AppsList = null;

    public JaldeDorAppsListAdapter(Context aContext)
    {
        m_Lf = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<ApplicationList> aAppsList)
    {
        m_AppsList = aAppsList;
    }

    public List<ApplicationList> getList()
    {
        return m_AppsList;
    }

    @Override
    public int getCount()
    {
        // With no list set this returns zero, so getView only binds once a list is supplied.
        return m_AppsList != null ? m_AppsList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return m_AppsList != null ? m_AppsList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row returns id 0, so ids cannot distinguish entries.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHold aHold = null;
        if (convertView == null)
        {
            if (m_Lf != null)
            {
                convertView = m_Lf.inflate(R.layout.app_list_item, parent, false);
            }

            if (convertView != null)
            {
                aHold = new ViewHold();
                aHold.m_NetworkImageView = (NetworkImageView) convertView.findViewById(R.id.app_list_item_icon);
                aHold.m_Title = (TextView) convertView.findViewById(R.id.app_list_item_text);
                aHold.m_FlagIcon = (ImageView) convertView.findViewById(R.id.app_list_item_flag_icon);
            }

            // The holder is tagged onto the new row so the else branch can recover it when the row
            // is recycled.
            convertView.setTag(aHold);

        }
        else
        {
            aHold = (ViewHold) convertView.getTag();
        }

        if (m_AppsList != null)
        {
            // The icon URL is the base plus getPicUrl with no null check. Java string
            // concatenation turns a null path into the text "null" appended to the base.
            aHold.m_NetworkImageView.setImageUrl(Urls.PERMISSIONS_BASIC_URL + m_AppsList.get(position).getPicUrl(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
            aHold.m_Title.setText(m_AppsList.get(position).getName());
            
            // Type 0 hides the flag, and any other value, such as 1, shows it. Both branches set
            // visibility so a recycled row never keeps the previous entry's state.
            if(m_AppsList.get(position).getType() == 0)
            {
                aHold.m_FlagIcon.setVisibility(View.GONE);
            }
            else
            {
                aHold.m_FlagIcon.setVisibility(View.VISIBLE);
            }
        }



        return convertView;
    }

    private static class ViewHold
    {
        NetworkImageView m_NetworkImageView;
        ImageView        m_FlagIcon;
        TextView         m_Title;
    }
}
