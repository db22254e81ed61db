package com.jaldedor;

/**
 * Resource identifier constants for strings, styles and styleable attributes, along with the
 * styleable index arrays.
 */
public final class R {

	public static final class string{

		public static final int walk_stop = 2131493081;

	     public static final int string_verification_code = 2131492952;
	     public static final int string_verify_new_password = 2131492955;

	     public static final int jaldedor_quanzi = 2131493301;
	     public static final int jaldedor_welfare_string = 2131493299;

	 	// 用户协议
		public static final int string_user_protocol = 2131492944;
		public static final int string_user_protocol_content = 2131492945;
		public static final int string_jaldedor_number = 2131493006;

		public static final int string_waistline = 2131492977;

		public static final int string_walk = 2131492962;

		public static final int string_title = 2131492942;

		public static final int string_temp = 2131493405;
		public static final int string_task_title_name = 2131493406;
		public static final int string_task_seven_day_task_txt = 2131493408;

		public static final int string_use_introduce_test = 2131493194;
		public static final int string_userinstructions_protocol = 2131493188;

		public static final int string_wrong_text = 2131493411;

		public static final int string_title_of_honour = 2131492969;

		public static final int string_used_counts = 2131493495;

		public static final int xi_niao_list_footer_hint_ready = 2131492934;
		public static final int xi_niao_list_footer_hint_complete = 2131492935;
		public static final int jaldedor_health_platform = 2131492936;
		public static final int jaldedor_app_version = 2131492937;
		public static final int jaldedor_app_web = 2131492938;

		public static final int xlistview_header_hint_loading = 2131492919;
		public static final int xlistview_header_hint_ready = 2131493020;

		// welcome 欢迎页
		public static final int welcome_page_text1 = 2131493414;
		public static final int welcome_page_text2 = 2131493415;
		public static final int welcome_page_text3 = 2131493416;
		public static final int welcome_page_text4 = 2131493417;

		public static final int jaldedor_introduction = 2131493387;
		public static final int jaldedor_shared_url = 2131493388;

		public static final int yes_string = 2131493236;

		public static final int string_you_no_target_task_go_add = 2131493492;
		public static final int string_thankyou_for_benefit_of_jaldedor = 2131493487;

		public static final int string_zero_peron_time = 2131493471;
		public static final int string_zero_yuan_zero_percent = 2131493472;

		public static final int string_zero_yuan = 2131493474;

		public static final int string_wallet_zero = 2131493449;

		public static final int string_wallet_main_title = 2131493438;
		public static final int string_wallet_buy_title = 2131493439;
		public static final int string_wallet_buy = 2131493440;
		public static final int string_wallet_surplus = 2131493441;
		public static final int string_wallet_yuan = 2131493442;
		public static final int string_wallet_make_money = 2131493443;
		public static final int string_wallet_make_money_detail = 2131493444;
		public static final int string_wallet_make_money_info = 2131493445;
		public static final int string_wallet_lay_out = 2131493446;
		public static final int string_wallet_lay_out_detail = 2131493447;
		public static final int string_wallet_lay_out_info = 2131493448;

		public static final int string_wallet_recharge = 2131493450;
		public static final int string_wallet_jingdong = 2131493451;

		public static final int string_wallet_film = 2131493452;

		public static final int string_wallet_come_down = 2131493453;

		public static final int string_wallet_transfer_money = 2131493454;
		public static final int string_wallet_transfer_money_title = 2131493455;
		public static final int string_wallet_transfer_money_success = 2131493456;
		public static final int string_wallet_buy_success = 2131493457;
		public static final int string_wallet_buy_success1 = 2131493458;

		public static final int string_wallet_balance = 2131493459;
		public static final int string_wallet_goods_money = 2131493461;
		public static final int string_wallet_goods_pw = 2131493462;
		public static final int string_wallet_goods_pw_info = 2131493463;
		public static final int string_wallet_input_money = 2131493464;
		public static final int string_wallet_input_pw = 2131493465;
		public static final int string_wallet_confirm_transfer_money = 2131493466;
		public static final int string_wallet_goback = 2131493467;

		public static final int string_wallet_rest_zero_yuan = 2131493482;
	}

