package org.cymenia;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int list_layout_controller=0x7f040002;
        public static final int move_in=0x7f040003;
        public static final int move_in_alpha=0x7f040004;
        public static final int move_out=0x7f040005;
        public static final int move_out_alpha=0x7f040006;
    }
    public static final class array {
        public static final int colors=0x7f060001;
        public static final int donations__google_android_market_promt_array=0x7f060000;
        public static final int donations__google_catalog=0x7f060002;
    }
    public static final class attr {
        /**  Default style for the indicator. 
         */
        public static final int vpiCirclePageIndicatorStyle=0x7f010000;
        /**  Default style for the indicator. 
         */
        public static final int vpiLinePageIndicatorStyle=0x7f010001;
        /**  Default style for the indicator. 
         */
        public static final int vpiTitlePageIndicatorStyle=0x7f010002;
        /**  Default style for the indicator. 
         */
        public static final int vpiTabPageIndicatorStyle=0x7f010003;
        /**  Default style for the indicator. 
         */
        public static final int vpiUnderlinePageIndicatorStyle=0x7f010004;
        /**  Whether or not the indicators should be centered. 
         */
        public static final int centered=0x7f010005;
        public static final int selectedColor=0x7f010006;
        /**  Width of the stroke used to draw the circle (if used). 
         */
        public static final int strokeWidth=0x7f010007;
        public static final int unselectedColor=0x7f010008;
        /**  Color of the filled circle that represents the current page. 
         */
        public static final int fillColor=0x7f010009;
        /**  Color of the filled circles that represents pages. 
         */
        public static final int pageColor=0x7f01000a;
        /**  Radius of the circles. 
         */
        public static final int radius=0x7f01000b;
        /**  Whether or not the selected indicator snaps to the circles. 
         */
        public static final int snap=0x7f01000c;
        /**  Color of the stroke that defines the circle. 
         */
        public static final int strokeColor=0x7f01000d;
        /**  Length of the line. 
         */
        public static final int lineWidth=0x7f01000e;
        /**  Blank padding around the line. 
         */
        public static final int gapWidth=0x7f01000f;
        public static final int clipPadding=0x7f010010;
        /**  The fill colors of the footer indicator 
         */
        public static final int footerColor=0x7f010011;
        public static final int footerLineHeight=0x7f010012;
        public static final int footerIndicatorStyle=0x7f010013;
        public static final int footerIndicatorHeight=0x7f010014;
        public static final int footerIndicatorUnderlinePadding=0x7f010015;
        public static final int footerPadding=0x7f010016;
        public static final int selectedBold=0x7f010017;
        public static final int titlePadding=0x7f010018;
        public static final int topPadding=0x7f010019;
        /**  Whether the lines should fade when not scrolling. 
         */
        public static final int fades=0x7f01001a;
        public static final int fadeDelay=0x7f01001b;
        public static final int fadeLength=0x7f01001c;
    }
    public static final class bool {
        /**  Whether or not the indicators should be centered by default 
         */
        public static final int default_circle_indicator_centered=0x7f090000;
        /**  Whether or not the indicators should snap to circles by default 
         */
        public static final int default_circle_indicator_snap=0x7f090001;
        /**  Whether or not the indicators should be centered by default 
         */
        public static final int default_line_indicator_centered=0x7f090002;
        /**  Whether or not the selected indicator should be bold 
         */
        public static final int default_title_indicator_selected_bold=0x7f090003;
        /**  Whether the lines should fade when not scrolling. 
         */
        public static final int default_underline_indicator_fades=0x7f090004;
        public static final int donations__flattr_enabled=0x7f090005;
        public static final int donations__google_enabled=0x7f090006;
        public static final int donations__paypal_enabled=0x7f090007;
    }
    public static final class color {
        /**  Default color of the page indicator 
         */
        public static final int default_circle_indicator_fill_color=0x7f080008;
        /**  Default color of the page indicator 
         */
        public static final int default_circle_indicator_page_color=0x7f080009;
        /**  Default color of the page indicator 
         */
        public static final int default_circle_indicator_stroke_color=0x7f08000a;
        /**  Default color of the page indicator 
         */
        public static final int default_line_indicator_selected_color=0x7f08000b;
        /**  Default color of the page indicator 
         */
        public static final int default_line_indicator_unselected_color=0x7f08000c;
        public static final int default_title_indicator_footer_color=0x7f08000d;
        /**  Default color for the current page indicator. 
         */
        public static final int default_title_indicator_selected_color=0x7f08000e;
        /**  Default color for the page title text. 
         */
        public static final int default_title_indicator_text_color=0x7f08000f;
        /**  Default color of the underline indicator 
         */
        public static final int default_underline_indicator_selected_color=0x7f080010;
        public static final int vpi__background_holo_dark=0x7f080000;
        public static final int vpi__background_holo_light=0x7f080001;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f080004;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f080005;
        public static final int vpi__bright_foreground_holo_dark=0x7f080002;
        public static final int vpi__bright_foreground_holo_light=0x7f080003;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f080006;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f080007;
        public static final int background=0x7f080017;
        public static final int blue=0x7f080012;
        public static final int dark_gray=0x7f080013;
        public static final int divider=0x7f080014;
        public static final int gray=0x7f080011;
        public static final int light_gray=0x7f080019;
        public static final int style_color=0x7f080018;
        public static final int very_dark_gray=0x7f080016;
        public static final int vpi__dark_theme=0x7f08001a;
        public static final int vpi__light_theme=0x7f08001b;
        public static final int white=0x7f080015;
    }
    public static final class dimen {
        /**  Default radius of the circle indicator 
         */
        public static final int default_circle_indicator_radius=0x7f0b0000;
        /**  Default width of the stroke used to draw the circle 
         */
        public static final int default_circle_indicator_stroke_width=0x7f0b0001;
        /**  Default space between the circles 
         */
        public static final int default_line_indicator_gap_width=0x7f0b0003;
        /**  Default length of the line 
         */
        public static final int default_line_indicator_line_width=0x7f0b0002;
        public static final int default_line_indicator_stroke_width=0x7f0b0004;
        public static final int default_title_indicator_clip_padding=0x7f0b0005;
        public static final int default_title_indicator_footer_indicator_height=0x7f0b0007;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0b0008;
        public static final int default_title_indicator_footer_line_height=0x7f0b0006;
        public static final int default_title_indicator_footer_padding=0x7f0b0009;
        /**  Default title text size. 
         */
        public static final int default_title_indicator_text_size=0x7f0b000a;
        public static final int default_title_indicator_title_padding=0x7f0b000b;
        public static final int default_title_indicator_top_padding=0x7f0b000c;
        public static final int header=0x7f0b000d;
        public static final int week_view_left=0x7f0b000e;
        public static final int week_view_top=0x7f0b000f;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int arrow_up=0x7f020001;
        public static final int arrow_up_long=0x7f020002;
        public static final int ass_plus_selector=0x7f020003;
        public static final int border_fat=0x7f020004;
        public static final int button_clicked=0x7f020005;
        public static final int button_selector=0x7f020006;
        public static final int button_text_selector=0x7f020007;
        public static final int cal_a=0x7f020008;
        public static final int cal_a_clicked=0x7f020009;
        public static final int cal_b=0x7f02000a;
        public static final int cal_b_clicked=0x7f02000b;
        public static final int cal_selector=0x7f02000c;
        public static final int checkbox=0x7f02000d;
        public static final int checkbox_checked=0x7f02000e;
        public static final int checkbox_selector=0x7f02000f;
        public static final int docent_room_selector=0x7f020010;
        public static final int down=0x7f020011;
        public static final int down_light=0x7f020012;
        public static final int edittext=0x7f020013;
        public static final int edittext_focused=0x7f020014;
        public static final int edittext_selector=0x7f020015;
        public static final int edittext_text_selector=0x7f020016;
        public static final int exp_list_selector=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int lesson_selector=0x7f020019;
        public static final int mask=0x7f02001a;
        public static final int micro_cal=0x7f02001b;
        public static final int micro_cal_clicked=0x7f02001c;
        public static final int micro_cal_selector=0x7f02001d;
        public static final int micro_clock=0x7f02001e;
        public static final int micro_clock_clicked=0x7f02001f;
        public static final int micro_clock_selector=0x7f020020;
        public static final int micro_pen=0x7f020021;
        public static final int micro_pen_clicked=0x7f020022;
        public static final int micro_pen_selector=0x7f020023;
        public static final int microer_pen=0x7f020024;
        public static final int microer_pen_clicked=0x7f020025;
        public static final int microer_pen_selector=0x7f020026;
        public static final int pen_selector=0x7f020027;
        public static final int plus_big=0x7f020028;
        public static final int plus_big_blue=0x7f020029;
        public static final int plus_light=0x7f02002a;
        public static final int plus_selector=0x7f02002b;
        public static final int radio_button_selector=0x7f02002c;
        public static final int radio_checked=0x7f02002d;
        public static final int radio_default=0x7f02002e;
        public static final int right=0x7f02002f;
        public static final int right_light=0x7f020030;
        public static final int row_selected_state=0x7f020031;
        public static final int row_selector=0x7f020032;
        public static final int select=0x7f020033;
        public static final int select_clicked=0x7f020034;
        public static final int select_selector=0x7f020035;
        public static final int stift=0x7f020036;
        public static final int stift_blue=0x7f020037;
        public static final int text_selector=0x7f020038;
        public static final int text_selector_neg=0x7f020039;
        public static final int toggle_text_selector=0x7f02003a;
        public static final int trash=0x7f02003b;
        public static final int trash_clicked=0x7f02003c;
        public static final int trash_selector=0x7f02003d;
        public static final int triangle_down=0x7f02003e;
        public static final int triangle_down_selector=0x7f02003f;
        public static final int triangle_down_white=0x7f020040;
        public static final int triangle_left=0x7f020041;
        public static final int triangle_right=0x7f020042;
        public static final int triangle_up=0x7f020043;
        public static final int triangle_up_selector=0x7f020044;
        public static final int triangle_up_white=0x7f020045;
        public static final int vpi__tab_indicator=0x7f020046;
        public static final int vpi__tab_selected_focused_holo=0x7f020047;
        public static final int vpi__tab_selected_holo=0x7f020048;
        public static final int vpi__tab_selected_pressed_holo=0x7f020049;
        public static final int vpi__tab_unselected_focused_holo=0x7f02004a;
        public static final int vpi__tab_unselected_holo=0x7f02004b;
        public static final int vpi__tab_unselected_pressed_holo=0x7f02004c;
        public static final int white_block=0x7f02004d;
        public static final int yas=0x7f02004e;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f070063;
        public static final int LinearLayout02=0x7f070066;
        public static final int LinearLayout1=0x7f07004e;
        public static final int RelativeLayout1=0x7f070021;
        public static final int TableLayout01=0x7f070007;
        public static final int TableRow01=0x7f07000b;
        public static final int TableRow02=0x7f070008;
        public static final int TableRow03=0x7f07000f;
        public static final int TextView01=0x7f07000d;
        public static final int add_ass=0x7f07002d;
        public static final int add_deadline=0x7f070033;
        public static final int add_plus=0x7f07002f;
        public static final int am_pm=0x7f07006c;
        public static final int appointment_creator=0x7f070057;
        public static final int cal_header=0x7f070037;
        public static final int cal_left=0x7f070035;
        public static final int cal_right=0x7f070036;
        public static final int calendar=0x7f070038;
        public static final int color_gallery=0x7f070056;
        public static final int contento=0x7f070051;
        public static final int deadline_switcher=0x7f070031;
        public static final int desc=0x7f070024;
        public static final int docent=0x7f070055;
        public static final int donate=0x7f070070;
        public static final int donations__flattr=0x7f07003c;
        public static final int donations__flattr_stub=0x7f07003b;
        public static final int donations__flattr_url=0x7f070043;
        public static final int donations__flattr_webview=0x7f070041;
        public static final int donations__google=0x7f07003e;
        public static final int donations__google_android_market_donate_button=0x7f070045;
        public static final int donations__google_android_market_spinner=0x7f070044;
        public static final int donations__google_stub=0x7f07003d;
        public static final int donations__loading_frame=0x7f070042;
        public static final int donations__paypal=0x7f070040;
        public static final int donations__paypal_donate_button=0x7f070046;
        public static final int donations__paypal_stub=0x7f07003f;
        public static final int done=0x7f070022;
        public static final int eh=0x7f07001a;
        public static final int ehd=0x7f07001e;
        public static final int ehu=0x7f070017;
        public static final int em=0x7f07001c;
        public static final int emd=0x7f07001f;
        public static final int emu=0x7f070018;
        public static final int end_am_pm=0x7f070020;
        public static final int goto_ass=0x7f07004d;
        public static final int hd=0x7f07006a;
        public static final int header=0x7f070023;
        public static final int hu=0x7f070068;
        public static final int imageView1=0x7f070026;
        public static final int imageView2=0x7f070028;
        public static final int image_ass=0x7f07002b;
        public static final int linearLayout1=0x7f07002e;
        public static final int linearLayout2=0x7f070032;
        public static final int linearLayout3=0x7f070005;
        public static final int linearLayout4=0x7f070013;
        public static final int linearLayout5=0x7f070058;
        public static final int md=0x7f07006b;
        public static final int module_selector=0x7f070054;
        public static final int module_what=0x7f070052;
        public static final int module_where=0x7f070053;
        public static final int mu=0x7f070069;
        public static final int none=0x7f070000;
        public static final int num_ass=0x7f07002c;
        public static final int ori_switcher=0x7f070049;
        public static final int pagerA=0x7f070003;
        public static final int pagerB=0x7f070004;
        public static final int planSwitcher=0x7f07004b;
        public static final int plan_switcher=0x7f07004c;
        public static final int preferences=0x7f07006f;
        public static final int prettyTimePicker=0x7f070039;
        public static final int radio_group=0x7f070060;
        public static final int remove_deadline=0x7f070034;
        public static final int row_docent_room=0x7f070047;
        public static final int row_name=0x7f07002a;
        public static final int row_time=0x7f070048;
        public static final int save_button=0x7f07003a;
        public static final int scrollView1=0x7f070050;
        public static final int sh=0x7f07000c;
        public static final int shd=0x7f070010;
        public static final int shu=0x7f070009;
        public static final int sm=0x7f07000e;
        public static final int smd=0x7f070011;
        public static final int smu=0x7f07000a;
        public static final int start_am_pm=0x7f070012;
        public static final int tableLayout1=0x7f070015;
        public static final int tableRow1=0x7f070016;
        public static final int tableRow2=0x7f070019;
        public static final int tableRow3=0x7f07001d;
        public static final int textView1=0x7f070025;
        public static final int textView2=0x7f07001b;
        public static final int textView4=0x7f070006;
        public static final int textView5=0x7f070014;
        public static final int time_format_cb=0x7f070065;
        public static final int titles=0x7f07004a;
        public static final int toggle_fri=0x7f07005d;
        public static final int toggle_mon=0x7f070059;
        public static final int toggle_sat=0x7f07005e;
        public static final int toggle_sun=0x7f07005f;
        public static final int toggle_thu=0x7f07005c;
        public static final int toggle_tue=0x7f07005a;
        public static final int toggle_wed=0x7f07005b;
        public static final int toppo=0x7f07004f;
        public static final int trash=0x7f070030;
        public static final int triangle=0x7f070001;
        public static final int two_week_plan=0x7f070067;
        public static final int underline=0x7f070002;
        public static final int until_date=0x7f070027;
        public static final int until_time=0x7f070029;
        public static final int weekViewContent1=0x7f07006e;
        public static final int weekViewTop1=0x7f07006d;
        public static final int week_a=0x7f070061;
        public static final int week_b=0x7f070062;
        public static final int weekend_cb=0x7f070064;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f0a0000;
        public static final int default_title_indicator_footer_indicator_style=0x7f0a0001;
        public static final int default_underline_indicator_fade_delay=0x7f0a0002;
        public static final int default_underline_indicator_fade_length=0x7f0a0003;
    }
    public static final class layout {
        public static final int appointment_creator=0x7f030000;
        public static final int assignment_layout=0x7f030001;
        public static final int assignment_overview_item=0x7f030002;
        public static final int assignments=0x7f030003;
        public static final int assignments_overview=0x7f030004;
        public static final int create_assignment=0x7f030005;
        public static final int donations__activity=0x7f030006;
        public static final int donations__activity_flattr=0x7f030007;
        public static final int donations__activity_google=0x7f030008;
        public static final int donations__activity_paypal=0x7f030009;
        public static final int lesson_row=0x7f03000a;
        public static final int lessons_lv=0x7f03000b;
        public static final int main=0x7f03000c;
        public static final int module_manager=0x7f03000d;
        public static final int preferences=0x7f03000e;
        public static final int pretty_time_picker=0x7f03000f;
        public static final int week_view_layout=0x7f030010;
    }
    public static final class menu {
        public static final int main_menu=0x7f0d0000;
    }
    public static final class string {
        public static final int app_name=0x7f050014;
        public static final int donations__button_close=0x7f050000;
        public static final int donations__flattr=0x7f050001;
        public static final int donations__flattr_description=0x7f050003;
        public static final int donations__flattr_project_url=0x7f05000e;
        public static final int donations__flattr_url=0x7f05000f;
        public static final int donations__google_android_market=0x7f050004;
        public static final int donations__google_android_market_description=0x7f050007;
        public static final int donations__google_android_market_donate_button=0x7f050008;
        public static final int donations__google_android_market_not_supported=0x7f050006;
        public static final int donations__google_android_market_not_supported_title=0x7f050005;
        public static final int donations__google_android_market_text=0x7f050009;
        public static final int donations__google_pubkey=0x7f050010;
        public static final int donations__paypal=0x7f05000a;
        public static final int donations__paypal_currency_code=0x7f050012;
        public static final int donations__paypal_description=0x7f05000b;
        public static final int donations__paypal_item_name=0x7f050013;
        public static final int donations__paypal_user=0x7f050011;
        public static final int donations__thanks_dialog=0x7f05000d;
        public static final int donations__thanks_dialog_title=0x7f05000c;
        public static final int donations__description=0x7f050002;
    }
    public static final class style {
        public static final int Label=0x7f0c0005;
        public static final int MyTitlepageIndicator=0x7f0c0006;
        public static final int TextAppearance_TabPageIndicator=0x7f0c0003;
        public static final int Textooo=0x7f0c0004;
        public static final int Theme_PageIndicatorDefaults=0x7f0c0000;
        public static final int Widget=0x7f0c0001;
        public static final int Widget_TabPageIndicator=0x7f0c0002;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator={
            0x010100c4, 0x7f010005, 0x7f010007, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int CirclePageIndicator_android_orientation=0;
        public static final int CirclePageIndicator_centered=1;
        public static final int CirclePageIndicator_fillColor=3;
        public static final int CirclePageIndicator_pageColor=4;
        public static final int CirclePageIndicator_radius=5;
        public static final int CirclePageIndicator_snap=6;
        public static final int CirclePageIndicator_strokeColor=7;
        public static final int CirclePageIndicator_strokeWidth=2;
        public static final int[] LinePageIndicator={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f01000e, 0x7f01000f
        };
        public static final int LinePageIndicator_centered=0;
        public static final int LinePageIndicator_gapWidth=5;
        public static final int LinePageIndicator_lineWidth=4;
        public static final int LinePageIndicator_selectedColor=1;
        public static final int LinePageIndicator_strokeWidth=2;
        public static final int LinePageIndicator_unselectedColor=3;
        public static final int[] TitlePageIndicator={
            0x01010095, 0x01010098, 0x7f010006, 0x7f010010,
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019
        };
        public static final int TitlePageIndicator_android_textColor=1;
        public static final int TitlePageIndicator_android_textSize=0;
        public static final int TitlePageIndicator_clipPadding=3;
        public static final int TitlePageIndicator_footerColor=4;
        public static final int TitlePageIndicator_footerIndicatorHeight=7;
        public static final int TitlePageIndicator_footerIndicatorStyle=6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=8;
        public static final int TitlePageIndicator_footerLineHeight=5;
        public static final int TitlePageIndicator_footerPadding=9;
        public static final int TitlePageIndicator_selectedBold=10;
        public static final int TitlePageIndicator_selectedColor=2;
        public static final int TitlePageIndicator_titlePadding=11;
        public static final int TitlePageIndicator_topPadding=12;
        public static final int[] UnderlinePageIndicator={
            0x7f010006, 0x7f01001a, 0x7f01001b, 0x7f01001c
        };
        public static final int UnderlinePageIndicator_fadeDelay=2;
        public static final int UnderlinePageIndicator_fadeLength=3;
        public static final int UnderlinePageIndicator_fades=1;
        public static final int UnderlinePageIndicator_selectedColor=0;
        public static final int[] ViewPagerIndicator={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=1;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=2;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=4;
    }
}
