/*
 * A dialog anchored to the bottom of the screen shows two linked wheels: one picks a province, the
 * other picks one of that province's cities. The list comes from a JSON file in app storage, which
 * is read once. The nested singleton parses that file into City trees, links each child city to
 * its parent, and answers lookups by name or code. The dialog takes its provinces from the
 * singleton when it is built, and refills the city wheel each time the province wheel changes. On
 * confirm, the two shown names become a code and a compare value for the listener, and then the
 * dialog closes.
 */
package com.jaldedor.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;
import com.jaldedor.widget.wheel.OnWheelChangedListener;
import com.jaldedor.widget.wheel.StringWheelAdapter;
import com.jaldedor.widget.wheel.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JaldeDorWheelGeography extends Dialog{
    
	private View mRootView;
	private Context mContext;
	private WheelView mProvinceWheelView;
	private WheelView mCityWheelView;
	private Button mConfirmButton;
	private Button mCancelButton;
    private JaldeDorCitys mCityInfos;
    private OnCitySelectListener mOnCitySelectListener;
    
    /**
     * mCitys and mCityAdapter are replaced together on every province change, so the confirm
     * handler reads the adapter that matches what the city wheel shows.
     */
    private String[] mProvinces;
    private String[] mCitys;
    private StringWheelAdapter mProvinceAdapter;
    private StringWheelAdapter mCityAdapter;
    
    /**
     * Matched with equals in a linear scan, so order does not matter. Entries must use the same
     * string form as the areaCode values in the config file.
     */
    private String[] OFFICAL_CITYS = 
    {
    	"620100", "370200", "130700", "330700", "510100", "140100",
    	"340100", "441200", "321300", "540100", "320600", "610100",
    	"440100", "320300", "110000", "310000", "130900", "131000",
    	"330100", "320200", "230100", "330900", "330600", "330200",
    	"150100", "131100", "231182", "420100", "321100", "320400",
    	"440600", "441300", "440400", "220100", "630100", "210100",
    	"330300", "460100", "450100", "130300", "440300", "320500",
    	"350200", "321200", "530100", "440700", "500000", "320700",
    	"331100", "321000", "130500", "120000", "130400", "370100",
    	"442000", "650100", "320100", "520100", "640100", "320900",
    	"430100", "410100", "130100", "350100", "331000", "130600",
    	"130800", "330800", "130200", "330500", "441900", "360100",
    	"330400", "320800",
    };

    public JaldeDorWheelGeography(Context context, OnCitySelectListener l) 
    {
		// The listener may be null here. Confirm then does nothing, not even dismiss, until
		// setOnCitySelectListener supplies one.
		super(context, R.style.JaldeDorWidgetDialog);
		mOnCitySelectListener = l;
		init(context);		
	}
    
    @SuppressLint("InflateParams")
	private void init(Context context)
    {
    	mContext = context;
    	mRootView = (LayoutInflater.from(context)).inflate(R.layout.geogaphy_dialog, null);
		// If inflation gives null, all setup is skipped and no content view is set.
		if (null != mRootView) {
			// The first call on any thread reads and parses the config file on that thread.
			mCityInfos = JaldeDorCitys.getInstance(mContext);			
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);	
			
			mProvinceWheelView = (WheelView) mRootView.findViewById(R.id.id_geography_province);
			int citysize =  mCityInfos.getProvinces().size();
			mProvinces = mCityInfos.getProvinces().toArray(new String[citysize]);
			mProvinceAdapter = new StringWheelAdapter(mProvinces);
			mProvinceWheelView.setAdapter(mProvinceAdapter);
			mProvinceWheelView.setCyclic(true);
			mProvinceWheelView.setLabel("");
			// If the literal name is not in the list, getProvinceIndex falls back to 0, so the
			// wheel starts at the first province.
			int index = mCityInfos.getProvinceIndex("北京");
			mProvinceWheelView.setCurrentItem(index);
			mProvinceWheelView.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1, 0.3f));
			// The city wheel is filled by hand below for the starting province. Later province
			// changes refill it through this listener.
			mProvinceWheelView.addChangingListener(mProvinceWheelChange);
			
			mCityWheelView = (WheelView) mRootView.findViewById(R.id.id_geography_city);
			// getSecondCitys returns null when no province has this name or it has no child list.
			// Then the province name itself becomes the single city entry.
			String firstProvince = (mProvinces.length > 0) ? mProvinces[index] : "";
			List<String> tempSecondCitys = mCityInfos.getSecondCitys(firstProvince);
			if(null == tempSecondCitys )
			{
				// A single fallback entry is not cyclic, so it does not repeat around the wheel.
				mCityWheelView.setCyclic(false);
				mCitys = new String[1];
				mCitys[0] = firstProvince;
			}
			else
			{
				mCityWheelView.setCyclic(true);
				mCitys = tempSecondCitys.toArray(new String[tempSecondCitys.size()]);
			}
			mCityAdapter = new StringWheelAdapter(mCitys);
			mCityWheelView.setAdapter(mCityAdapter);
			mCityWheelView.setLabel("");
			mCityWheelView.setCurrentItem(0);
			mCityWheelView.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1, 0.3f));
			
			mConfirmButton = (Button) mRootView.findViewById(R.id.button_sure);
			mConfirmButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if (null != mOnCitySelectListener) 
					{
						// Both names come from the adapters now installed, so they match what the
						// wheels display.
						String province = mProvinceAdapter.getItem(mProvinceWheelView.getCurrentItem());
						String city = mCityAdapter.getItem(mCityWheelView.getCurrentItem());
						// When a province has no child list, city equals the province name, and
						// getCityCode finds the province's own code through its top-level name
						// match. If nothing matches, cityCode is null.
						String cityCode = mCityInfos.getCityCode(province, city);
						
						int compareVal = getCityCompareVal(cityCode);
						mOnCitySelectListener.citySelected(province, city, cityCode, compareVal);
						dismiss();
					}
				}
			});
			mCancelButton = (Button) mRootView.findViewById(R.id.button_canel);
			mCancelButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) 
				{
					dismiss();
				}
			});
			
			// Anchored bottom left and stretched to the device's pixel width, the dialog spans the
			// bottom of the screen.
			Window dlgWindow = getWindow();
			WindowManager.LayoutParams winLp = dlgWindow.getAttributes();
			dlgWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			dlgWindow.setAttributes(winLp);
			ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
			setContentView(mRootView, aLp);
		}
    }

	public void setOnCitySelectListener(OnCitySelectListener l) 
	{
		mOnCitySelectListener = l;
	}
	
	/**
	 * Called at most once per confirm, just before dismiss. cityCode may be null when no name
	 * matched, and compareVal is then 2.
	 */
	public static interface OnCitySelectListener
	{
		void citySelected(String province, String city, String cityCode, int compareVal);
	}
	
	/**
	 * Rebuilds the city wheel from scratch with a fresh array, a fresh adapter and the selection
	 * reset to 0, because the old index may be past the end of the new list.
	 */
	private OnWheelChangedListener mProvinceWheelChange = new OnWheelChangedListener() 
	{
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) 
		{
			// Only changes from the province wheel are acted on. Any other wheel reaching this
			// listener is ignored.
			if (wheel == mProvinceWheelView) 
			{
				String curProvince = mProvinceWheelView.getAdapter().getItem(newValue);
				List<String> tempSecondCitys = mCityInfos.getSecondCitys(curProvince);
				if(null == tempSecondCitys )
				{
					mCityWheelView.setCyclic(false);
					mCitys = new String[1];
					mCitys[0] = curProvince;
				}
				else
				{
					mCityWheelView.setCyclic(true);
					int citysize  = tempSecondCitys.size();
					mCitys = tempSecondCitys.toArray(new String[citysize]);
				}				
				mCityAdapter = new StringWheelAdapter(mCitys);
				mCityWheelView.setAdapter(mCityAdapter);
				mCityWheelView.setCurrentItem(0);
			}
		
		}
	};
	
	// -1 if the code is one of OFFICAL_CITYS, otherwise 2
	private int getCityCompareVal(String cityCode)
	{
		// Worked case: for a null code, equals on every entry returns false, so the result stays
		// 2.
		int retval = 2;
		for(String offical : OFFICAL_CITYS)
		{
			if(offical.equals(cityCode))
			{
				retval = -1;
				break;
			}
		}
		return retval;
	}
	
    /**
     * Holds the top-level province list, and each province's cityCodingList holds its cities. All
     * lookups are linear scans over provinces and then their children.
     */
    public static class JaldeDorCitys 
    {
    	private static JaldeDorCitys mInstance;
    	private Context mContext;
    	private List<City> mCityList;
    	/**
    	 * Read from a Config folder under the app storage path.
    	 */
    	private String mCityConfigFile = "cityconfig.json";

    	private JaldeDorCitys(Context context)
    	{
    		mCityList = new ArrayList<City>();
    		// The application context is kept instead of the caller's, so the long-lived singleton
    		// does not hold on to an Activity.
    		mContext = context.getApplicationContext();
    		configFileSetting();
    	}

    	/**
    	 * The first caller's application context is kept. Later calls return the same instance and ignore
    	 * their argument.
    	 */
    	public static JaldeDorCitys getInstance(Context context)
    	{
    		if(null == mInstance)
    		{
    			mInstance = new JaldeDorCitys(context);
    		}
    		return mInstance;
    	}

    	public List<String> getProvinces()
    	{
    		// Builds a new list on each call, in file order, so positions line up with
    		// getProvinceIndex.
    		List<String> retList = new ArrayList<String>();
    		for(City info : mCityList)
    		{
    			retList.add(info.getCityCnName());
    		}
    		return retList;
    	}
    	
    	// Falls back to 0 when the province is null or not found
    	public int getProvinceIndex(String province)
    	{
    		if(null != province)
    		{
    			int index = 0;
	    		for(City info : mCityList)
	    		{
	    			// When names repeat, the first match wins.
	    			if(info.getCityCnName().equals(province))
	    				return index;
	    			index++;
	    		}
    		}
    		return 0;
    	}
    	
    	public String getCityCode(String province, String cityName)
    	{
    		String cityCode = null;
    		if((null != province) || (null != cityName))
    		{
	    		// With no city name, the province's own code is found by an exact match at the top
	    		// level.
	    		if(TextUtils.isEmpty(cityName))
	    		{
	    			for(City info : mCityList)
		    		{
		    			if(info.getCityCnName().equals(province))
		    			{
		    				cityCode = info.getAreaCode();
		    				break;
		    			}
		    		}
	    		}
	    		else
	    		{
		    		// A name that matches a province returns that province's code before any child
		    		// is checked. Otherwise the first child with that name wins, and the search
		    		// covers the children of every province.
		    		outer_loop:
		    		for(City info : mCityList)
		    		{
		    			if(info.getCityCnName().equals(cityName))
		    			{
		    				cityCode = info.getAreaCode();
		    				break;
		    			}
		    			else
		    			{
		    				List<City> secondCitys = info.getCityCodingList();
		    				if(null == secondCitys)
		    					continue;
		    				for(City secondInfo : secondCitys)
		    				{
		    					if(secondInfo.getCityCnName().equals(cityName))
		    					{
		    						cityCode = secondInfo.getAreaCode();
		    						break outer_loop;
		    					}
		    				}
		    			}
		    		}
	    		} 
    		}
    		return cityCode;
    	}
    	
    	public List<String> getSecondCitys(String province)
    	{
    		// A province whose child list exists but is empty gives an empty list, not null, so
    		// the dialog would get a city wheel with no entries.
    		List<String> retList = null;
    		for(City info : mCityList)
    		{
    			if(info.getCityCnName().equals(province))
    			{
    				List<City> secondCitys = info.getCityCodingList();
    				if(null == secondCitys)
    					break;
    				retList = new ArrayList<String>();
    				for(City secondInfo : secondCitys)
    				{
    					retList.add(secondInfo.getCityCnName());
    				}
    				break;
    			}
    		}
    		return retList;
    	}
    	
    	public City getCityInfo(String cityCode)
    	{
    		City retCity = null;
    		
    		outer_loop:
    		for(City info : mCityList)
    		{
    			// Both levels are matched on areaCode. A province code returns the province
    			// itself, whose parent is null.
    			if(info.getAreaCode().equals(cityCode))
    			{
    				retCity = info;
    				break;
    			}
    			else
    			{
    				List<City> secondCitys = info.getCityCodingList();
    				if(null == secondCitys)
    					continue;
    				for(City secondInfo : secondCitys)
    				{
    					if(secondInfo.getAreaCode().equals(cityCode))
    					{
    						retCity = secondInfo;
    						break outer_loop;
    					}
    				}
    			}
    		}
    		return retCity;
    	}
    	
    	public String getCityCnNameByCityCode(String cityCode)
    	{
    		String retStr = "";
    		String cityProvience = "";
    		String cityName = "";
    		// Goes through getInstance, which returns this same instance once it exists.
    		City city = JaldeDorCitys.getInstance(mContext).getCityInfo(cityCode);
    		if(null != city)
    		{
    			cityName = city.getCityCnName();
    			City cityParent = city.getParent();
	        	if(null != cityParent)
	        	{
	        		cityProvience = cityParent.getCityCnName();
	        	}
    		}
        	
        	// A child city gives its province name, a space and its own name. A province or an
        	// unknown code gives only the name part, which is empty for an unknown code.
        	if(!TextUtils.isEmpty(cityProvience))
        		retStr += cityProvience + " ";
        	retStr += cityName;
        	
        	return retStr;
    	}
    	
    	private void configFileSetting()
    	{
    		String appStoragePath = FileUtil.StoragePath(mContext);
    		appStoragePath += "/" + "Config";
    		String jsonStr = FileUtil.ReadJson(appStoragePath, mCityConfigFile);
    		// A missing or empty file leaves the empty list built in the constructor, so every
    		// lookup then finds nothing.
    		if((null != jsonStr) && (0 != jsonStr.length()))
    		{
    			List<City> cityList = JsonTool.getListObj(jsonStr, City.class);
    			// A failed parse also keeps that empty list.
    			if(null != cityList)
    				mCityList = cityList;
    			if(null != mCityList)
    			{
    				for(int i = 0; i < mCityList.size(); i++)
    				{
    					City city = mCityList.get(i);
    					List<City> cityCodingList = city.getCityCodingList();
                		if((null != cityCodingList))
                		{
	                		for(int j = 0; j < cityCodingList.size(); j++)
	                		{
	                			City childCity = cityCodingList.get(j);
	                			if(null != childCity)
	                			{
	                				// Parent links are set after parsing so
	                				// getCityCnNameByCityCode can find a city's province. Only
	                				// children one level down are linked.
	                				childCity.setParent(city);
	                			}
	                		}
                		}
    				}
    			}
    		}
    	} 
    }
	
	public static class City implements Serializable
	{

		private static final long serialVersionUID = -2273574301591185910L;
		
		private String areaCode;
		private String cityCnName;
		private List<City> cityCodingList;
		/**
		 * Set only for second-level cities, by configFileSetting, and stays null for provinces.
		 */
		private City parent = null;

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getCityCnName() {
			return cityCnName;
		}

		public void setCityCnName(String cityCnName) {
			this.cityCnName = cityCnName;
		}

		public List<City> getCityCodingList() {
			return cityCodingList;
		}

		public void setCityCodingList(List<City> cityCodingList) {
			this.cityCodingList = cityCodingList;
		}
		
		public City getParent() {
			return parent;
		}

		public void setParent(City parent) {
			this.parent = parent;
		}

		/**
		 * Creates the child list on the first add. The parent link of the added city is not set
		 * here.
		 */
		public void addSecondcity(City city)
		{
			if(null == cityCodingList)
			{
				cityCodingList = new ArrayList<City>();
			}
			cityCodingList.add(city);
		}
	}
}