	public static final class style {
		public static final int AccountEditTextStyle = 2131558417;
		public static final int AccountFont = 2131558402;
		public static final int AccountItemIconStyle = 2131558441;
		public static final int AccountItemLabelStyle = 2131558442;
		public static final int AccountItemMoreIconStyle = 2131558443;
		public static final int AccountNornalTextStyle = 2131558418;
		public static final int AccountSmalllTextStyle = 2131558419;
		public static final int AppTheme = 2131558463;
		public static final int App_Histroy_TextStyle = 2131558466;
		public static final int App_Histroy_TextStyle2 = 2131558467;
		public static final int AssessmentFont2 = 2131558405;
		public static final int AssessmentFont3 = 2131558406;
		public static final int AssessmentReportTextStyle = 2131558422;
		public static final int Assessment_Ex_TitleBarTextStyle = 2131558408;
		public static final int ButtonStyle = 2131558413;
		public static final int CommonTextStyle = 2131558415;
		public static final int CompleteUserInfoTextStyle = 2131558424;
		public static final int CustomCirclePageIndicator = 2131558430;
		public static final int CustomLbsRatingBar = 2131558455;
		public static final int CustomRatingBar = 2131558454;
		public static final int CustomTabPageIndicator = 2131558452;
		public static final int CustomTabPageIndicator_Text = 2131558453;
		public static final int EditTextCommonStyle = 2131558414;
		public static final int HealthInfoItemLabelStyle = 2131558446;
		public static final int HealthInfoItemValueStyle = 2131558447;
		public static final int HomepagelTextStyle = 2131558459;
		public static final int HomepagelTextStyle_Number = 2131558460;
		public static final int ImageStyle = 2131558411;
		public static final int NPWidget = 2131558469;
		public static final int NPWidget_NumberPicker = 2131558470;
		public static final int NumberProgressBar_Beauty_Red = 2131558434;
		public static final int NumberProgressBar_Default = 2131558432;
		public static final int NumberProgressBar_Funny_Orange = 2131558438;
		public static final int NumberProgressBar_Grace_Yellow = 2131558437;
		public static final int NumberProgressBar_Passing_Green = 2131558433;
		public static final int NumberProgressBar_Relax_Blue = 2131558436;
		public static final int NumberProgressBar_Twinkle_Night = 2131558439;
		public static final int NumberProgressBar_Warning_Red = 2131558435;
		public static final int PeronalDataTextStyle = 2131558423;
		public static final int PersonalInfoItemLabelStyle = 2131558444;
		public static final int PersonalInfoItemValueStyle = 2131558445;
		public static final int PlanTitleBarSidesTextStyle = 2131558410;
		public static final int PlanTitleBarTextStyle = 2131558409;
		public static final int RegisterSuccessDescTextStyle = 2131558420;
		public static final int RegisterSuccessLargeButtonStyle = 2131558421;
		public static final int SocialTextStyle = 2131558456;
		public static final int SocialTextStyle2 = 2131558457;
		public static final int SocialTextStyle3 = 2131558458;
		public static final int TabIndicator = 2131558462;
		public static final int TabView = 2131558461;
		public static final int TestReportSubContent = 2131558426;
		public static final int TestReportSubTitle = 2131558425;
		public static final int TextAppearance_TabPageIndicator = 2131558450;
		public static final int TextStyle = 2131558412;
		public static final int Theme_NoShadow = 2131558400;
		public static final int TitleBarTextStyle = 2131558407;
		public static final int TitleTextStyle = 2131558416;
		public static final int VideoPlayerSeekBar = 2131558429;
		public static final int WaitDialog = 2131558440;
		public static final int Widget = 2131558448;
		public static final int Widget_IconPageIndicator = 2131558451;
		public static final int Widget_TabPageIndicator = 2131558449;
		public static final int JaldeDorParmaDialog = 2131558427;
		public static final int JaldeDorWidgetDialog = 2131558428;
		public static final int assess_default_font = 2131558403;
		public static final int assess_title = 2131558404;
		public static final int popwin_anim_style = 2131558431;
		public static final int social_friend_button_padding = 2131558468;
		public static final int startTheme = 2131558401;
		public static final int jaldedor_shadow_4_black = 2131558465;
		public static final int jaldedor_shadow_4_white = 2131558464;
	}

	public static final class styleable {

		  public static final int Themes_numberProgressBarStyle = 0x00000000;

