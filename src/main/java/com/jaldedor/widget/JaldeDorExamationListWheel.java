/*
 * Builds a vertical list of tappable rows from list-wheel question data, lets the user pick a
 * number or a pair of numbers for a row from a pop-up wheel, and turns those picks into answer
 * records. The constructor calls BuildWidget once, which lays out the rows and restores earlier
 * answers from mUserAnswerMap. ViewOnClick opens a single or double wheel depending on how many
 * wheel settings the tapped row has. Its callback updates that row, stores the pick keyed by
 * 1-based row position, may recompute the total, and passes GetUserAnswer to m_Listener. The value
 * of m_Type decides how totals and answer strings are formed.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.ResourceUtil;
import com.jaldedor.R;
import com.jaldedor.m.assessment.JaldeDorWidgetListWheelData;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer;
import com.jaldedor.widget.wheel.StepNumericWheelAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.TreeSet;

public class JaldeDorExamationListWheel extends BaseExamationWidget {

	private JaldeDorWidgetListWheelData m_Data;
	private LayoutInflater m_Lf;
	/**
	 * Selects the behaviour: 14 and 15 show a running total, 17 and 18 restore and emit JSON
	 * answers, and 13 emits raw wheel values.
	 */
	private int m_Type;
	/**
	 * Single-wheel picks: the key is the 1-based row position and the value is the wheel value as
	 * a string.
	 */
	private SparseArray<String> m_UserAnswer_SingleData;
	/**
	 * Double-wheel picks, keyed the same 1-based way as the single-wheel map.
	 */
	private SparseArray<DoubleUserData> m_UserAnwser_DoubleData;
	private Context m_Context;
	private String m_BgColor;
	/**
	 * Set to 1 or 2 on each tap, from the tapped row's wheel count; GetUserAnswer branches on it
	 * for types 13 and 17, so a type 17 answer is only built after a single-wheel row has been
	 * tapped.
	 */
	private int m_WheelCount;
	/**
	 * Previously saved answers, keyed by 1-based row position; for types 14 and 15 key 1 holds the
	 * saved total.
	 */
	private SparseArray<String> mUserAnswerMap;
	/**
	 * Created only for types 14 and 15, so CalculateTotal null-checks it before writing.
	 */
	private TextView m_Total_TV;
	/**
	 * Written only by CalculateTotal, and reported as the single answer for types 14 and 15.
	 */
	private String m_Total_Value;
	/**
	 * Row last tapped; the wheel callbacks read it to know which row and item index to update, so
	 * only one pop-up's result applies at a time.
	 */
	RelativeLayout m_CurrentOnClickView;

	public JaldeDorExamationListWheel(Context context) {
		super(context);
	}

	public JaldeDorExamationListWheel(Context context,
			JaldeDorWidgetListWheelData aData, int aType, int aQuestionNum,
			String aBgColor, SparseArray<String> aUserAnswerMap) {
		super(context);
		m_Data = aData;
		m_Context = context;
		m_Type = aType;
		m_QuestionNum = aQuestionNum;
		m_BgColor = aBgColor;
		mUserAnswerMap = aUserAnswerMap;		
		// The inflater must exist before BuildWidget, which inflates one layout per row.
		m_Lf = (LayoutInflater) m_Context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both maps must be created before BuildWidget, because restoring saved answers writes
		// into them.
		m_UserAnswer_SingleData = new SparseArray<String>();
		m_UserAnwser_DoubleData = new SparseArray<DoubleUserData>();
		this.setOrientation(LinearLayout.VERTICAL);
		BuildWidget();
	}

	private void BuildWidget() {
		// Without the wheel resource or the answer titles nothing is added, and the widget stays
		// empty.
		if ((m_Data == null)
				|| (m_Data.m_ListWheelResource == null)
				|| (m_Data.m_ListAnswer == null)) {
			return;
		}
		// Types 14 and 15 get a header with the total text and a white divider; the other types
		// start with only a green divider.
		if( (15 == m_Type) || (14 == m_Type) ){
			m_Total_TV = new TextView(m_Context);
			// With no saved answers, type 14 starts its header at 1500 and type 15 at 0. Otherwise
			// the saved total under key 1 is shown as it stands.
			if((mUserAnswerMap == null) || (mUserAnswerMap.size() == 0)){
				if(14 == m_Type){
					m_Total_TV.setText("总量: 1500"+ m_Data.m_ListWheelResource.getTotalUnit());					
				}else{
					m_Total_TV.setText("总量: 0"+ m_Data.m_ListWheelResource.getTotalUnit());
				}
			}else{
				m_Total_TV.setText("总量: "+mUserAnswerMap.get(1)+ m_Data.m_ListWheelResource.getTotalUnit());
			}
			m_Total_TV.setTextSize(DeviceInfoUtil.GetSuitableTextPix(m_Context, 13));
			m_Total_TV.setTextColor(Color.WHITE);
			m_Total_TV.setGravity(Gravity.CENTER);
			m_Total_TV.setPadding(10, 0, 10, 10);
			LinearLayout.LayoutParams aLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			addView(m_Total_TV, aLP);
			LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			// The divider's top margin is 20 density-independent pixels; on a density of 2.0 that
			// is 40 pixels.
			dividerLP.topMargin = (int) (m_Context.getResources()
					.getDisplayMetrics().density * 20);
			View divider = new View(m_Context);
			divider.setBackgroundColor(Color.parseColor("#FFFFFF"));
			addView(divider, dividerLP);
		}else{
			LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			dividerLP.topMargin = (int) (m_Context.getResources()
					.getDisplayMetrics().density * 20);
			View divider = new View(m_Context);
			divider.setBackgroundColor(Color.parseColor("#6ec98b"));
			addView(divider, dividerLP);
		}
		// One row plus a following green divider per item; null items are skipped, so they add
		// neither a row nor a divider.
		for (int i = 0; i < m_Data.m_ListWheelResource.getItempPars().size(); i++) {
			JaldeDorWidgetListWheelData.ListWheelResource.ItemPars aItemPar = m_Data.m_ListWheelResource
					.getItempPars().get(i);
			if (aItemPar != null) {
				View aItemView = m_Lf.inflate(R.layout.examation_listwheel_item,
						null);
				if (aItemView != null) {
					// Every row shares the same listener type, which finds the item again through
					// the view id set below.
					aItemView.setOnClickListener(new ViewOnClick());
					ImageView aIm = (ImageView) aItemView
							.findViewById(R.id.listwheel_img);
					if (aIm != null) {
						aIm.setBackgroundDrawable(ResourceUtil
								.GetDrawableFromFile(
										m_Context,
										JaldeDorAssessmentManager.getInstance(
												m_Context)
												.getCurrentExamationID(),
										aItemPar.getNormal()));
					}
					TextView aTitle = (TextView) aItemView
							.findViewById(R.id.listwheel_txt);
					// A row with no matching title keeps the layout's default text.
					if (aTitle != null && i < m_Data.m_ListAnswer.size()) {
						aTitle.setText(m_Data.m_ListAnswer.get(i));
					}
					try {
						if (mUserAnswerMap != null) {
							// Saved answers use 1-based keys, so row i reads key i + 1.
							String aUa = mUserAnswerMap.get(i + 1);
							if (aUa != null) {
								TextView answer = (TextView) aItemView
										.findViewById(R.id.listwheel_answer);
								if (answer != null) {
									if(17 == m_Type){
										// For type 17 the saved string is JSON for rubbish; the
										// row shows num plus unit, and num is put back into the
										// single map so totals and answers include it. For
										// example, num 3 and unit "g" displays "3g".
										rubbish ah = JsonTool.getObject(aUa, rubbish.class);
										answer.setText(ah.getNum() + ah.getUnit());
										m_UserAnswer_SingleData.put(i + 1,
												Integer.toString(ah.num));
									}else if(18 == m_Type){
										// For type 18 the saved string is JSON for rubbish2; the
										// row shows times and duration, each followed by its wheel
										// unit. The pair is restored as strings into the double
										// map.
										rubbish2 ah = JsonTool.getObject(aUa, rubbish2.class);
										answer.setText(ah.getTimes() + m_Data.m_ListWheelResource.getItempPars().get(i).getWheelPars().get(0).getWheelUnit()
												+ ah.getDuration() + m_Data.m_ListWheelResource.getItempPars().get(i).getWheelPars().get(1).getWheelUnit());
										DoubleUserData aData = new DoubleUserData(Integer.toString(ah.getTimes()), Integer.toString(ah.getDuration()));
										m_UserAnwser_DoubleData.append(i + 1,
												aData);
										
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The id is the 0-based item index. ViewOnClick and the callbacks use it to look
				// up the item's wheel settings and images.
				aItemView.setId(i);
				if (this.m_BgColor != null) {
					// An unparsable colour string is caught, leaving the row's layout background.
					try {
						aItemView.setBackgroundColor(Color.parseColor(this.m_BgColor));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				addView(aItemView, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 1);
				View divider = new View(m_Context);
				divider.setBackgroundColor(Color.parseColor("#6ec98b"));
				addView(divider, dividerLP);
			}
		}
	}
	
	/**
	 * Recomputes the total from every stored single-wheel pick and writes it to m_Total_Value and
	 * the header text. Other types leave both unchanged.
	 */
	private void CalculateTotal(){
		switch(m_Type){
		case 14:
		case 17:{
			// Each pick contributes its value times the first wheel's calculation value. Picks "2"
			// on an item with value 50 and "1" on one with 100 give 200.
			int aTotal = 0;
			for(int i = 0; i < m_UserAnswer_SingleData.size(); i++){
				// Keys are 1-based, so subtracting 1 gives the item index for the lookup.
				int aIndex = m_UserAnswer_SingleData.keyAt(i) - 1;
				int aCalculaValue = m_Data.m_ListWheelResource.getItempPars().get(aIndex)
					.getWheelPars().get(0).getCalculationValue();
				try {
					String aV = m_UserAnswer_SingleData.valueAt(i);
					int aValue = 0;
					// A null stored value counts as 0. A non-numeric one is caught and skipped, so
					// the rest of the total still adds up.
					if(aV != null){
						aValue = Integer.valueOf(aV);						
					}
					aTotal += aValue * aCalculaValue;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			m_Total_Value = Integer.toString(aTotal);
			if(m_Total_TV != null){
				m_Total_TV.setText("总量: "+m_Total_Value+ m_Data.m_ListWheelResource.getTotalUnit());
			}}break;
		case 15:{
			float aTotal = 0.0f, aAlcoholicity = 0.0f;
			int aUnitValue = 0;
			for(int i = 0; i < m_UserAnswer_SingleData.size(); i++){
				// The 0-based item index selects the factors in the table below.
				int aIndex = m_UserAnswer_SingleData.keyAt(i) - 1;
				// alcohol fraction and unit amount of each drink item
				switch(aIndex){
					case 0:
					{
						aAlcoholicity = 0.5f;
						aUnitValue = 50;
					}break;
					case 1:{
						aAlcoholicity = 0.35f;
						aUnitValue = 50;
					}break;
					case 2:{
						aAlcoholicity = 0.4f;
						aUnitValue = 50;
					}break;
					case 3:{
						aAlcoholicity = 0.04f;
						aUnitValue = 500;
					}break;
					case 4:{
						aAlcoholicity = 0.12f;	
						aUnitValue = 150;
					}break;
					case 5:{
						aAlcoholicity = 0.1f;
						aUnitValue = 50;
					}break;
					case 6:{
						aAlcoholicity = 0.08f;
						aUnitValue = 50;
					}break;
					case 7:{
						aAlcoholicity = 0.1f;
						aUnitValue = 50;
					}break;
				}
				try{ 
					int aValue = 0;
					aValue = Integer.valueOf(m_UserAnswer_SingleData.valueAt(i));										
					// The contribution is count × unit amount × fraction. For example, 2 picked on
					// item 3 gives 2 × 500 × 0.04 = 40.0.
					aTotal += aValue * aUnitValue * aAlcoholicity;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// The total is a float string here (for example "40.0"), while types 14 and 17 produce
			// an integer string.
			m_Total_Value = Float.toString(aTotal);
			if(m_Total_TV != null){
				m_Total_TV.setText("总量: "+m_Total_Value+ m_Data.m_ListWheelResource.getTotalUnit());
			}
		}break;
		default:break;
		}
		
	}

	/**
	 * Opens a wheel pop-up for the tapped row. Rows with one wheel setting get a SingleWheelWidget
	 * and rows with two get a DoubleWheelWidget; any other count does nothing.
	 */
	private class ViewOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int aIndex = v.getId();
			// Stored so the callback, which runs later, can still reach the row's views and id.
			m_CurrentOnClickView = (RelativeLayout) v;
			// Guards the id before it is used as an index into the item settings.
			if (aIndex < JaldeDorExamationListWheel.this.m_Data.m_ListWheelResource
					.getItempPars().size()) {
				List<JaldeDorWidgetListWheelData.ListWheelResource.WheelPars> aWheePars = JaldeDorExamationListWheel.this.m_Data.m_ListWheelResource
						.getItempPars().get(aIndex).getWheelPars();
				if (aWheePars != null) {
					if (aWheePars.size() == 1) {
						m_WheelCount = 1;
						JaldeDorWidgetListWheelData.ListWheelResource.WheelPars aWheelPar = aWheePars
								.get(0);
						// The title falls back to "" when the row has no matching answer title.
						// The wheel range comes from the item's first wheel setting.
						SingleWheelWidget aSD = new SingleWheelWidget(
								JaldeDorExamationListWheel.this.m_Context,
								aIndex < JaldeDorExamationListWheel.this.m_Data.m_ListAnswer
										.size() ? JaldeDorExamationListWheel.this.m_Data.m_ListAnswer
										.get(aIndex) : "",
								aWheelPar.getWheelUnit(),
								aWheelPar.getWheelBeginValue(),
								aWheelPar.getWheelEndValue(),
								new SingleWheelWidget.OnSingleWheelSelectListener() {

									@Override
									public void onSelected(int valueIndex,
											String value, Object objValue) {
										ImageView aIm = (ImageView) m_CurrentOnClickView
												.findViewById(R.id.listwheel_img);
										// Reads the row from the stored view instead of the outer
										// aIndex, so the update goes to the last tapped row.
										int aIndex = m_CurrentOnClickView
												.getId();
										if (aIm != null) 
										{											
											// Any pick swaps the row image to the item's selected
											// picture.
											aIm.setBackgroundDrawable(ResourceUtil
													.GetDrawableFromFile(
															m_Context,
															JaldeDorAssessmentManager
																	.getInstance(
																			m_Context)
																	.getCurrentExamationID(),
															m_Data.m_ListWheelResource
																	.getItempPars()
																	.get(aIndex)
																	.getSelected()));
										}
										TextView aTitle = (TextView) m_CurrentOnClickView
												.findViewById(R.id.listwheel_answer);
										if (aTitle != null) {
											aTitle.setText(value
													+ m_Data.m_ListWheelResource
															.getItempPars()
															.get(aIndex)
															.getWheelPars()
															.get(0)
															.getWheelUnit());
											try {
												// Picking again on the same row replaces the
												// previous value under the same key, so the total is
												// recomputed over current picks only.
												m_UserAnswer_SingleData.put(
														aIndex + 1, value);
												CalculateTotal();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										if (m_Listener != null) {
											// Reports the 1-based row position together with the
											// full rebuilt answer set, not just the one change.
											m_Listener.Answer(
													m_QuestionNum,
													m_QuestionNum,
													aIndex + 1,
													GetUserAnswer(), 0);
										}
									}

								}, 1);
						// The step adapter builds the wheel entries from begin to end, spaced by
						// the item's offset value.
						StepNumericWheelAdapter aSA = new StepNumericWheelAdapter(
								aWheelPar.getWheelBeginValue(),
								aWheelPar.getWheelEndValue(),
								aWheelPar.getWheelOffSetValue());
						aSD.setAdapter(aSA);
						aSD.show();
					} else if (aWheePars.size() == 2) {
						m_WheelCount = 2;
						JaldeDorWidgetListWheelData.ListWheelResource.WheelPars aWheelPar = aWheePars
								.get(0);
						JaldeDorWidgetListWheelData.ListWheelResource.WheelPars aWheelPar2 = aWheePars
								.get(1);
						DoubleWheelWidget aDD = new DoubleWheelWidget(
								m_Context,
								aIndex < m_Data.m_ListAnswer.size() ? m_Data.m_ListAnswer.get(aIndex) : "",
								aWheelPar.getWheelUnit(),
								aWheelPar.getWheelBeginValue(),
								aWheelPar.getWheelEndValue(),
								aWheelPar2.getWheelUnit(),
								aWheelPar2.getWheelBeginValue(),
								aWheelPar2.getWheelEndValue(),
								new DoubleWheelWidget.OnDoubleWheelSelectListener() {

									@Override
									public void onSelected(int valueIndex1,
											String value1, int valueIndex2,
											String value2) {
										ImageView aIm = (ImageView) m_CurrentOnClickView
												.findViewById(R.id.listwheel_img);
										int aIndex = m_CurrentOnClickView
												.getId();
										// For type 18, picking 0 for both wheels puts back the
										// normal image, so the row looks unanswered again; any
										// other pair shows the selected image.
										if( m_Type == 18 )
										{
											try
											{
												if( value1.equalsIgnoreCase("0") && value2.equalsIgnoreCase("0")){
													aIm.setBackgroundDrawable(ResourceUtil.
														GetDrawableFromFile(m_Context, 
															JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(), 
															m_Data.m_ListWheelResource.getItempPars().get(aIndex).getNormal()));
												}
												else{
													aIm.setBackgroundDrawable(ResourceUtil.
															GetDrawableFromFile(m_Context, 
																JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(), 
																m_Data.m_ListWheelResource.getItempPars().get(aIndex).getSelected()));
												}
											}catch(Exception e){
												e.printStackTrace();
											}
											
										}else{
											if (aIm != null) 
											{											
												aIm.setBackgroundDrawable(ResourceUtil
														.GetDrawableFromFile(
																m_Context,
																JaldeDorAssessmentManager
																		.getInstance(
																				m_Context)
																		.getCurrentExamationID(),
																m_Data.m_ListWheelResource
																		.getItempPars()
																		.get(aIndex)
																		.getSelected()));
											}																						
										}
										TextView aTitle = (TextView) m_CurrentOnClickView
												.findViewById(R.id.listwheel_answer);
										if (aTitle != null) {
											// Shows both values with their units, separated by two
											// spaces. For example, 3 and 30 with units "times" and
											// "min" display "3times  30min".
											aTitle.setText(value1 
													+ m_Data.m_ListWheelResource
															.getItempPars()
															.get(aIndex)
															.getWheelPars()
															.get(0).getWheelUnit()+ "  "+ value2
															+ m_Data.m_ListWheelResource
															.getItempPars()
															.get(aIndex)
															.getWheelPars()
															.get(1).getWheelUnit()															
															);											
										}
										// Double-wheel picks do not call CalculateTotal, so the
										// header total does not change here.
										m_UserAnwser_DoubleData.put(aIndex + 1, 
												new DoubleUserData(value1, value2));
										if (m_Listener != null) {
											m_Listener.Answer(
													m_QuestionNum,
													m_QuestionNum,
													aIndex + 1,
													GetUserAnswer(), 0);
										}
									}

								});
						aDD.show();
					}
				}
			}
		}

	}

	/**
	 * Builds the answer records for the current picks, in a shape chosen by m_Type; an unhandled
	 * type returns an empty set. Each record carries the question number and the record id from
	 * m_Listener.
	 */
	protected TreeSet<JaldeDorUserAnswer.UserAnswer> GetUserAnswer() {
		TreeSet<JaldeDorUserAnswer.UserAnswer> aTempA = new TreeSet<JaldeDorUserAnswer.UserAnswer>();
		switch (m_Type) {
		case 13: {
			// With one wheel, each single pick becomes one record whose order is its 1-based key
			// and whose answer is the raw wheel value.
			if (m_WheelCount == 1) {
				for (int i = 0; i < m_UserAnswer_SingleData.size(); i++) {
					JaldeDorUserAnswer.UserAnswer atemp = new JaldeDorUserAnswer.UserAnswer();
					atemp.setAnswerOrder(m_UserAnswer_SingleData.keyAt(i));
					atemp.setQuestionNumber(m_QuestionNum);
					atemp.setRecordUserAnswerID(m_Listener
							.GetRecordUserAnswerID(m_QuestionNum));
					atemp.setUserAnswer(m_UserAnswer_SingleData.valueAt(i));
					aTempA.add(atemp);
					LogUtil.d("Answer",
							"CONTROL_LISTWHEEL-1  Question Num :"
									+ m_QuestionNum + "    Answer Num"
									+ m_UserAnswer_SingleData.keyAt(i)
									+ " Answer Val :"
									+ m_UserAnswer_SingleData.valueAt(i));
				}
			} else {
				for (int i = 0; i < m_UserAnwser_DoubleData.size(); i++) {
					JaldeDorUserAnswer.UserAnswer atemp = new JaldeDorUserAnswer.UserAnswer();
					atemp.setAnswerOrder(m_UserAnwser_DoubleData.keyAt(i));
					DoubleUserData aDD = m_UserAnwser_DoubleData.valueAt(i);
					// Two-wheel answers are joined with a semicolon. For example, 3 and 30 become
					// "3;30".
					atemp.setUserAnswer(aDD.Value1+";"+aDD.Value2);
					atemp.setQuestionNumber(m_QuestionNum);
					atemp.setRecordUserAnswerID(m_Listener
							.GetRecordUserAnswerID(m_QuestionNum));
					aTempA.add(atemp);
					LogUtil.d("Answer",
							"CONTROL_LISTWHEEL-2  Question Num :"
									+ m_QuestionNum + "    Answer Num"
									+ atemp.getAnswerOrder() + " Answer Val :"
									+ atemp.getUserAnswer());
				}
			}}break;
			// Totals are reported as one record with order 1, holding whatever CalculateTotal last
			// stored.
			case 14:
			case 15:
			{
				JaldeDorUserAnswer.UserAnswer atemp = new JaldeDorUserAnswer.UserAnswer();
				atemp.setAnswerOrder(1);
				atemp.setUserAnswer(m_Total_Value);
				atemp.setQuestionNumber(m_QuestionNum);
				atemp.setRecordUserAnswerID(m_Listener
						.GetRecordUserAnswerID(m_QuestionNum));
				aTempA.add(atemp);
				LogUtil.d("Answer",
						"CONTROL_LISTWHEEL_FOOD  Question Num :"
								+ m_QuestionNum + "    Answer Num1 Answer Val :"
								+ m_Total_Value);				
			}break;
			case 17:
			{
				if (m_WheelCount == 1) {
					for (int i = 0; i < m_UserAnswer_SingleData.size(); i++) {
						JaldeDorUserAnswer.UserAnswer atemp = new JaldeDorUserAnswer.UserAnswer();
						atemp.setAnswerOrder(m_UserAnswer_SingleData.keyAt(i));
						atemp.setQuestionNumber(m_QuestionNum);
						atemp.setRecordUserAnswerID(m_Listener
								.GetRecordUserAnswerID(m_QuestionNum));
						// The key minus 1 indexes the item whose first wheel unit goes into the
						// JSON.
						int aItemIndex = m_UserAnswer_SingleData.keyAt(i) - 1;
						JaldeDorWidgetListWheelData.ListWheelResource.ItemPars aItemPar = m_Data.m_ListWheelResource
								.getItempPars().get(aItemIndex);
						String Unit = aItemPar.getWheelPars().get(0).getWheelUnit();
						
						rubbish Rh = new rubbish();
						Rh.setDietType(Integer.toString(m_UserAnswer_SingleData.keyAt(i)));
						// The stored string is parsed back to an int, so the JSON carries a
						// number.
						Rh.setNum(Integer.valueOf(m_UserAnswer_SingleData.valueAt(i)));
						Rh.setUnit(Unit);
						// unit conversion of each diet item
						switch(aItemIndex){
						case 0:
						case 1:
						case 2:
						case 4:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10: Rh.setUnitConversion("50");break;
						case 3:
						case 5: Rh.setUnitConversion("100");break;
						case 11: Rh.setUnitConversion("1");break;
						default: continue;
						}
						
						atemp.setUserAnswer(JsonTool.createJsonStr(Rh));
						aTempA.add(atemp);
						LogUtil.d("Answer",
								"CONTROL_LISTWHEEL-1  Question Num :"
										+ m_QuestionNum + "    Answer Num"
										+ m_UserAnswer_SingleData.keyAt(i)
										+ " Answer Val :"
										+ m_UserAnswer_SingleData.valueAt(i));
					}
				}
			}break;
			case 18:
			{			
					for (int i = 0; i < m_UserAnwser_DoubleData.size(); i++) {
						JaldeDorUserAnswer.UserAnswer atemp = new JaldeDorUserAnswer.UserAnswer();
						atemp.setAnswerOrder(m_UserAnwser_DoubleData.keyAt(i));
						DoubleUserData aDD = m_UserAnwser_DoubleData.valueAt(i);
						atemp.setQuestionNumber(m_QuestionNum);
						
						rubbish2 Rh = new rubbish2();
						// Maps the 0-based item index to the type string stored in the JSON.
						// Indexes outside 0–15 skip the record through continue.
						switch(m_UserAnwser_DoubleData.keyAt(i) - 1){
						case 0: Rh.setType("walk");break;
						case 1: Rh.setType("run");break;
						case 2: Rh.setType("climbmountain");break;
						case 3: Rh.setType("bicycle");break;
						case 4: Rh.setType("swim");break;
						case 5: Rh.setType("bodybuilding");break;
						case 6: Rh.setType("dance");break;
						case 7: Rh.setType("golf");break;
						case 8: Rh.setType("pingpang");break;
						case 9: Rh.setType("badmintion");break;
						case 10: Rh.setType("tennis");break;
						case 11: Rh.setType("football");break;
						case 12: Rh.setType("basketball");break;
						case 13: Rh.setType("volleyball");break;
						case 14: Rh.setType("powerequipment");break;
						case 15: Rh.setType("masssports");break;
						default: continue;
						}
						// Both wheel values are parsed back to ints before serializing, so the
						// JSON holds numbers.
						Rh.setTimes(Integer.valueOf(aDD.Value1));
						Rh.setDuration(Integer.valueOf(aDD.Value2));
						
						atemp.setUserAnswer(JsonTool.createJsonStr(Rh));
						atemp.setRecordUserAnswerID(m_Listener
								.GetRecordUserAnswerID(m_QuestionNum));
						aTempA.add(atemp);
						LogUtil.d("Answer",
								"CONTROL_LISTWHEEL-2  Question Num :"
										+ m_QuestionNum + "    Answer Num"
										+ atemp.getAnswerOrder() + " Answer Val :"
										+ atemp.getUserAnswer());
					}
				}
			break;
			default:break;
		}
		return aTempA;
	}
	
	
	/**
	 * Round-trips through JsonTool: GetUserAnswer writes it for type 17 and BuildWidget reads it
	 * back to restore a row.
	 */
	public static class rubbish implements Serializable {
		private static final long serialVersionUID = 2957379928865112158L;
		String dietType;
		int num;
		String unit;
		String unitConversion;

		public String getDietType() {
			return dietType;
		}

		public void setDietType(String dietType) {
			this.dietType = dietType;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getUnitConversion() {
			return unitConversion;
		}

		public void setUnitConversion(String unitConversion) {
			this.unitConversion = unitConversion;
		}
}
	
	/**
	 * JSON form of a type 18 answer: the type string from the item index plus the two wheel values
	 * as times and duration.
	 */
	public static class rubbish2 implements Serializable {
		private static final long serialVersionUID = 2957379928865112158L;
		String type;
		int times;
		int duration;
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public int getTimes() {
			return times;
		}
		public void setTimes(int times) {
			this.times = times;
		}
		public int getDuration() {
			return duration;
		}
		public void setDuration(int duration) {
			this.duration = duration;
		}		
		
	}
	
	/**
	 * Holds a double-wheel pick as the two wheel value strings, first wheel then second.
	 */
	class DoubleUserData{
		public String Value1;
		public String Value2;
		public DoubleUserData(String aV1, String aV2){
			Value1 = aV1;
			Value2 = aV2;
		}
	}
}
