package com.jaldedor.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.jaldedor.m.assessment.JaldeDorExaminationManager;

/**
 * Base for question widgets. Holds a question number and the JaldeDorExaminationManager given
 * through setListener.
 */
public abstract class BaseExamationWidget extends LinearLayout {

    protected int m_QuestionNum;
    
    protected JaldeDorExaminationManager m_Listener;
    
    public BaseExamationWidget(Context context) {
        super(context);
    }

    /**
     * 设置问题接口
     */
    public void setListener(JaldeDorExaminationManager aListener) {
        m_Listener = aListener;
    }

}