		// CirclePageIndicator
		 public static final int CirclePageIndicator_android_orientation = 0x00000000;
	        public static final int CirclePageIndicator_centered = 0x00000001;
	        public static final int CirclePageIndicator_strokeWidth = 0x00000002;
	        public static final int CirclePageIndicator_fillColor = 0x00000003;
	        public static final int CirclePageIndicator_pageColor = 0x00000004;
	        public static final int CirclePageIndicator_radius = 0x00000005;
	        public static final int CirclePageIndicator_snap = 0x00000006;
	        public static final int CirclePageIndicator_strokeColor = 0x00000007;
	        public static final int[] CirclePageIndicator = {
	            16842948, // android:orientation
	            2130772044, // centered
	            2130772046, // strokeWidth
	            2130772048, // fillColor
	            2130772049, // pageColor
	            2130772050, // radius
	            2130772051, // snap
	            2130772052  // strokeColor
	        };

	        public static final int[] JaldeDorExaminationRoulette = new int [] {
	        	2130771988,
	        	2130771989,
	        	2130771990,
	        	2130771991
	        };
	        public static final int JaldeDorExaminationRoulette_Red = 0;
	        public static final int JaldeDorExaminationRoulette_Green = 1;
	        public static final int JaldeDorExaminationRoulette_Blue = 2;
	        public static final int JaldeDorExaminationRoulette_Attenuation = 3;

		public static final int FlipViewController_orientation = 0;
		public static final int FlipViewController_animationBitmapFormat = 1;
		public static final int[] FlipViewController = {
			2130771986,
			2130771987
		};

		public static final int PercentView_BaseColor = 0x00000000;
		public static final int PercentView_PercentTextsColor = 0x00000001;
		public static final int PercentView_PercentProgressColor = 0x00000002;
		public static final int PercentView_ProgressWidth = 0x00000003;
		public static final int PercentView_DescriptionText = 0x00000004;
		public static final int PercentView_DescriptionTextSize = 0x00000005;

		public static final int[] PercentView = new int[]{
			2130772023,
			2130772024,
			2130772025,
			2130772026,
			 2130772027,
			 2130772028
		};

		public static final int CounterImageView_MainIcon = 0x00000000;
		public static final int CounterImageView_CounterIcon = 0x00000001;

		public static final int[] CounterImageView = new int[]{
			2130772029,
			2130772030
		};

		public static final int FlagView_resourceId = 0x00000000;
		public static final int FlagView_pictureWidth = 0x00000001;
		public static final int FlagView_prctureHeight = 0x00000002;

		public static final int[] FlagView = new int[]{
			2130772001,
			2130772002,
			2130772003
		};
		// 滚轮参数
		public static final int WheelViewAttr_CenterLineColor = 0;
		public static final int WheelViewAttr_TextsColor = 1;
		public static final int WheelViewAttr_SelectedTextColor = 2;
		public static final int WheelViewAttr_TextsSize = 3;
		public static final int WheelViewAttr_ContentPadding = 4;
		public static final int WheelViewAttr_ItemInterval = 5;
		public static final int WheelViewAttr_DefaultVisiableItemsCount = 6;
		public static final int WheelViewAttr_SelectedMarkVisible = 7;

		public static final int[] WheelViewAttr = new int[]{
			2130772015,
			2130772016,
			2130772017,
			2130772018,
			2130772019,
			2130772020,
			2130772021,
			2130772022
		};
		// TagGrid 参数
		public static final int TagsGrid_Mode = 0x00000000;
		public static final int TagsGrid_AlignMode = 0x00000001;
		public static final int TagsGrid_MaxItemsCount = 0x00000002;
		public static final int TagsGrid_TagsColumnsCount = 0x00000003;
		public static final int TagsGrid_ItemBackground = 0x00000004;
		public static final int TagsGrid_ItemTextColor = 0x00000005;
		public static final int TagsGrid_ItemLRPadding = 0x00000006;
		public static final int TagsGrid_ItemSpace = 0x00000007;

		public static final int[] TagsGrid = new int[]{
			2130772031,
			2130772032,
			2130772033,
			2130772034,
			2130772035,
			2130772036,
			2130772037,
			2130772038
		};

		// tabpageindicator
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 4;

		public static final int[] ViewPagerIndicator = new int[]{
			2130772039,
			2130772040,
			2130772041,
			2130772042,
			2130772043
		};
		/* CIRCULAR METER */
        public static final int CircularMeter_textColor = 0;
        public static final int CircularMeter_textSize = 1;
        public static final int CircularMeter_typeface = 2;
        public static final int CircularMeter_metricSize = 3;
        public static final int CircularMeter_metricText = 4;
        public static final int CircularMeter_range = 5;

