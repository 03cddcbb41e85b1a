package com.weltevex.biaopantool;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int crm_search_condition = 0x7f030000;
        public static final int crm_search_lenvel = 0x7f030001;
        public static final int crm_search_sex = 0x7f030002;
        public static final int crm_trace = 0x7f030003;
        public static final int intention = 0x7f030004;
        public static final int intention_no_order = 0x7f030005;
        public static final int progress = 0x7f030006;
    }

    public static final class attr {
        private attr() {
        }

        public static final int backColor = 0x7f040044;
        public static final int backWidth = 0x7f040045;
        public static final int maxHeight = 0x7f040332;
        public static final int pager_scrollable = 0x7f04039c;
        public static final int progColor = 0x7f0403c1;
        public static final int progFirstColor = 0x7f0403c2;
        public static final int progStartColor = 0x7f0403c3;
        public static final int progWidth = 0x7f0403c4;
        public static final int progress = 0x7f0403c5;
        public static final int wrap_height = 0x7f040559;
    }

    public static final class color {
        private color() {
        }

        public static final int background_light = 0x7f06001f;
        public static final int bg_main = 0x7f060022;
        public static final int black = 0x7f060023;
        public static final int black_50 = 0x7f060030;
        public static final int blue = 0x7f060031;
        public static final int cc = 0x7f06003e;
        public static final int ccccc = 0x7f06003f;
        public static final int colorPrimary = 0x7f060042;
        public static final int color_017bff = 0x7f060043;
        public static final int color_132f720 = 0x7f060044;
        public static final int color_13d2b1 = 0x7f060045;
        public static final int color_142e6e = 0x7f060046;
        public static final int color_18aa79 = 0x7f060047;
        public static final int color_20blue = 0x7f060048;
        public static final int color_33 = 0x7f060049;
        public static final int color_3d = 0x7f06004a;
        public static final int color_4385f5 = 0x7f06004b;
        public static final int color_50blue = 0x7f06004c;
        public static final int color_58cde8 = 0x7f06004d;
        public static final int color_66 = 0x7f06004e;
        public static final int color_666_alpha25 = 0x7f06004f;
        public static final int color_7788b3 = 0x7f060050;
        public static final int color_80666 = 0x7f060051;
        public static final int color_99 = 0x7f060052;
        public static final int color_F0F0F0 = 0x7f060053;
        public static final int color_b22222 = 0x7f060054;
        public static final int color_black_2F2F2F = 0x7f060055;
        public static final int color_blue = 0x7f060056;
        public static final int color_deb5f9 = 0x7f060057;
        public static final int color_ee = 0x7f060058;
        public static final int color_f3 = 0x7f060059;
        public static final int color_f4f6fe = 0x7f06005a;
        public static final int color_f5 = 0x7f06005b;
        public static final int color_f5f7fe = 0x7f06005c;
        public static final int color_fa376e = 0x7f06005d;
        public static final int color_fe9e47 = 0x7f06005e;
        public static final int color_ff6464 = 0x7f06005f;
        public static final int color_ff6536 = 0x7f060060;
        public static final int color_fff5eb = 0x7f060061;
        public static final int cyan = 0x7f060062;
        public static final int device_bg_selected = 0x7f06008d;
        public static final int device_stroke_selected = 0x7f06008e;
        public static final int device_stroke_unselected = 0x7f06008f;
        public static final int divider = 0x7f060099;
        public static final int green = 0x7f0600a0;
        public static final int light_blue_200 = 0x7f0600c7;
        public static final int placeholder = 0x7f06015f;
        public static final int point_name = 0x7f060160;
        public static final int point_status = 0x7f060161;
        public static final int possible_result_points = 0x7f060162;
        public static final int primary = 0x7f060163;
        public static final int primary_dark_material_dark = 0x7f060164;
        public static final int primary_dark_material_light = 0x7f060165;
        public static final int primary_material_dark = 0x7f060166;
        public static final int primary_material_light = 0x7f060167;
        public static final int primary_text_default_material_dark = 0x7f060168;
        public static final int primary_text_default_material_light = 0x7f060169;
        public static final int primary_text_disabled_material_dark = 0x7f06016a;
        public static final int primary_text_disabled_material_light = 0x7f06016b;
        public static final int progress_color_1 = 0x7f06016c;
        public static final int progress_color_2 = 0x7f06016d;
        public static final int purple = 0x7f06016e;
        public static final int purple_200 = 0x7f06016f;
        public static final int purple_500 = 0x7f060170;
        public static final int purple_700 = 0x7f060171;
        public static final int radar_golden = 0x7f060172;
        public static final int radar_golden_fan = 0x7f060173;
        public static final int radar_gray = 0x7f060174;
        public static final int red = 0x7f060176;
        public static final int result_image_border = 0x7f060177;
        public static final int result_minor_text = 0x7f060178;
        public static final int result_points = 0x7f060179;
        public static final int result_text = 0x7f06017a;
        public static final int result_view = 0x7f06017b;
        public static final int ripple_material_dark = 0x7f06017c;
        public static final int ripple_material_light = 0x7f06017d;
        public static final int sbc_header_text = 0x7f06017e;
        public static final int sbc_header_view = 0x7f06017f;
        public static final int sbc_layout_view = 0x7f060180;
        public static final int sbc_list_item = 0x7f060181;
        public static final int sbc_page_number_text = 0x7f060182;
        public static final int sbc_snippet_text = 0x7f060183;
        public static final int secondary_text_default_material_dark = 0x7f060184;
        public static final int secondary_text_default_material_light = 0x7f060185;
        public static final int secondary_text_disabled_material_dark = 0x7f060186;
        public static final int secondary_text_disabled_material_light = 0x7f060187;
        public static final int share_text = 0x7f060188;
        public static final int share_view = 0x7f060189;
        public static final int status_text = 0x7f06018a;
        public static final int status_view = 0x7f06018b;
        public static final int switch_thumb_disabled_material_dark = 0x7f06018c;
        public static final int switch_thumb_disabled_material_light = 0x7f06018d;
        public static final int switch_thumb_normal_material_dark = 0x7f060190;
        public static final int switch_thumb_normal_material_light = 0x7f060191;
        public static final int tab_color2 = 0x7f060192;
        public static final int tab_color3 = 0x7f060193;
        public static final int tab_text_color_selector = 0x7f060194;
        public static final int tabsLayoutTextColor = 0x7f060195;
        public static final int teal_200 = 0x7f060196;
        public static final int teal_700 = 0x7f060197;
        public static final int text_color_1 = 0x7f06019a;
        public static final int text_color_2 = 0x7f06019b;
        public static final int text_color_3 = 0x7f06019c;
        public static final int text_color_4 = 0x7f06019d;
        public static final int text_dark = 0x7f06019e;
        public static final int text_man = 0x7f06019f;
        public static final int text_woman = 0x7f0601a0;
        public static final int tooltip_background_dark = 0x7f0601a1;
        public static final int tooltip_background_light = 0x7f0601a2;
        public static final int transparent = 0x7f0601a3;
        public static final int user_info = 0x7f0601ee;
        public static final int viewfinder_frame = 0x7f0601f0;
        public static final int viewfinder_laser = 0x7f0601f1;
        public static final int viewfinder_mask = 0x7f0601f2;
        public static final int white = 0x7f0601f4;
        public static final int white_20 = 0x7f060201;
        public static final int white_alpha = 0x7f060202;
        public static final int yellow = 0x7f060203;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int device_stroke_width_normal = 0x7f070090;
        public static final int device_stroke_width_selected = 0x7f070091;
        public static final int dp_05 = 0x7f070095;
        public static final int dp_1 = 0x7f070096;
        public static final int dp_10 = 0x7f070097;
        public static final int dp_100 = 0x7f070098;
        public static final int dp_104 = 0x7f070099;
        public static final int dp_11 = 0x7f07009a;
        public static final int dp_12 = 0x7f07009b;
        public static final int dp_120 = 0x7f07009c;
        public static final int dp_124 = 0x7f07009d;
        public static final int dp_125 = 0x7f07009e;
        public static final int dp_13 = 0x7f07009f;
        public static final int dp_14 = 0x7f0700a0;
        public static final int dp_15 = 0x7f0700a1;
        public static final int dp_150 = 0x7f0700a2;
        public static final int dp_16 = 0x7f0700a3;
        public static final int dp_17 = 0x7f0700a4;
        public static final int dp_18 = 0x7f0700a5;
        public static final int dp_2 = 0x7f0700a6;
        public static final int dp_20 = 0x7f0700a7;
        public static final int dp_200 = 0x7f0700a8;
        public static final int dp_210 = 0x7f0700a9;
        public static final int dp_22 = 0x7f0700aa;
        public static final int dp_224 = 0x7f0700ab;
        public static final int dp_23 = 0x7f0700ac;
        public static final int dp_24 = 0x7f0700ad;
        public static final int dp_25 = 0x7f0700ae;
        public static final int dp_251 = 0x7f0700af;
        public static final int dp_26 = 0x7f0700b0;
        public static final int dp_27 = 0x7f0700b1;
        public static final int dp_3 = 0x7f0700b2;
        public static final int dp_30 = 0x7f0700b3;
        public static final int dp_300 = 0x7f0700b4;
        public static final int dp_32 = 0x7f0700b5;
        public static final int dp_350 = 0x7f0700b6;
        public static final int dp_37 = 0x7f0700b7;
        public static final int dp_4 = 0x7f0700b8;
        public static final int dp_40 = 0x7f0700b9;
        public static final int dp_44 = 0x7f0700ba;
        public static final int dp_45 = 0x7f0700bb;
        public static final int dp_46 = 0x7f0700bc;
        public static final int dp_48 = 0x7f0700bd;
        public static final int dp_49 = 0x7f0700be;
        public static final int dp_5 = 0x7f0700bf;
        public static final int dp_50 = 0x7f0700c0;
        public static final int dp_54 = 0x7f0700c1;
        public static final int dp_55 = 0x7f0700c2;
        public static final int dp_56 = 0x7f0700c3;
        public static final int dp_6 = 0x7f0700c4;
        public static final int dp_60 = 0x7f0700c5;
        public static final int dp_62 = 0x7f0700c6;
        public static final int dp_63 = 0x7f0700c7;
        public static final int dp_64 = 0x7f0700c8;
        public static final int dp_68 = 0x7f0700c9;
        public static final int dp_7 = 0x7f0700ca;
        public static final int dp_70 = 0x7f0700cb;
        public static final int dp_75 = 0x7f0700cc;
        public static final int dp_77 = 0x7f0700cd;
        public static final int dp_8 = 0x7f0700ce;
        public static final int dp_80 = 0x7f0700cf;
        public static final int dp_85 = 0x7f0700d0;
        public static final int dp_9 = 0x7f0700d1;
        public static final int dp_90 = 0x7f0700d2;
        public static final int sp_10 = 0x7f0702cc;
        public static final int sp_12 = 0x7f0702cd;
        public static final int sp_13 = 0x7f0702ce;
        public static final int sp_14 = 0x7f0702cf;
        public static final int sp_15 = 0x7f0702d0;
        public static final int sp_16 = 0x7f0702d1;
        public static final int sp_17 = 0x7f0702d2;
        public static final int sp_18 = 0x7f0702d3;
        public static final int sp_19 = 0x7f0702d4;
        public static final int sp_20 = 0x7f0702d5;
        public static final int sp_24 = 0x7f0702d6;
        public static final int sp_25 = 0x7f0702d7;
        public static final int sp_9 = 0x7f0702d8;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_6_white = 0x7f0800b0;
        public static final int bg_blue_corner = 0x7f0800b1;
        public static final int bg_device_item = 0x7f0800b2;
        public static final int bg_button_selected = 0x7f0800b3;
        public static final int bg_button_unselected = 0x7f0800b4;
        public static final int bg_empty = 0x7f0800b5;
        public static final int bg_error = 0x7f0800b6;
        public static final int bg_msg_bubble_left = 0x7f0800b7;
        public static final int bg_msg_bubble_right = 0x7f0800b8;
        public static final int bg_seek_bar_thumb = 0x7f0800bb;
        public static final int bg_switch_btn = 0x7f0800bc;
        public static final int bg_using = 0x7f0800ba;
        public static final int btn_bg_blue = 0x7f0800bd;
        public static final int btn_bg_red = 0x7f0800be;
        public static final int btn_blue_background = 0x7f0800bf;
        public static final int btn_filled_background = 0x7f0800c4;
        public static final int btn_outline_background = 0x7f0800c5;
        public static final int circle_7d_r7 = 0x7f0800cc;
        public static final int circle_white_r7 = 0x7f0800cd;
        public static final int compass_dial = 0x7f0800ce;
        public static final int glow_border_animated = 0x7f0800d6;
        public static final int glow_border_animation = 0x7f0800d7;
        public static final int glow_border_button_bg = 0x7f0800d8;
        public static final int glow_border_simple = 0x7f0800d9;
        public static final int glow_pulse_animation = 0x7f0800da;
        public static final int gradient_button_bg = 0x7f0800db;
        public static final int header_sunset = 0x7f0800dc;
        public static final int ic_action_left = 0x7f0800dd;
        public static final int ic_back = 0x7f0800de;
        public static final int ic_cloud_upload = 0x7f0800e1;
        public static final int ic_color_picker = 0x7f0800e2;
        public static final int ic_compass = 0x7f0800e3;
        public static final int ic_default_avatar = 0x7f0800e4;
        public static final int ic_download = 0x7f0800e5;
        public static final int ic_hymn = 0x7f0800e6;
        public static final int ic_launcher_background = 0x7f0800e8;
        public static final int ic_menu_directions = 0x7f0800ea;
        public static final int ic_menu_gallery = 0x7f0800eb;
        public static final int ic_menu_manage = 0x7f0800ec;
        public static final int ic_menu_my_calendar = 0x7f0800ed;
        public static final int ic_menu_slideshow = 0x7f0800ee;
        public static final int ic_menu_today = 0x7f0800ef;
        public static final int ic_menu_view = 0x7f0800f0;
        public static final int ic_more_vert = 0x7f0800f1;
        public static final int ic_new_testament = 0x7f0800f6;
        public static final int ic_old_testament = 0x7f0800f7;
        public static final int ic_pixel_modifier = 0x7f0800f8;
        public static final int ic_prayer = 0x7f0800f9;
        public static final int ic_wooden_fish = 0x7f0800fb;
        public static final int img_bible_study = 0x7f0800fc;
        public static final int img_sunday_worship = 0x7f0800fd;
        public static final int imported_progress_main = 0x7f0800fe;
        public static final int mediation_btn_bg_creative = 0x7f0802a7;
        public static final int progressbar_bg = 0x7f0802bf;
        public static final int ripple_bg = 0x7f0802d2;
        public static final int seekbar_bg = 0x7f0802d3;
        public static final int shape_r15_top_white = 0x7f0802d4;
        public static final int shape_upgrade = 0x7f0802d5;
        public static final int tab_background_selector = 0x7f0802ec;
        public static final int tab_selected_background = 0x7f0802ed;
        public static final int tab_unselected_background = 0x7f0802ee;
        public static final int tt_ad_cover_btn_begin_bg = 0x7f0802f3;
        public static final int wooden_fish = 0x7f080396;
    }

    public static final class id {
        private id() {
        }

        public static final int action = 0x7f09003f;
        public static final int actionLeft = 0x7f090043;
        public static final int actionRight = 0x7f090044;
        public static final int actionTitle = 0x7f090045;
        public static final int actionbar = 0x7f090058;
        public static final int ad_contentPanel = 0x7f09005b;
        public static final int ad_title_creative_btn_layout = 0x7f09005c;
        public static final int animated = 0x7f090067;
        public static final int app_info = 0x7f09006a;
        public static final int app_name = 0x7f09006b;
        public static final int author_name = 0x7f09006f;
        public static final int bannerImage = 0x7f090075;
        public static final int bottomLayout = 0x7f090080;
        public static final int btnAction = 0x7f09008e;
        public static final int btnDelete = 0x7f09008f;
        public static final int btnDownload = 0x7f090090;
        public static final int btnExtractColors = 0x7f090091;
        public static final int btnHealthComponent = 0x7f090092;
        public static final int btnHeartRateComponent = 0x7f090093;
        public static final int btnLayout = 0x7f090094;
        public static final int btnModifyPixels = 0x7f090095;
        public static final int btnSaveColors = 0x7f090096;
        public static final int btnSetWallpaper = 0x7f090097;
        public static final int btnTimeComponent = 0x7f090098;
        public static final int btnUndo = 0x7f090099;
        public static final int btnUpload = 0x7f09009a;
        public static final int btnWatchVideo = 0x7f09009b;
        public static final int btn_listitem_creative = 0x7f09009d;
        public static final int btn_listitem_remove = 0x7f09009e;
        public static final int btn_listitem_stop = 0x7f09009f;
        public static final int cancel = 0x7f0900a8;
        public static final int cardColorExtractor = 0x7f0900ac;
        public static final int cardCompass = 0x7f0900ad;
        public static final int cardImageContainer = 0x7f0900ae;
        public static final int cardPixelModifier = 0x7f0900af;
        public static final int cardWoodenFish = 0x7f0900b0;
        public static final int color1 = 0x7f0900c7;
        public static final int color2 = 0x7f0900c8;
        public static final int color3 = 0x7f0900c9;
        public static final int color4 = 0x7f0900ca;
        public static final int color5 = 0x7f0900cb;
        public static final int color6 = 0x7f0900cc;
        public static final int colorGrid = 0x7f0900cd;
        public static final int colorLayout1 = 0x7f0900ce;
        public static final int colorLayout2 = 0x7f0900cf;
        public static final int colorLayout3 = 0x7f0900d0;
        public static final int colorLayout4 = 0x7f0900d1;
        public static final int colorLayout5 = 0x7f0900d2;
        public static final int colorLayout6 = 0x7f0900d3;
        public static final int compassImage = 0x7f0900d4;
        public static final int componentIcon1 = 0x7f0900d6;
        public static final int componentIcon2 = 0x7f0900d7;
        public static final int componentIcon3 = 0x7f0900d8;
        public static final int componentIcon4 = 0x7f0900d9;
        public static final int componentIcon5 = 0x7f0900da;
        public static final int componentIcon6 = 0x7f0900db;
        public static final int componentImage = 0x7f0900dc;
        public static final int componentsGridLayout = 0x7f0900dd;
        public static final int componentsRecyclerView = 0x7f0900de;
        public static final int confirmTips = 0x7f0900df;
        public static final int confirmTitle = 0x7f0900e0;
        public static final int container = 0x7f0900e4;
        public static final int ctLayout = 0x7f0900ef;
        public static final int deviceXiaomi8 = 0x7f090105;
        public static final int deviceXiaomi9 = 0x7f090106;
        public static final int dialogTips = 0x7f090107;
        public static final int dialogTitle = 0x7f090108;
        public static final int divider = 0x7f090113;
        public static final int etHeight = 0x7f090128;
        public static final int etQuality = 0x7f090129;
        public static final int etWidth = 0x7f09012a;
        public static final int feed_container = 0x7f09012f;
        public static final int fl_content = 0x7f09013c;
        public static final int icon_source_layout = 0x7f090157;
        public static final int imagePreview = 0x7f09015c;
        public static final int imagePreviewContainer = 0x7f09015d;
        public static final int imageView = 0x7f09015e;
        public static final int infoLayout = 0x7f090167;
        public static final int itemImage = 0x7f09016c;
        public static final int iv = 0x7f09016e;
        public static final int ivBack = 0x7f09016f;
        public static final int ivHelpCenter = 0x7f090171;
        public static final int ivPicDetail = 0x7f090172;
        public static final int ivSelectedImage = 0x7f090173;
        public static final int ivWoodenFish = 0x7f090174;
        public static final int iv_bg = 0x7f090176;
        public static final int iv_goto = 0x7f090178;
        public static final int iv_listitem_dislike = 0x7f090179;
        public static final int iv_listitem_dislike_layout = 0x7f09017a;
        public static final int iv_listitem_icon = 0x7f09017b;
        public static final int iv_listitem_image = 0x7f09017c;
        public static final int iv_listitem_image1 = 0x7f09017d;
        public static final int iv_listitem_image2 = 0x7f09017e;
        public static final int iv_listitem_image3 = 0x7f09017f;
        public static final int iv_listitem_video = 0x7f090180;
        public static final int iv_play = 0x7f090182;
        public static final int layout = 0x7f09041c;
        public static final int layout_image_group = 0x7f09041d;
        public static final int layout_pro = 0x7f09041e;
        public static final int left_action = 0x7f090421;
        public static final int ll_function = 0x7f09042d;
        public static final int ll_layout = 0x7f09042e;
        public static final int ll_play = 0x7f09042f;
        public static final int ll_root = 0x7f090430;
        public static final int loadTxt = 0x7f090432;
        public static final int msg = 0x7f090520;
        public static final int normal = 0x7f090546;
        public static final int ok = 0x7f09054e;
        public static final int package_size = 0x7f090556;
        public static final int page = 0x7f090558;
        public static final int permissions_content = 0x7f090565;
        public static final int permissions_url = 0x7f090566;
        public static final int privacy_agreement = 0x7f09056c;
        public static final int proOverlay = 0x7f09056e;
        public static final int progress = 0x7f09056f;
        public static final int progressBar = 0x7f090570;
        public static final int recyclerView = 0x7f09057b;
        public static final int rlAbout = 0x7f090582;
        public static final int rlClean = 0x7f090583;
        public static final int rlMessage = 0x7f090584;
        public static final int rlPrivacy = 0x7f090585;
        public static final int rvDevices = 0x7f09058d;
        public static final int rvTask = 0x7f09058e;
        public static final int seekBarHeight = 0x7f0905a4;
        public static final int seekBarQuality = 0x7f0905a5;
        public static final int seekBarWidth = 0x7f0905a6;
        public static final int settingsLayout = 0x7f0905ab;
        public static final int state = 0x7f09061b;
        public static final int tabLayout = 0x7f090624;
        public static final int tabScrollView = 0x7f090626;
        public static final int toolbar = 0x7f09064f;
        public static final int toolbarLayout = 0x7f090650;
        public static final int tt_ad_logo = 0x7f09065c;
        public static final int tvAccuracy = 0x7f090677;
        public static final int tvColor1 = 0x7f090678;
        public static final int tvColor2 = 0x7f090679;
        public static final int tvColor3 = 0x7f09067a;
        public static final int tvColor4 = 0x7f09067b;
        public static final int tvColor5 = 0x7f09067c;
        public static final int tvColor6 = 0x7f09067d;
        public static final int tvCounter = 0x7f09067e;
        public static final int tvDegree = 0x7f09067f;
        public static final int tvDeviceName = 0x7f09068a;
        public static final int tvDirection = 0x7f090680;
        public static final int tvHeightLabel = 0x7f090681;
        public static final int tvHelpCenter = 0x7f090682;
        public static final int tvLatitude = 0x7f090683;
        public static final int tvLongitude = 0x7f090684;
        public static final int tvPaletteTitle = 0x7f090685;
        public static final int tvPhoneNum = 0x7f090686;
        public static final int tvQualityLabel = 0x7f090687;
        public static final int tvTips = 0x7f090688;
        public static final int tvWidthLabel = 0x7f090689;
        public static final int tv_content = 0x7f09068f;
        public static final int tv_device_xiaomi8 = 0x7f090690;
        public static final int tv_device_xiaomi9 = 0x7f090691;
        public static final int tv_listitem_ad_desc = 0x7f090694;
        public static final int tv_listitem_ad_source = 0x7f090695;
        public static final int tv_listitem_ad_title = 0x7f090696;
        public static final int tv_name = 0x7f090697;
        public static final int tv_source_desc_layout = 0x7f09069a;
        public static final int tv_status = 0x7f09069b;
        public static final int tv_time = 0x7f09069d;
        public static final int tv_title = 0x7f09069e;
        public static final int tv_type = 0x7f09069f;
        public static final int tv_update = 0x7f0906a0;
        public static final int tv_version = 0x7f0906a1;
        public static final int tv_watch_video = 0x7f0906a2;
        public static final int uploadPlaceholder = 0x7f0906b0;
        public static final int versionName = 0x7f0906b6;
        public static final int version_name = 0x7f0906b7;
        public static final int viewPager = 0x7f0906bc;
        public static final int view_05 = 0x7f0906bd;
        public static final int vp2 = 0x7f0906c9;
        public static final int webView = 0x7f0906ca;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_about_us = 0x7f0c001c;
        public static final int activity_color_extractor = 0x7f0c001d;
        public static final int activity_compass = 0x7f0c001e;
        public static final int activity_contact = 0x7f0c001f;
        public static final int activity_device_select = 0x7f0c0029;
        public static final int activity_engine_toolbar = 0x7f0c0020;
        public static final int activity_main = 0x7f0c0021;
        public static final int activity_my_permiss = 0x7f0c0022;
        public static final int activity_pic_detail = 0x7f0c0023;
        public static final int activity_pixel_modifier = 0x7f0c0024;
        public static final int activity_splash = 0x7f0c0025;
        public static final int activity_upgrade = 0x7f0c0026;
        public static final int activity_webview = 0x7f0c0027;
        public static final int activity_wooden_fish = 0x7f0c0028;
        public static final int base_dialog_loading_layout = 0x7f0c002a;
        public static final int dialog_delete_file_layout = 0x7f0c003b;
        public static final int fragment_homepage = 0x7f0c003c;
        public static final int fragment_item_home = 0x7f0c003d;
        public static final int fragment_mine = 0x7f0c003e;
        public static final int fragment_pic = 0x7f0c003f;
        public static final int fragment_pic_category = 0x7f0c0040;
        public static final int fragment_wiki = 0x7f0c0041;
        public static final int fragment_work = 0x7f0c0042;
        public static final int item_banner = 0x7f0c0043;
        public static final int item_component = 0x7f0c0044;
        public static final int item_device = 0x7f0c0045;
        public static final int item_home_fragment = 0x7f0c0047;
        public static final int item_my_permiss = 0x7f0c0048;
        public static final int item_ocr_ensure = 0x7f0c0049;
        public static final int item_pic = 0x7f0c004a;
        public static final int item_trace = 0x7f0c004b;
        public static final int layout_empty = 0x7f0c010c;
        public static final int layout_engine_toolbar = 0x7f0c010d;
        public static final int layout_error = 0x7f0c010e;
        public static final int layout_loading = 0x7f0c010f;
        public static final int mediation_listitem_ad_download_btn_layout = 0x7f0c0156;
        public static final int mediation_listitem_ad_group_pic = 0x7f0c0157;
        public static final int mediation_listitem_ad_icon_source_layout = 0x7f0c0158;
        public static final int mediation_listitem_ad_large_pic = 0x7f0c0159;
        public static final int mediation_listitem_ad_large_video = 0x7f0c015a;
        public static final int mediation_listitem_ad_small_pic = 0x7f0c015b;
        public static final int mediation_listitem_ad_title_creative_btn_layout = 0x7f0c015c;
        public static final int mediation_listitem_ad_vertical_pic = 0x7f0c015d;
        public static final int medium_pop_with_title = 0x7f0c015e;
        public static final int permission_dialog_layout = 0x7f0c018c;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int bg_function = 0x7f0d0000;
        public static final int bg_mine = 0x7f0d0001;
        public static final int bg_upgrade = 0x7f0d0002;
        public static final int delete2 = 0x7f0d0003;
        public static final int dislike_icon = 0x7f0d0004;
        public static final int heart1 = 0x7f0d0005;
        public static final int heart2 = 0x7f0d0006;
        public static final int heart3 = 0x7f0d0007;
        public static final int heart4 = 0x7f0d0008;
        public static final int heart5 = 0x7f0d0009;
        public static final int heart6 = 0x7f0d000a;
        public static final int home_back = 0x7f0d000b;
        public static final int home_del = 0x7f0d000c;
        public static final int home_down = 0x7f0d000d;
        public static final int ic_app = 0x7f0d000e;
        public static final int ic_arrow_back_white = 0x7f0d000f;
        public static final int ic_arrow_right = 0x7f0d0010;
        public static final int ic_back = 0x7f0d0011;
        public static final int ic_del = 0x7f0d0012;
        public static final int ic_del_mobile = 0x7f0d0013;
        public static final int ic_launcher = 0x7f0d0014;
        public static final int ic_launcher_round = 0x7f0d0015;
        public static final int ic_play = 0x7f0d0016;
        public static final int ic_reset = 0x7f0d0017;
        public static final int ic_update_close = 0x7f0d0018;
        public static final int ic_upload_file = 0x7f0d0019;
        public static final int ic_user = 0x7f0d001a;
        public static final int ic_warn = 0x7f0d001b;
        public static final int icon_about = 0x7f0d001f;
        public static final int icon_addpic = 0x7f0d0020;
        public static final int icon_agreement = 0x7f0d0021;
        public static final int icon_avatar_def = 0x7f0d0022;
        public static final int icon_clean = 0x7f0d0023;
        public static final int icon_contact_us = 0x7f0d0024;
        public static final int icon_delete = 0x7f0d0025;
        public static final int icon_empty = 0x7f0d0026;
        public static final int icon_header_man = 0x7f0d0027;
        public static final int icon_header_woman = 0x7f0d0028;
        public static final int icon_imported_progress = 0x7f0d0029;
        public static final int icon_message = 0x7f0d002a;
        public static final int icon_mine = 0x7f0d002b;
        public static final int icon_no_recording = 0x7f0d002c;
        public static final int icon_note = 0x7f0d002d;
        public static final int icon_privacy = 0x7f0d002e;
        public static final int play = 0x7f0d0036;
        public static final int search_ima = 0x7f0d0037;
        public static final int tab1 = 0x7f0d0038;
        public static final int tab11 = 0x7f0d0039;
        public static final int tab2 = 0x7f0d003a;
        public static final int tab22 = 0x7f0d003b;
        public static final int tab3 = 0x7f0d003c;
        public static final int tab33 = 0x7f0d003d;
        public static final int tab4 = 0x7f0d003e;
        public static final int tab44 = 0x7f0d003f;
        public static final int time1 = 0x7f0d0040;
        public static final int time2 = 0x7f0d0041;
        public static final int time3 = 0x7f0d0042;
        public static final int time4 = 0x7f0d0043;
        public static final int time5 = 0x7f0d0044;
        public static final int time6 = 0x7f0d0045;
        public static final int walk1 = 0x7f0d0046;
        public static final int walk2 = 0x7f0d0047;
        public static final int walk3 = 0x7f0d0048;
        public static final int walk4 = 0x7f0d0049;
        public static final int walk5 = 0x7f0d004a;
        public static final int walk6 = 0x7f0d004b;
        public static final int work1 = 0x7f0d004c;
        public static final int work2 = 0x7f0d004d;
        public static final int work3 = 0x7f0d004e;
        public static final int work4 = 0x7f0d004f;
    }

    public static final class string {
        private string() {
        }

        public static final int about_version = 0x7f10001b;
        public static final int album = 0x7f10001c;
        public static final int app_name = 0x7f10001f;
        public static final int app_permission_settings = 0x7f100020;
        public static final int bible_study = 0x7f100022;
        public static final int bible_study_desc = 0x7f100023;
        public static final int bible_study_group = 0x7f100024;
        public static final int cancel = 0x7f10002b;
        public static final int click_again_return_desktop = 0x7f100031;
        public static final int close = 0x7f100032;
        public static final int confirm_deletion = 0x7f100033;
        public static final int del = 0x7f100035;
        public static final int delete = 0x7f100036;
        public static final int delete_file_tips = 0x7f100037;
        public static final int delete_repeat_file_tips = 0x7f100038;
        public static final int edit = 0x7f10004a;
        public static final int email = 0x7f10004b;
        public static final int ensure = 0x7f10004c;
        public static final int exit_login = 0x7f10004e;
        public static final int failRequest = 0x7f10004f;
        public static final int follow_the_system = 0x7f100052;
        public static final int foreground_service = 0x7f100053;
        public static final int help_center = 0x7f100054;
        public static final int host = 0x7f100055;
        public static final int hymn = 0x7f100056;
        public static final int loading = 0x7f100083;
        public static final int mail = 0x7f10008a;
        public static final int mine_center = 0x7f1000ce;
        public static final int mine_clean = 0x7f1000cf;
        public static final int mine_message = 0x7f1000d0;
        public static final int new_testament = 0x7f100104;
        public static final int old_testament = 0x7f100106;
        public static final int permission_context = 0x7f10010c;
        public static final int permission_settings = 0x7f10010d;
        public static final int popular_readings = 0x7f10010e;
        public static final int prayer = 0x7f10010f;
        public static final int privacy_policy = 0x7f100110;
        public static final int running = 0x7f100112;
        public static final int save = 0x7f100113;
        public static final int server_policy = 0x7f100115;
        public static final int settime = 0x7f100116;
        public static final int sunday_worship = 0x7f10012c;
        public static final int sunday_worship_desc = 0x7f10012d;
        public static final int sunrise_image = 0x7f10012e;
        public static final int system_config = 0x7f10012f;
        public static final int system_tip = 0x7f100130;
        public static final int take_photo = 0x7f100131;
        public static final int today_verse = 0x7f100132;
        public static final int un_install_tips = 0x7f1001de;
        public static final int upgrade_downloading = 0x7f1001df;
        public static final int upgrade_now = 0x7f1001e0;
        public static final int verse_reference_sample = 0x7f1001e1;
        public static final int verse_sample = 0x7f1001e2;
        public static final int version = 0x7f1001e3;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 0x7f11000b;
        public static final int CheckBox = 0x7f1100ef;
        public static final int CustomTabLayoutStyle = 0x7f1100f0;
        public static final int DialogActivityTheme = 0x7f1100f2;
        public static final int EditTextNoUnderline = 0x7f110102;
        public static final int FiftiyBlack = 0x7f110106;
        public static final int Purple24 = 0x7f110123;
        public static final int TSEighteen142e6e = 0x7f11014e;
        public static final int TSEighteen33 = 0x7f11014f;
        public static final int TSEighteenBlack = 0x7f110150;
        public static final int TSEighteenWhite = 0x7f110151;
        public static final int TSFifteen132f720 = 0x7f110152;
        public static final int TSFifteen33 = 0x7f110153;
        public static final int TSFifteen999 = 0x7f110154;
        public static final int TSFifteenBlack = 0x7f110155;
        public static final int TSFifteenPurple = 0x7f110156;
        public static final int TSFifteenRed = 0x7f110157;
        public static final int TSFifteenWhite = 0x7f110158;
        public static final int TSFiftiyWhite = 0x7f110159;
        public static final int TSFourteen999 = 0x7f11015a;
        public static final int TSFourteenBlack = 0x7f11015b;
        public static final int TSFourteenWhite = 0x7f11015c;
        public static final int TSNineWhite = 0x7f11015d;
        public static final int TSNineteenBlack = 0x7f11015e;
        public static final int TSSeventeenWhite = 0x7f11015f;
        public static final int TSSixteenBlack = 0x7f110160;
        public static final int TSTen132f720 = 0x7f110161;
        public static final int TSTen33 = 0x7f110162;
        public static final int TSTen7788b3 = 0x7f110163;
        public static final int TSTenBlack = 0x7f110164;
        public static final int TSTenRed = 0x7f110165;
        public static final int TSTenWhite = 0x7f110166;
        public static final int TSThirteen132f720 = 0x7f110167;
        public static final int TSThirteen142e6e = 0x7f110168;
        public static final int TSThirteen33 = 0x7f110169;
        public static final int TSThirteen4385f5 = 0x7f11016a;
        public static final int TSThirteen7788b3 = 0x7f11016b;
        public static final int TSThirteen999 = 0x7f11016c;
        public static final int TSThirteenBlack = 0x7f11016d;
        public static final int TSThirteenWhite = 0x7f11016e;
        public static final int TSTwelve132f720 = 0x7f11016f;
        public static final int TSTwelve142e6e = 0x7f110170;
        public static final int TSTwelve33 = 0x7f110171;
        public static final int TSTwelve4385f5 = 0x7f110172;
        public static final int TSTwelve7788b3 = 0x7f110173;
        public static final int TSTwelve999 = 0x7f110174;
        public static final int TSTwelveBlack = 0x7f110175;
        public static final int TSTwelveWhite = 0x7f110176;
        public static final int TSTwentyBlack = 0x7f110177;
        public static final int TSTwentyFour132f720 = 0x7f110178;
        public static final int TSTwentyPurple = 0x7f110179;
        public static final int TSTwentyWhite = 0x7f11017a;
        public static final int ThirtyWhite = 0x7f11025f;
        public static final int customDialog = 0x7f110335;
        public static final int dialog_style = 0x7f110336;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CircularProgressView = {0x7f040044, 0x7f040045, 0x7f0403c1, 0x7f0403c2, 0x7f0403c3, 0x7f0403c4, 0x7f0403c5};
        public static final int CircularProgressView_backColor = 0;
        public static final int CircularProgressView_backWidth = 1;
        public static final int CircularProgressView_progColor = 2;
        public static final int CircularProgressView_progFirstColor = 3;
        public static final int CircularProgressView_progStartColor = 4;
        public static final int CircularProgressView_progWidth = 5;
        public static final int CircularProgressView_progress = 6;
        public static final int[] FixedViewPager = {0x7f04039c, 0x7f040559};
        public static final int FixedViewPager_pager_scrollable = 0;
        public static final int FixedViewPager_wrap_height = 1;
        public static final int[] MaxHeightRecyclerView = {0x7f040332};
        public static final int MaxHeightRecyclerView_maxHeight = 0;
    }

    public static final class xml {
        private xml() {
        }

        public static final int bd_file_paths = 0x7f130000;
        public static final int file_provider_paths = 0x7f130001;
        public static final int gdt_file_path = 0x7f130003;
        public static final int mb_provider_paths = 0x7f130005;
        public static final int network_config = 0x7f130006;
        public static final int pangle_file_paths = 0x7f130008;
        public static final int provider_paths = 0x7f130009;
        public static final int sigmob_provider_paths = 0x7f13000a;
    }
}
