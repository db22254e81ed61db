/*
 * Adapts a list of second-menu entries for a list view. Each row is inflated from app_list_item
 * and shows a network-loaded icon, the application name and a flag icon that is always hidden.
 * setList only stores the caller's list reference and does not refresh the view itself. getView
 * reuses recycled rows through a holder kept in the row's tag. It then picks the row's icon URL
 * from the entry's Android photo set.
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

public class JaldeDorAppSecondListAdapter extends BaseAdapter
{
    LayoutInflater m_Lf                            = null;
    List<ApplicationSecondList.SecondMenuBean> m_AppsList = null;

    // Photo style id of the Android icon in a photo set
    private static final String ANDROID_ICON = "22043601bad8488c881211f3129f5d85";

    public JaldeDorAppSecondListAdapter(Context aContext)
    {
        m_Lf = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<ApplicationSecondList.SecondMenuBean> aAppsList)
    {
        m_AppsList = aAppsList;
    }

    public List<ApplicationSecondList.SecondMenuBean> getList()
    {
        return m_AppsList;
    }

    @Override
    public int getCount()
    {
        // With no list set the adapter reports zero rows, so getView is not asked for positions
        // until setList supplies one.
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
        // Every row returns id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHold aHold = null;
        // A null convertView means the list has no recycled row to offer, so a fresh row is
        // inflated and its child views are looked up once.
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

            // Storing the holder in the tag lets a recycled row reach its child views without
            // another findViewById pass.
            convertView.setTag(aHold);

        }
        else
        {
            aHold = (ViewHold) convertView.getTag();
        }

        if (m_AppsList != null)
        {
            // An entry without a photo set leaves aIconPath null, which clears the icon below.
            List<PhotoSet> aPs = m_AppsList.get(position).getAndroidPhotoSet();
            String aIconPath = null;
            if(aPs != null)
            {
                // The loop does not stop at the first match, so the last matching photo wins. For
                // example, with two entries whose style ids both match, the second entry's URL is
                // used.
                for(int i = 0; i < aPs.size(); i ++)
                {
                    if(aPs.get(i).getPhotoStyleID().equalsIgnoreCase(JaldeDorAppSecondListAdapter.ANDROID_ICON))
                    {
                        aIconPath = aPs.get(i).getPhotoUrl();
                    }
                }
            }
            // A null URL is passed when no photo matched, so a recycled row does not keep the
            // previous row's icon.
            aHold.m_NetworkImageView.setImageUrl(aIconPath != null ? Urls.PERMISSIONS_BASIC_URL + aIconPath : null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
            aHold.m_Title.setText(m_AppsList.get(position).getApplicationName());
            // The flag is hidden on every bind, whatever state a recycled row had.
            aHold.m_FlagIcon.setVisibility(View.GONE);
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
