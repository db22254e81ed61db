/*
 * Builds a tappable option grid for one assessment question and reports the user's choice to the
 * exam manager. The constructor measures the options and then calls BuildSelectionWidget, which
 * lays each option out as an icon above a caption in one of four arrangements. It also restores
 * earlier answers from m_UserAnswerMap. Icon and caption IDs are counted up from fixed bases, so
 * the shared touch listener can turn any touched view back into a 0-based option index. On
 * release, ChangeImageBackground updates the drawables and each option's status, and GetUserAnswer
 * turns those statuses into the answer set passed to m_CallBack.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.LogUtil;
import com.norterio.utils.ResourceUtil;
import com.jaldedor.R;
import com.jaldedor.m.assessment.JaldeDorAssessmentConstant;
import com.jaldedor.m.assessment.JaldeDorExaminationManager;
import com.jaldedor.m.assessment.JaldeDorWidgetSelectionData;
import com.jaldedor.m.assessment.JaldeDorWidgetSelectionData.SelectionStatus;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer.UserAnswer;

import java.util.List;
import java.util.TreeSet;

/**
 * A question widget that lays out option icons with captions in one of four arrangements. It
 * tracks single or multi selection and reports answers to JaldeDorExaminationManager.
 */
public class JaldeDorExamationSelection extends BaseExamationWidget
{

    /** **********定义元素*********** */
    private Context                                         m_Context;
    /**
     * Holds two lists: the answer list of captions and per-option status, and the resource list of
     * drawable names for the normal, selected and pressed states. The answer list decides how many
     * options are built; drawable work is limited to indexes below the resource list size.
     */
    private JaldeDorWidgetSelectionData                       m_SelectionData;
    /**
     * Chooses between one exclusive choice and independent toggles; this decides both the drawable
     * update on release and how many entries GetUserAnswer returns.
     */
    private SelectionType                                   m_SelectionType;
    /**
     * Picks which case of BuildSelectionWidget runs; an arrangement with no case leaves the widget
     * empty.
     */
    private JaldeDorAssessmentConstant.ExaminationArrangement m_OutSide_Arrangement;
    /**
     * Per-option visibility indexed from 0: a false entry hides that option (GONE). A null list,
     * or an index past its end, leaves the option shown.
     */
    private List< Boolean >                                 m_AnswerItemList;
    /**
     * All three item sizes come from DeviceInfoUtil.GetSuitablePix with 90, so icons are square
     * and captions are exactly as wide as icons.
     */
    private int                                             m_Item_Icon_Width;                             // 选项图标宽度
    private int                                             m_Item_Icon_Height;                            // 选项图标高度
    private int                                             m_Item_Text_Width;                             // 选项文字宽度

    /**
     * Icon IDs are M_IMAGEBASEID + index and caption IDs are M_TEXTBASEID + index. The touch
     * listener relies on the 1000 gap between the two bases to tell them apart.
     */
    private final int                                       M_IMAGEBASEID    = 4000;
    private final int                                       M_TEXTBASEID     = 5000;
    /**
     * Incremented once per built option, so after BuildSelectionWidget each counter sits at its
     * base plus the number of options created.
     */
    private int                                             m_ImageID        = M_IMAGEBASEID;
    private int                                             m_TextID         = M_TEXTBASEID;
    /**
     * 1-based question number; it is sent with every answer and is also part of each option
     * column's view ID.
     */
    private int                                             m_QuestionNum    = 1;
    /**
     * Previous answers keyed by 1-based option order; any non-null value marks that option as
     * already selected when the grid is built.
     */
    private SparseArray< String >                           m_UserAnswerMap;
    /**
     * Allocated only in multi-selection mode, with one flag per answer; in single mode it stays
     * null and every write to it is guarded by a mode check.
     */
    private boolean                                         m_Multi_Status[];

    /**
     * 0-based index of the most recently touched option. The touch listener writes it and
     * GetUserAnswer reads it in single mode.
     */
    private int                                             m_CurrentIndex;                                 // 用来标记当前点击事件

    /**
     * Largest of the widest caption's measured text width and the first option's normal drawable
     * width, set by GetMaxViewSpace.
     */
    private int                                             m_MaxWidth;                                     // 最大宽度，因为选项材料的大小会不一样，所以需要根据是图片或者文字来判定
    // 功能回调

    private SingleSelectionPressedListener               m_PressedOB;                                    // 接口对象

    /**
     * Receives answers on ACTION_UP and supplies record IDs to GetUserAnswer; it must be set
     * before GetUserAnswer is called directly.
     */
    private JaldeDorExaminationManager                               m_CallBack;

    /**
     * Set this after construction; until then touches still change drawables, but no answer is
     * reported.
     */
    public void SetCallBack( JaldeDorExaminationManager aCallback )
    {
        this.m_CallBack = aCallback;
    }