        /**
         * Attributes that can be used with a CircularMeter object.
         * @see #CircularMeter_textColor
         * @see #CircularMeter_textSize
         * @see #CircularMeter_typeface
         * @see #CircularMeter_metricSize
         * @see #CircularMeter_metricText
         * @see #CircularMeter_range
         */
        public static final int[] CircularMeter = {
            2130772083, 2130772084, 2130772085,
            2130772086, 2130772087,  2130772088
        };

		 public static final int HealthRecordShowParamsView_VerticalPadding = 0;
		 public static final int HealthRecordShowParamsView_ColumnPadding = 1;
		 public static final int[] HealthRecordShowParamsView = new int[]{
			 2130772115,
			 2130772116
		 };

		    public static final int NumberProgressBar_progress = 0;
		    public static final int NumberProgressBar_max = 1;
		    public static final int NumberProgressBar_progress_unreached_color = 2;
		    public static final int NumberProgressBar_progress_reached_color = 3;
		    public static final int NumberProgressBar_progress_reached_bar_height = 4;
		    public static final int NumberProgressBar_progress_unreached_bar_height = 5;
		    public static final int NumberProgressBar_progress_text_size = 6;
		    public static final int NumberProgressBar_progress_text_color = 7;
		    public static final int NumberProgressBar_progress_text_offset = 8;
		    public static final int NumberProgressBar_progress_text_visibility = 9;

		     /**
		    * Attributes that can be used with a NumberProgressBar.
		    *
		    * <p>
		    * This can be used with:
		    * <ul>
		    * <li>{@link #NumberProgressBar_progress}</li>
		    * <li>{@link #NumberProgressBar_max}</li>
		    * <li>{@link #NumberProgressBar_progress_unreached_color}</li>
		    * <li>{@link #NumberProgressBar_progress_reached_color}</li>
		    * <li>{@link #NumberProgressBar_progress_reached_bar_height}</li>
		    * <li>{@link #NumberProgressBar_progress_unreached_bar_height}</li>
		    * <li>{@link #NumberProgressBar_progress_text_size}</li>
		    * <li>{@link #NumberProgressBar_progress_text_color}</li>
		    * <li>{@link #NumberProgressBar_progress_text_offset}</li>
		    * <li>{@link #NumberProgressBar_progress_text_visibility}</li>
		    * </ul>
		    * </p>
		    */
		     public static final int[] NumberProgressBar = {
		       2130772072, 2130772073, 2130772074,
		       2130772075, 2130772076,
		       2130772077, 2130772078, 2130772079,
		       2130772080, 2130772081
		     };

		    // Panel
		     public static final int Panel_animationDuration = 0;
		     public static final int Panel_position = 1;
		     public static final int Panel_handle = 2;
		     public static final int Panel_content = 3;
		     public static final int Panel_linearFlying = 4;
		     public static final int Panel_weight = 5;
		     public static final int Panel_openedHandle = 6;
		     public static final int Panel_closedHandle = 7;

		     public static final int[] Panel = {
		                2130772064, 2130772065, 2130772066,
		                2130772067, 2130772068, 2130772069,
								2130772070,2130772071
		            };

		    public static final int NumberPicker_solidColor = 0;
		    public static final int NumberPicker_selectionDivider = 1;
		    public static final int NumberPicker_selectionDividerHeight = 2;
		    public static final int NumberPicker_selectionDividersDistance = 3;
		    public static final int NumberPicker_internalMinHeight = 4;
		    public static final int NumberPicker_internalMaxHeight = 5;
		    public static final int NumberPicker_internalMinWidth = 6;
		    public static final int NumberPicker_internalMaxWidth = 7;
		    public static final int NumberPicker_internalLayout = 8;
		    public static final int NumberPicker_virtualButtonPressedDrawable = 9;

		    public static final int[] NumberPicker = new int[]{
		    	2130772105,
		    	2130772106,
		    	2130772107,
		    	2130772108,
		    	2130772109,
		    	2130772110,
		    	2130772111,
		    	2130772112,
		    	2130772113,
		    	2130772114
		    };

