/*
 * Builds a vertical question widget with one inflated row per answer text, each row holding an
 * icon, a label and three buttons that act as a single-choice group. The constructor restores
 * earlier answers from a SparseArray keyed by 1-based answer order. BtnOnTouch then drives all
 * interaction: a press highlights one button, a cancel restores the recorded choice, and a release
 * marks the choice, swaps the row icon, stores "0", "1" or "2" in m_UserAnswer and reports the
 * whole set through m_Listener. Rows are found again by the index written into each button
 * layout's id, which keys m_ItemSelectList and, plus one, m_UserAnswer.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.LogUtil;
import com.norterio.utils.ResourceUtil;
import com.jaldedor.R;
import com.jaldedor.m.assessment.JaldeDorWidgetLabelSelectionData;
import com.jaldedor.m.assessment.JaldeDorWidgetLabelSelectionData.LabelSelectionResource;
import com.jaldedor.m.assessment.JaldeDorWidgetLabelSelectionData.LabelSelectionResource.LabelIconPar;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer.UserAnswer;

import java.util.TreeSet;

public class JaldeDorExamationLableSelection extends BaseExamationWidget
{
    private Context                            m_Context;
    
    //解析后的可以渲染的数据
    private JaldeDorWidgetLabelSelectionData     m_Data;
    //布局文件解析器
    private LayoutInflater                     m_LF;
    
    /**
     * Id of the button from the latest release; it is copied into m_ItemSelectList for that row.
     */
    private int                                m_CurrentBtn;
    
    // button 的各个状态
    private GradientDrawable                   m_NormalDrawable;
    /**
     * Fill comes from the resource's press-down colour; it is shown while a finger is down.
     */
    private GradientDrawable                   m_PressDownDrawable;
    /**
     * One instance of each state drawable is shared as the background of every button in every
     * row.
     */
    private GradientDrawable                   m_SelectedDrawable;
    
    /**
     * Row index to the id of that row's chosen button; rows without a choice read as 0 through
     * SparseIntArray.get.
     */
    private SparseIntArray                     m_ItemSelectList;
    /**
     * Answer order (row index + 1) to "0", "1" or "2". It starts empty, so restored answers are
     * not in it; only choices made in this instance are reported.
     */
    private SparseArray<String>                m_UserAnswer;

    /**
     * aUserAnswer is read once while the rows are built and is not kept.
     */
    public JaldeDorExamationLableSelection(Context context, JaldeDorWidgetLabelSelectionData aData, int aQuestionNum, SparseArray<String> aUserAnswer)
    {
        super(context);
        m_Context = context;
        m_QuestionNum = aQuestionNum;
        
        m_ItemSelectList = new SparseIntArray();
        m_UserAnswer = new  SparseArray<String>();
        
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        m_LF = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_Data = aData;
        // Runs last because it needs m_LF, m_Data and the empty selection maps set above.
        BuildWidget(aUserAnswer);
    }
    
    @SuppressWarnings("deprecation")
    private void BuildWidget(SparseArray<String> aUserAnswer)
    {
        // With missing data the widget stays empty and no touch listener is ever attached.
        if (m_Data == null || m_Data.m_LabelSelection_Resource == null || m_Data.m_LabelSelection_Answer_List == null)
        {
            LogUtil.d("Some VI parms are lost !!!");
            return;
        }

        LabelSelectionResource aTempResource = m_Data.m_LabelSelection_Resource;
        
        // The three state drawables must exist before the buttons below take them as backgrounds.
        CreateShapeDrawable(aTempResource);
        
        // One row per answer text; the row index i is also used to index the icon list, so
        // getLabelIcon() needs an entry for every answer.
        for (int i = 0; i < m_Data.m_LabelSelection_Answer_List.size(); i++)
        {
            View aV = m_LF.inflate(R.layout.examation_lableselection, null);
            
            // 添加Icon
            ImageView aIm = (ImageView) aV.findViewById(R.id.labelselection_label_img);
            if (aIm != null)
            {
                // The unselected icon image is loaded from the files of the exam that is currently
                // active.
                aIm.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context)
                        .getCurrentExamationID(), aTempResource.getLabelIcon().get(i).getNormal()));
            }
            
            // 添加Text Title
            TextView aTV = (TextView) aV.findViewById(R.id.labelselection_label_txt);
            if (aTV != null)
            {
                aTV.setText(m_Data.m_LabelSelection_Answer_List.get(i));
            }
            
            // 初始化Button 状态
            Button aBtn1 = (Button) aV.findViewById(R.id.labelselectioin_btn1);
            if (aBtn1 != null)
            {
                aBtn1.setBackgroundDrawable(m_NormalDrawable);
                aBtn1.setText(aTempResource.getSelectionText1());
                // Each button gets its own listener object, but all state lives in the outer
                // widget's fields.
                aBtn1.setOnTouchListener(new BtnOnTouch());
            }
            
            Button aBtn2 = (Button) aV.findViewById(R.id.labelselectioin_btn2);
            if (aBtn2 != null)
            {
                aBtn2.setBackgroundDrawable(m_NormalDrawable);
                aBtn2.setText(aTempResource.getSelectionText2());
                aBtn2.setOnTouchListener(new BtnOnTouch());
            }
            
            Button aBtn3 = (Button) aV.findViewById(R.id.labelselectioin_btn3);
            if (aBtn3 != null)
            {
                aBtn3.setBackgroundDrawable(m_NormalDrawable);
                aBtn3.setText(aTempResource.getSelectionText3());
                aBtn3.setOnTouchListener(new BtnOnTouch());
            }
            
            // A null aUserAnswer builds every row unselected.
            if(aUserAnswer != null)
            {
                //获取需要初始化的答案的值
                String aValue = aUserAnswer.get(i + 1);
                // Answer orders are 1-based, so row i reads key i + 1; for example {2: "1"}
                // selects the second button of row 1.
                if(aValue != null)
                {
                    try
                    {
                        // A non-numeric value throws NumberFormatException here, which the catch
                        // below absorbs.
                        int a = Integer.valueOf(aValue);
                        // Values 0, 1 and 2 pick buttons 1, 2 and 3; any other number leaves the
                        // row in its normal state.
                        switch (a)
                        {
                            case  0:
                            {
                                //初始化第一个按钮
                                aBtn1.setBackgroundDrawable(m_SelectedDrawable);
                                // Recording the restored choice lets ACTION_CANCEL re-highlight it
                                // later.
                                m_ItemSelectList.put(i, R.id.labelselectioin_btn1);
                                // A chosen button uses the normal colour for its text, while
                                // unchosen buttons use the selection colour, the reverse of their
                                // fills.
                                aBtn1.setTextColor(Color.parseColor( aTempResource.getNormalColor()));
                                aIm.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context)
                                        .getCurrentExamationID(), aTempResource.getLabelIcon().get(i).getSelected()));
                                break;
                            }
                            
                            case  1:
                            {
                                //初始化第二个按钮
                                aBtn2.setBackgroundDrawable(m_SelectedDrawable);
                                m_ItemSelectList.put(i, R.id.labelselectioin_btn2);
                                aBtn2.setTextColor(Color.parseColor( aTempResource.getNormalColor()));
                                aIm.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context)
                                        .getCurrentExamationID(), aTempResource.getLabelIcon().get(i).getSelected()));
                                break;
                            }
                            
                            case  2:
                            {
                                //初始化第三个按钮
                                aBtn3.setBackgroundDrawable(m_SelectedDrawable);
                                m_ItemSelectList.put(i, R.id.labelselectioin_btn3);
                                aBtn3.setTextColor(Color.parseColor( aTempResource.getNormalColor()));
                                aIm.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context)
                                        .getCurrentExamationID(), aTempResource.getLabelIcon().get(i).getSelected()));
                                break;
                            }
                        }
                        
                    }
                    catch (Exception e)
                    {
                        // Any failure in restoring is only printed, and the row is still added
                        // below.
                        e.printStackTrace();
                    }
                }
            }

            // Rows are stacked full width in the vertical layout, in answer order.
            addView(aV, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            
            // The id is replaced only after the row is added and its buttons are set up.
            View aBtnLayout = (View) aV.findViewById(R.id.labelselection_btnlayout);
            if (aBtnLayout != null)
            {
                // The row index becomes the button layout's id; BtnOnTouch reads it back from each
                // button's parent to find the row.
                aBtnLayout.setId(i);
            }
        }
        
    }
    
    /**
     * method Description
     *         创建Button的各个状态下的显示样式
     *         正常 选中  按下 
     */
    private void CreateShapeDrawable(LabelSelectionResource aTempResource)
    {
        // button 正常显示时的样子
        m_NormalDrawable = new GradientDrawable();
        // A fully transparent fill, so an unselected button shows only its white outline.
        m_NormalDrawable.setColor(Color.parseColor("#00000000"));
        m_NormalDrawable.setShape(GradientDrawable.RECTANGLE);
        m_NormalDrawable.setGradientRadius(300);
        // A radius this large rounds the short sides of buttons fully into a pill shape.
        m_NormalDrawable.setCornerRadius(300);
        m_NormalDrawable.setStroke(2, Color.WHITE);
        
        // button 按下时的显示样式
        m_PressDownDrawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, which
        // would stop the constructor.
        m_PressDownDrawable.setColor(Color.parseColor(aTempResource.getPressDownColor()));
        m_PressDownDrawable.setShape(GradientDrawable.RECTANGLE);
        m_PressDownDrawable.setGradientRadius(300);
        m_PressDownDrawable.setCornerRadius(300);
        m_PressDownDrawable.setStroke(2, Color.WHITE);
        
        // button选中时的样式
        m_SelectedDrawable = new GradientDrawable();
        m_SelectedDrawable.setColor(Color.parseColor(aTempResource.getSelectionColor()));
        m_SelectedDrawable.setShape(GradientDrawable.RECTANGLE);
        m_SelectedDrawable.setGradientRadius(300);
        m_SelectedDrawable.setCornerRadius(300);
        m_SelectedDrawable.setStroke(2, Color.WHITE);
       
    }
    
    /**
     * One touch listener per button. It works only when the button's parent is the row's button
     * layout (a LinearLayout whose id is the row index) and that layout's parent is a
     * RelativeLayout holding the icon.
     */
    class BtnOnTouch implements OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // The resource is read on each event for its colour strings.
            LabelSelectionResource aTempResource = m_Data.m_LabelSelection_Resource;
            
            switch (event.getAction())
            {
                // 当用户按下时改变Button的状态
                case MotionEvent.ACTION_DOWN:
                {
                    // The parent is the row's button layout, so findViewById below finds only this
                    // row's other two buttons.
                    ViewParent viewParent = v.getParent();
                    if (viewParent instanceof LinearLayout)
                    {
                        // Each branch gives the touched button the press-down look and resets its
                        // two siblings to normal fill and selection-colour text, so a press clears
                        // the row's earlier highlight.
                        switch (v.getId())
                        {
                            case R.id.labelselectioin_btn1:
                            {
                                ((Button) v).setBackgroundDrawable(m_PressDownDrawable);
                                
                                Button abtn2 = ((Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn2));
                                if (abtn2 != null)
                                {
                                    abtn2.setBackgroundDrawable(m_NormalDrawable);
                                    abtn2.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                Button abtn3 = (Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn3);
                                if (abtn3 != null)
                                {
                                    abtn3.setBackgroundDrawable(m_NormalDrawable);
                                    abtn3.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                break;
                            }
                            
                            case R.id.labelselectioin_btn2:
                            {
                                ((Button) v).setBackgroundDrawable(m_PressDownDrawable);
                                
                                Button abtn1 = ((Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn1));
                                if (abtn1 != null)
                                {
                                    abtn1.setBackgroundDrawable(m_NormalDrawable);
                                    abtn1.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                Button abtn3 = (Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn3);
                                if (abtn3 != null)
                                {
                                    abtn3.setBackgroundDrawable(m_NormalDrawable);
                                    abtn3.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                break;
                            }
                            
                            case R.id.labelselectioin_btn3:
                            {
                                ((Button) v).setBackgroundDrawable(m_PressDownDrawable);
                                
                                Button abtn1 = ((Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn1));
                                if (abtn1 != null)
                                {
                                    abtn1.setBackgroundDrawable(m_NormalDrawable);
                                    abtn1.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                Button abtn2 = (Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn2);
                                if (abtn2 != null)
                                {
                                    abtn2.setBackgroundDrawable(m_NormalDrawable);
                                    abtn2.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                break;
                            }
                            
                        }
                    }
                    else
                    {
                        // Without a LinearLayout parent the press changes nothing.
                        LogUtil.d("parent can not find!!");
                    }
                    
                    break;
                }
                
                // 取消时恢复Button状态，并重新标出已选中的Button
                case MotionEvent.ACTION_CANCEL:
                {
                    // A cancel, such as a parent taking over the gesture, drops the press look and
                    // shows the row's recorded choice again.
                    ViewParent viewParent = v.getParent();
                    if (viewParent instanceof LinearLayout)
                    {
                        ((Button) v).setBackgroundDrawable(m_NormalDrawable);
                        ((Button) v).setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                        // The parent's id is the row index set in BuildWidget.
                        int test = ((LinearLayout) viewParent).getId();
                        // Rows without a recorded choice return 0, which matches no button id, so
                        // no button is re-highlighted.
                        int aSelectIte =  m_ItemSelectList.get(test);
                        if( aSelectIte == R.id.labelselectioin_btn1 || aSelectIte == R.id.labelselectioin_btn2 || aSelectIte == R.id.labelselectioin_btn3)
                        {
                             Button aBtn = ((Button) ((LinearLayout) viewParent).findViewById(aSelectIte));
                             if (aBtn != null)
                             {
                                 aBtn.setBackgroundDrawable(m_SelectedDrawable);
                                 aBtn.setTextColor(Color.parseColor( aTempResource.getNormalColor()));
                             }
                        }
                    }
                    
                    break;
                }
                
                // 当用户抬起时，记录答案保存状态
                case MotionEvent.ACTION_UP:
                {
                    // A release inside or outside the button is handled the same way; the choice
                    // is recorded either way.
                    ViewParent viewParent = v.getParent();
                    if (viewParent instanceof LinearLayout)
                    {

                        // Same sibling reset as on press, so only the released button stays
                        // highlighted in the row.
                        switch (v.getId())
                        {
                            case R.id.labelselectioin_btn1:
                            {
                                ((Button) v).setBackgroundDrawable(m_PressDownDrawable);

                                Button abtn2 = (Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn2);
                                if (abtn2 != null)
                                {
                                    abtn2.setBackgroundDrawable(m_NormalDrawable);
                                    abtn2.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }

                                Button abtn3 = (Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn3);
                                if (abtn3 != null)
                                {
                                    abtn3.setBackgroundDrawable(m_NormalDrawable);
                                    abtn3.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                break;
                            }

                            
                            case R.id.labelselectioin_btn2:
                            {
                                ((Button) v).setBackgroundDrawable(m_PressDownDrawable);
                                
                                Button abtn1 = ((Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn1));
                                if (abtn1 != null)
                                {
                                    abtn1.setBackgroundDrawable(m_NormalDrawable);
                                    abtn1.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                Button abtn3 = (Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn3);
                                if (abtn3 != null)
                                {
                                    abtn3.setBackgroundDrawable(m_NormalDrawable);
                                    abtn3.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                break;
                                
                            }
                            
                            case R.id.labelselectioin_btn3:
                            {
                                ((Button) v).setBackgroundDrawable(m_PressDownDrawable);
                                
                                Button abtn1 = ((Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn1));
                                if (abtn1 != null)
                                {
                                    abtn1.setBackgroundDrawable(m_NormalDrawable);
                                    abtn1.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }
                                
                                Button abtn2 = (Button) ((LinearLayout) viewParent).findViewById(R.id.labelselectioin_btn2);
                                if (abtn2 != null)
                                {
                                    abtn2.setBackgroundDrawable(m_NormalDrawable);
                                    abtn2.setTextColor(Color.parseColor( aTempResource.getSelectionColor()));
                                }

                                break;
                                
                            }
                        }
                        
                        // 将抬起的Button设置为选中状态
                        ((Button) v).setBackgroundDrawable(m_SelectedDrawable);
                        ((Button) v).setTextColor(Color.parseColor( aTempResource.getNormalColor()));
                        
                        // 修改图标状态
                        if (((LinearLayout) viewParent).getId() < m_Data.m_LabelSelection_Resource.getLabelIcon().size())
                        {
                            int  test = ((LinearLayout) viewParent).getId();
                            LabelIconPar  aLR = m_Data.m_LabelSelection_Resource.getLabelIcon().get(((LinearLayout) viewParent).getId());
                            // The grandparent must be a RelativeLayout, or the cast below throws
                            // ClassCastException.
                            viewParent = viewParent.getParent();
                            viewParent = (RelativeLayout) viewParent;
                            ImageView aIm = (ImageView) ((RelativeLayout) viewParent).findViewById(R.id.labelselection_label_img);
                            if (aIm != null)
                            {
                                aIm.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(
                                        m_Context).getCurrentExamationID(), aLR.getSelected()));
                            }
                            // 将抬起时的Btn ID 记录下来，修改用户选择的答案
                            switch (v.getId())
                            {
                                case R.id.labelselectioin_btn1:
                                {
                                    
                                    m_CurrentBtn = R.id.labelselectioin_btn1;
                                    //保存用户选择的答案
                                    m_UserAnswer.put(test + 1, "0");
                                    break;
                                }
                                
                                case R.id.labelselectioin_btn2:
                                {
                                    m_CurrentBtn = R.id.labelselectioin_btn2;
                                    //保存用户选择的答案
                                    m_UserAnswer.put(test + 1, "1");
                                    break;
                                }
                                
                                case R.id.labelselectioin_btn3:
                                {
                                    m_CurrentBtn = R.id.labelselectioin_btn3;
                                    //保存用户选择的答案
                                    m_UserAnswer.put(test + 1, "2");
                                    break;
                                }
                            }
                            
                            // 更新选择记录
                            m_ItemSelectList.put(test, m_CurrentBtn);
                            
                            //存储答案
                            if(m_Listener != null)
                            {
                                // Passes the question number twice, the 1-based answer order, the
                                // full answer set built from m_UserAnswer and 0.
                                m_Listener.Answer(m_QuestionNum, m_QuestionNum, test + 1, GetUserAnswer(), 0);
                            }

                        }
                        else
                        {
                            LogUtil.d("Icon Par can not find parent");
                        }
                        
                    }
                    else
                    {
                        LogUtil.d("can not find parent");
                    }
                    
                    break;
                }
                
            }
            
            // Returning true consumes every event, so the Button's own touch handling and any
            // click listener never run.
            return true;
        }
        
    }
    
    class ViewClick implements OnClickListener
    {
        
        @Override
        public void onClick(View v)
        {
        }
        
    }

    /**
     * Builds one UserAnswer per stored choice, in ascending answer order because SparseArray keeps
     * its keys sorted.
     */
    protected TreeSet<UserAnswer> GetUserAnswer()
    {
        
        TreeSet<UserAnswer> aTempA = new TreeSet<UserAnswer>();
        for(int i = 0 ; i<m_UserAnswer.size();i++)
        {
            UserAnswer atemp = new UserAnswer();
            atemp.setQuestionNumber(m_QuestionNum);
            atemp.setAnswerOrder(m_UserAnswer.keyAt(i));
            atemp.setUserAnswer(m_UserAnswer.valueAt(i));
            // m_Listener is dereferenced for each entry; the touch path calls this only after
            // checking it is not null, and an empty m_UserAnswer skips the loop.
            atemp.setRecordUserAnswerID(m_Listener.GetRecordUserAnswerID(m_QuestionNum));
            aTempA.add(atemp);
            
            LogUtil.d("Answer", "LabelSelection  Question Num :" + m_QuestionNum + "    Answer Num" + m_UserAnswer.keyAt(i) + " Answer Val :" + m_UserAnswer.valueAt(i));
        }

        return aTempA;
    }
    
    
   
}