    /**
     * Single_Selection keeps exactly one option selected; Multi_Selection toggles each option on
     * its own.
     */
    public enum SelectionType
    {
        Single_Selection,
        Multi_Selection
    }

    /**
     * Calls only the superclass constructor, so every field keeps its default and no options are
     * built.
     */
    private JaldeDorExamationSelection( Context context )
    {
        super(context);
    }

    /**
     * The order of steps matters: m_Multi_Status must exist before BuildSelectionWidget runs,
     * because the build marks restored answers in that array when in multi mode.
     */
    public JaldeDorExamationSelection( Context aContext, JaldeDorWidgetSelectionData aSelectionData,
                                final SelectionType aSelectionType,final JaldeDorAssessmentConstant.ExaminationArrangement aOutSideArrangement,
                                final int aQuestionNum, List< Boolean > aAnswerItemVisibleList,
                                SparseArray< String > aUserAnswerMap )
    {
        super(aContext);
        m_Context = aContext;
        m_SelectionData = aSelectionData;
        m_SelectionType = aSelectionType;
        m_OutSide_Arrangement = aOutSideArrangement;
        m_QuestionNum = aQuestionNum;
        m_AnswerItemList = aAnswerItemVisibleList;
        // Icon and caption sizes are resolved before building because every case of
        // BuildSelectionWidget reads them for the layout params.
        m_Item_Icon_Width = DeviceInfoUtil.GetSuitablePix(m_Context, 90);
        m_Item_Icon_Height = DeviceInfoUtil.GetSuitablePix(m_Context, 90);
        m_Item_Text_Width = DeviceInfoUtil.GetSuitablePix(m_Context, 90);
        m_UserAnswerMap = aUserAnswerMap;
        // Runs before any option view exists; it measures with a throwaway TextView and only sets
        // m_MaxWidth.
        this.GetMaxViewSpace();
        setFocusableInTouchMode(true);
        // Flags start false; restored answers found during the build then set individual flags to
        // true.
        if( m_SelectionType == SelectionType.Multi_Selection )
        {
            m_Multi_Status = new boolean[ m_SelectionData.m_SelectionAnswer_List.size() ];
            for( int i = 0; i < m_Multi_Status.length; i++ )
                m_Multi_Status[ i ] = false;
        }
        // Builds the option views from the data stored above; the Context passed here is used only
        // for caption text sizing.
        BuildSelectionWidget(aContext);
    }

