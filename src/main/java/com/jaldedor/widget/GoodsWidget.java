/*
 * Card view for one wallet goods item. init inflates the panel layout into this RelativeLayout and
 * forwards taps on the item area to a registered callback, passing the widget itself.
 * setWalletGoodsItemData stores the item and fills in the name, the formatted money, the first
 * photo and the stock state. The three setItem methods switch the item area between three states:
 * disabled with the no-goods label shown, enabled and unselected, and enabled and selected. This
 * lets a caller that holds several widgets mark one as chosen from inside the callback.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.apps.food.AppFoodPhoto;
import com.jaldedor.m.wallet.WalletGoodsItemData;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.network.BitmapCacheManager;

public class GoodsWidget extends RelativeLayout
{
	/**
	 * Receives item taps. It stays null until setClickCallBack is called, and taps are ignored
	 * until then.
	 */
	private GoodsWidgetClickCallBack m_GoodsWidgetClickCallBack;
	private WalletGoodsItemData m_WalletGoodsItemData;
	
	public GoodsWidget(Context context)
	{
		super(context);
		init(context);
	}

	public GoodsWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public void setClickCallBack(GoodsWidgetClickCallBack goodsWidgetClickCallBack)
	{
		m_GoodsWidgetClickCallBack = goodsWidgetClickCallBack;
	}
	
	private void init(Context aContext)
	{
		// The layout is inflated against this view only to get its layout params (attach is
		// false). It is then added explicitly, so the panel becomes a child of this view.
		View aTemp = ((LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.goods_panel_widget, this, false);
		addView(aTemp);
		
		LinearLayout aLinearLayout = (LinearLayout)findViewById(R.id.ll_id_goods_panel_widget_item);
		if (aLinearLayout != null)
		{
			aLinearLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (m_GoodsWidgetClickCallBack != null)
					{
						// Passes the widget rather than the item data; the callback can still
						// reach the item through getWalletGoodsItemData.
						m_GoodsWidgetClickCallBack.itemClick(GoodsWidget.this);
					}
				}
			});
		}
	}
	
	public void setPic(String strPic)
	{
		NetworkImageView aNetworkImageView = (NetworkImageView)findViewById(R.id.niv_goods_panel_widget_pic);
		if (aNetworkImageView != null && strPic != null)
		{
			// The photo path is appended to a fixed base URL and loaded through the disk-backed
			// image loader. A null path leaves the previous image in place.
			aNetworkImageView.setImageUrl(Urls.PERMISSIONS_BASIC_URL + strPic, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
		}
	}
	
	public void setName(String strName)
	{
		TextView aTextView = (TextView)findViewById(R.id.tv_id_goods_panel_widget_name); 
		if (aTextView != null && strName != null)
		{
			aTextView.setText(strName);
		}
	}
	
	public void setMoney(String strMoney)
	{
		TextView aTextView = (TextView)findViewById(R.id.tv_id_goods_panel_widget_money); 
		if (aTextView != null && strMoney != null)
		{
			aTextView.setText(strMoney);
		}
	}
	
	/**
	 * Disables the item area, so its click listener stops firing, keeps the unselected background
	 * and shows the no-goods label.
	 */
	public void setItemEnable()
	{
		LinearLayout aLinearLayout = (LinearLayout)findViewById(R.id.ll_id_goods_panel_widget_item);
		if (aLinearLayout != null)
		{
			aLinearLayout.setEnabled(false);
			aLinearLayout.setBackgroundResource(R.drawable.goods_panel_widget_unselect_bg);
		}
		TextView aTextView = (TextView)findViewById(R.id.tv_id_goods_panel_widget_no_goods);
		if (aTextView != null)
		{
			aTextView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setItemDefault()
	{
		LinearLayout aLinearLayout = (LinearLayout)findViewById(R.id.ll_id_goods_panel_widget_item);
		if (aLinearLayout != null)
		{
			aLinearLayout.setEnabled(true);
			aLinearLayout.setBackgroundResource(R.drawable.goods_panel_widget_unselect_bg);
		}
		TextView aTextView = (TextView)findViewById(R.id.tv_id_goods_panel_widget_no_goods);
		if (aTextView != null)
		{
			aTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does the same as setItemDefault but applies the selected background, which marks this widget
	 * as the current choice.
	 */
	public void setItemSelect()
	{
		LinearLayout aLinearLayout = (LinearLayout)findViewById(R.id.ll_id_goods_panel_widget_item);
		if (aLinearLayout != null)
		{
			aLinearLayout.setEnabled(true);
			aLinearLayout.setBackgroundResource(R.drawable.goods_panel_widget_select_bg);
		}
		TextView aTextView = (TextView)findViewById(R.id.tv_id_goods_panel_widget_no_goods);
		if (aTextView != null)
		{
			aTextView.setVisibility(View.GONE);
		}
	}

	public interface GoodsWidgetClickCallBack
	{
		void itemClick(GoodsWidget goodsWidget);
	}
	
	public WalletGoodsItemData getWalletGoodsItemData()
	{
		return m_WalletGoodsItemData;
	}

	public void setWalletGoodsItemData(WalletGoodsItemData walletGoodsItemData)
	{
		this.m_WalletGoodsItemData = walletGoodsItemData;
		
		if (walletGoodsItemData != null)
		{
			if (walletGoodsItemData.getName() != null)
			{
				setName(walletGoodsItemData.getName());
			}
			
			// Money is set from the formatted show value whether or not the name was present.
			setMoney(JaldeDorWalletDataManager.formetMoneySize(walletGoodsItemData.getShowValue()));
			
			// Only the first photo is used, and it is cast to AppFoodPhoto. A null or empty photo
			// set keeps the current picture.
			if (walletGoodsItemData.getAndroidPhotoSet() != null && walletGoodsItemData.getAndroidPhotoSet().size() > 0)
			{
				setPic(((AppFoodPhoto) walletGoodsItemData.getAndroidPhotoSet().get(0)).getPhotoUrl());
			}
			
			// A stock status of 1 enables the item. Any other value, such as 0, disables it and
			// shows the no-goods label.
			if (walletGoodsItemData.getStockStatus() == 1)
			{
				setItemDefault();
			}
			else
			{
				setItemEnable();
			}
		}
	}
}
