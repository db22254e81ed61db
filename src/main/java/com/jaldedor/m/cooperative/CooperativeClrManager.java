/*
 * Fills a CompetitionWidget from one CooperativeRaceInfoData in a single static call. It first
 * sets the title, picture, period text, match date and top colors, then hides the four count and
 * trophy icons. A switch on the race status (0 to 5) then picks the status text, any countdown,
 * the bottom button's label and enabled state, and the counts to show. The widget keeps whatever
 * this call sets, so calling it again with new data redraws the card from the same starting
 * defaults.
 */
package com.jaldedor.m.cooperative;

import com.jaldedor.widget.CompetitionWidget;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stateless; its one method can be called from anywhere with a widget and data.
 */
public class CooperativeClrManager {
    /**
     * 设置ui数据通知界面进行显示
     *
     * @return 控件和数据都不为空时返回true
     */
    public static boolean setCompetitionWidget(CompetitionWidget aCompetitionWidget, CooperativeRaceInfoData aData) {
        // A null widget or data makes the method return false before touching the widget.
        if(aCompetitionWidget == null || aData == null) {
            return false;
        }

        //设置竞赛时标题
        if (aData.getCooperationRaceTpl() != null) {
            String strTemp = aData.getCooperationRaceTpl().getName();
            if (strTemp != null) {
                aCompetitionWidget.SetTitleText(strTemp);
            }
            // Within the template branch the picture is passed on even when null, unlike the name,
            // which is applied only when non-null.
            aCompetitionWidget.SetPic(aData.getCooperationRaceTpl().getRacePhoto());
        }

        //显示竞赛第几期第一行的内容
        String strTemp = aData.getExpectName();
        // For example, an expect name of "3" gives "第3期"; a null name leaves the previous subtitle
        // in place.
        if (strTemp != null) {
            aCompetitionWidget.SetViceTitleText("第" + strTemp + "期");
        }

        //这里显示第二行：比赛日期 XXXX-xx-xx

        SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd");
        Date DateSys = aData.getSysTime();//系统时间，来源于服务器。来获取比赛与服务器时间的差值，来进行报名剩余时间的计算
        Date DateTemp = aData.getGameStartTime();//比赛日期
        // A null game start time sets the date text to an empty string, clearing any earlier date;
        // otherwise the date is shown in yyyy-MM-dd form after the prefix.
        if (DateTemp == null) {
            strTemp = "";
        } else {
            strTemp = SDF_YMD.format(DateTemp);
            strTemp = "比赛日期" + strTemp;
        }
        aCompetitionWidget.SetDateText(strTemp);

//        设置界面顶部的颜色：索引值说明0:左侧颜色 1:右侧颜色
        String[] strColor = {aData.getStatusColor().getLeftColor(),
                aData.getStatusColor().getRightColor()};
        // getStatusColor() is dereferenced above with no check, so the data must carry a status
        // color. The background changes only when both left and right colors are present.
        if (strColor[0] != null && strColor[1] != null) {
            aCompetitionWidget.SetTopBackGround(strColor);
        }

//        设置默认界面状态
        aCompetitionWidget.SetPopulationVisible(false);//设置参与人数图标的可见性
        aCompetitionWidget.SetGroupVisible(false);//设置分组数图标的可见性
        aCompetitionWidget.SetCompleteGroupVisible(false);//设置完成分组的图标的可见性
        aCompetitionWidget.SetTrophyVisible(false);//设置奖杯的可见性

        /**
         * 竞赛状态 0比赛预告（即，筹备阶段） 1报名阶段 2比赛分组阶段 3公示阶段 4开始阶段 5结束阶段
         */
        switch (aData.getStatus()) {
            // Counts down to sign-up start, measured against server time. For example, a sign-up
            // start 90000 ms after sysTime gives lTime 90000, starts a counter with a 1000 ms step
            // and switches the text. With lTime of zero or less, or either date null, the preview
            // text stays and no counter starts.
            case 0://比赛预告
                Date DateEnd = aData.getSignStartTime();//报名开始时间
                strTemp = "比赛预告中...";
                if (DateEnd != null && DateSys != null) {
                    long lTime = DateEnd.getTime() - DateSys.getTime();
                    if (lTime > 0) {
                        strTemp = "报名开始倒计时";
                        aCompetitionWidget.StartTimeCounter(lTime, 1000);
                    }
                }
                aCompetitionWidget.SetStatusText(strTemp);//设置状态

                aCompetitionWidget.SetBottomBtn("我要报名");//设置底部按钮文字
                // The sign-up button is visible but disabled until status 1.
                aCompetitionWidget.SetBottomBtnEnable(false);//设置底部按钮状态
                break;
            case 1://报名阶段
                // Status 1 counts down to the group start time, which here marks the end of
                // sign-up.
                DateEnd = aData.getGroupStartTime();//比赛报名结束时间
                strTemp = "比赛报名中...";
                if (DateEnd != null && DateSys != null) {
                    long lTime = DateEnd.getTime() - DateSys.getTime();
                    if (lTime > 0) {
                        strTemp = "报名结束倒计时";
                        aCompetitionWidget.StartTimeCounter(lTime, 1000);
                    }
                }
                aCompetitionWidget.SetStatusText(strTemp);//设置状态

                // Only the value 1 counts as signed up; any other value gets the enabled sign-up
                // button.
                if (1 == aData.getIsSign()) {
                    aCompetitionWidget.SetBottomBtn("报名成功");//设置底部按钮文字
                    aCompetitionWidget.SetBottomBtnEnable(false);//设置底部按钮状态为灰色并不可点击
                } else {
                    aCompetitionWidget.SetBottomBtn("我要报名");//设置底部按钮文字
                    aCompetitionWidget.SetBottomBtnEnable(true);//设置底部按钮状态为可点击
                }

                // Through status 2 the population shows sign-ups (signNum); from status 3 on it
                // shows peopleNum instead.
                aCompetitionWidget.SetPopulation(String.valueOf(aData.getSignNum()));//报名人数
                aCompetitionWidget.SetPopulationVisible(true);//设置竞赛人数的显示或者隐藏
                break;
            case 2://比赛分组阶段
                // Status 2 counts down to the game start.
                DateEnd = aData.getGameStartTime();//比赛开始时间
                strTemp = "比赛分组中...";
                if (DateEnd != null && DateSys != null) {
                    long lTime = DateEnd.getTime() - DateSys.getTime();
                    if (lTime > 0) {
                        strTemp = "比赛开始倒计时";
                        aCompetitionWidget.StartTimeCounter(lTime, 1000);
                    }
                }
                aCompetitionWidget.SetStatusText(strTemp);//设置状态

                if (1 == aData.getIsSign()) {
                    aCompetitionWidget.SetBottomBtn("报名成功");//设置底部按钮文字
                } else {
                    aCompetitionWidget.SetBottomBtn("报名结束");//设置底部按钮文字
                }
                // Disabled for everyone in this status, whichever label was chosen.
                aCompetitionWidget.SetBottomBtnEnable(false);//设置底部按钮状态

                aCompetitionWidget.SetPopulation(String.valueOf(aData.getSignNum()));//报名人数
                aCompetitionWidget.SetPopulationVisible(true);//设置竞赛人数的显示或者隐藏

                break;
            case 3://公示阶段
                // Counts to the same game start as status 2; only the fallback text differs.
                DateEnd = aData.getGameStartTime();//比赛开始时间
                strTemp = "比赛分组完成";
                if (DateEnd != null && DateSys != null) {
                    long lTime = DateEnd.getTime() - DateSys.getTime();
                    if (lTime > 0) {
                        strTemp = "比赛开始倒计时";
                        aCompetitionWidget.StartTimeCounter(lTime, 1000);
                    }
                }
                aCompetitionWidget.SetStatusText(strTemp);//设置状态

                if (1 == aData.getIsSign()) {
                    // Only signed-up users get an enabled button, now labelled for their group.
                    aCompetitionWidget.SetBottomBtn("我的小组");//设置底部按钮文字
                    aCompetitionWidget.SetBottomBtnEnable(true);//设置底部按钮状态
                } else {
                    aCompetitionWidget.SetBottomBtn("报名结束");//设置底部按钮文字
                    aCompetitionWidget.SetBottomBtnEnable(false);//设置底部按钮状态
                }
                //比赛的小组和人数
                aCompetitionWidget.SetGroupNum(String.valueOf(aData.getSumGroup()));//分组数
                aCompetitionWidget.SetGroupVisible(true);//设置竞赛分组的显示或者隐藏

                aCompetitionWidget.SetPopulation(String.valueOf(aData.getPeopleNum()));//竞赛参与总人数
                aCompetitionWidget.SetPopulationVisible(true);//设置参与人数的显示或者隐藏

                break;
            case 4://开始阶段
                // Status 4 counts down to the publicity start time, which the text presents as the
                // end of the match.
                DateEnd = aData.getPublicityStartTime();//比赛公示开始时间
                strTemp = "比赛进行中...";
                if (DateEnd != null && DateSys != null) {
                    long lTime = DateEnd.getTime() - DateSys.getTime();
                    if (lTime > 0) {
                        strTemp = "比赛结束倒计时";
                        aCompetitionWidget.StartTimeCounter(lTime, 1000);
                    }
                }
                aCompetitionWidget.SetStatusText(strTemp);//设置状态

                if (1 == aData.getIsSign()) {
                    aCompetitionWidget.SetBottomBtn("我的小组");//设置底部按钮文字
                    aCompetitionWidget.SetBottomBtnEnable(true);//设置底部按钮状态
                } else {
                    aCompetitionWidget.SetBottomBtn("比赛开始");//设置底部按钮文字
                    aCompetitionWidget.SetBottomBtnEnable(false);//设置底部按钮状态
                }
                //比赛的小组和人数
                aCompetitionWidget.SetGroupNum(String.valueOf(aData.getSumGroup()));//分组数
                aCompetitionWidget.SetGroupVisible(true);//设置竞赛分组的显示或者隐藏

                aCompetitionWidget.SetPopulation(String.valueOf(aData.getPeopleNum()));//竞赛参与总人数
                aCompetitionWidget.SetPopulationVisible(true);//设置参与人数的显示或者隐藏

                break;
            case 5://结束阶段
                // Status 5 is the only status that stops the counter; the other statuses only
                // start one, and only when their target time is still ahead.
                aCompetitionWidget.SetStatusText("比赛已经结束");
                aCompetitionWidget.StopTimerCounter();
                if (1 == aData.getIsSign()) {
                    aCompetitionWidget.SetBottomBtn("我的小组");//设置底部按钮文字
                    aCompetitionWidget.SetBottomBtnEnable(true);//设置底部按钮状态
                } else {
                    aCompetitionWidget.SetBottomBtn("比赛结束");//设置底部按钮文字
                    aCompetitionWidget.SetBottomBtnEnable(false);//设置底部按钮状态
                }

                //如果中奖了，那么需要显示奖杯
                if (1 == aData.getIsAward()) {
                    // The trophy, hidden by the defaults, appears only when isAward is exactly 1.
                    aCompetitionWidget.SetTrophyVisible(true);
                }
                //比赛的小组和人数
                aCompetitionWidget.SetGroupNum(String.valueOf(aData.getSumGroup()));//总分组数
                aCompetitionWidget.SetGroupVisible(true);//设置竞赛分组的显示或者隐藏

                aCompetitionWidget.SetPopulation(String.valueOf(aData.getPeopleNum()));//竞赛参与总人数
                aCompetitionWidget.SetPopulationVisible(true);//设置参与人数的显示或者隐藏

                // Only status 5 shows the number of groups that reached their target.
                aCompetitionWidget.SetCompleteGroupNum(String.valueOf(aData.getReachTargetGroupNum()));//完成分组数
                aCompetitionWidget.SetCompleteGroupVisible(true);//设置完成小组的显示或者隐藏
                break;
        }

        // Returns true for any non-null pair, even when the status matched none of the cases and
        // only the common fields and hidden icons were applied.
        return true;
    }
}
