/*
 * Singleton that preloads paired exit and enter animations and uses them to swap the single
 * visible child of a container. ChangeViewWithAnim starts the exit animation on the current first
 * child and the enter animation on the new view, then replaces the container's children. The enter
 * animations report their end through one static AnimationIsEnd callback, so
 * setAnimationISEndCallBack must be called before a switch for its end to be heard. CreateAnimSet
 * and the static playAnimation helpers build or play animations for single views, apart from the
 * swap.
 */
package com.norterio.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.jaldedor.R;

public class ViewChangeAnimation
{
    /**
     * Singleton that keeps the application Context from the first call. Later calls ignore their argument.
     */
    private static ViewChangeAnimation m_ViewChangeAnimation;

    /**
     * Application Context, used only in the constructor to load the animations.
     */
    private Context m_Content;

    /**
     * ChangeViewWithAnim uses these in pairs: out/in for type 0, right_out/left_in for type 1,
     * up_out/down_in for type 2 and slide_down_out/slide_up_in for type 3.
     */
    private Animation m_Animation_out;

    private Animation m_Animation_in;

    private Animation m_Animation_right_out;

    private Animation m_Animation_left_in;

    private Animation m_Animation_down_in;

    private Animation m_Animation_up_out;

    private Animation m_Animation_slide_up_in;

    private Animation m_Animation_slide_down_out;
    
    private Animation m_Animation_alpha;

    public static ViewChangeAnimation GetInstance(Context aContext)
    {
        if (m_ViewChangeAnimation == null)
        {
            m_ViewChangeAnimation = new ViewChangeAnimation(aContext.getApplicationContext());
        }
        return m_ViewChangeAnimation;
    }

    /**
     * Only the four incoming animations carry the shared end listener, so the callback fires once
     * per switch rather than once per view.
     */
    private ViewChangeAnimation(Context aContext)
    {
        m_Content = aContext;
        m_Animation_out = AnimationUtils.loadAnimation(m_Content, R.anim.out_to_left);
        m_Animation_in = AnimationUtils.loadAnimation(m_Content, R.anim.in_from_right);
        m_Animation_in.setAnimationListener(new AnimationEndCallBack());
        m_Animation_right_out = AnimationUtils.loadAnimation(m_Content, R.anim.out_to_right);
        m_Animation_left_in = AnimationUtils.loadAnimation(m_Content, R.anim.in_from_left);
        m_Animation_left_in.setAnimationListener(new AnimationEndCallBack());
        m_Animation_down_in = AnimationUtils.loadAnimation(m_Content, R.anim.in_from_down);
        m_Animation_down_in.setAnimationListener(new AnimationEndCallBack());
        m_Animation_up_out = AnimationUtils.loadAnimation(m_Content, R.anim.out_to_up);

        m_Animation_slide_up_in = AnimationUtils.loadAnimation(m_Content, R.anim.slide_up_in);
        m_Animation_slide_up_in.setAnimationListener(new AnimationEndCallBack());
        m_Animation_slide_down_out = AnimationUtils.loadAnimation(m_Content, R.anim.slide_down_out);
    }

    public void ChangeViewWithAnim(int aViewType, ViewGroup aContent, View aview)
    {
        // Defaults to filling the container in both directions; FILL_PARENT has the same value as
        // MATCH_PARENT.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        ChangeViewWithAnim(aViewType, aContent, aview, lp);
    }

