/*
 * Holds fixed icon style identifier strings in a nested class, one per icon kind and size, for
 * plan, app, task and benefit icons.
 */
package com.jaldedor.constant;

public class CommonConstant {
    
    /**
     * The static nested class serves only as a namespace, so values are reached as
     * CommonConstant.IconStyleID.NAME.
     */
    public static class IconStyleID
    {
        public static final String Plan_ColourGroud_170_140_Style = "caebb729b1fc41d0983a90e2fb541d08";//计划彩色小图标
        public static final String App_ColourGroud_170_140_Style = "22043601bad8488c881211f3129f5d85";//彩色应用小图标
        public static final String App_ColourGroud_100_80_Style = "f4e3dab5f02242d7811816ffc0ab879b";//彩色应用小图标
        
        public static final String Task_ColourGroud_170_140_Style = "4592a505266a4fa19707ca2c2434c37b";//彩色任务小图标
        public static final String Task_WhiteGroud_170_140_Style = "0af51de66d42420db013d1a2d9c8804b";//白色任务小图标
        
        public static final String Benefit_100_Style = "d5030da5f61042f4bb2c08d46a98c441";
    }
    
    
}