    /**
     * Keeps the larger of two widths in m_MaxWidth. For example, captions measuring 120 and 180 px
     * with a 150 px first icon give 180.
     */
    private void GetMaxViewSpace()
    {
        TextView aComponent_Text = new TextView(m_Context);
        // The paint uses this dimension's pixel value as its text size, so measured widths follow
        // that dimension, not the 12-unit size used for the real captions.
        aComponent_Text.setTextSize(getResources().getDimensionPixelSize(R.dimen.assessment_examination_widget_textSize));
        for( int i = 0; i < m_SelectionData.m_SelectionAnswer_List.size(); i++ )
        {
            // Measures each caption in turn and keeps the widest; with an empty answer list
            // m_MaxWidth stays 0.
            if( m_MaxWidth < aComponent_Text.getPaint().measureText(
                m_SelectionData.m_SelectionAnswer_List.get(i).GetText()) )
            {
                m_MaxWidth = (int) aComponent_Text.getPaint().measureText(
                    m_SelectionData.m_SelectionAnswer_List.get(i).GetText());
            }
        }
        // Only the first option's normal drawable is measured, so the icons are treated as all the
        // same width.
        int aPicWidth = 0;
        // Guarded so that an empty resource list skips the drawable lookup and leaves the picture
        // width at 0.
        if( m_SelectionData.m_SelectionResource.getSelectionParList().size() > 0 )
        {
            aPicWidth = ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                m_SelectionData.m_SelectionResource.getSelectionParList().get(0).getNormal()).getIntrinsicWidth();
        }
        // Whichever is wider wins, so m_MaxWidth covers both text-only and picture options.
        if( m_MaxWidth < aPicWidth )
        {
            m_MaxWidth = aPicWidth;
        }
    }

    /**
     * 构建选项内容
     * 
     * @param context Context
     */
    @SuppressWarnings( "deprecation" )
    public void BuildSelectionWidget( Context context )
    {
        /**
         * 以下代码： 完成控件生成
         */
        switch( m_OutSide_Arrangement )
        {
            // Puts all options in one horizontal row; this case neither hides options nor restores
            // earlier answers, so every icon starts from its normal drawable.
            case CONFIGURATION_LINE_ALL:
                this.setOrientation(HORIZONTAL);
                // Horizontal gap to the left of each column; the first column gets none, so the
                // gaps only fall between options.
                int aComponent_Space = 0;

                for( int i = 0; i < m_SelectionData.m_SelectionAnswer_List.size(); ++i )
                {
                    // With three options the columns get left margins of 0, space and space.
                    if( i == 0 )
                    {
                        aComponent_Space = 0;
                    }
                    else
                    {
                        aComponent_Space = getResources().getDimensionPixelSize(
                            R.dimen.assessment_examination_Widget_LeftRight_Space);
                    }
                    LinearLayout aWidget_Component_Layout = new LinearLayout(m_Context);
                    LinearLayout.LayoutParams aWidgetComponent_LP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    aWidget_Component_Layout.setOrientation(LinearLayout.VERTICAL);
                    // The margin is set on the column's params, which are applied when the column
                    // is added to this widget at the end of the loop.
                    aWidgetComponent_LP.setMargins(aComponent_Space,0,0,0);
                    aWidget_Component_Layout.setOrientation(LinearLayout.VERTICAL);
                    aWidget_Component_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    TextView aComponent_Text = new TextView(m_Context);
                    aComponent_Text.setText(m_SelectionData.m_SelectionAnswer_List.get(i).GetText());
                    aComponent_Text.setTextColor(getResources().getColor(R.color.assessment_question_description_c));
                    float aTextSize = DeviceInfoUtil.GetSuitableTextPix(context, 12);
                    aComponent_Text.setTextSize(aTextSize);
                    aComponent_Text.setGravity(Gravity.CENTER);
                    // Post-increment gives option i the caption ID M_TEXTBASEID + i, which the
                    // touch listener maps back to index i.
                    aComponent_Text.setId(m_TextID++);
                    aComponent_Text.setOnTouchListener(new ItemTouchLS());
                    ImageView aComponent_Icon = new ImageView(m_Context);
                    // Options beyond the resource list get no drawable, but still get an icon ID
                    // and a touch listener.
                    if( i < m_SelectionData.m_SelectionResource.getSelectionParList().size() )
                    {
                        aComponent_Icon.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                            m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getNormal()));
                    }
                    aComponent_Icon.setId(m_ImageID++);
                    aComponent_Icon.setOnTouchListener(new ItemTouchLS());
                    aWidget_Component_Layout.addView(aComponent_Icon, new LinearLayout.LayoutParams(
                        m_Item_Icon_Width, m_Item_Icon_Height));
                    aWidget_Component_Layout.addView(aComponent_Text, new LinearLayout.LayoutParams(
                        m_Item_Text_Width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Column IDs start after 3000 and include the question number; for question 2
                    // the first option's column gets 3003.
                    aWidget_Component_Layout.setId(m_QuestionNum + 3000 + i + 1);
                    this.addView(aWidget_Component_Layout, aWidgetComponent_LP);
                }

                break;
            // One option per centered row, with vertical spacing before every row and after the
            // last.
            case CONFIGURATION_LINE_SINGLE:
                this.setOrientation(LinearLayout.VERTICAL);
                // Vertical gap in pixels applied as each row's top margin, and also as the last
                // row's bottom margin.
                int aComponent_HightSpace = getResources().getDimensionPixelSize(
                    R.dimen.assessment_examination_Widget_UpDown_Space);
                int aRowIndex = 0;
                for( int i = 0; i < m_SelectionData.m_SelectionAnswer_List.size(); i++ )
                {
                    LinearLayout aWidget_Row_Layout = new LinearLayout(m_Context);
                    aWidget_Row_Layout.setOrientation(LinearLayout.HORIZONTAL);
                    aWidget_Row_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    aWidget_Row_Layout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    LinearLayout aWidget_Component_Layout = new LinearLayout(m_Context);
                    aWidget_Component_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    aWidget_Component_Layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams aWidgetComponent_LP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Hides the column but still builds it, so IDs stay in step with option
                    // indexes.
                    if( m_AnswerItemList != null && i < m_AnswerItemList.size() )
                    {
                        if( !m_AnswerItemList.get(i) )
                        {
                            aWidget_Component_Layout.setVisibility(View.GONE);
                        }
                    }
                    aWidget_Component_Layout.setOrientation(LinearLayout.VERTICAL);
                    aWidget_Component_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    TextView aComponent_Text = new TextView(m_Context);
                    aComponent_Text.setText(m_SelectionData.m_SelectionAnswer_List.get(i).GetText());
                    aComponent_Text.setTextColor(getResources().getColor(R.color.assessment_widget_text_c));
                    float aTextSize = DeviceInfoUtil.GetSuitableTextPix(context, 12);
                    aComponent_Text.setTextSize(aTextSize);
                    aComponent_Text.setGravity(Gravity.CENTER);
                    aComponent_Text.setId(m_TextID++);

                    aComponent_Text.setOnTouchListener(new ItemTouchLS());
                    ImageView aComponent_Icon = new ImageView(m_Context);
                    // Restoring only runs for options that have drawables; other options keep
                    // their default status even if m_UserAnswerMap has an entry for them.
                    if( i < m_SelectionData.m_SelectionResource.getSelectionParList().size() )
                    {
                        // The map key is 1-based, so option i is looked up at i + 1.
                        if( m_UserAnswerMap.get(i + 1) == null )
                        {
                            aComponent_Icon.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                                m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getNormal()));
                        }
                        else
                        {
                            aComponent_Icon.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                                m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getSelected()));
                            m_SelectionData.m_SelectionAnswer_List.get(i).SetStatus(SelectionStatus.select);
                            // In multi mode the toggle flag has to match the restored status, or
                            // the first tap on a restored option would select it again instead of
                            // clearing it.
                            if( m_SelectionType == SelectionType.Multi_Selection )
                            {
                                this.m_Multi_Status[ i ] = true;
                            }
                        }
                    }
                    aComponent_Icon.setId(m_ImageID++);
                    aComponent_Icon.setOnTouchListener(new ItemTouchLS());
                    aComponent_Icon.setFocusableInTouchMode(true);
                    aComponent_Icon.setFocusable(true);
                    aWidget_Component_Layout.addView(aComponent_Icon, new LinearLayout.LayoutParams(
                        m_Item_Icon_Width, m_Item_Icon_Height));
                    aWidget_Component_Layout.addView(aComponent_Text, new LinearLayout.LayoutParams(
                        m_Item_Text_Width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    aWidget_Component_Layout.setId(m_QuestionNum + 3000 + i + 1);

                    aWidget_Row_Layout.addView(aWidget_Component_Layout, aWidgetComponent_LP);
                    // Measures the column for a two-per-row spacing; the returned width is not
                    // used in this one-per-row layout.
                    this.CalculateSuitableMarginWidth(aWidget_Component_Layout, 2);
                    LinearLayout.LayoutParams aWidgetRow_LP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 最后一行底部也留出间隔
                    if( i == m_SelectionData.m_SelectionAnswer_List.size() - 1 )
                    {
                        // Only the last row gets a bottom margin as well as a top one.
                        aWidgetRow_LP.setMargins(0, aComponent_HightSpace, 0, aComponent_HightSpace);
                    }
                    else
                        aWidgetRow_LP.setMargins(0, aComponent_HightSpace, 0, 0);

                    this.addView(aWidget_Row_Layout, aWidgetRow_LP);
                    ++aRowIndex;
                }

                break;
            // Two options per row. A full row is added to this widget only when the third option
            // arrives, and the last row is added after the loop.
            case CONFIGURATION_LINE_TWO:
                this.setOrientation(LinearLayout.VERTICAL);
                LinearLayout aWidget_Row_Layout = new LinearLayout(m_Context);
                aWidget_Row_Layout.setOrientation(LinearLayout.HORIZONTAL);
                aWidget_Row_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                aWidget_Row_Layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Declared in an earlier case; switch cases share one scope, so these locals are
                // reassigned here rather than declared again.
                aComponent_HightSpace = getResources().getDimensionPixelSize(
                    R.dimen.assessment_examination_Widget_UpDown_Space);
                aRowIndex = 0;
                int aComponent_WidthSpace = 0;
                // Never set to true, so the final row is always added after the loop, even when it
                // is the only row.
                boolean aEndAdd = false;
                for( int i = 0; i < m_SelectionData.m_SelectionAnswer_List.size(); ++i )
                {

                    // 一行已经有两个元素，新建一行
                    if( aRowIndex == 2 )
                    {
                        // The reset happens before the current option is placed, so this option
                        // becomes column 0 of the new row.
                        aRowIndex = 0;
                        LinearLayout.LayoutParams aWidgetRow_LP = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every row added inside the loop gets top spacing, including the first
                        // one.
                        aWidgetRow_LP.setMargins(0, aComponent_HightSpace, 0, 0);
                        this.addView(aWidget_Row_Layout, aWidgetRow_LP);

                        aWidget_Row_Layout = new LinearLayout(m_Context);
                        aWidget_Row_Layout.setOrientation(LinearLayout.HORIZONTAL);
                        aWidget_Row_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                        aWidget_Row_Layout.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    LinearLayout aWidget_Component_Layout = new LinearLayout(m_Context);
                    aWidget_Component_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    aWidget_Component_Layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams aWidgetComponent_LP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if( m_AnswerItemList != null && i < m_AnswerItemList.size() )
                    {
                        if( !m_AnswerItemList.get(i) )
                        {
                            aWidget_Component_Layout.setVisibility(View.GONE);
                        }
                    }
                    // The first column in a row gets no left margin; the second uses the gap
                    // computed from the column placed before it.
                    if( aRowIndex != 0 )
                    {
                        aWidgetComponent_LP.setMargins(aComponent_WidthSpace, 0, 0, 0);
                    }
                    TextView aComponent_Text = new TextView(m_Context);
                    aComponent_Text.setText(m_SelectionData.m_SelectionAnswer_List.get(i).GetText());
                    aComponent_Text.setTextColor(getResources().getColor(R.color.assessment_widget_text_c));
                    float aTextSize = DeviceInfoUtil.GetSuitableTextPix(context, 12);
                    aComponent_Text.setTextSize(aTextSize);
                    aComponent_Text.setGravity(Gravity.CENTER);
                    aComponent_Text.setId(m_TextID++);

                    aComponent_Text.setOnTouchListener(new ItemTouchLS());
                    ImageView aComponent_Icon = new ImageView(m_Context);
                    if( i < m_SelectionData.m_SelectionResource.getSelectionParList().size() )
                    {
                        if( m_UserAnswerMap.get(i + 1) == null )
                        {
                            aComponent_Icon.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                                m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getNormal()));
                        }
                        else
                        {
                            aComponent_Icon.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                                m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getSelected()));
                            m_SelectionData.m_SelectionAnswer_List.get(i).SetStatus(SelectionStatus.select);
                            if( m_SelectionType == SelectionType.Multi_Selection )
                            {
                                this.m_Multi_Status[ i ] = true;
                            }
                        }
                    }
                    aComponent_Icon.setId(m_ImageID++);
                    aComponent_Icon.setOnTouchListener(new ItemTouchLS());
                    aComponent_Icon.setFocusableInTouchMode(true);
                    aComponent_Icon.setFocusable(true);
                    aWidget_Component_Layout.addView(aComponent_Icon, new LinearLayout.LayoutParams(
                        m_Item_Icon_Width, m_Item_Icon_Height));
                    aWidget_Component_Layout.addView(aComponent_Text, new LinearLayout.LayoutParams(
                        m_Item_Text_Width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    aWidget_Component_Layout.setId(m_QuestionNum + 3000 + i + 1);

                    aWidget_Row_Layout.addView(aWidget_Component_Layout, aWidgetComponent_LP);

                    // The gap comes from the width of the column just added and applies to the
                    // next column. For example, a 1080 px screen with 300 px columns gives (1080 -
                    // 600) / 3 = 160.
                    aComponent_WidthSpace = this.CalculateSuitableMarginWidth(aWidget_Component_Layout, 2); // 计算间隔

                    // Reset on every pass, so it is still false when the loop ends.
                    aEndAdd = false;
                    ++aRowIndex;
                }
                // 把最后一行加到主布局中
                if( !aEndAdd )
                {
                    // Adds the row still being filled; with an empty answer list this adds one
                    // empty row.
                    LinearLayout.LayoutParams aWidgetRow_LP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With exactly two options the single row gets no vertical margins; any other
                    // count gets spacing above and below the last row.
                    if( m_SelectionData.m_SelectionAnswer_List.size() != 2 )
                        aWidgetRow_LP.setMargins(0, aComponent_HightSpace, 0, aComponent_HightSpace);
                    this.addView(aWidget_Row_Layout, aWidgetRow_LP);
                }

                break;
            // Three options per row. A full row is added when the fourth option of a group
            // arrives, and the last, possibly partial, row is added after the loop.
            case CONFIGURATION_LINE_THREE:
                this.setOrientation(LinearLayout.VERTICAL);
                aWidget_Row_Layout = new LinearLayout(m_Context);
                aWidget_Row_Layout.setOrientation(LinearLayout.HORIZONTAL);
                aWidget_Row_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                aWidget_Row_Layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                aComponent_HightSpace = getResources().getDimensionPixelSize(
                    R.dimen.assessment_examination_Widget_UpDown_Space);
                aRowIndex = 0;
                aComponent_WidthSpace = 0;
                // Makes only the first row added inside the loop skip its top margin; rows added
                // after it get spacing above.
                boolean aFirstAdd = true;
                aEndAdd = false;
                for( int i = 0; i < m_SelectionData.m_SelectionAnswer_List.size(); ++i )
                {

                    // 一行已经有三个元素，新建一行
                    if( aRowIndex == 3 )
                    {
                        // Example with 7 options: the first row is added at i = 3 with no margin,
                        // the second at i = 6 with a top margin, and the row holding option 6 is
                        // added after the loop.
                        aRowIndex = 0;
                        LinearLayout.LayoutParams aWidgetRow_LP = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first full row sits flush at the top; later rows are separated by
                        // the vertical gap.
                        if( !aFirstAdd )
                        {
                            aWidgetRow_LP.setMargins(0, aComponent_HightSpace, 0, 0);
                        }
                        aFirstAdd = false;
                        this.addView(aWidget_Row_Layout, aWidgetRow_LP);
                        aWidget_Row_Layout = new LinearLayout(m_Context);
                        aWidget_Row_Layout.setOrientation(LinearLayout.HORIZONTAL);
                        aWidget_Row_Layout.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    LinearLayout aWidget_Component_Layout = new LinearLayout(m_Context);
                    LinearLayout.LayoutParams aWidgetComponent_LP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    aWidget_Component_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    aWidget_Component_Layout.setOrientation(LinearLayout.VERTICAL);
                    // Column 0 has no left margin; columns 1 and 2 use the gap computed after the
                    // previous column.
                    if( aRowIndex != 0 )
                    {
                        aWidgetComponent_LP.setMargins(aComponent_WidthSpace, 0, 0, 0);
                    }
                    if( m_AnswerItemList != null && i < m_AnswerItemList.size() )
                    {
                        if( !m_AnswerItemList.get(i) )
                        {
                            aWidget_Component_Layout.setVisibility(View.GONE);
                        }
                    }
                    aWidget_Component_Layout.setOrientation(LinearLayout.VERTICAL);
                    aWidget_Component_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    TextView aComponent_Text = new TextView(m_Context);
                    aComponent_Text.setText(m_SelectionData.m_SelectionAnswer_List.get(i).GetText());
                    aComponent_Text.setTextColor(getResources().getColor(R.color.assessment_widget_text_c));
                    aComponent_Text.setGravity(Gravity.CENTER);
                    float aTextSize = DeviceInfoUtil.GetSuitableTextPix(context, 12);
                    aComponent_Text.setTextSize(aTextSize);
                    aComponent_Text.setId(m_TextID++);
                    aComponent_Text.setOnTouchListener(new ItemTouchLS());
                    ImageView aComponent_Icon = new ImageView(m_Context);
                    if( i < m_SelectionData.m_SelectionResource.getSelectionParList().size() )
                    {
                        if( m_UserAnswerMap.get(i + 1) == null )
                        {
                            aComponent_Icon.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                                m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getNormal()));
                        }
                        else
                        {
                            aComponent_Icon.setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                                m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getSelected()));
                            m_SelectionData.m_SelectionAnswer_List.get(i).SetStatus(SelectionStatus.select);
                            if( m_SelectionType == SelectionType.Multi_Selection )
                            {
                                this.m_Multi_Status[ i ] = true;
                            }
                        }
                    }
                    aComponent_Icon.setId(m_ImageID++);
                    aComponent_Icon.setOnTouchListener(new ItemTouchLS());
                    aWidget_Component_Layout.addView(aComponent_Icon, new LinearLayout.LayoutParams(
                        m_Item_Icon_Width, m_Item_Icon_Height));
                    aWidget_Component_Layout.addView(aComponent_Text, new LinearLayout.LayoutParams(
                        m_Item_Text_Width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    aWidget_Component_Layout.setId(m_QuestionNum + 3000 + i + 1);

                    aWidget_Row_Layout.addView(aWidget_Component_Layout, aWidgetComponent_LP);
                    // Splits the screen width into four gaps around three columns. For example,
                    // 1080 px with 240 px columns gives (1080 - 720) / 4 = 90.
                    aComponent_WidthSpace = this.CalculateSuitableMarginWidth(aWidget_Component_Layout, 3); // 计算间隔

                    aEndAdd = false;
                    ++aRowIndex;
                }
                // 把最后一行加到主布局中
                if( !aEndAdd )
                {
                    // The final row always gets top spacing, so a layout of three or fewer options
                    // has a gap above its only row.
                    LinearLayout.LayoutParams aWidgetRow_LP = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    aWidgetRow_LP.setMargins(0, aComponent_HightSpace, 0, 0);
                    this.addView(aWidget_Row_Layout, aWidgetRow_LP);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 计算布局的间隔
     * 
     * @param aReference
     *            View
     * @param aCountInRow
     *            int
     * @return int
     */
    public int CalculateSuitableMarginWidth( View aReference, int aCountInRow )
    {
    	// Returns 0 when the columns fill or overflow the screen width, so those layouts get no
    	// horizontal gaps.
    	int aSpace_Width = 0;
        LogUtil.FunStart();
        int aTempViewWidth;
        // MeasureSpec value 0 is UNSPECIFIED with size 0, so the column reports its natural width,
        // from icon and caption sizes, before it is attached.
        aReference.measure(0, 0);
        aTempViewWidth = aReference.getMeasuredWidth();
        // Uses the full display width rather than the parent's width, so any padding around this
        // widget is not subtracted.
        int aScreenWidth = DeviceInfoUtil.GetDevcieDisplay(m_Context).widthPixels;
        int aScreenHeigth = DeviceInfoUtil.GetDevcieDisplay(m_Context).heightPixels;
        LogUtil.d("CalculateSuitablemargin - ScreenWidth: " + aScreenWidth);
        LogUtil.d("CalculateSuitablemargin - ScreenHeigth: " + aScreenHeigth);
        LogUtil.d("CalculateSuitablemargin - ViewWidth: " + aTempViewWidth);
        // Integer arithmetic; the product must be strictly below the screen width for any gap to
        // be produced.
        if( aScreenWidth > aTempViewWidth * aCountInRow )
        {
            // Divides the leftover width into count + 1 equal gaps, one before, between and after
            // the columns. Any remainder is dropped by integer division.
            aSpace_Width = (aScreenWidth - (aTempViewWidth) * aCountInRow) / (aCountInRow + 1);
        }
        LogUtil.FunEnd();
        return aSpace_Width;
    }

    /**
     * 选项图标和文字共用的点击事件listener
     */
    class ItemTouchLS implements OnTouchListener
    {
        /**
         * Every icon and caption gets its own listener instance, but all instances share the
         * widget's fields, so the last touch always sets m_CurrentIndex.
         */
        @Override
        public boolean onTouch( View aItem, MotionEvent event )
        {
            // Icon ID 4002 gives 2, which is below 1000, so the index is 2. Caption ID 5002 gives
            // 1002, so 5000 is subtracted instead, again giving 2.
            m_CurrentIndex = aItem.getId() - M_IMAGEBASEID < 1000 ? aItem.getId() - M_IMAGEBASEID : aItem.getId()
                                                                                                 - M_TEXTBASEID;
            switch( event.getAction() )
            {
                // On release the option's state is updated first, so GetUserAnswer then reads the
                // new statuses.
                case MotionEvent.ACTION_UP:
                    ChangeImageBackground(m_CurrentIndex);
                    if( m_CallBack != null )
                    {
                        // Built only when a callback exists, because GetUserAnswer asks m_CallBack
                        // for the record ID.
                        TreeSet< UserAnswer > aAD = GetUserAnswer();
                        // The last argument is 1 when at least one answer is present and 0 when
                        // the set is empty. Single mode always yields one entry, so 0 only happens
                        // in multi mode once every option is cleared.
                        if( aAD.size() != 0 )
                        {
                            m_CallBack.Answer(0, m_QuestionNum, m_CurrentIndex + 1, aAD, 1);
                        }
                        else
                        {
                            m_CallBack.Answer(0, m_QuestionNum, m_CurrentIndex + 1, aAD, 0);
                        }
                    }
                    // The pressed listener runs after the answer has been reported, and only in
                    // single mode.
                    if( m_PressedOB != null && m_SelectionType == SelectionType.Single_Selection )
                        m_PressedOB.SelectionPressed(); // 单选时通知接口对象
                    break;
                // A cancelled gesture undoes the pressed look by redrawing the drawable that
                // matches the option's current status, leaving its selection unchanged.
                case MotionEvent.ACTION_CANCEL:
                    if( m_CurrentIndex < m_SelectionData.m_SelectionResource.getSelectionParList().size() )
                    {
                        if( m_SelectionData.m_SelectionAnswer_List.get(m_CurrentIndex).GetStatus() == SelectionStatus.Normal )
                        {
                            ((ImageView) findViewById(m_CurrentIndex + M_IMAGEBASEID)).setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                                m_SelectionData.m_SelectionResource.getSelectionParList().get(m_CurrentIndex).getNormal()));
                        }
                        else
                            ((ImageView) findViewById(m_CurrentIndex + M_IMAGEBASEID)).setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(),
                                m_SelectionData.m_SelectionResource.getSelectionParList().get(m_CurrentIndex).getSelected()));
                    }
                    break;

                // Shows the pressed drawable on the icon even when the caption was touched,
                // because the icon is found from the shared index.
                case MotionEvent.ACTION_DOWN:
                    if( m_CurrentIndex < m_SelectionData.m_SelectionResource.getSelectionParList().size() )
                    {
                        ((ImageView) findViewById(m_CurrentIndex + M_IMAGEBASEID)).setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(), 
                                        m_SelectionData.m_SelectionResource.getSelectionParList().get(m_CurrentIndex).getPressdown()));
                    }
                    break;
                default:
                    break;
            }
            // Returning true for every action consumes the gesture, which is what lets this
            // listener receive the later ACTION_UP or ACTION_CANCEL after ACTION_DOWN.
            return true;
        }
    }

    /**
     * Builds answer records from the current selection state; each record has a 1-based option
     * order, the value "1", the question number and a record ID from m_CallBack, which must be
     * non-null.
     */
    public TreeSet< UserAnswer > GetUserAnswer()
    {
        TreeSet< UserAnswer > aTempA = new TreeSet< UserAnswer >();
        // Single mode reports the last touched option whether or not its status is select, so the
        // set always has exactly one entry.
        if( m_SelectionType == SelectionType.Single_Selection )
        {
            UserAnswer atemp = new UserAnswer();
            atemp.setAnswerOrder(m_CurrentIndex + 1);
            atemp.setUserAnswer("1");
            atemp.setQuestionNumber(m_QuestionNum);
            // Each record asks the manager for the record ID of this question.
            atemp.setRecordUserAnswerID(m_CallBack.GetRecordUserAnswerID(m_QuestionNum));
            aTempA.add(atemp);
            LogUtil.d("Answer", "Selection  Question Num :" + this.m_QuestionNum + "    Answer Num"
                                + (m_CurrentIndex + 1) + " Answer Val :1");
        }
        else
        {
            // Multi mode reports every selected option in list order; an option with no selection
            // contributes nothing.
            for( int i = 0; i < m_SelectionData.m_SelectionAnswer_List.size(); ++i )
            {
                UserAnswer atemp = new UserAnswer();
                // A UserAnswer is created on every pass but only added when the option's status is
                // select.
                if( m_SelectionData.m_SelectionAnswer_List.get(i).GetStatus() == SelectionStatus.select )
                {
                    atemp.setAnswerOrder(i + 1);
                    atemp.setUserAnswer("1");
                    atemp.setQuestionNumber(m_QuestionNum);
                    atemp.setRecordUserAnswerID(m_CallBack.GetRecordUserAnswerID(m_QuestionNum));
                    aTempA.add(atemp);
                    LogUtil.d("Answer", "Selection  Question Num :" + this.m_QuestionNum + "    Answer Num" + (i + 1)
                                        + " Answer Val :1");
                }

            }
        }
        // Returns an empty set only in multi mode with nothing selected.
        return aTempA;
    }

    /**
     * Updates both the icon drawable and the status stored in the answer list for the tapped
     * index; GetUserAnswer depends on those statuses.
     */
    private void ChangeImageBackground( int aItemIndex )
    {
        switch( m_SelectionType )
        {
            // Tapping an already selected option keeps it selected, because the tapped index is
            // always set to select.
            case Single_Selection:
                // Loops over the resource list, so options without drawables are never reset to
                // Normal here.
                for( int i = 0; i < m_SelectionData.m_SelectionResource.getSelectionParList().size(); i++ )
                {
                    if( i == aItemIndex )
                    {
                        ((ImageView) findViewById(i + M_IMAGEBASEID)).setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(), 
                                        m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getSelected()));
                        // The tapped option becomes the only one with status select; every other
                        // option with a drawable is set to Normal below.
                        m_SelectionData.m_SelectionAnswer_List.get(i).SetStatus(SelectionStatus.select);
                    }
                    else
                    {
                        ((ImageView) findViewById(i + M_IMAGEBASEID)).setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(), 
                                        m_SelectionData.m_SelectionResource.getSelectionParList().get(i).getNormal()));
                        m_SelectionData.m_SelectionAnswer_List.get(i).SetStatus(SelectionStatus.Normal);
                    }
                }
                break;
            // Toggles the tapped option. For example, a flag of false becomes true with the
            // selected drawable, and a second tap returns it to false with the normal drawable.
            case Multi_Selection:
                // The flag array, not the stored status, decides the direction of the toggle; the
                // build keeps the two in step for restored answers.
                if( m_Multi_Status[ aItemIndex ] == false )
                {
                    // The drawable change is skipped for options with no resource entry, but the
                    // flag and status below still toggle.
                    if( aItemIndex < m_SelectionData.m_SelectionResource.getSelectionParList().size() )
                    ((ImageView) findViewById(aItemIndex + M_IMAGEBASEID)).setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(), 
                                    m_SelectionData.m_SelectionResource.getSelectionParList().get(aItemIndex).getSelected()));
                    m_Multi_Status[ aItemIndex ] = true;
                    // Updating the status keeps the multi-mode report in GetUserAnswer in step
                    // with the flag.
                    m_SelectionData.m_SelectionAnswer_List.get(aItemIndex).SetStatus(SelectionStatus.select);
                }
                else
                {
                    if( aItemIndex < m_SelectionData.m_SelectionResource.getSelectionParList().size() )
                    ((ImageView) findViewById(aItemIndex + M_IMAGEBASEID)).setBackgroundDrawable(ResourceUtil.GetDrawableFromFile(m_Context, JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationID(), 
                                    m_SelectionData.m_SelectionResource.getSelectionParList().get(aItemIndex).getNormal()));
                    m_Multi_Status[ aItemIndex ] = false;
                    m_SelectionData.m_SelectionAnswer_List.get(aItemIndex).SetStatus(SelectionStatus.Normal);
                }
                break;
        }
    }

    /**
     * 用来设计类之间的接口对象
     */
    public interface SingleSelectionPressedListener
    {
        
        /**
         * Called on each single-selection release, after the answer has been reported to
         * m_CallBack; never called in multi mode.
         */
        public void SelectionPressed();
    }

    /**
     * Registers the listener that single-selection releases notify; a null value turns that
     * notification off.
     */
    public void setSelectionListener( SingleSelectionPressedListener aOB )
    {
        this.m_PressedOB = aOB;
    }

}