    public void ChangeViewWithAnim(int aViewType, ViewGroup aContent, View aview, ViewGroup.LayoutParams lp)
    {
        if (aContent == null)
        {
            LogUtil.d("ChangeViewWithAnim-aContent is null !!!");
        }
        else
        {

            // Drops views still animating out from a previous switch so they stop drawing over the
            // new one.
            aContent.clearDisappearingChildren();
            // Only the first child is animated out; any others are removed below without
            // animation.
            View curView = aContent.getChildAt(0);
            if (aview == null)
            {
                LogUtil.d("Anim is null !!!");
            }
            else
            {
                // Types 0 to 3 pick an animation pair; any other value swaps the view with no
                // animation and no end callback.
                if (aViewType == 0)
                {
                    // 从右边进入 向左边出
                    if (curView != null)
                    {
                        curView.startAnimation(m_Animation_out);
                    }
                    aview.startAnimation(m_Animation_in);
                }
                else if (aViewType == 1)
                {
                    // 向右边出， 从左边进入
                    if (curView != null)
                    {
                        curView.startAnimation(m_Animation_right_out);
                    }
                    aview.startAnimation(m_Animation_left_in);
                }
                else if (aViewType == 2)
                {
                    // VIEW 向上出， VIEW向下进入
                    if (curView != null)
                    {
                        curView.startAnimation(m_Animation_up_out);
                    }
                    aview.startAnimation(m_Animation_down_in);
                }
                else if (aViewType == 3)
                {
                    // VIEW向下出， VIEW向上进入
                    if (curView != null)
                    {
                        curView.startAnimation(m_Animation_slide_down_out);
                    }
                    aview.startAnimation(m_Animation_slide_up_in);
                }

                // The outgoing view already carries its animation when removed, so the ViewGroup
                // keeps drawing it as a disappearing child until the animation ends.
                aContent.removeAllViews();
                // aview must not already have a parent, or addView throws.
                aContent.addView(aview, lp);
            }

        }

    }

    /**
     * Combines a translate and a fade, both lasting 400 ms. Offsets are fractions of the widget's
     * own size, so aX1 1 and aX2 0 slide it in from one width to the right. The set is returned,
     * not started.
     */
    public AnimationSet CreateAnimSet(float aX1, float aX2, float aY1, float aY2, float alpha1, float alpha2,
            View aWidget, boolean aVisible)
    {
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet localAnimationSet = new AnimationSet(false);
        TranslateAnimation go = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, aX1, 
                TranslateAnimation.RELATIVE_TO_SELF, aX2, 
                TranslateAnimation.RELATIVE_TO_SELF, aY1, 
                TranslateAnimation.RELATIVE_TO_SELF, aY2);
        localAnimationSet.addAnimation(go);
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(alpha1, alpha2);
        localAnimationSet.addAnimation(localAlphaAnimation);
        localAnimationSet.setDuration(400L);
        if (aWidget != null)
        {
            // Without a widget no listener is attached and visibility is left alone.
            localAnimationSet.setAnimationListener(new AnimationSetListener(aWidget, aVisible));
        }
        return localAnimationSet;
    }

    /**
     * Applies the chosen visibility when the set starts, not when it ends.
     */
    class AnimationSetListener implements Animation.AnimationListener
    {
        View m_AnimView = null;

        boolean m_Visiable;

        public AnimationSetListener(View aView, boolean aVisiable)
        {
            m_AnimView = aView;
            m_Visiable = aVisiable;
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            if (m_AnimView != null)
            {
                if (m_Visiable)
                {
                    m_AnimView.setVisibility(View.VISIBLE);
                }
                else
                {
                    m_AnimView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 根据播放动画的id,使用context 播放动画。
     *
     * @param context 播放动画的上下文
     * @param animResId 动画资源ID
     * @param view 视图
     */
    public static void playAnimation(Context context, int animResId, View view) {
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(context, animResId);
        //开始动画
        view.startAnimation(animation);
    }

    /**
     * 根据播放动画的id,使用context 播放动画。
     * 并设置播放动画时间
     *
     * @param context 播放动画的上下文
     * @param animResId 动画资源ID
     * @param durationMillis 动画播放时间
     * @param view 视图
     */
    public static void playAnimation(Context context, int animResId, long durationMillis, View view) {
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(context, animResId);
        // 设置播放的时间
        animation.setDuration(durationMillis);
        //开始动画
        view.startAnimation(animation);
    }

    /**
     * Static, so one callback serves the whole process; setting a new one replaces the old one for
     * animations already running.
     */
    private static AnimationIsEnd m_AnimationISEnd;

    public interface AnimationIsEnd
    {
        public void AnimationEnd();
    }

    /**
     * Static and stateless, it reads m_AnimationISEnd at the moment an animation ends, so a null
     * callback just skips the call.
     */
    private static class AnimationEndCallBack implements Animation.AnimationListener
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (m_AnimationISEnd != null)
            {
                m_AnimationISEnd.AnimationEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
        }
    }

    /**
     * Passing null stops end notifications.
     */
    public void setAnimationISEndCallBack(AnimationIsEnd aAnimationISEnd)
    {
        m_AnimationISEnd = aAnimationISEnd;
    }
}