		    /**
		     * 可以设置列数和子控件的水平、垂直间隔
		     *
		     */
		    public static final int HealthInfoGrid_ColumnsCount = 0;
		    public static final int HealthInfoGrid_HorizontalSpacing = 1;
		    public static final int HealthInfoGrid_VerticalSpacing = 2;
		    public static final int [] HealthInfoGrid = new int []{
		    	2130772093,
		    	2130772094,
		    	2130772095
		    };

		    /**
		     * 自定义的RatingBar
		     *设置当前评分值，中星的数量，已经前景星星和背景星星资源
		     *
		     */
		    public static final int CustomRatingBar_ratingValue= 0;
		    public static final int CustomRatingBar_starNum = 1;
		    public static final int CustomRatingBar_foreDrawable = 2;
		    public static final int CustomRatingBar_backDrawable = 3;
		    public static final int[] CustomRatingBar = new int[] {
		    	2130772089,2130772090,2130772091,2130772092
		    };

		    /**
		     * tabView的属性
		     */

		    public static final int[] TabView = {
		    	2130772096,
		    	2130772097
		    };

		    public static final int TabView_tabPageIndicator = 0;
		    public static final int TabView_tabView = 1;

		    public static final int[] Themes = {
		    	2130772082
		    };

		 	// slidingBar
			public static final int slidingbutton_button_background = 0;
			public static final int slidingbutton_button_height = 1;
			public static final int slidingbutton_button_width = 2;

			public static final int[] slidingbutton = {
				2130772117,
				2130772118,
				2130772119
			};

			// 自定义Title
			public static final int jaldedor_title_bgColor = 0;
			public static final int jaldedor_title_backBtnSrc = 1;
			public static final int jaldedor_title_rightBtnSrc = 2;
			public static final int jaldedor_title_rightBtn2Src = 3;
			public static final int jaldedor_title_titleText = 4;
			public static final int jaldedor_title_titleColor = 5;

			public static final int[] jaldedor_title = {
				2130772098,
				2130772099,
				2130772100,
				2130772101,
				2130772102,
				2130772103
			};
			// sliding Menu
			public static final int SlidingMenu_mode = 0;
			public static final int SlidingMenu_viewAbove = 1;
			public static final int SlidingMenu_viewBehind = 2;
			public static final int SlidingMenu_behindOffset = 3;
			public static final int SlidingMenu_behindWidth = 4;
			public static final int SlidingMenu_behindScrollScale = 5;
			public static final int SlidingMenu_touchModeAbove = 6;
			public static final int SlidingMenu_touchModeBehind = 7;
			public static final int SlidingMenu_shadowDrawable = 8;
			public static final int SlidingMenu_shadowWidth = 9;
			public static final int SlidingMenu_fadeEnabled = 10;
			public static final int SlidingMenu_fadeDegree = 11;
			public static final int SlidingMenu_selectorEnabled = 12;
			public static final int SlidingMenu_selectorDrawable = 13;
			public static final int[] SlidingMenu = {
				2130771968,
				2130771969,
				2130771970,
				2130771971,
				2130771972,
				2130771973,
				2130771974,
				2130771975,
				2130771976,
				2130771977,
				2130771978,
				2130771979,
				2130771980,
				2130771981
			};

		 	// SlidingDrawer
			public static final int SlidingDrawer_Drawerorientation = 0;
			public static final int SlidingDrawer_Drawerhandle = 1;
			public static final int SlidingDrawer_Drawercontent = 2;
			public static final int SlidingDrawer_TopOfferSet = 3;

			public static final int[] SlidingDrawer = {
				2130771982,
				2130771983,
				2130771984,
				2130771985
			};

			public static final int TitlePageIndicator_android_textSize = 0;
			public static final int TitlePageIndicator_android_textColor = 1;
			public static final int TitlePageIndicator_android_background = 2;
			public static final int TitlePageIndicator_selectedColor = 3;
			public static final int TitlePageIndicator_clipPadding = 4;
			public static final int TitlePageIndicator_footerColor = 5;
			public static final int TitlePageIndicator_footerLineHeight = 6;
			public static final int TitlePageIndicator_footerIndicatorStyle = 7;
			public static final int TitlePageIndicator_footerIndicatorHeight = 8;
			public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
			public static final int TitlePageIndicator_footerPadding = 10;
			public static final int TitlePageIndicator_linePosition = 11;
			public static final int TitlePageIndicator_selectedBold = 12;
			public static final int TitlePageIndicator_titlePadding = 13;
			public static final int TitlePageIndicator_topPadding = 14;

