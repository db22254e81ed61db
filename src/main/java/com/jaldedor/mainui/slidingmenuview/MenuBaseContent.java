/*
 * Base LinearLayout for the sliding-menu pages. Both constructors store the context in m_context
 * and then call Init, so subclasses build their views during construction.
 */
package com.jaldedor.mainui.slidingmenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 侧边栏自己抽取的view类
 */
public abstract class MenuBaseContent extends LinearLayout {

    protected Context m_context;

    public MenuBaseContent(Context context) {
        super(context);

        m_context = context;

        // Init runs before any subclass field initializers, so a subclass field with an
        // initializer is reset after Init returns.
        Init();
    }


    public MenuBaseContent(Context context, AttributeSet attrs) {
        super(context, attrs);

        m_context = context;

        Init();
    }


	/**
	 * 初始化
	 * 
	 */
	public abstract void Init();
    
}
