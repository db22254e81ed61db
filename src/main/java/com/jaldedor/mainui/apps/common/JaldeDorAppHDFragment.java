/*
 * Shows a full-screen line chart of one measurement series for whichever health app is current,
 * with a row of up to five parameter cells beneath it that switch the series. LoadResources builds
 * the views and picks the app-type code. When the entry animation ends, AnimationFinished posts a
 * message that sends a request to the matching data manager, with this fragment's handler
 * attached. A completion message on that handler runs InitLineChart, which copies the manager's
 * cached records into one EntryList per parameter plus a shared list of date labels, then draws
 * the selected series. m_ListStatus, aLineDataEntry_List and m_LineDataLabel_List are shared by
 * the drawing, click and chart-selection paths.
 */
package com.jaldedor.mainui.apps.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.LimitLine;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.drinkwater.WaterHDLineData;
import com.jaldedor.m.apps.drinkwater.JaldeDorDrinkWaterManager;
import com.jaldedor.m.apps.figure.AppFigureDataRecord;
import com.jaldedor.m.apps.figure.XiNianAppFigureRequestManager;
import com.jaldedor.m.apps.figure.JaldeDorAppFigureDataManager;
import com.jaldedor.m.apps.food.AppFoodLineInfo;
import com.jaldedor.m.apps.food.XiNianAppFoodRequestManager;
import com.jaldedor.m.apps.food.JaldeDorFoodData;
import com.jaldedor.m.apps.lbs.LBSHDLineData;
import com.jaldedor.m.apps.lbs.JaldeDorAppLBSManager;
import com.jaldedor.m.apps.physiology.AppPhysiologyDataRecord;
import com.jaldedor.m.apps.physiology.XiNianAppPhysiologyRequestManager;
import com.jaldedor.m.apps.physiology.JaldeDorAppPhysiologyDataManager;
import com.jaldedor.m.apps.psychology.PsychologyHisCurveData;
import com.jaldedor.m.apps.psychology.XiNianAppPsychologyRequestManager;
import com.jaldedor.m.apps.psychology.JaldeDorAppPsychologyDataManager;
import com.jaldedor.m.apps.sleep.SleepDataForHDline;
import com.jaldedor.m.apps.sleep.JaldeDorSleepManager;
import com.jaldedor.m.apps.sportinput.SportInputData;
import com.jaldedor.m.apps.sportinput.JaldeDorSportInputManager;
import com.jaldedor.m.apps.step.StepHDLineData;
import com.jaldedor.m.apps.step.StepManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class JaldeDorAppHDFragment extends JaldeDorBaseFragment implements
		OnChartValueSelectedListener {
	
	/**
	 * Passed as the request tag to the managers whose request methods take one.
	 */
	private final String TAG = JaldeDorAppHDFragment.class.getName();
	
	/**
	 * Length of the X-axis reveal animation, in milliseconds; used both when the chart is built
	 * and each time new data is set.
	 */
	private final int LINECHAR_ANIMATION_DURATION = 1200;
	
	//折线图数据获取完毕
	public final static int HANDLER_EVENT_GET_HDLINE_COMPLETELY				=		200;
	//折线图数据获取失败．
	public final static int HANDLER_EVENT_GET_HDLINE_FAILED					=		201;
	
	/**
	 * Private, so only AnimationFinished posts it; routing the request through the handler makes
	 * it run on the main thread after the animation.
	 */
	private final static int HANDLER_EVENT_SEND_REQUEST_FOR_HDLINEDATA 			=	1000;
	
	/**
	 * 页面结构说明：
	 * 顶部标题，有一个button，是返回的按钮
	 * 中间有一个折线图(LineChart)，
	 * 折线图的下边，有一个LinearLayout，点击其中的参数，就切换到该参数对应的折线图
	 * 再下边，有一个日期。
	*/ 
	
	
//	折线图
//	-----------------------------
	LineChart m_LineChart;
	/**
	 * Title above the chart; SendRequestForHDData sets it for the first series, and
	 * ChangeParmLayoutColor replaces it with the clicked cell's name text.
	 */
	TextView  m_LineChart_Name;
	
	/**
	 * The three tags below are filled by SetLineChartLabels with the first, middle and last date
	 * labels, or hidden when there are fewer than three labels.
	 */
	TextView m_LineChart_Tag_Left;
	
	TextView m_LineChart_Tag_Center;
	
	TextView m_LineChart_Tag_Right;
	
//	-----------------------------

//	当前选中的参数的日期
//	------------------------------
	TextView m_ExeDate;
	
//	------------------------------

//	参数信息：
//	------------------------------
	//参数的父容器,动画在这里面执行
	LinearLayout  m_Parms_Content;
	
	//参数1的父容器
	RelativeLayout m_Parm_Layout1;
	
//	参数2的父容器
	RelativeLayout m_Parm_Layout2;
	
//	参数3的父容器
	RelativeLayout m_Parm_Layout3;
	
//	参数4的父容器
	RelativeLayout m_Parm_Layout4;
	
//	参数5的父容器
	RelativeLayout m_Parm_Layout5;
//	------------------------------
	
//	折线图每一个数据对应的数据的描述，比如像计步，7963，时间是09-01
	ArrayList<String> m_LineDataLabel_List;
	
//	折线图的个数取决于参数的数目，对每一个折线图，传递每一个数据点
	List<EntryList> aLineDataEntry_List;
	
//	标题栏
	View m_TitleBar;
	//标题
	TextView m_TitleText;
	
	//返回键
	Button   m_LeftBtn;
	
	//当前的应用类型
	private String m_CurrentAppType;
	
	/**
	 * Which series is drawn; List_1 through List_5 map to positions 0 through 4 of
	 * aLineDataEntry_List.
	 */
	private enum ListIndex
	{
		List_1,
		List_2,
		List_3,
		List_4,
		List_5
	}
	
	/**
	 * Reset to List_1 in LoadResources and changed only by HDOnClick, so a data refresh through
	 * InitLineChart keeps the user's chosen series.
	 */
	private ListIndex m_ListStatus;
	
	
	
	/**
	 * Receives both this fragment's own request message and the public completion and failure
	 * codes, which other classes can post because the handler is given to each data manager.
	 */
	@SuppressLint("HandlerLeak") private Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message aMessage) 
		{
			switch(aMessage.what)
			{
			// Rebuilds every series from the manager's cached data and redraws the chart.
			case HANDLER_EVENT_GET_HDLINE_COMPLETELY:
				InitLineChart();
				break;
			case HANDLER_EVENT_SEND_REQUEST_FOR_HDLINEDATA:
			{
				SendRequestForHDData();
			}
			break;
			// A failure is ignored, so the chart keeps whatever it drew before.
			case HANDLER_EVENT_GET_HDLINE_FAILED:
				break;
			}
		}
		
	};
	
	/**
	 * One chart series: its points, the running highest and lowest values, and the unit appended
	 * to displayed values.
	 */
	class EntryList
	{
		/**
		 * Each Entry's X index is the record's position in the manager's list, and onValueSelected
		 * uses that same index to look up labels and values.
		 */
		public ArrayList<Entry> m_LineDataList;
		
		/**
		 * Both bounds start at the float default 0 and are only widened by SetEntryList, so for
		 * all-positive data m_MinValue stays 0.
		 */
		public float m_MaxValue;
		
		public float m_MinValue;
		
		/**
		 * Overwritten on every point added, so it holds the unit passed with the last value.
		 */
		public String m_Unit;
	}

	/**
	 * 发送请求给相应的模块，获取相应的高清线图数据
	 */
	private void SendRequestForHDData()
	{
		// Each branch attaches m_Handler before sending the request so the manager's reply reaches
		// this fragment; an unknown code sends nothing and leaves the title unchanged.
		if (m_CurrentAppType != null)
		{
			if (m_CurrentAppType.equalsIgnoreCase("10001"))
			{
				// The title set in each branch names the first series, which matches m_ListStatus
				// starting at List_1.
				StepManager.getInstance(m_Activity).SetHandler(m_Handler);
				StepManager.getInstance(m_Activity).SendRequestForHDLine();
				m_LineChart_Name.setText("总步数");
			}
			else if (m_CurrentAppType.equalsIgnoreCase("10002"))
			{
				JaldeDorAppLBSManager.GetInstance(m_Activity).SetHandler(m_Handler);
				JaldeDorAppLBSManager.GetInstance(m_Activity).SendRequestForGetHDLineStatus(TAG);
				m_LineChart_Name.setText("距离");
			}
			else if (m_CurrentAppType.equalsIgnoreCase("20001"))
			{
				JaldeDorDrinkWaterManager.GetInstance(m_Activity).setHandler(m_Handler);
				JaldeDorDrinkWaterManager.GetInstance(m_Activity).SendRequestForGetHDLine();
				m_LineChart_Name.setText("饮水量");
			}
			else if (m_CurrentAppType.equalsIgnoreCase("20002"))
			{
				JaldeDorSleepManager.GetInstance(m_Activity).setHandler(m_Handler);
				JaldeDorSleepManager.GetInstance(m_Activity).SendRequestForHDLine();
				m_LineChart_Name.setText("睡眠时长");
			}
			else if (m_CurrentAppType.equalsIgnoreCase("70001"))
			{
				JaldeDorSportInputManager.GetInstance(m_Activity).SetHandler(m_Handler);
				JaldeDorSportInputManager.GetInstance(m_Activity).SendRequestForGetHDLine();
				m_LineChart_Name.setText("热量消耗");
			}
			else if (m_CurrentAppType.equalsIgnoreCase("80002"))
			{
				XiNianAppPhysiologyRequestManager.getInstance(m_Activity).setHandler(m_Handler);
				// This manager and the next three take an empty first argument plus TAG, unlike
				// the step, water, sleep and sport managers.
				XiNianAppPhysiologyRequestManager.getInstance(m_Activity).requestGetUserPhysiologyInfoHisCurve("", TAG);
				m_LineChart_Name.setText("心率");
			}
			else if (m_CurrentAppType.equalsIgnoreCase("80001"))
			{
				XiNianAppFigureRequestManager.getInstance(m_Activity).setHandler(m_Handler);
				XiNianAppFigureRequestManager.getInstance(m_Activity).requestGetUserBaseInfoHisCurve("", TAG);
				m_LineChart_Name.setText("体重");
			}
			else if (m_CurrentAppType.equalsIgnoreCase("30001"))
			{
				XiNianAppPsychologyRequestManager.getInstance(m_Activity).setHandler(m_Handler);
				XiNianAppPsychologyRequestManager.getInstance(m_Activity).requestGetMentalityHisCurve("", TAG);
				m_LineChart_Name.setText("完成次数");
			}
			else if (m_CurrentAppType.equalsIgnoreCase("20003"))
			{
				XiNianAppFoodRequestManager.getInstance(m_Activity).setHandler(m_Handler);
				XiNianAppFoodRequestManager.getInstance(m_Activity).requestGetDietHisCurve("", TAG);
				m_LineChart_Name.setText("摄入热量");
			}
		}
	}
	
	@Override
	public void LoadResources(ViewGroup aParent) 
	{
		// Resets the selection so each newly loaded fragment starts on the first parameter.
		m_ListStatus = ListIndex.List_1;
		// The app-type code chosen here drives every branch in the request, parsing, layout and
		// color methods.
		m_CurrentAppType = JaldeDorAppManager.getInstance(m_Activity).getCurrentAppType();
		m_ContentView = m_Inflater.inflate(R.layout.app_common_hd_line, aParent, false);
		
		m_LineChart_Name = (TextView)m_ContentView.findViewById(R.id.app_hd_line_chart_name);
		// GetAppBgColor needs m_CurrentAppType, so it must be assigned before any of these color
		// calls.
		m_LineChart_Name.setTextColor(GetAppBgColor());
		
		m_LineChart_Tag_Left = (TextView)m_ContentView.findViewById(R.id.app_hd_line_chart_tag1);
		m_LineChart_Tag_Left.setTextColor(GetAppBgColor());
		
		m_LineChart_Tag_Center = (TextView)m_ContentView.findViewById(R.id.app_hd_line_chart_tag2);
		m_LineChart_Tag_Center.setTextColor(GetAppBgColor());
		
		m_LineChart_Tag_Right = (TextView)m_ContentView.findViewById(R.id.app_hd_line_chart_tag3);
		m_LineChart_Tag_Right.setTextColor(GetAppBgColor());
		
		m_TitleBar = m_ContentView.findViewById(R.id.app_hd_common_title);
		m_TitleBar.setBackgroundColor(GetAppBgColor());
		
		m_TitleText = (TextView)m_ContentView.findViewById(R.id.title_txt);
		
		m_ExeDate = (TextView)m_ContentView.findViewById(R.id.app_hd_line_parm_date);
		
		m_LeftBtn = (Button)m_ContentView.findViewById(R.id.leftmenu_btn);
		
		// One HDOnClick class handles the back button and every parameter cell by switching on the
		// view id.
		m_LeftBtn.setOnClickListener(new HDOnClick());
		
		// BuildParmSView runs after the chart is built; both need m_ContentView inflated first.
		BuildLineChart();
		BuildParmSView(aParent);
	}
	
	/**
	 * 更新日期的显示，
	 * 因为折线图的数据是在Fragment启动后，动画播放完毕，才会通过Handler，将消息发送出来
	 * 所以，在接收到消息后，执行动画结束后的流程。因为若不这么处理的话，动画刚执行的时候会导致页面混乱
	 * @param aIndex 选中折线图是的index
	 */
	private void UpdateExeDate(int aIndex)
	{
		// The index is bounds-checked here because callers pass chart X indexes, which can
		// outnumber labels when some records have no valid date.
		if ((m_LineDataLabel_List != null) && (aIndex < m_LineDataLabel_List.size()) && (m_ExeDate != null))
			m_ExeDate.setText(m_LineDataLabel_List.get(aIndex));
	}

	/**
	 * 构造折线图
	 */
	private void BuildLineChart()
	{
		// The chart starts without data; setData is called only in InitLineChart_Imp once a reply
		// arrives.
		m_LineChart = (LineChart)m_ContentView.findViewById(R.id.app_hd_line_chart);
		m_LineChart.setOnChartValueSelectedListener(this);
		
		// The axis labels, values, grid and border are all turned off; the min/max limit lines and
		// the three date tags below the chart replace them.
		m_LineChart.setDrawUnitsInChart(false);
		
//		是否绘制Y轴的标签
		m_LineChart.setDrawYLabels(false);
		
//		是否从零开始
		m_LineChart.setStartAtZero(false);
		
//		是否显示Y值
		m_LineChart.setDrawYValues(false);
		
//		是否绘制X轴的Title
		m_LineChart.setDrawXLabels(false);
		
//		是否绘制边框
		m_LineChart.setDrawBorder(false);
		
//		是否绘制垂直网格
		m_LineChart.setDrawVerticalGrid(false);
		
//		是否绘制水平网格
		m_LineChart.setDrawHorizontalGrid(false);
		
//		是否绘制网格背景
		m_LineChart.setDrawGridBackground(false);
		
//		选中的节点是否突出显示
		m_LineChart.setHighlightEnabled(true);
		
//		是否绘制选中点的突出显示标记
		m_LineChart.setHighlightIndicatorEnabled(true);
		
//		是否支持点击
		m_LineChart.setTouchEnabled(true);
		
//		是否支持拖动
		m_LineChart.setDragEnabled(false);
		
//		是否支持缩放
		m_LineChart.setScaleEnabled(false);
		
//		是否支持捏合缩放
		m_LineChart.setPinchZoom(false);
		
//		是否支持双击缩放
		m_LineChart.setDoubleTapToZoomEnabled(false);
	
		m_LineChart.animateX(LINECHAR_ANIMATION_DURATION);
	}

	/**
	 * 构造参数显示并绑定点击事件
	 * @param aParent
	 */
	private void BuildParmSView(ViewGroup aParent)
	{
		// The container is cleared first so a repeated call does not stack a second parameter row.
		m_Parms_Content = (LinearLayout)m_ContentView.findViewById(R.id.app_hd_line_parms_content);
		m_Parms_Content.removeAllViews();
		if (m_CurrentAppType != null)
		{
			LinearLayout aItem = null;
			// Reset here so stale labels from an earlier app type cannot be shown before new data
			// arrives.
			m_LineDataLabel_List = new ArrayList<String>();
			
			if (m_CurrentAppType.equalsIgnoreCase("10001"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_step, aParent, false);
			}
			else if (m_CurrentAppType.equalsIgnoreCase("10002"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_lbs, aParent, false);
			}
			else if (m_CurrentAppType.equalsIgnoreCase("20001"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_water, aParent, false);
			}
			else if (m_CurrentAppType.equalsIgnoreCase("20002"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_sleep, aParent, false);
			}
			else if (m_CurrentAppType.equalsIgnoreCase("70001"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_sportinput, aParent, false);
			}
			else if (m_CurrentAppType.equalsIgnoreCase("80002"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_physiology, aParent, false);
			}
			else if (m_CurrentAppType.equalsIgnoreCase("80001"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_body, aParent, false);
			}
			else if (m_CurrentAppType.equalsIgnoreCase("30001"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_psychology, aParent, false);
			}
			else if (m_CurrentAppType.equalsIgnoreCase("20003"))
			{
				aItem = (LinearLayout)m_Inflater.inflate(R.layout.app_common_parm_food, aParent, false);
			}
			// Child i of the inflated row is matched to the cell with id app_hd_parm_layout_(i+1);
			// children past the fifth get no listener, and a missing id leaves that field null.
			if ((aItem != null) && (aItem.getChildCount() != 0))
			{
				for (int i = 0; i < aItem.getChildCount(); i++)
				{
					switch(i)
					{
					case 0:
						m_Parm_Layout1 = (RelativeLayout)aItem.findViewById(R.id.app_hd_parm_layout_1);
						if (m_Parm_Layout1 != null)
							m_Parm_Layout1.setOnClickListener(new HDOnClick());
						break;
					case 1:
						m_Parm_Layout2 = (RelativeLayout)aItem.findViewById(R.id.app_hd_parm_layout_2);
						if (m_Parm_Layout2 != null)
							m_Parm_Layout2.setOnClickListener(new HDOnClick());
						break;
					case 2:
						m_Parm_Layout3 = (RelativeLayout)aItem.findViewById(R.id.app_hd_parm_layout_3);
						if (m_Parm_Layout3 != null)
							m_Parm_Layout3.setOnClickListener(new HDOnClick());
						break;
					case 3:
						m_Parm_Layout4 = (RelativeLayout)aItem.findViewById(R.id.app_hd_parm_layout_4);
						if (m_Parm_Layout4 != null)
							m_Parm_Layout4.setOnClickListener(new HDOnClick());
						break;
					case 4:
						m_Parm_Layout5 = (RelativeLayout)aItem.findViewById(R.id.app_hd_parm_layout_5);
						if (m_Parm_Layout5 != null)
							m_Parm_Layout5.setOnClickListener(new HDOnClick());
						break;
					}
				}
			}
			{
				// Colors the first cell with the app color as the initial selection, matching
				// m_ListStatus List_1.
				if (m_Parm_Layout1 != null)
				{
					TextView aTemp = (TextView)m_Parm_Layout1.findViewById(R.id.app_hd_parm_name);
					aTemp.setTextColor(GetAppBgColor());
					TextView aTemp2 = (TextView)m_Parm_Layout1.findViewById(R.id.app_hd_parm_value);
					aTemp2.setTextColor(GetAppBgColor());
				}
			}
			// The row becomes child 0 of m_Parms_Content, which is where InitParmLayout and
			// onValueSelected read it back.
			m_Parms_Content.addView(aItem);
		}
	}
	
	/**
	 * 清楚之前的数据，并将发过来的数据转换为折线图的数据结构(EntryList)。
	 */
	private void InitLineChart()
	{
		// Both lists are replaced each time so old series never mix with new ones; an early return
		// below leaves aLineDataEntry_List empty, and InitLineChart_Imp then draws nothing on
		// later clicks.
		if (m_CurrentAppType != null)
		{
			EntryList EList1 = null;
			EntryList EList2 = null;
			EntryList EList3 = null;
			
			aLineDataEntry_List = new ArrayList<EntryList>();
			m_LineDataLabel_List = new ArrayList<String>();
			if (m_CurrentAppType.equalsIgnoreCase("10001"))
			{
				List<StepHDLineData> aHdDataList = StepManager.getInstance(m_Activity).GetHDLineDataList();
				// Only a null list returns here; an empty list still creates three empty series
				// and goes on to draw.
				if (aHdDataList == null)
					return;
				EList1 = new EntryList();
				EList1.m_LineDataList = new ArrayList<Entry>();
				
				EList2 = new EntryList();
				EList2.m_LineDataList = new ArrayList<Entry>();
				
				// The three series hold step count, duration in seconds and heat, in the order of
				// the parameter cells.
				EList3 = new EntryList();
				EList3.m_LineDataList = new ArrayList<Entry>();
				
				aLineDataEntry_List.add(EList1);
				aLineDataEntry_List.add(EList2);
				aLineDataEntry_List.add(EList3);
				for (int i = 0; i < aHdDataList.size(); i++)
				{
					StepHDLineData aTemp = aHdDataList.get(i);
					if (aTemp != null)
					{
						float aStepSum = aTemp.getStepNumber();
						SetEntryList(EList1, i, aStepSum, "步");
						
						float aDurationSum = aTemp.getDuration();
						SetEntryList(EList2, i, aDurationSum, "秒");
						
						// A null heat is plotted as 0 rather than skipping the point, so every
						// series keeps one point per record.
						float aHeatSum = (aTemp.getHeat() != null) ? aTemp.getHeat().floatValue() : 0;
						SetEntryList(EList3, i, aHeatSum, "千卡");
						
						String aExeDate = aTemp.getExeDate();
						// A label is added only for a date of at least ten characters, taking
						// characters 5 to 9; a record with a shorter or null date still gets chart
						// points, so labels can fall out of step with X indexes.
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
				}
			}
			else if (m_CurrentAppType.equalsIgnoreCase("10002"))
			{
				List<LBSHDLineData> aHdDataList = JaldeDorAppLBSManager.GetInstance(m_Activity).GetHDlineList();
				if ((aHdDataList == null) || (aHdDataList.size() == 0) || (aLineDataEntry_List == null))
					return;
				// The list was just created, so clear only guards the three fixed series added
				// next: distance, heat and duration.
				aLineDataEntry_List.clear();
				for (int i = 0; i < 3; i++)
				{
					EntryList aEList = new EntryList();
					aEList.m_LineDataList = new ArrayList<Entry>();
					aLineDataEntry_List.add(aEList);
				}
				
				for (int i = 0; i < aHdDataList.size(); i++)
				{
					LBSHDLineData aTempObj = aHdDataList.get(i);
					if (aTempObj != null)
					{
						float fSum = 0;
						Double aSum = (double)aTempObj.getDistance();
						if (aSum != null)
							fSum = Double.valueOf(aSum / 1000).floatValue();
						SetEntryList(aLineDataEntry_List.get(0), i, fSum,"公里");
						
						aSum = aTempObj.getHeat();
						fSum = 0;
						if (aSum != null)
							fSum = Double.valueOf(aSum / 1000).floatValue();
						SetEntryList(aLineDataEntry_List.get(1), i, fSum, "千卡");
						
						aSum = (double) aTempObj.getDuration();
						fSum = 0;
						if (aSum != null)
							fSum = Double.valueOf(aSum / 60).floatValue();
						SetEntryList(aLineDataEntry_List.get(2),i,fSum,"分钟");
						
						String aExeDate = aTempObj.getExeDate();
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
					
				}
			}
			else if(m_CurrentAppType.equalsIgnoreCase("20001"))
			{
				List<WaterHDLineData> aHdDataList = JaldeDorDrinkWaterManager.GetInstance(m_Activity).GetHDLineDataList();
				if (aHdDataList == null)
					return;
				EList1 = new EntryList();
				EList1.m_LineDataList = new ArrayList<Entry>();
				
				EList2 = new EntryList();
				EList2.m_LineDataList = new ArrayList<Entry>();
				
				EList3 = new EntryList();
				EList3.m_LineDataList = new ArrayList<Entry>();
				
				aLineDataEntry_List.add(EList1);
				aLineDataEntry_List.add(EList2);
				aLineDataEntry_List.add(EList3);
				
				for (int i = 0; i < aHdDataList.size(); i++)
				{
					WaterHDLineData aTemp = aHdDataList.get(i);
					if (aTemp != null)
					{
						// The three water series hold the day's intake and the two reference
						// amounts, all in ml and plotted as the raw ints.
						int aWaterSum = aTemp.getDayWaterIntake();
						SetEntryList(EList1, i, aWaterSum, "ml");
						
						int aBaseWaterSum = aTemp.getBaseWaterIntake();
						SetEntryList(EList2, i, aBaseWaterSum, "ml");
						
						int aBestWaterSum = aTemp.getBestWaterIntake();
						SetEntryList(EList3, i, aBestWaterSum, "ml");
						
						String aExeDate = aTemp.getExeDate();
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
				}
			}
			else if (m_CurrentAppType.equalsIgnoreCase("20002"))
			{
				List<SleepDataForHDline> aHdDataList = JaldeDorSleepManager.GetInstance(m_Activity).getHDLineDataList();
				// Sleep builds a single series, so clicks on any other cell leave the chart
				// unchanged.
				if ((aHdDataList == null) || (aHdDataList.size() == 0))
					return;
				EList1 = new EntryList();
				EList1.m_LineDataList = new ArrayList<Entry>();
				
				aLineDataEntry_List.add(EList1);
				for(int i = 0; i < aHdDataList.size(); i++)
				{
					SleepDataForHDline aTempObj = aHdDataList.get(i);
					if (aTempObj != null)
					{
						int aSleepSum = aTempObj.getSleepDuration();
						SetEntryList(EList1,i,aSleepSum,"小时");
						
						String aExeDate = aTempObj.getExeDate();
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
				}
			}
			else if (m_CurrentAppType.equalsIgnoreCase("70001"))
			{
				List<SportInputData> aHdDataList = JaldeDorSportInputManager.GetInstance(m_Activity).GetHDStatusList();
				if ((aHdDataList == null) || (aHdDataList.size() == 0))
					return;
				EList1 = new EntryList();
				EList1.m_LineDataList = new ArrayList<Entry>();
				
				EList2 = new EntryList();
				EList2.m_LineDataList = new ArrayList<Entry>();
				
				aLineDataEntry_List.add(EList1);
				aLineDataEntry_List.add(EList2);
				for(int i = 0; i < aHdDataList.size(); i++)
				{
					SportInputData aTempObj = aHdDataList.get(i);
					if (aTempObj != null)
					{
						// Sport data has two series, heat and duration; the long duration is
						// converted implicitly to float.
						double aHeatSum = aTempObj.getHeat();
						SetEntryList(EList1, i, (float)aHeatSum, "千卡");
						
						long aTimeSum = aTempObj.getDuration();
						SetEntryList(EList2, i, aTimeSum, "分钟");
						String aExeDate = aTempObj.getExeDate();
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
				}
			}
			else if(m_CurrentAppType.equalsIgnoreCase("80002"))
			{
				List<AppPhysiologyDataRecord> aHdDataList = JaldeDorAppPhysiologyDataManager.getInstance().getLineList();
				if ((aHdDataList == null) || (aHdDataList.size() == 0) || (aLineDataEntry_List == null))
					return;
				aLineDataEntry_List.clear();
				for (int i = 0; i < 3; i++)
				{
					EntryList aEList = new EntryList();
					aEList.m_LineDataList = new ArrayList<Entry>();
					aLineDataEntry_List.add(aEList);
				}
				
				for (int i = 0; i < aHdDataList.size(); i++)
				{
					AppPhysiologyDataRecord aTempObj = aHdDataList.get(i);
					if (aTempObj != null)
					{
						Integer aHeatSum;
						// Each of heart rate, systolic and diastolic pressure falls back to 0 when
						// null, so the three series stay the same length.
						aHeatSum = aTempObj.getHeartRate();
						if (aHeatSum == null)
							aHeatSum = 0;
						SetEntryList(aLineDataEntry_List.get(0), i, aHeatSum.intValue(), "次/分钟");
						
						aHeatSum = aTempObj.getSystolicBloodPressure();
						if (aHeatSum == null)
							aHeatSum = 0;
						SetEntryList(aLineDataEntry_List.get(1), i, aHeatSum.intValue(), "mmHg");
						
						aHeatSum = aTempObj.getDiastolicBloodPressure();
						if (aHeatSum == null)
							aHeatSum = 0;
						SetEntryList(aLineDataEntry_List.get(2), i, aHeatSum.intValue(), "mmHg");
						
						// This branch and the next label points with the modify date rather than
						// an execution date.
						String aExeDate = aTempObj.getModifyDate();
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
					
				}
			}
			else if(m_CurrentAppType.equalsIgnoreCase("80001"))
			{
				List<AppFigureDataRecord> aHdDataList = JaldeDorAppFigureDataManager.getInstance().getLineList();
				if ((aHdDataList == null) || (aHdDataList.size() == 0) || (aLineDataEntry_List == null))
					return;
				aLineDataEntry_List.clear();
				// Five series, in cell order: weight, height, waistline, bustline and hips.
				for (int i = 0; i < 5; i++)
				{
					EntryList aEList = new EntryList();
					aEList.m_LineDataList = new ArrayList<Entry>();
					aLineDataEntry_List.add(aEList);
				}
				
				for (int i = 0; i < aHdDataList.size(); i++)
				{
					AppFigureDataRecord aTempObj = aHdDataList.get(i);
					if (aTempObj != null)
					{
						double aHeatSum;
						aHeatSum = aTempObj.getWeight();
						SetEntryList(aLineDataEntry_List.get(0), i, (float)aHeatSum, "公斤");
						
						aHeatSum = aTempObj.getHeight();
						SetEntryList(aLineDataEntry_List.get(1), i, (float)aHeatSum, "厘米");
						
						aHeatSum = aTempObj.getWaistline();
						SetEntryList(aLineDataEntry_List.get(2), i, (float)aHeatSum, "厘米");
						
						aHeatSum = aTempObj.getBustline();
						SetEntryList(aLineDataEntry_List.get(3), i, (float)aHeatSum, "厘米");
						
						aHeatSum = aTempObj.getHips();
						SetEntryList(aLineDataEntry_List.get(4), i, (float)aHeatSum, "厘米");
						
						String aExeDate = aTempObj.getModifyDate();
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
					
				}
			}
			else if(m_CurrentAppType.equalsIgnoreCase("30001"))
			{
				List<PsychologyHisCurveData> aHdDataList = JaldeDorAppPsychologyDataManager.getInstance().getHisCurveDataList();
				if ((aHdDataList == null) || (aHdDataList.size() == 0) || (aLineDataEntry_List == null))
					return;
				aLineDataEntry_List.clear();
				// One series of completion counts; the loop form matches the other branches but
				// runs once.
				for (int i = 0; i < 1; i++)
				{
					EntryList aEList = new EntryList();
					aEList.m_LineDataList = new ArrayList<Entry>();
					aLineDataEntry_List.add(aEList);
				}
				
				for (int i = 0; i < aHdDataList.size(); i++)
				{
					PsychologyHisCurveData aTempObj = aHdDataList.get(i);
					if (aTempObj != null)
					{
						int aHeatSum;
						aHeatSum = aTempObj.getExeTimes();
						SetEntryList(aLineDataEntry_List.get(0), i, (float)aHeatSum, "次");
						
						String aExeDate = aTempObj.getExeDate();
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
					
				}
			}
			else if(m_CurrentAppType.equalsIgnoreCase("20003"))
			{
				List<AppFoodLineInfo> aHdDataList = JaldeDorFoodData.getInstance().getLineInfoList();
				if ((aHdDataList == null) || (aHdDataList.size() == 0) || (aLineDataEntry_List == null))
					return;
				aLineDataEntry_List.clear();
				for (int i = 0; i < 3; i++)
				{
					EntryList aEList = new EntryList();
					aEList.m_LineDataList = new ArrayList<Entry>();
					aLineDataEntry_List.add(aEList);
				}
				
				for (int i = 0; i < aHdDataList.size(); i++)
				{
					AppFoodLineInfo aTempObj = aHdDataList.get(i);
					if (aTempObj != null)
					{
						float fSum = 0;
						// Intake heat is divided by 1000 into 千卡; a null value is plotted as 0.
						Double aSum = aTempObj.getIntakedHeat();
						if (aSum != null)
							fSum = Double.valueOf(aSum / 1000).floatValue();
						SetEntryList(aLineDataEntry_List.get(0), i, fSum,"千卡");
						
						fSum = 0;
						aSum = (double) 0;
						// The second series sums basal and sport consumption, each treated as 0
						// when null; 1500000 and 300000 give 1800.0.
						Double aSum1 = aTempObj.getConsumedBasicMetabolismHeat();
						Double aSum2 = aTempObj.getSportConsumedHeat();
						if (aSum1 != null)
							aSum = aSum1;
						if (aSum2 != null)
							aSum += aSum2;
						if (aSum != null)
							fSum = Double.valueOf(aSum / 1000).floatValue();
						SetEntryList(aLineDataEntry_List.get(1),i,fSum,"千卡");
						
						// Suggested intake is boxed to Double so a null getter result stays null
						// and plots as 0.
						aSum = (aTempObj.getSuggestIntakeHeat() != null) ? aTempObj.getSuggestIntakeHeat().doubleValue() : null;
						fSum = 0;
						if (aSum != null)
							fSum = Double.valueOf(aSum / 1000).floatValue();
						SetEntryList(aLineDataEntry_List.get(2),i,fSum,"千卡");
						
						
						String aExeDate = aTempObj.getExeDate();
						if ((aExeDate != null) && (aExeDate.length() >= 10))
							m_LineDataLabel_List.add(aExeDate.substring(5, 10));
					}
				}
			}
			// Draws whichever series m_ListStatus selects, so a refresh keeps the current cell's
			// series on screen.
			InitLineChart_Imp();
			
			// The values shown are those of the last point, whose date InitLineChart_Imp shows.
			InitParmLayout(Math.max(0, m_LineDataLabel_List.size() - 1));//在InitLineChart_Imp之后调用，用最后一个数据点更新参数的值。
		}
	}
	
	/**
	 * 将aValue,添加到aList中。
	 * @param aList
	 * @param index
	 * @param aValue
	 * @param aUnit
	 */
	private void SetEntryList(EntryList aList,int index,float aValue,String aUnit)
	{
		// The X index is the caller's record position, not the size of the list, so skipped null
		// records leave gaps in X.
		aList.m_LineDataList.add(new Entry(aValue,index));
		// With both bounds starting at 0, values 5, 8 and 3 leave max 8 and min 0; negatives alone
		// lower the min.
		if (aList.m_MaxValue < aValue)
			aList.m_MaxValue = aValue;
		if (aList.m_MinValue > aValue)
			aList.m_MinValue = aValue;
		aList.m_Unit = aUnit;
	}
	
	/**
	 * One decimal for most values; 7963 shows as 7963.0 with its unit appended.
	 */
	DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
	
	/**
	 * 对每一个参数的值进行赋值
	 * @param aIndex
	 */
	public void InitParmLayout(int aIndex)
	{
		// Child i of the row is filled from series i, so the row layout's cell order must match
		// the order series are added in InitLineChart; cells beyond the number of series are left
		// untouched.
		LinearLayout aLayoutCon = (LinearLayout) m_Parms_Content.getChildAt(0);
		if (aLayoutCon != null)
		{
			for (int i = 0; i < aLayoutCon.getChildCount(); i++)
			{
				EntryList aTempEl = null;
				if (i < aLineDataEntry_List.size())
					aTempEl = aLineDataEntry_List.get(i);
				if ((aTempEl != null) && (aTempEl.m_LineDataList != null))
				{
					switch (i)
					{
						case 0:
							// Distance values get two decimals, so 5.2 shows as 5.20.
							if (m_CurrentAppType.equalsIgnoreCase("10002"))
							{
								DecimalFormat DecimalFormat1 = new DecimalFormat("0.00");
								TextView aTemp2 = (TextView) m_Parm_Layout1.findViewById(R.id.app_hd_parm_value);
								// Checked against this series' size because the index may come
								// from labels or from another series.
								if(aIndex < aTempEl.m_LineDataList.size())
									aTemp2.setText(DecimalFormat1.format(aTempEl.m_LineDataList.get(aIndex)
											.getVal()) + aTempEl.m_Unit);
							}
							else
							{
								TextView aTemp2 = (TextView) m_Parm_Layout1.findViewById(R.id.app_hd_parm_value);
								if(aIndex < aTempEl.m_LineDataList.size())
									aTemp2.setText(mDecimalFormat.format(aTempEl.m_LineDataList.get(aIndex)
											.getVal()) + aTempEl.m_Unit);
							}
							break;
						case 1:
							TextView aTemp2 = (TextView) m_Parm_Layout2.findViewById(R.id.app_hd_parm_value2);
							if ( aIndex < aTempEl.m_LineDataList.size())
							{
								// Step duration is in seconds and is formatted by TimeUtil instead
								// of appending the unit.
								if (m_CurrentAppType.equalsIgnoreCase("10001"))
								{
									String aTemp = TimeUtil.getTimeFormseconds((long) aTempEl.m_LineDataList.get(aIndex).getVal());
									aTemp2.setText(aTemp);
								}
								else
								{
									aTemp2.setText(mDecimalFormat.format(aTempEl.m_LineDataList.get(aIndex)
									.getVal()) + aTempEl.m_Unit);
								}
							}
							break;
						case 2:
							aTemp2 = (TextView) m_Parm_Layout3.findViewById(R.id.app_hd_parm_value3);
							if (aIndex < aTempEl.m_LineDataList.size())
								aTemp2.setText(mDecimalFormat.format(aTempEl.m_LineDataList.get(aIndex)
									.getVal()) + aTempEl.m_Unit);
							break;
						case 3:
							aTemp2 = (TextView) m_Parm_Layout4.findViewById(R.id.app_hd_parm_value4);
							if(aIndex < aTempEl.m_LineDataList.size())
							{
								aTemp2.setText(mDecimalFormat.format(aTempEl.m_LineDataList.get(aIndex)
								.getVal()) + aTempEl.m_Unit);
							}
							break;
						case 4:
							aTemp2 = (TextView) m_Parm_Layout5.findViewById(R.id.app_hd_parm_value5);
							if(aIndex < aTempEl.m_LineDataList.size())
							{
								aTemp2.setText(mDecimalFormat.format(aTempEl.m_LineDataList.get(aIndex)
								.getVal()) + aTempEl.m_Unit);
							}
							break;
					}
				}
			}
		}
	}
	
	private void InitLineChart_Imp()
	{
		// Nothing is drawn before the first reply, or after a parsing branch returned early.
		if ((aLineDataEntry_List == null) || (aLineDataEntry_List.size() == 0))
			return ;
		EntryList aTempEL = null;
		// If the selected position has no series, for example List_2 while only sleep's single
		// series exists, aTempEL stays null and the chart keeps its current data.
		switch(m_ListStatus)
		{
		case List_1:
			aTempEL = aLineDataEntry_List.get(0);
			break;
		case List_2:
			if (aLineDataEntry_List.size() > 1)
				aTempEL = aLineDataEntry_List.get(1);
			break;
		case List_3:
			if (aLineDataEntry_List.size() > 2)
				aTempEL = aLineDataEntry_List.get(2);
			break;
		case List_4:
			if (aLineDataEntry_List.size() > 3)
				aTempEL = aLineDataEntry_List.get(3);
			break;
		case List_5:
			if (aLineDataEntry_List.size() > 4)
				aTempEL = aLineDataEntry_List.get(4);
		}
		if (aTempEL != null)
		{
			ArrayList<Entry> aTempList = aTempEL.m_LineDataList;
			
			float aTempMax = aTempEL.m_MaxValue;
			
			float aTempMin = aTempEL.m_MinValue;
			
	// 		创建一个数据集,并给它一个类型,先生成数据集里面的每一个元素,用于第一条线
	 		LineDataSet set1 = new LineDataSet(aTempList, "");
	 		// Dashed line of 10-pixel dashes and 5-pixel gaps with no phase offset.
	 		set1.enableDashedLine(10f, 5f, 0f);
	 		
	 		set1.setColor(GetAppBgColor());
	 		set1.setCircleColor(GetAppBgColor());
	 		set1.setLineWidth(1f);
	 		set1.setCircleSize(4f);
	 		set1.setFillAlpha(65);
	 		set1.setFillColor(GetAppBgColor());
	 		set1.setHighLightColor(Color.parseColor("#ea8d8d"));

	 		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
	 		dataSets.add(set1); 

	 		// All series of one app share the same X labels, since m_LineDataLabel_List is built
	 		// once per reply.
	 		LineData data = new LineData(m_LineDataLabel_List, dataSets);
	 		
	 		// Two solid limit lines mark the series' max and min with their values drawn; for
	 		// all-positive data the lower line sits at 0.
	 		LimitLine ll1 = new LimitLine(aTempMax);
	 		ll1.setLineWidth(2f);
	 		ll1.enableDashedLine(0f, 0f, 0f);
	 		ll1.setDrawValue(true);
	 		ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
	 		ll1.setLineColor(GetAppBgColor());

	 		LimitLine ll2 = new LimitLine(aTempMin);
	 		ll2.setLineWidth(2f);
	 		ll2.enableDashedLine(0f, 0f, 0f);
	 		ll2.setDrawValue(true);
	 		ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
	 		ll2.setLineColor(GetAppBgColor());
	 		
	 		
	 		data.addLimitLine(ll1);
	 		data.addLimitLine(ll2);

	 		m_LineChart.setData(data);
	 		m_LineChart.invalidate();
	 		// Replays the reveal animation so each series switch animates like the first draw.
	 		m_LineChart.animateX(LINECHAR_ANIMATION_DURATION);
	 		
	 		SetLineChartLabels();

	 		// Shows the date of the last point by default, which matches InitParmLayout filling
	 		// the cells from the last point.
	 		if ((m_LineDataLabel_List != null) && (m_LineDataLabel_List.size() != 0))
	 			UpdateExeDate(m_LineDataLabel_List.size() - 1);
	 		else
	 			UpdateExeDate(0);
		}
	}
	
	/**
	 * 设置折线图的标志信息。
	 */
	private void SetLineChartLabels()
	{
		// Tags show labels 0, size/2 and size-1; with 7 labels that is positions 0, 3 and 6.
		if ((m_LineDataLabel_List == null) || (m_LineDataLabel_List.size() >= 3))
		{
			m_LineChart_Tag_Left.setVisibility(View.VISIBLE);
			m_LineChart_Tag_Center.setVisibility(View.VISIBLE);
			m_LineChart_Tag_Right.setVisibility(View.VISIBLE);
			m_LineChart_Tag_Left.setText(m_LineDataLabel_List.get(0));
			m_LineChart_Tag_Center.setText(m_LineDataLabel_List.get(m_LineDataLabel_List.size() / 2));
			m_LineChart_Tag_Right.setText(m_LineDataLabel_List.get(m_LineDataLabel_List.size() - 1));
		}
		else
		{
			m_LineChart_Tag_Left.setVisibility(View.GONE);
			m_LineChart_Tag_Center.setVisibility(View.GONE);
			m_LineChart_Tag_Right.setVisibility(View.GONE);
		}
	}
	
	private class HDOnClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
			// Back hands navigation to m_ViewManager; the parameter cases below change the series
			// and then recolor the cells.
			case R.id.leftmenu_btn:
				m_ViewManager.GoBack();
				break;
			case R.id.app_hd_parm_layout_1:
				m_ListStatus = ListIndex.List_1;
				InitLineChart_Imp();
				ChangeParmLayoutColor(0);
				break;
			case R.id.app_hd_parm_layout_2:
				m_ListStatus = ListIndex.List_2;
				InitLineChart_Imp();
				ChangeParmLayoutColor(1);
				break;
			case R.id.app_hd_parm_layout_3:
				m_ListStatus = ListIndex.List_3;
				InitLineChart_Imp();
				ChangeParmLayoutColor(2);
				break;
			case R.id.app_hd_parm_layout_4:
				m_ListStatus = ListIndex.List_4;
				InitLineChart_Imp();
				ChangeParmLayoutColor(3);
				break;
			case R.id.app_hd_parm_layout_5:
				m_ListStatus = ListIndex.List_5;
				InitLineChart_Imp();
				ChangeParmLayoutColor(4);
				break;
			}
		}
		
	}
	
	/**
	 * Returns 0 when no app type is set, and falls back to a fixed color for an unrecognised code.
	 */
	private int GetAppBgColor()
	{
		if (m_CurrentAppType == null)
			return 0;
		else
			return m_CurrentAppType.equalsIgnoreCase("10001") ? Color.parseColor("#5C97D1") :
				m_CurrentAppType.equalsIgnoreCase("10002") ? Color.parseColor("#51BFB4") :
					m_CurrentAppType.equalsIgnoreCase("20001") ? Color.parseColor("#41c2e2") :
						m_CurrentAppType.equalsIgnoreCase("20002") ? Color.parseColor("#7971ac") :
							m_CurrentAppType.equalsIgnoreCase("70001") ? Color.parseColor("#51BFB4") :
								m_CurrentAppType.equalsIgnoreCase("80002") ? Color.parseColor("#51BFB4") :
									m_CurrentAppType.equalsIgnoreCase("80001") ? Color.parseColor("#51BFB4") :
										m_CurrentAppType.equalsIgnoreCase("30001") ? Color.parseColor("#51BFB4") :
											m_CurrentAppType.equalsIgnoreCase("20003") ? Color.parseColor("#51BFB4") :
											Color.parseColor("#41c2e2");
	}
	
	/**
	 * The clicked cell gets the app color and its name is copied into the chart title; every other
	 * existing cell gets the same gray; null layouts are skipped.
	 */
	private void ChangeParmLayoutColor(int aIndex)
	{
		if (m_Parm_Layout1 != null)
		{
			// The first cell uses the unsuffixed ids, while cells two to five use ids ending in
			// their number.
			TextView aTemp = (TextView)m_Parm_Layout1.findViewById(R.id.app_hd_parm_name);
			TextView aTemp2 = (TextView)m_Parm_Layout1.findViewById(R.id.app_hd_parm_value);
			if (aIndex == 0)
			{
				aTemp.setTextColor(GetAppBgColor());
				aTemp2.setTextColor(GetAppBgColor());
				if (m_LineChart_Name != null)
					m_LineChart_Name.setText(aTemp.getText());
			}
			else
			{
				aTemp.setTextColor(Color.parseColor("#50525e"));
				aTemp2.setTextColor(Color.parseColor("#50525e"));
			}
		}
		if (m_Parm_Layout2 != null)
		{
			TextView aTemp = (TextView)m_Parm_Layout2.findViewById(R.id.app_hd_parm_name2);
			TextView aTemp2 = (TextView)m_Parm_Layout2.findViewById(R.id.app_hd_parm_value2);
			if (aIndex == 1)
			{
				aTemp.setTextColor(GetAppBgColor());
				aTemp2.setTextColor(GetAppBgColor());
				if (m_LineChart_Name != null)
					m_LineChart_Name.setText(aTemp.getText());
			}
			else
			{
				aTemp.setTextColor(Color.parseColor("#50525e"));
				aTemp2.setTextColor(Color.parseColor("#50525e"));
			}
		}
		if (m_Parm_Layout3 != null)
		{
			TextView aTemp = (TextView)m_Parm_Layout3.findViewById(R.id.app_hd_parm_name3);
			TextView aTemp2 = (TextView)m_Parm_Layout3.findViewById(R.id.app_hd_parm_value3);
			if (aIndex == 2)
			{
				aTemp.setTextColor(GetAppBgColor());
				aTemp2.setTextColor(GetAppBgColor());
				if (m_LineChart_Name != null)
					m_LineChart_Name.setText(aTemp.getText());
			}
			else
			{
				aTemp.setTextColor(Color.parseColor("#50525e"));
				aTemp2.setTextColor(Color.parseColor("#50525e"));
			}
		}
		if (m_Parm_Layout4 != null)
		{
			TextView aTemp = (TextView)m_Parm_Layout4.findViewById(R.id.app_hd_parm_name4);
			TextView aTemp2 = (TextView)m_Parm_Layout4.findViewById(R.id.app_hd_parm_value4);
			if (aIndex == 3)
			{
				aTemp.setTextColor(GetAppBgColor());
				aTemp2.setTextColor(GetAppBgColor());
				if (m_LineChart_Name != null)
					m_LineChart_Name.setText(aTemp.getText());
			}
			else
			{
				aTemp.setTextColor(Color.parseColor("#50525e"));
				aTemp2.setTextColor(Color.parseColor("#50525e"));
			}
		}
		if (m_Parm_Layout5 != null)
		{
			TextView aTemp = (TextView)m_Parm_Layout5.findViewById(R.id.app_hd_parm_name5);
			TextView aTemp2 = (TextView)m_Parm_Layout5.findViewById(R.id.app_hd_parm_value5);
			if (aIndex == 4)
			{
				aTemp.setTextColor(GetAppBgColor());
				aTemp2.setTextColor(GetAppBgColor());
				if (m_LineChart_Name != null)
					m_LineChart_Name.setText(aTemp.getText());
			}
			else
			{
				aTemp.setTextColor(Color.parseColor("#50525e"));
				aTemp2.setTextColor(Color.parseColor("#50525e"));
			}
		}
	}

	@Override
	public boolean GoBack() 
	{
		// Always returns false; this fragment does no back handling of its own.
		return false;
	}

	/**
	 * The four lifecycle hooks below are empty, so data is loaded only through AnimationFinished.
	 */
	@Override
	public void updateFragment(Bundle aBundle) 
	{
		
	}

	@Override
	public void hideFragment() 
	{
		
	}

	@Override
	public void onFragmentShow() 
	{
		
	}

	@Override
	public void onFragmentHide() 
	{
		
	}

	@Override
	public void AnimationFinished() 
	{
		// Starts the data request only after the entry animation, as the note on UpdateExeDate
		// explains.
		m_Handler.sendEmptyMessage(HANDLER_EVENT_SEND_REQUEST_FOR_HDLINEDATA);
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex)
	{
		if (e != null)
		{
			// The entry's X index is the record position from SetEntryList, so the cells and date
			// show the values at the tapped point.
			InitParmLayout(e.getXIndex());
			
			LinearLayout aLayoutCon = (LinearLayout) m_Parms_Content.getChildAt(0);
			// Replays the parameter row's layout animation to mark the change in values.
			aLayoutCon.startLayoutAnimation();
			
			UpdateExeDate(e.getXIndex());
		}
	}

	@Override
	public void onNothingSelected() 
	{
		
	}
}
