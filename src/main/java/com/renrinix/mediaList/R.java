package com.renrinix.mediaList;

public final class R {
    public static final class attr {
        /** 绘制的间隙大小
         */
        public static final int gapSize = 0x7f010000;
        /** 镜像顶部的透明度
         */
        public static final int reflectionTopOpacity = 0x7f010001;
        /** 镜像区域的高度占自身高度比例
         */
        public static final int reflectionHeightRatio = 0x7f010002;
        /** 倾斜角度
         */
        public static final int angle = 0x7f010003;
        public static final int font = 0x7f010004;
    }
    public static final class color {
        public static final int white = 0x7f050000;
        public static final int white_semi_transparent = 0x7f050001;
        public static final int black = 0x7f050002;
        public static final int red = 0x7f050003;
        public static final int blue = 0x7f050004;
        public static final int green = 0x7f050005;
        public static final int yellow = 0x7f050007;
        public static final int gray = 0x7f050006;
        public static final int transparent = 0x7f050008;
        public static final int separator = 0x7f050009;
        public static final int separator_header = 0x7f05000a;
        public static final int medialist_icon_list_item_text_color = 0x7f05000b;
        public static final int medialist_list_view_bg = 0x7f05000c;
        public static final int textWhite = 0x7f05000d;
        public static final int textBlack = 0x7f05000e;
        public static final int base_text_color = 0x7f05000f;
        public static final int base_bg_color = 0x7f050010;
        public static final int secondary_text_color = 0x7f050011;
        public static final int tertiary_text_color = 0x7f050012;
        public static final int list_separator = 0x7f050013;
        public static final int list_header_bg = 0x7f050014;
        public static final int pressed_highlight = 0x7f050015;
        public static final int dark_base_text_color = 0x7f050016;
        public static final int dark_base_bg_color = 0x7f050017;
        public static final int dark_secondary_text_color = 0x7f050018;
        public static final int dark_tertiary_text_color = 0x7f050019;
        public static final int dark_list_separator = 0x7f05001a;
        public static final int dark_list_header_bg = 0x7f05001b;
        public static final int dark_pressed_highlight = 0x7f05001c;
        public static final int nightaware_base_text_color = 0x7f05001d;
        public static final int nightaware_base_bg_color = 0x7f05001e;
        public static final int nightaware_secondary_text_color = 0x7f05001f;
        public static final int nightaware_tertiary_text_color = 0x7f050020;
        public static final int nightaware_base_inverse_text_color = 0x7f050021;
        public static final int nightaware_secondary_inverse_text_color = 0x7f050022;
        public static final int nightaware_tertiary_inverse_text_color = 0x7f050023;
        public static final int nightaware_list_separator = 0x7f050024;
        public static final int nightaware_list_header_bg = 0x7f050025;
        public static final int nightaware_pressed_highlight = 0x7f050026;
        public static final int disabled = 0x7f050027;
        public static final int textDark = 0x7f050028;
        public static final int textListItem = 0x7f050029;
        public static final int listItemGlow = 0x7f05002a;
        public static final int list_text_item = 0x7f05002b;
        public static final int pref_text = 0x7f05002c;
        public static final int selector_menu_bgnd = 0x7f05002d;
        public static final int selector_menu_text = 0x7f05002e;
        public static final int selector_search_bgnd = 0x7f05002f;
        public static final int selector_search_text = 0x7f050030;
    }
    public static final class dimen {
        /**  Menu dims  **/
        public static final int menu_header_height = 0x7f060000;
        public static final int menu_item_height = 0x7f060001;
        public static final int menu_font_height = 0x7f060002;
        public static final int menu_font_header_height = 0x7f060003;
        public static final int menu_image_size = 0x7f060004;
        public static final int menu_header_padding1 = 0x7f060005;
        public static final int menu_header_padding2 = 0x7f060006;
        public static final int menu_item_padding1 = 0x7f060007;
        public static final int menu_item_padding2 = 0x7f060008;
        public static final int menu_item_drawable_padding = 0x7f060009;
        public static final int menu_checkbox_padding = 0x7f06000a;
        /**  Asteroid dims  **/
        public static final int asteroid_list_item_height = 0x7f06000b;
        public static final int asteroid_mainmenu_list_item_height = 0x7f06000c;
        public static final int asteroid_divider_height = 0x7f06000d;
        public static final int asteroid_list_item_padding_left = 0x7f06000e;
        public static final int asteroid_list_item_padding_right = 0x7f06000f;
        public static final int asteroid_list_item_image_text_spacing = 0x7f060010;
        public static final int asteroid_list_text_size = 0x7f060011;
        public static final int asteroid_list_text_secondary_size = 0x7f060012;
        public static final int list_text_left_padding = 0x7f060013;
        public static final int list_text_top_bottom_padding = 0x7f060014;
        public static final int left_margin = 0x7f060015;
    }
    public static final class drawable {
        public static final int activ_tab = 0x7f020000;
        public static final int albums_icon_small_marked_36x36px = 0x7f020001;
        public static final int albums_icon_small_pressed_36x36px = 0x7f020002;
        public static final int albums_icon_small_regular_36x36px = 0x7f020003;
        public static final int application_background_425x736px = 0x7f020004;
        public static final int artist_white = 0x7f020005;
        public static final int artists_icon_small_marked_36x36px = 0x7f020006;
        public static final int artists_icon_small_pressed_36x36px = 0x7f020007;
        public static final int artists_icon_small_regular_36x36px = 0x7f020008;
        public static final int back_to_menu_button = 0x7f020009;
        public static final int back_to_menu_button_marked_102x29px = 0x7f02000a;
        public static final int back_to_menu_button_pressed_102x29px = 0x7f02000b;
        public static final int back_to_menu_button_regular_102x29px = 0x7f02000c;
        public static final int background = 0x7f02000d;
        public static final int background_dark = 0x7f02000e;
        public static final int background_listheader = 0x7f02000f;
        public static final int bg_audio_source_list_item = 0x7f020010;
        public static final int cd_white = 0x7f020011;
        public static final int fast_scroll_background_156x425px = 0x7f020012;
        public static final int fast_scroll_highlight_marked_156x58px = 0x7f020013;
        public static final int fast_scroll_highlight_pressed_156x58px = 0x7f020014;
        public static final int fast_scroll_popup_122x122px = 0x7f020015;
        public static final int file = 0x7f020016;
        public static final int folder_white = 0x7f020017;
        public static final int ic_cat_album = 0x7f020018;
        public static final int ic_cat_artist = 0x7f020019;
        public static final int ic_cat_dir = 0x7f02001a;
        public static final int ic_cat_dir_marked_40x40px = 0x7f02001b;
        public static final int ic_cat_dir_pressed_40x40px = 0x7f02001c;
        public static final int ic_cat_dir_regular_40x40px = 0x7f02001d;
        public static final int ic_cat_flatdir = 0x7f02001e;
        public static final int ic_cat_flatdir_marked_40x40px = 0x7f02001f;
        public static final int ic_cat_flatdir_pressed_40x40px = 0x7f020020;
        public static final int ic_cat_flatdir_regular_40x40px = 0x7f020021;
        public static final int ic_cat_genre = 0x7f020022;
        public static final int ic_cat_playlist = 0x7f020023;
        public static final int ic_cat_smartradio = 0x7f020024;
        public static final int ic_cat_tracks = 0x7f020025;
        public static final int list_highlight = 0x7f020026;
        public static final int list_highlight_on = 0x7f020027;
        public static final int list_item = 0x7f020028;
        public static final int list_item_marked_58x736px = 0x7f020029;
        public static final int list_item_pressed_58x736px = 0x7f02002a;
        public static final int list_item_regular_58x736px = 0x7f02002b;
        public static final int listitem_marked_32x54px = 0x7f02002c;
        public static final int listitem_pressed_32x54px = 0x7f02002d;
        /**
         * Icons
         */
        public static final int medialist_menuicon_album_black = 0x7f02002e;
        public static final int medialist_menuicon_album_white = 0x7f02002f;
        public static final int medialist_menuicon_artiste_black = 0x7f020030;
        public static final int medialist_menuicon_artiste_white = 0x7f020031;
        public static final int medialist_menuicon_audiofile_black = 0x7f020032;
        public static final int medialist_menuicon_audiofile_white = 0x7f020033;
        public static final int medialist_menuicon_directory_black = 0x7f020034;
        public static final int medialist_menuicon_directory_white = 0x7f020035;
        public static final int medialist_menuicon_fulldirectory_black = 0x7f020036;
        public static final int medialist_menuicon_fulldirectory_white = 0x7f020037;
        public static final int medialist_menuicon_genre_black = 0x7f020038;
        public static final int medialist_menuicon_genre_white = 0x7f020039;
        public static final int medialist_menuicon_playlist_black = 0x7f02003a;
        public static final int medialist_menuicon_playlist_white = 0x7f02003b;
        public static final int medialist_menuicon_songs_black = 0x7f02003c;
        public static final int medialist_menuicon_songs_white = 0x7f02003d;
        public static final int nightaware_list_highlight = 0x7f02003e;
        public static final int nightaware_list_highlight_on = 0x7f02003f;
        public static final int now_playing_icon = 0x7f020040;
        public static final int now_playing_item = 0x7f020041;
        public static final int now_playing_text_color = 0x7f020042;
        public static final int nowplaying_background_marked_58x736px = 0x7f020043;
        public static final int nowplaying_background_pressed_58x736px = 0x7f020044;
        public static final int nowplaying_disabled_36x36px = 0x7f020045;
        public static final int nowplaying_icon_small_marked_36x36px = 0x7f020046;
        public static final int nowplaying_icon_small_pressed_36x36px = 0x7f020047;
        public static final int nowplaying_icon_small_regular_36x36px = 0x7f020048;
        public static final int panel = 0x7f020049;
        public static final int playlist_white = 0x7f02004a;
        public static final int playlists_icon_small_marked_36x36px = 0x7f02004b;
        public static final int playlists_icon_small_pressed_36x36px = 0x7f02004c;
        public static final int playlists_icon_small_regular_36x36px = 0x7f02004d;
        public static final int scroll_bar = 0x7f02004e;
        public static final int scrollbar_thumb = 0x7f02004f;
        public static final int scrollbar_trough = 0x7f020050;
        public static final int selector_album = 0x7f020051;
        public static final int selector_album_light = 0x7f020052;
        public static final int selector_artist = 0x7f020053;
        public static final int selector_artist_light = 0x7f020054;
        public static final int selector_audiofile = 0x7f020055;
        public static final int selector_directory = 0x7f020056;
        public static final int selector_directory_light = 0x7f020057;
        public static final int selector_fulldirectory = 0x7f020058;
        public static final int selector_fulldirectory_light = 0x7f020059;
        public static final int selector_genre = 0x7f02005a;
        public static final int selector_genre_light = 0x7f02005b;
        public static final int selector_playlist = 0x7f02005c;
        public static final int selector_playlist_light = 0x7f02005d;
        public static final int selector_song = 0x7f02005e;
        public static final int selector_song_light = 0x7f02005f;
        public static final int songs_icon_small_marked_36x36px = 0x7f020060;
        public static final int songs_icon_small_pressed_36x36px = 0x7f020061;
        public static final int songs_icon_small_regular_36x36px = 0x7f020062;
        public static final int title_splitline_1x60px = 0x7f020063;
        public static final int top_title_bar = 0x7f020064;
        public static final int treble_clef_white = 0x7f020065;
        public static final int upper_line_manual = 0x7f020066;
        public static final int volvo_list_selector = 0x7f020067;
    }
    public static final class layout {
        public static final int basic_icon_list_item = 0x7f030000;
        public static final int basic_icon_list_item_no_left_padding = 0x7f030001;
        public static final int basic_list_item = 0x7f030002;
        public static final int basic_noicon_list_item = 0x7f030003;
        public static final int basic_two_line_icon_list_item = 0x7f030004;
        public static final int icon_list_item = 0x7f030005;
        public static final int list_position = 0x7f030006;
        public static final int listtow = 0x7f030007;
        public static final int main = 0x7f030008;
        public static final int mainmenu_list_item = 0x7f030009;
        public static final int row = 0x7f03000a;
        public static final int search_row = 0x7f03000b;
        public static final int search_row_center = 0x7f03000c;
        public static final int source_chooser = 0x7f03000d;
    }
    public static final class id {
        public static final int icon = 0x7f0a0000;
        public static final int text1 = 0x7f0a0001;
        public static final int text2 = 0x7f0a0002;
        public static final int checkedRelativeLayout = 0x7f0a0003;
        public static final int TextView01 = 0x7f0a0004;
        public static final int audioeffects_LinearLayoutMenuRow = 0x7f0a0006;
        public static final int listViewSearch = 0x7f0a0005;
        public static final int backButton = 0x7f0a0007;
        public static final int nowPlayingButton = 0x7f0a0008;
        public static final int header_textView = 0x7f0a0009;
        public static final int title_splitline = 0x7f0a000a;
        public static final int numberOfElements_textView = 0x7f0a000b;
        public static final int listView = 0x7f0a000c;
        public static final int textViewMusic = 0x7f0a000d;
        public static final int textViewSearch = 0x7f0a000e;
        public static final int textViewSearchCenter = 0x7f0a000f;
        public static final int header_layout = 0x7f0a0010;
        public static final int header_separator = 0x7f0a0011;
    }
    public static final class item {
    }
    public static final class string {
        public static final int DISP_TEXT_UNKNOWN_LC = 0x7f080014;
        public static final int DISP_TEXT_FLAT_DIRECTORY_LC = 0x7f080003;
        public static final int DISP_TEXT_GENRE_LC = 0x7f080004;
        public static final int DISP_TEXT_EMPTY_LIST_LC = 0x7f080002;
        public static final int DISP_TEXT_RESUME_LC = 0x7f08000b;
        public static final int DISP_TEXT_LOADING_ERROR = 0x7f080006;
        public static final int DISP_TEXT_LOADING = 0x7f080005;
        public static final int DISP_TEXT_NOW_PLAYING_BUTTON = 0x7f080007;
        public static final int DISP_TEXT_RESUME_BUTTON = 0x7f08000a;
        public static final int DISP_TEXT_POPUP_LINEIN_LAUNCH_DELAYED = 0x7f080009;
        public static final int DISP_TEXT_POPUP_LINEIN_ACTIVATED = 0x7f080008;
        public static final int S_BACK = 0x7f080015;
        public static final int XTEXT_UPDATED_DATA = 0x7f080016;
        public static final int DISP_TEXT_ALL = 0x7f080000;
        public static final int DISP_TEXT_TITLE_SETTINGS_DEVICES = 0x7f080013;
        public static final int DISP_TEXT_TITLE_BROWSE_PLAYLIST = 0x7f080011;
        public static final int DISP_TEXT_TITLE_BROWSE_DIRECTORY = 0x7f080010;
        public static final int DISP_TEXT_TITLE_BROWSE_BYSONG = 0x7f08000f;
        public static final int DISP_TEXT_TITLE_BROWSE_BYALBUM = 0x7f08000d;
        public static final int DISP_TEXT_TITLE_BROWSE_BYARTIST = 0x7f08000e;
        public static final int DISP_TEXT_TITLE_ROOT = 0x7f080012;
        public static final int DISP_TEXT_APP_MEDIALIST = 0x7f080001;
        public static final int DISP_TEXT_TIMEOUT = 0x7f08000c;
        public static final int asteroid_default_listitem_basic = 0x7f080017;
        public static final int asteroid_default_listitem_mainmenu = 0x7f080018;
    }
    public static final class style {
        public static final int ParrotText_rnb4 = 0x7f070000;
        public static final int ParrotText1_rnb4 = 0x7f070001;
        public static final int ParrotText1w_rnb4 = 0x7f070002;
        public static final int ParrotText2_rnb4 = 0x7f070003;
        public static final int ParrotText2w_rnb4 = 0x7f070004;
        public static final int ParrotText3_rnb4 = 0x7f070005;
        public static final int ParrotText3w_rnb4 = 0x7f070006;
        public static final int ParrotText4_rnb4 = 0x7f070007;
        public static final int ParrotText4w_rnb4 = 0x7f070008;
        public static final int ParrotText5_rnb4 = 0x7f070009;
        public static final int ParrotText5w_rnb4 = 0x7f07000a;
        public static final int ParrotTextFrameLayout_rnb4 = 0x7f07000b;
        public static final int ParrotTextFrameLayout3_rnb4 = 0x7f07000c;
        public static final int ParrotTextFrameLayout3w_rnb4 = 0x7f07000d;
        public static final int Theme = 0x7f07000e;
        public static final int Theme_NoTitle = 0x7f07000f;
        public static final int Theme_Asteroid = 0x7f070010;
        public static final int Theme_Asteroid_DayNight = 0x7f070011;
        public static final int Theme_Asteroid_NoTitleBar = 0x7f070012;
        public static final int Theme_Asteroid_DayNight_NoTitleBar = 0x7f070013;
        public static final int Theme_Asteroid_DayNight_Translucent = 0x7f070014;
        public static final int Theme_Asteroid_DayNight_Translucent_NoTitleBar = 0x7f070015;
        public static final int Widget_ListView = 0x7f070016;
        public static final int Widget_ListView_Dark = 0x7f070017;
        public static final int Widget_ListView_DayNight = 0x7f070018;
        public static final int Widget_TextView = 0x7f070019;
        public static final int Widget_TextView_Dark = 0x7f07001a;
        public static final int Widget_TextView_DayNight = 0x7f07001b;
        public static final int Widget_TextView_ListHeader = 0x7f07001c;
        public static final int Widget_TextView_ListHeader_DayNight = 0x7f07001d;
        public static final int text_item = 0x7f07001f;
        public static final int MyListStyle = 0x7f07001e;
        public static final int header_item = 0x7f070020;
        public static final int content_info = 0x7f070021;
        public static final int list_item = 0x7f070022;
        public static final int fast_search_item = 0x7f070023;
        public static final int fast_search_centered_item = 0x7f070024;
    }
    public static final class xml {
        public static final int categories = 0x7f040000;
        public static final int categories_ipod = 0x7f040001;
        public static final int categories_only_filesystem = 0x7f040002;
    }
    public static final class styleable {
        /**
         *	自定义属性CoverView
         */
        public static final int CoverView[] = {
            0x7f010000, 0x7f010001, 0x7f010002,
            0x7f010003
        };
        public static final int CoverView_gapSize = 0;
        public static final int CoverView_reflectionTopOpacity = 1;
        public static final int CoverView_reflectionHeightRatio = 2;
        public static final int CoverView_angle = 3;
        public static final int CustomFontTextView[] = {
            0x7f010004
        };
        public static final int CustomFontTextView_font = 0;
    }
}
