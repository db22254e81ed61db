package com.jaldedor.m.benefit;

/**
 * 捐款后可获得的抽奖率，是 PublicBenefitActivity.awardRates 的元素。
 * 客户端只随项目一起接收、保存，不读取其中的内容。
 */
public class AwardRate {
}