			/**
			 * TitlePageIndicator attrs
			 */

			public static final int[] TitlePageIndicator = {
				16842901, 16842904,
				16842964,
				2130772045, 2130772053,
				2130772054, 2130772055,
				2130772056, 2130772057,
				2130772058, 2130772059,
				2130772060, 2130772061, 2130772062,
				2130772063
			};

			public static final int JaldeDorPlanAppConfigShowGrid_ShowGridColumn = 0;
			public static final int JaldeDorPlanAppConfigShowGrid_ShowGridCount = 1;
			public static final int JaldeDorPlanAppConfigShowGrid_ShowGridMargin = 2;
			public static final int[] JaldeDorPlanAppConfigShowGrid = {
				2130771998,
				2130771999,
				2130772000
			};

			public static final int JaldeDorPlanCollapsableTextView_MaxLineCount = 0;
			public static final int JaldeDorPlanCollapsableTextView_Text = 1;
			public static final int JaldeDorPlanCollapsableTextView_TextColor = 2;
			public static final int[] JaldeDorPlanCollapsableTextView = {
				2130772004,
				2130772005,
				2130772006
			};

			public static final int JaldeDorPlanIconWidget_WidgetColumn = 0;
			public static final int JaldeDorPlanIconWidget_ItemsMaxItemCount = 1;
			public static final int JaldeDorPlanIconWidget_ItemsCount = 2;
			public static final int JaldeDorPlanIconWidget_ItemPaddingLeft = 3;
			public static final int JaldeDorPlanIconWidget_ItemPaddingTop = 4;
			public static final int JaldeDorPlanIconWidget_ItemPaddingRight = 5;
			public static final int JaldeDorPlanIconWidget_ItemPaddingBottom = 6;
			public static final int JaldeDorPlanIconWidget_ItemPadding = 7;
			public static final int[] JaldeDorPlanIconWidget = {
				2130772007,
				2130772008,
				2130772009,
				2130772010,
				2130772011,
				2130772012,
				2130772013,
				2130772014
			};

			public static final int JaldeDorPlanQuoteItemAppGrid_Column = 0;
			public static final int JaldeDorPlanQuoteItemAppGrid_MaxItemCount = 1;
			public static final int JaldeDorPlanQuoteItemAppGrid_Count = 2;
			public static final int[] JaldeDorPlanQuoteItemAppGrid = {
				2130771995,
				2130771996,
				2130771997
			};

			public static final int JaldeDorRoundedimageview_border_thickness = 0;
			public static final int JaldeDorRoundedimageview_border_inside_color = 1;
			public static final int JaldeDorRoundedimageview_border_outside_color = 2;
			public static final int[] JaldeDorRoundedimageview = {
				2130771992,
				2130771993,
				2130771994
			};

			/**
			 * 进度控件参数：
			 * 
			 */
			public static final int[] taskprogressbar = {
				2130772120,
				2130772121,
				2130772122,
				2130772123,
				2130772124,
				2130772125,
				2130772126,
				2130772127,
				2130772128,
				2130772129,
				2130772130,
				2130772131,
				2130772132,
				2130772133,
				2130772134
			};
			public static final int taskprogressbar_progress_point_bitmap = 0;
			public static final int taskprogressbar_firsttarget_point_bitmap = 1;
			public static final int taskprogressbar_secondtarget_point_bitmap = 2;
			public static final int taskprogressbar_MinValue = 3;
			public static final int taskprogressbar_MaxValue = 4;
			public static final int taskprogressbar_FirstTargetPointValue = 5;
			public static final int taskprogressbar_SecondTargetPointValue = 6;
			public static final int taskprogressbar_BarHeightRatio = 7;
			public static final int taskprogressbar_ProgressBackgroundColor = 8;
			public static final int taskprogressbar_FirstProgressColor = 9;
			public static final int taskprogressbar_SecondProgressColor = 10;
			public static final int taskprogressbar_ThirdProgressColor = 11;
			public static final int taskprogressbar_DrawCompleteTargetPoint = 12;
			public static final int taskprogressbar_ProgressColor = 13;
			public static final int taskprogressbar_StepPerMillisecond = 14;

	/**
	 * 
	 * 日期圈参数
	 * 	
	 */

	public static final int[] jaldedor_calendar = {
		2130772104
	};
	public static final int jaldedor_calendar_calendarbgColor = 0;

	}

}
