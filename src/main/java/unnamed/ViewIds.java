/*
 * Defines 894 public static final int constants and nothing else, so the class has no methods, no
 * changing state and no call order of its own. The values run without gaps from 2131296256 to
 * 2131297149 and follow the names in character-code order, so each field equals 2131296256 plus
 * the number of fields declared above it. Each initializer is an int literal, which makes every
 * field a compile-time constant: the compiler copies the number into each class that reads it, so
 * a changed value reaches a caller only when that caller is recompiled. No two fields share a
 * value, so each number maps back to exactly one name.
 */
package unnamed;

/**
 * Resource ids of the views declared in the app's layouts and menus.
 */
public final class ViewIds {
    /**
     * ALT is at position zero and holds the base value itself; the position rule can be checked
     * against SHIFT, ten fields further down, where 2131296256 + 10 = 2131296266.
     */
    public static final int ALT = 2131296256;

    /**
     * The all-capital names come first because the sort uses raw character codes, and every
     * capital letter (65 to 90) is below every lower-case letter (97 to 122), so this is not a
     * dictionary order that ignores case.
     */
    public static final int BOTTOM_END = 2131296257;

    public static final int BOTTOM_START = 2131296258;

    public static final int CTRL = 2131296259;

    /**
     * CropOverlayView sorts after CTRL because its second character r (code 114) is above T (code
     * 84); mixed-case names follow the same raw-code rule, which can differ from an alphabetical
     * guess made by eye.
     */
    public static final int CropOverlayView = 2131296260;

    public static final int CropProgressBar = 2131296261;

    public static final int FUNCTION = 2131296262;

    /**
     * ImageView_image holds 2131296263, while the lower-case image field much further down holds
     * 2131296670; the shared word does not relate the two, and each refers to its own id.
     */
    public static final int ImageView_image = 2131296263;

    public static final int META = 2131296264;

    public static final int NO_DEBUG = 2131296265;

    public static final int SHIFT = 2131296266;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive (2131296267 to 2131296269) only
     * because they sort next to each other; the values are not powers of two, so OR-ing two of
     * them yields some other integer rather than a set holding both.
     */
    public static final int SHOW_ALL = 2131296267;

    public static final int SHOW_PATH = 2131296268;

    public static final int SHOW_PROGRESS = 2131296269;

    public static final int SYM = 2131296270;

    public static final int TOP_END = 2131296271;

    /**
     * TOP_START, at position 16 with value 2131296272, is the last of the 17 all-capital names;
     * the lower-case run starts right after with accelerate at 2131296273, so the two groups share
     * one gap-free sequence.
     */
    public static final int TOP_START = 2131296272;

    public static final int accelerate = 2131296273;

    /**
     * accessibility_action_clickable_span (2131296274) and tag_accessibility_clickable_spans
     * (2131297021) differ in prefix and in the plural ending; they are separate ids that lie far
     * apart in the sequence.
     */
    public static final int accessibility_action_clickable_span = 2131296274;

    /**
     * The accessibility_custom_action_ run covers indices 0 to 31 in 32 values, 2131296275 to
     * 2131296306, but in text order rather than numeric order. For example _0 is 2131296275 and _1
     * is 2131296276, yet _2 is 2131296287, so adding an index to the _0 value gives the wrong id
     * for every index from 2 upward; mapping an index to its id needs an explicit table.
     */
    public static final int accessibility_custom_action_0 = 2131296275;

    public static final int accessibility_custom_action_1 = 2131296276;

    /**
     * _10 directly follows _1 because _1 is a prefix of _10 and a shorter prefix sorts first; _10
     * through _19 then fill 2131296277 to 2131296286 before _2 appears.
     */
    public static final int accessibility_custom_action_10 = 2131296277;

    public static final int accessibility_custom_action_11 = 2131296278;

    public static final int accessibility_custom_action_12 = 2131296279;

    public static final int accessibility_custom_action_13 = 2131296280;

    public static final int accessibility_custom_action_14 = 2131296281;

    public static final int accessibility_custom_action_15 = 2131296282;

    public static final int accessibility_custom_action_16 = 2131296283;

    public static final int accessibility_custom_action_17 = 2131296284;

    public static final int accessibility_custom_action_18 = 2131296285;

    public static final int accessibility_custom_action_19 = 2131296286;

    /**
     * _2 lands at 2131296287, eleven above _0 rather than two, because the ten two-digit names
     * starting with 1 sort ahead of it.
     */
    public static final int accessibility_custom_action_2 = 2131296287;

    public static final int accessibility_custom_action_20 = 2131296288;

    public static final int accessibility_custom_action_21 = 2131296289;

    public static final int accessibility_custom_action_22 = 2131296290;

    public static final int accessibility_custom_action_23 = 2131296291;

    public static final int accessibility_custom_action_24 = 2131296292;

    public static final int accessibility_custom_action_25 = 2131296293;

    public static final int accessibility_custom_action_26 = 2131296294;

    public static final int accessibility_custom_action_27 = 2131296295;

    public static final int accessibility_custom_action_28 = 2131296296;

    public static final int accessibility_custom_action_29 = 2131296297;

    public static final int accessibility_custom_action_3 = 2131296298;

    /**
     * _30 and _31 (2131296299, 2131296300) come right after _3 by the same prefix rule, which
     * pushes _4 down to 2131296301.
     */
    public static final int accessibility_custom_action_30 = 2131296299;

    public static final int accessibility_custom_action_31 = 2131296300;

    public static final int accessibility_custom_action_4 = 2131296301;

    public static final int accessibility_custom_action_5 = 2131296302;

    public static final int accessibility_custom_action_6 = 2131296303;

    public static final int accessibility_custom_action_7 = 2131296304;

    public static final int accessibility_custom_action_8 = 2131296305;

    /**
     * _9 closes the run at 2131296306; 2131296306 - 2131296275 + 1 = 32, which matches the 32
     * index names 0 to 31 with none missing or repeated.
     */
    public static final int accessibility_custom_action_9 = 2131296306;

    /**
     * action0 (2131296307) sorts before action_add_to_queue because the digit 0 (code 48) is below
     * the underscore (code 95); names with a digit suffix therefore always come ahead of their
     * underscore-suffixed siblings.
     */
    public static final int action0 = 2131296307;

    public static final int action_add_to_queue = 2131296308;

    /**
     * action_bar precedes action_bar_activity_content because a name that is a prefix of another
     * sorts first; this keeps each base name directly above its longer variants, here action_bar
     * at 2131296309 and its four longer forms up to 2131296315.
     */
    public static final int action_bar = 2131296309;

    public static final int action_bar_activity_content = 2131296310;

    public static final int action_bar_container = 2131296311;

    public static final int action_bar_root = 2131296312;

    public static final int action_bar_spinner = 2131296313;

    public static final int action_bar_subtitle = 2131296314;

    public static final int action_bar_title = 2131296315;

    public static final int action_cast_next = 2131296316;

    public static final int action_cast_now = 2131296317;

    public static final int action_container = 2131296318;

    public static final int action_context_bar = 2131296319;

    public static final int action_divider = 2131296320;

    public static final int action_image = 2131296321;

    public static final int action_menu_divider = 2131296322;

    public static final int action_menu_presenter = 2131296323;

    public static final int action_mode_bar = 2131296324;

    public static final int action_mode_bar_stub = 2131296325;

    public static final int action_mode_close_button = 2131296326;

    public static final int action_play_on_phone = 2131296327;

    public static final int action_text = 2131296328;

    public static final int actions = 2131296329;

    public static final int activity_chooser_view_content = 2131296330;

    /**
     * The seven ad_ ids run from 2131296331 to 2131296337, and add follows at 2131296338 because
     * underscore (95) is below d (100); ad_label (2131296335) is a different id from tv_ad_label
     * (2131297082).
     */
    public static final int ad_background_image_view = 2131296331;

    public static final int ad_container = 2131296332;

    public static final int ad_image_view = 2131296333;

    public static final int ad_in_progress_label = 2131296334;

    public static final int ad_label = 2131296335;

    public static final int ad_skip_button = 2131296336;

    public static final int ad_skip_text = 2131296337;

    /**
     * Short word names such as add, all and always are ordinary ids; their values (2131296338,
     * 2131296343, 2131296344) come only from sort position, and the word carries no meaning for
     * the number.
     */
    public static final int add = 2131296338;

    public static final int adjust_height = 2131296339;

    public static final int adjust_width = 2131296340;

    public static final int alertTitle = 2131296341;

    public static final int aligned = 2131296342;

    public static final int all = 2131296343;

    public static final int always = 2131296344;

    public static final int animateToEnd = 2131296345;

    public static final int animateToStart = 2131296346;

    public static final int anime_name = 2131296347;

    public static final int app_bar = 2131296348;

    public static final int asConfigured = 2131296349;

    public static final int async = 2131296350;

    public static final int audio_list_view = 2131296351;

    public static final int auto = 2131296352;

    public static final int autoComplete = 2131296353;

    public static final int autoCompleteToEnd = 2131296354;

    public static final int autoCompleteToStart = 2131296355;

    public static final int automatic = 2131296356;

    public static final int ava_preview = 2131296357;

    /**
     * background, background_image_view and background_place_holder_image_view are three separate
     * ids, 2131296358 to 2131296360; blurred_background_image_view (2131296368) sorts under b-l
     * and so sits eight places later.
     */
    public static final int background = 2131296358;

    public static final int background_image_view = 2131296359;

    public static final int background_place_holder_image_view = 2131296360;

    public static final int banner_slider = 2131296361;

    public static final int barrier = 2131296362;

    public static final int baseline = 2131296363;

    public static final int beginOnFirstDraw = 2131296364;

    public static final int beginning = 2131296365;

    public static final int block_title = 2131296366;

    public static final int blocking = 2131296367;

    public static final int blurred_background_image_view = 2131296368;

    public static final int bottom = 2131296369;

    public static final int bottom_navigation = 2131296370;

    public static final int bounce = 2131296371;

    public static final int box_count = 2131296372;

    public static final int browser_actions_header_text = 2131296373;

    public static final int browser_actions_menu_item_icon = 2131296374;

    public static final int browser_actions_menu_item_text = 2131296375;

    public static final int browser_actions_menu_items = 2131296376;

    public static final int browser_actions_menu_view = 2131296377;

    /**
     * The btn_ block runs from btn_back at 2131296378 to btn_watch_mode at 2131296427, fifty ids
     * in one stretch (2131296427 - 2131296378 + 1). Because all of these are constant variables
     * with distinct values, any selection of them can serve as case labels in one switch without a
     * duplicate-label error.
     */
    public static final int btn_back = 2131296378;

    public static final int btn_cancel = 2131296379;

    public static final int btn_close = 2131296380;

    public static final int btn_delete = 2131296381;

    /**
     * btn_download, btn_download_cancel and btn_download_mode (2131296382 to 2131296384) are not
     * linked to ic_download (2131296650) or rl_download (2131296913); each prefix places its name
     * in a different part of the sequence.
     */
    public static final int btn_download = 2131296382;

    public static final int btn_download_cancel = 2131296383;

    public static final int btn_download_mode = 2131296384;

    public static final int btn_edit_ava = 2131296385;

    public static final int btn_edit_name = 2131296386;

    /**
     * btn_exo_pause and btn_exo_play (2131296387, 2131296388) are distinct from exo_pause and
     * exo_play (2131296601, 2131296602); the btn_ prefix changes the value, so swapping one pair
     * for the other refers to different views.
     */
    public static final int btn_exo_pause = 2131296387;

    public static final int btn_exo_play = 2131296388;

    public static final int btn_favorite = 2131296389;

    public static final int btn_generate_code = 2131296390;

    public static final int btn_like = 2131296391;

    public static final int btn_load_more_comment = 2131296392;

    public static final int btn_lock_screen = 2131296393;

    public static final int btn_media_route = 2131296394;

    public static final int btn_menu = 2131296395;

    public static final int btn_migrate = 2131296396;

    public static final int btn_migrate_account = 2131296397;

    public static final int btn_migrate_help = 2131296398;

    public static final int btn_normal_watch = 2131296399;

    public static final int btn_ok = 2131296400;

    public static final int btn_rate = 2131296401;

    public static final int btn_refresh_comment = 2131296402;

    public static final int btn_report = 2131296403;

    public static final int btn_report_problem = 2131296404;

    public static final int btn_reward_watch = 2131296405;

    public static final int btn_search = 2131296406;

    public static final int btn_select = 2131296407;

    public static final int btn_send_comment = 2131296408;

    public static final int btn_set = 2131296409;

    public static final int btn_share = 2131296410;

    public static final int btn_shop = 2131296411;

    /**
     * The eight btn_show_all_ ids run from 2131296412 to 2131296419, and by the prefix rule
     * btn_show_all_recent (2131296417) sits directly before btn_show_all_recent_added
     * (2131296418).
     */
    public static final int btn_show_all_chinese = 2131296412;

    public static final int btn_show_all_dub = 2131296413;

    public static final int btn_show_all_history = 2131296414;

    public static final int btn_show_all_ongoing = 2131296415;

    public static final int btn_show_all_popular = 2131296416;

    public static final int btn_show_all_recent = 2131296417;

    public static final int btn_show_all_recent_added = 2131296418;

    public static final int btn_show_all_top_rate = 2131296419;

    public static final int btn_skip_intro = 2131296420;

    public static final int btn_submit = 2131296421;

    public static final int btn_switch_full_screen = 2131296422;

    public static final int btn_unlock = 2131296423;

    public static final int btn_upload_avatar = 2131296424;

    public static final int btn_volume = 2131296425;

    public static final int btn_watch = 2131296426;

    public static final int btn_watch_mode = 2131296427;

    /**
     * button, buttonPanel and button_0 sort in that order (2131296428 to 2131296430) because the
     * end of a name comes first, then capital P (code 80), then underscore (code 95).
     */
    public static final int button = 2131296428;

    public static final int buttonPanel = 2131296429;

    /**
     * button_0 to button_3 are consecutive, 2131296430 to 2131296433, so here button_0 plus an
     * index from 0 to 3 matches the suffix; that holds only while no other name sorts between
     * them, unlike the accessibility_custom_action run.
     */
    public static final int button_0 = 2131296430;

    public static final int button_1 = 2131296431;

    public static final int button_2 = 2131296432;

    public static final int button_3 = 2131296433;

    public static final int button_close = 2131296434;

    public static final int button_play_pause_toggle = 2131296435;

    public static final int cancel_action = 2131296436;

    public static final int cancel_button = 2131296437;

    /**
     * The nine cast_button_type_ ids, 2131296438 to 2131296446, are ordered by name, for example
     * forward_30_seconds (2131296441) before mute_toggle (2131296442); the numbers say nothing
     * about an order on screen.
     */
    public static final int cast_button_type_closed_caption = 2131296438;

    public static final int cast_button_type_custom = 2131296439;

    public static final int cast_button_type_empty = 2131296440;

    public static final int cast_button_type_forward_30_seconds = 2131296441;

    public static final int cast_button_type_mute_toggle = 2131296442;

    public static final int cast_button_type_play_pause_toggle = 2131296443;

    public static final int cast_button_type_rewind_30_seconds = 2131296444;

    public static final int cast_button_type_skip_next = 2131296445;

    public static final int cast_button_type_skip_previous = 2131296446;

    public static final int cast_featurehighlight_help_text_body_view = 2131296447;

    public static final int cast_featurehighlight_help_text_header_view = 2131296448;

    public static final int cast_featurehighlight_view = 2131296449;

    public static final int cast_mini_controller = 2131296450;

    /**
     * Although the name ends in _id, the value 2131296451 is set purely by sort position, between
     * cast_mini_controller (2131296450) and cast_seek_bar (2131296452).
     */
    public static final int cast_notification_id = 2131296451;

    public static final int cast_seek_bar = 2131296452;

    public static final int category_condition = 2131296453;

    /**
     * Six names end in _spinner, spread from category_spinner at 2131296454 to sub_type_spinner at
     * 2131297013; the sort keys on the start of a name, so a common suffix never groups ids
     * together.
     */
    public static final int category_spinner = 2131296454;

    public static final int center = 2131296455;

    public static final int centerCrop = 2131296456;

    public static final int centerInside = 2131296457;

    public static final int center_horizontal = 2131296458;

    public static final int center_vertical = 2131296459;

    public static final int chain = 2131296460;

    public static final int chains = 2131296461;

    public static final int checkbox = 2131296462;

    public static final int checkbox_dont_remind = 2131296463;

    public static final int checked = 2131296464;

    public static final int chinese = 2131296465;

    public static final int chinese_title = 2131296466;

    /**
     * chip (2131296467) comes before chip1 to chip3 (2131296468 to 2131296470) and chip_group
     * (2131296471); chip1 being chip plus one follows from the digit-before-underscore order, not
     * from any link between the names.
     */
    public static final int chip = 2131296467;

    public static final int chip1 = 2131296468;

    public static final int chip2 = 2131296469;

    public static final int chip3 = 2131296470;

    public static final int chip_group = 2131296471;

    public static final int chronometer = 2131296472;

    public static final int cl_avatar = 2131296473;

    public static final int cl_button = 2131296474;

    public static final int cl_coin = 2131296475;

    public static final int cl_comment = 2131296476;

    public static final int cl_comment_action = 2131296477;

    public static final int clear_text = 2131296478;

    public static final int clip_horizontal = 2131296479;

    public static final int clip_vertical = 2131296480;

    public static final int coin_image = 2131296481;

    public static final int collapseActionView = 2131296482;

    public static final int com_facebook_body_frame = 2131296483;

    public static final int com_facebook_button_xout = 2131296484;

    public static final int com_facebook_device_auth_instructions = 2131296485;

    public static final int com_facebook_fragment_container = 2131296486;

    public static final int com_facebook_login_fragment_progress_bar = 2131296487;

    public static final int com_facebook_smart_instructions_0 = 2131296488;

    public static final int com_facebook_smart_instructions_or = 2131296489;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296490;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296491;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296492;

    /**
     * comment (2131296493), edt_comment (2131296573), btn_send_comment (2131296408) and
     * rcv_comments (2131296872) share a word but are scattered by prefix, so no value can be
     * derived from another.
     */
    public static final int comment = 2131296493;

    public static final int comment_date = 2131296494;

    public static final int comment_layout = 2131296495;

    public static final int condition = 2131296496;

    public static final int condition_dropdown = 2131296497;

    public static final int confirm_button = 2131296498;

    public static final int confirmation_code = 2131296499;

    public static final int container = 2131296500;

    public static final int container_all = 2131296501;

    public static final int container_current = 2131296502;

    public static final int content = 2131296503;

    public static final int contentPanel = 2131296504;

    public static final int content_link = 2131296505;

    public static final int controllers = 2131296506;

    public static final int coordinator = 2131296507;

    public static final int cos = 2131296508;

    public static final int created_at = 2131296509;

    /**
     * cropImageView (2131296510) starts with lower-case c and so lands far from CropOverlayView
     * (2131296260) and CropProgressBar (2131296261); case alone separates these crop names in the
     * sequence.
     */
    public static final int cropImageView = 2131296510;

    /**
     * The six crop_image_menu_ ids run 2131296511 to 2131296516; flip (2131296512) precedes
     * flip_horizontally and flip_vertically by the prefix rule, and rotate_left precedes
     * rotate_right because l sorts before r.
     */
    public static final int crop_image_menu_crop = 2131296511;

    public static final int crop_image_menu_flip = 2131296512;

    public static final int crop_image_menu_flip_horizontally = 2131296513;

    public static final int crop_image_menu_flip_vertically = 2131296514;

    public static final int crop_image_menu_rotate_left = 2131296515;

    public static final int crop_image_menu_rotate_right = 2131296516;

    public static final int custom = 2131296517;

    public static final int customPanel = 2131296518;

    public static final int cut = 2131296519;

    public static final int cv_main = 2131296520;

    public static final int cv_movie = 2131296521;

    public static final int dark = 2131296522;

    public static final int date_picker_actions = 2131296523;

    public static final int decelerate = 2131296524;

    public static final int decelerateAndComplete = 2131296525;

    public static final int decor_content_parent = 2131296526;

    public static final int default_activity_button = 2131296527;

    public static final int deltaRelative = 2131296528;

    public static final int description = 2131296529;

    public static final int design_bottom_sheet = 2131296530;

    public static final int design_menu_item_action_area = 2131296531;

    public static final int design_menu_item_action_area_stub = 2131296532;

    public static final int design_menu_item_text = 2131296533;

    public static final int design_navigation_view = 2131296534;

    public static final int detail_layout = 2131296535;

    public static final int dialog_button = 2131296536;

    public static final int dimensions = 2131296537;

    public static final int direct = 2131296538;

    public static final int disableHome = 2131296539;

    public static final int disablePostScroll = 2131296540;

    public static final int disableScroll = 2131296541;

    public static final int display_always = 2131296542;

    public static final int divide_line = 2131296543;

    /**
     * divider is 2131296544 and divider1 to divider8 follow as 2131296545 to 2131296552, so
     * dividerN equals divider plus N for N from 1 to 8; under the same sort a two-digit name such
     * as divider10 would fall between divider1 and divider2 and no longer match.
     */
    public static final int divider = 2131296544;

    public static final int divider1 = 2131296545;

    public static final int divider2 = 2131296546;

    public static final int divider3 = 2131296547;

    public static final int divider4 = 2131296548;

    public static final int divider5 = 2131296549;

    public static final int divider6 = 2131296550;

    public static final int divider7 = 2131296551;

    public static final int divider8 = 2131296552;

    public static final int download_confirm_desc1 = 2131296553;

    public static final int download_confirm_desc2 = 2131296554;

    public static final int download_confirm_title = 2131296555;

    public static final int download_progress = 2131296556;

    public static final int download_progressing = 2131296557;

    /**
     * dragDown, dragEnd, dragLeft, dragRight, dragStart and dragUp hold 2131296558 to 2131296563
     * in letter order; opposite directions are not paired, so Down and Up end up five apart.
     */
    public static final int dragDown = 2131296558;

    public static final int dragEnd = 2131296559;

    public static final int dragLeft = 2131296560;

    public static final int dragRight = 2131296561;

    public static final int dragStart = 2131296562;

    public static final int dragUp = 2131296563;

    public static final int drawer_layout = 2131296564;

    public static final int dropdown_menu = 2131296565;

    public static final int dub = 2131296566;

    public static final int dub_title = 2131296567;

    public static final int duration = 2131296568;

    public static final int easeIn = 2131296569;

    public static final int easeInOut = 2131296570;

    public static final int easeOut = 2131296571;

    public static final int edit_query = 2131296572;

    public static final int edt_comment = 2131296573;

    public static final int edt_episode_name = 2131296574;

    public static final int edt_search = 2131296575;

    public static final int edt_server_name = 2131296576;

    public static final int edt_user_name = 2131296577;

    public static final int end = 2131296578;

    public static final int end_padder = 2131296579;

    public static final int end_text = 2131296580;

    public static final int end_text_container = 2131296581;

    public static final int enterAlways = 2131296582;

    public static final int enterAlwaysCollapsed = 2131296583;

    public static final int episode_name_label = 2131296584;

    /**
     * episode_title is 2131296585, with episode_title1 and episode_title2 directly after it; the
     * unsuffixed name is its own id, not another name for episode_title1.
     */
    public static final int episode_title = 2131296585;

    public static final int episode_title1 = 2131296586;

    public static final int episode_title2 = 2131296587;

    public static final int exitUntilCollapsed = 2131296588;

    /**
     * The exo_ block holds 26 ids from 2131296589 to 2131296614 (2131296614 - 2131296589 + 1 =
     * 26); within it exo_play (2131296602) is exo_pause plus one only because p-l-a sorts directly
     * after p-a-u.
     */
    public static final int exo_ad_overlay = 2131296589;

    public static final int exo_artwork = 2131296590;

    public static final int exo_buffering = 2131296591;

    public static final int exo_content_frame = 2131296592;

    public static final int exo_controller = 2131296593;

    public static final int exo_controller_placeholder = 2131296594;

    public static final int exo_duration = 2131296595;

    public static final int exo_error_message = 2131296596;

    public static final int exo_ffwd = 2131296597;

    public static final int exo_fullscreen_button = 2131296598;

    public static final int exo_next = 2131296599;

    public static final int exo_overlay = 2131296600;

    public static final int exo_pause = 2131296601;

    public static final int exo_play = 2131296602;

    public static final int exo_player = 2131296603;

    public static final int exo_position = 2131296604;

    public static final int exo_prev = 2131296605;

    public static final int exo_progress = 2131296606;

    public static final int exo_progress_placeholder = 2131296607;

    public static final int exo_repeat_toggle = 2131296608;

    public static final int exo_rew = 2131296609;

    public static final int exo_shuffle = 2131296610;

    public static final int exo_shutter = 2131296611;

    public static final int exo_subtitles = 2131296612;

    public static final int exo_track_selection_view = 2131296613;

    public static final int exo_vr = 2131296614;

    public static final int expand_activities_button = 2131296615;

    public static final int expanded_controller_layout = 2131296616;

    public static final int expanded_menu = 2131296617;

    public static final int fade = 2131296618;

    public static final int favorites = 2131296619;

    public static final int file_name = 2131296620;

    public static final int file_size = 2131296621;

    /**
     * fill leads its group at 2131296622 by the prefix rule; filled (2131296625) comes after
     * fill_horizontal and fill_vertical because underscore (95) is below e (101).
     */
    public static final int fill = 2131296622;

    public static final int fill_horizontal = 2131296623;

    public static final int fill_vertical = 2131296624;

    public static final int filled = 2131296625;

    public static final int fit = 2131296626;

    public static final int fitCenter = 2131296627;

    public static final int fitToContents = 2131296628;

    public static final int fixed = 2131296629;

    public static final int fixed_height = 2131296630;

    public static final int fixed_width = 2131296631;

    public static final int flip = 2131296632;

    public static final int floating = 2131296633;

    public static final int follow_spinner = 2131296634;

    public static final int forever = 2131296635;

    public static final int ghost_view = 2131296636;

    public static final int ghost_view_holder = 2131296637;

    public static final int glide_custom_view_target_tag = 2131296638;

    public static final int gone = 2131296639;

    public static final int graph = 2131296640;

    public static final int graph_wrap = 2131296641;

    public static final int group_divider = 2131296642;

    public static final int groups = 2131296643;

    public static final int header_title = 2131296644;

    public static final int header_toolbar = 2131296645;

    public static final int hideable = 2131296646;

    public static final int home = 2131296647;

    public static final int homeAsUp = 2131296648;

    public static final int honorRequest = 2131296649;

    /**
     * ic_download_episode1 and ic_download_episode2 (2131296651, 2131296652) pair with
     * ic_loading_episode1 and ic_loading_episode2 (2131296655, 2131296656); each pair is four
     * apart because ic_download_movie and ic_loading_download sort between them.
     */
    public static final int ic_download = 2131296650;

    public static final int ic_download_episode1 = 2131296651;

    public static final int ic_download_episode2 = 2131296652;

    public static final int ic_download_movie = 2131296653;

    public static final int ic_loading_download = 2131296654;

    public static final int ic_loading_episode1 = 2131296655;

    public static final int ic_loading_episode2 = 2131296656;

    public static final int ic_report_comment = 2131296657;

    public static final int ic_shop_cart = 2131296658;

    public static final int ic_star = 2131296659;

    public static final int icon = 2131296660;

    public static final int icon_group = 2131296661;

    public static final int icon_only = 2131296662;

    public static final int icon_rate = 2131296663;

    public static final int icon_report = 2131296664;

    public static final int icon_share = 2131296665;

    public static final int icon_view = 2131296666;

    public static final int ifRoom = 2131296667;

    public static final int ignore = 2131296668;

    public static final int ignoreRequest = 2131296669;

    /**
     * image (2131296670) leads image_banner, image_coin, image_movie and image_slide (2131296671
     * to 2131296674); image_coin is unrelated to coin_image (2131296481), since word order in a
     * name moves it to another part of the sequence.
     */
    public static final int image = 2131296670;

    public static final int image_banner = 2131296671;

    public static final int image_coin = 2131296672;

    public static final int image_movie = 2131296673;

    public static final int image_slide = 2131296674;

    public static final int info = 2131296675;

    public static final int info_left_layout = 2131296676;

    public static final int info_right_layout = 2131296677;

    public static final int inline = 2131296678;

    public static final int invisible = 2131296679;

    public static final int italic = 2131296680;

    public static final int item_ava = 2131296681;

    public static final int item_root = 2131296682;

    public static final int item_touch_helper_previous_elevation = 2131296683;

    public static final int jumpToEnd = 2131296684;

    public static final int jumpToStart = 2131296685;

    public static final int key_word = 2131296686;

    public static final int label = 2131296687;

    public static final int labeled = 2131296688;

    public static final int large = 2131296689;

    public static final int largeLabel = 2131296690;

    public static final int layout = 2131296691;

    public static final int left = 2131296692;

    public static final int light = 2131296693;

    /**
     * line1 is 2131296695 and line3 is 2131296696: with no line2, the suffix number and the value
     * stop tracking, so line3 is line1 plus one, not plus two.
     */
    public static final int line = 2131296694;

    public static final int line1 = 2131296695;

    public static final int line3 = 2131296696;

    public static final int line_bottom_episode = 2131296697;

    public static final int line_top_episode = 2131296698;

    public static final int linear = 2131296699;

    /**
     * listMode (2131296700) sorts before list_item (2131296701) because capital M (code 77) is
     * below underscore (code 95).
     */
    public static final int listMode = 2131296700;

    public static final int list_item = 2131296701;

    public static final int live_indicator_dot = 2131296702;

    public static final int live_indicator_text = 2131296703;

    public static final int live_indicators = 2131296704;

    public static final int ll_button = 2131296705;

    public static final int ll_control = 2131296706;

    public static final int ll_price = 2131296707;

    /**
     * loading (2131296708) is a prefix of four longer names, loading_indicator through
     * loading_video (2131296709 to 2131296712); each is a separate id, not a child of loading.
     */
    public static final int loading = 2131296708;

    public static final int loading_indicator = 2131296709;

    public static final int loading_more_comment = 2131296710;

    public static final int loading_refresh_comment = 2131296711;

    public static final int loading_video = 2131296712;

    public static final int main_media_frame = 2131296713;

    public static final int masked = 2131296714;

    public static final int media_actions = 2131296715;

    public static final int media_controller_compat_view_tag = 2131296716;

    public static final int media_route_menu_item = 2131296717;

    /**
     * The ten menu_ ids run from 2131296718 to 2131296727; nothing in the constant records whether
     * a name refers to a menu item or a view, and menu_search (2131296724) is a different id from
     * search_movies (2131296957).
     */
    public static final int menu_contact_us = 2131296718;

    public static final int menu_favorites = 2131296719;

    public static final int menu_history = 2131296720;

    public static final int menu_home = 2131296721;

    public static final int menu_join_group = 2131296722;

    public static final int menu_privacy_policy = 2131296723;

    public static final int menu_search = 2131296724;

    public static final int menu_user_ava = 2131296725;

    /**
     * menu_username (2131296726) follows menu_user_ava (2131296725) because underscore (95) is
     * below n (110).
     */
    public static final int menu_username = 2131296726;

    public static final int menu_video_downloaded = 2131296727;

    public static final int message = 2131296728;

    public static final int messenger_send_button = 2131296729;

    public static final int middle = 2131296730;

    public static final int mini = 2131296731;

    public static final int month_grid = 2131296732;

    public static final int month_navigation_bar = 2131296733;

    public static final int month_navigation_fragment_toggle = 2131296734;

    public static final int month_navigation_next = 2131296735;

    public static final int month_navigation_previous = 2131296736;

    public static final int month_title = 2131296737;

    public static final int more_desc = 2131296738;

    public static final int motion_base = 2131296739;

    public static final int movie_event_bg = 2131296740;

    public static final int movie_event_content = 2131296741;

    public static final int movie_event_divider = 2131296742;

    public static final int movie_event_title = 2131296743;

    public static final int movie_type_condition = 2131296744;

    public static final int movie_type_spinner = 2131296745;

    public static final int movies = 2131296746;

    /**
     * The mr_ block holds 52 ids, 2131296747 to 2131296798; mr_cast_ names come before mr_chooser_
     * names because a sorts before h, and both come before mr_close.
     */
    public static final int mr_art = 2131296747;

    public static final int mr_cast_checkbox = 2131296748;

    public static final int mr_cast_close_button = 2131296749;

    public static final int mr_cast_divider = 2131296750;

    public static final int mr_cast_group_icon = 2131296751;

    public static final int mr_cast_group_name = 2131296752;

    public static final int mr_cast_group_progress_bar = 2131296753;

    public static final int mr_cast_header_name = 2131296754;

    public static final int mr_cast_list = 2131296755;

    public static final int mr_cast_meta_art = 2131296756;

    public static final int mr_cast_meta_background = 2131296757;

    public static final int mr_cast_meta_black_scrim = 2131296758;

    public static final int mr_cast_meta_subtitle = 2131296759;

    public static final int mr_cast_meta_title = 2131296760;

    public static final int mr_cast_mute_button = 2131296761;

    public static final int mr_cast_route_icon = 2131296762;

    public static final int mr_cast_route_name = 2131296763;

    public static final int mr_cast_route_progress_bar = 2131296764;

    public static final int mr_cast_stop_button = 2131296765;

    public static final int mr_cast_volume_layout = 2131296766;

    public static final int mr_cast_volume_slider = 2131296767;

    public static final int mr_chooser_list = 2131296768;

    public static final int mr_chooser_route_desc = 2131296769;

    public static final int mr_chooser_route_icon = 2131296770;

    public static final int mr_chooser_route_name = 2131296771;

    public static final int mr_chooser_title = 2131296772;

    public static final int mr_close = 2131296773;

    public static final int mr_control_divider = 2131296774;

    public static final int mr_control_playback_ctrl = 2131296775;

    public static final int mr_control_subtitle = 2131296776;

    public static final int mr_control_title = 2131296777;

    public static final int mr_control_title_container = 2131296778;

    public static final int mr_custom_control = 2131296779;

    public static final int mr_default_control = 2131296780;

    public static final int mr_dialog_area = 2131296781;

    public static final int mr_expandable_area = 2131296782;

    public static final int mr_group_expand_collapse = 2131296783;

    public static final int mr_group_volume_route_name = 2131296784;

    public static final int mr_media_main_control = 2131296785;

    public static final int mr_name = 2131296786;

    public static final int mr_picker_close_button = 2131296787;

    public static final int mr_picker_header_name = 2131296788;

    public static final int mr_picker_list = 2131296789;

    public static final int mr_picker_route_icon = 2131296790;

    public static final int mr_picker_route_name = 2131296791;

    public static final int mr_picker_route_progress_bar = 2131296792;

    public static final int mr_playback_control = 2131296793;

    public static final int mr_title_bar = 2131296794;

    public static final int mr_volume_control = 2131296795;

    public static final int mr_volume_group_list = 2131296796;

    public static final int mr_volume_item_icon = 2131296797;

    public static final int mr_volume_slider = 2131296798;

    /**
     * The 21 mtrl_ ids fill 2131296799 to 2131296819, and the calendar names among them precede
     * card, child, internal, motion and picker purely by letter order.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296799;

    public static final int mtrl_calendar_days_of_week = 2131296800;

    public static final int mtrl_calendar_frame = 2131296801;

    public static final int mtrl_calendar_main_pane = 2131296802;

    public static final int mtrl_calendar_months = 2131296803;

    public static final int mtrl_calendar_selection_frame = 2131296804;

    public static final int mtrl_calendar_text_input_frame = 2131296805;

    public static final int mtrl_calendar_year_selector_frame = 2131296806;

    public static final int mtrl_card_checked_layer_id = 2131296807;

    public static final int mtrl_child_content_container = 2131296808;

    public static final int mtrl_internal_children_alpha_tag = 2131296809;

    public static final int mtrl_motion_snapshot_view = 2131296810;

    public static final int mtrl_picker_fullscreen = 2131296811;

    public static final int mtrl_picker_header = 2131296812;

    public static final int mtrl_picker_header_selection_text = 2131296813;

    public static final int mtrl_picker_header_title_and_selection = 2131296814;

    public static final int mtrl_picker_header_toggle = 2131296815;

    public static final int mtrl_picker_text_input_date = 2131296816;

    public static final int mtrl_picker_text_input_range_end = 2131296817;

    public static final int mtrl_picker_text_input_range_start = 2131296818;

    public static final int mtrl_picker_title_text = 2131296819;

    public static final int multiply = 2131296820;

    public static final int native_content = 2131296821;

    public static final int navigation_header_container = 2131296822;

    public static final int never = 2131296823;

    public static final int never_display = 2131296824;

    public static final int noScroll = 2131296825;

    public static final int none = 2131296826;

    public static final int normal = 2131296827;

    public static final int not_found_movie = 2131296828;

    public static final int notification_background = 2131296829;

    public static final int notification_main_column = 2131296830;

    public static final int notification_main_column_container = 2131296831;

    public static final int off = 2131296832;

    public static final int ok_button = 2131296833;

    public static final int on = 2131296834;

    public static final int onTouch = 2131296835;

    /**
     * one holds 2131296836, not 1; as with never, always and zero_corner_chip, the word in a name
     * never sets the value, so these cannot stand in for counts or flags.
     */
    public static final int one = 2131296836;

    public static final int ongoing = 2131296837;

    public static final int ongoing_title = 2131296838;

    public static final int open_graph = 2131296839;

    public static final int outline = 2131296840;

    public static final int oval = 2131296841;

    public static final int packed = 2131296842;

    public static final int page = 2131296843;

    public static final int parallax = 2131296844;

    /**
     * parent, parentPanel, parentRelative and parent_matrix run 2131296845 to 2131296848 in that
     * order: end of name first, then P (80), then R (82), then underscore (95).
     */
    public static final int parent = 2131296845;

    public static final int parentPanel = 2131296846;

    public static final int parentRelative = 2131296847;

    public static final int parent_matrix = 2131296848;

    public static final int password_toggle = 2131296849;

    public static final int path = 2131296850;

    public static final int pathRelative = 2131296851;

    public static final int peekHeight = 2131296852;

    public static final int percent = 2131296853;

    public static final int pin = 2131296854;

    public static final int playback_speed = 2131296855;

    public static final int playback_speed_dropdown = 2131296856;

    public static final int player_title = 2131296857;

    public static final int popular = 2131296858;

    public static final int popular_title = 2131296859;

    public static final int position = 2131296860;

    public static final int postLayout = 2131296861;

    /**
     * progressBar (2131296862) and progress_bar (2131296863) differ only in naming style but hold
     * different values, as does CropProgressBar (2131296261); using one where the other was
     * declared refers to another view.
     */
    public static final int progressBar = 2131296862;

    public static final int progress_bar = 2131296863;

    public static final int progress_circular = 2131296864;

    public static final int progress_horizontal = 2131296865;

    public static final int radio = 2131296866;

    public static final int rate_star = 2131296867;

    public static final int rating_bar = 2131296868;

    public static final int ratio = 2131296869;

    /**
     * The 24 rcv_ ids span 2131296870 to 2131296893; rcv_movie (2131296878) is followed by
     * rcv_movie_event, then rcv_movies, then rcv_movies_suggest, because underscore (95) sorts
     * below s (115).
     */
    public static final int rcv_cast_action = 2131296870;

    public static final int rcv_chinese = 2131296871;

    public static final int rcv_comments = 2131296872;

    public static final int rcv_download_episode = 2131296873;

    public static final int rcv_downloaded_video = 2131296874;

    public static final int rcv_dub = 2131296875;

    public static final int rcv_episode = 2131296876;

    public static final int rcv_episode_block = 2131296877;

    public static final int rcv_movie = 2131296878;

    public static final int rcv_movie_event = 2131296879;

    public static final int rcv_movies = 2131296880;

    public static final int rcv_movies_suggest = 2131296881;

    public static final int rcv_ongoing = 2131296882;

    public static final int rcv_popular = 2131296883;

    public static final int rcv_recent_added = 2131296884;

    public static final int rcv_recent_release = 2131296885;

    public static final int rcv_search_history = 2131296886;

    public static final int rcv_search_movie = 2131296887;

    public static final int rcv_server = 2131296888;

    public static final int rcv_server_download = 2131296889;

    public static final int rcv_store_avatar = 2131296890;

    public static final int rcv_tier_ava = 2131296891;

    public static final int rcv_top_rate = 2131296892;

    public static final int rcv_watch_history = 2131296893;

    /**
     * recent_added, recent_added_title, recent_release and recent_release_title hold 2131296894 to
     * 2131296897, while rcv_recent_added and rcv_recent_release sit apart at 2131296884 and
     * 2131296885.
     */
    public static final int recent_added = 2131296894;

    public static final int recent_added_title = 2131296895;

    public static final int recent_release = 2131296896;

    public static final int recent_release_title = 2131296897;

    public static final int rectangle = 2131296898;

    public static final int rectangles = 2131296899;

    public static final int refresh_data = 2131296900;

    public static final int release_year = 2131296901;

    public static final int report_comment_status = 2131296902;

    public static final int reverseSawtooth = 2131296903;

    public static final int right = 2131296904;

    public static final int right_icon = 2131296905;

    public static final int right_side = 2131296906;

    /**
     * The 29 rl_ ids span 2131296907 to 2131296935; rl_ads_banner2 (2131296908) is rl_ads_banner
     * plus one because the digit 2 follows the end of the shorter name.
     */
    public static final int rl_ads_banner = 2131296907;

    public static final int rl_ads_banner2 = 2131296908;

    public static final int rl_cast_mine_control = 2131296909;

    public static final int rl_content = 2131296910;

    public static final int rl_control_episode = 2131296911;

    public static final int rl_description = 2131296912;

    public static final int rl_download = 2131296913;

    public static final int rl_download_movie = 2131296914;

    /**
     * rl_episode1, rl_episode2 and rl_episodes take 2131296915 to 2131296917 because digits (48 to
     * 57) sort below the letter s (115).
     */
    public static final int rl_episode1 = 2131296915;

    public static final int rl_episode2 = 2131296916;

    public static final int rl_episodes = 2131296917;

    public static final int rl_genre = 2131296918;

    public static final int rl_header = 2131296919;

    public static final int rl_image = 2131296920;

    public static final int rl_left_content = 2131296921;

    public static final int rl_more_info = 2131296922;

    public static final int rl_other_function = 2131296923;

    public static final int rl_play_pause = 2131296924;

    public static final int rl_player = 2131296925;

    public static final int rl_remind_again = 2131296926;

    public static final int rl_report_comment = 2131296927;

    public static final int rl_search = 2131296928;

    public static final int rl_sort_condition = 2131296929;

    public static final int rl_switch_episode_mode = 2131296930;

    public static final int rl_theme_control = 2131296931;

    public static final int rl_thumbnail = 2131296932;

    public static final int rl_title = 2131296933;

    public static final int rl_toolbar = 2131296934;

    public static final int rl_user_coin = 2131296935;

    public static final int root = 2131296936;

    public static final int root_detail = 2131296937;

    public static final int rounded = 2131296938;

    public static final int row_index_key = 2131296939;

    public static final int save_non_transition_alpha = 2131296940;

    public static final int save_overlay_view = 2131296941;

    public static final int sawtooth = 2131296942;

    public static final int scale = 2131296943;

    public static final int screen = 2131296944;

    public static final int scroll = 2131296945;

    public static final int scrollIndicatorDown = 2131296946;

    public static final int scrollIndicatorUp = 2131296947;

    public static final int scrollView = 2131296948;

    public static final int scrollable = 2131296949;

    /**
     * search_badge through search_voice_btn are twelve ids, 2131296950 to 2131296961, with
     * search_movies (2131296957) among them by letter order; searching (2131296962) follows the
     * whole block because underscore sorts before i.
     */
    public static final int search_badge = 2131296950;

    public static final int search_bar = 2131296951;

    public static final int search_button = 2131296952;

    public static final int search_close_btn = 2131296953;

    public static final int search_edit_frame = 2131296954;

    public static final int search_go_btn = 2131296955;

    public static final int search_mag_icon = 2131296956;

    public static final int search_movies = 2131296957;

    public static final int search_plate = 2131296958;

    public static final int search_src_text = 2131296959;

    public static final int search_view = 2131296960;

    public static final int search_voice_btn = 2131296961;

    public static final int searching = 2131296962;

    /**
     * seek_bar (2131296963) and seekbar_change_volume (2131296965) differ only by an underscore,
     * and seek_bar_indicators sits between them because underscore (95) is below b (98).
     */
    public static final int seek_bar = 2131296963;

    public static final int seek_bar_indicators = 2131296964;

    public static final int seekbar_change_volume = 2131296965;

    public static final int select_dialog_listview = 2131296966;

    public static final int selected = 2131296967;

    public static final int series = 2131296968;

    public static final int server_label = 2131296969;

    public static final int server_name_label = 2131296970;

    public static final int shortcut = 2131296971;

    public static final int showCustom = 2131296972;

    public static final int showHome = 2131296973;

    public static final int showTitle = 2131296974;

    public static final int side_menu = 2131296975;

    public static final int sin = 2131296976;

    public static final int skipCollapsed = 2131296977;

    public static final int slide = 2131296978;

    public static final int small = 2131296979;

    public static final int smallLabel = 2131296980;

    public static final int snackbar_action = 2131296981;

    public static final int snackbar_text = 2131296982;

    public static final int snap = 2131296983;

    public static final int snapMargins = 2131296984;

    public static final int sort_condition_spinner = 2131296985;

    public static final int spacer = 2131296986;

    public static final int speed_spinner = 2131296987;

    public static final int spherical_gl_surface_view = 2131296988;

    public static final int spline = 2131296989;

    public static final int split_action_bar = 2131296990;

    public static final int spread = 2131296991;

    public static final int spread_inside = 2131296992;

    public static final int square = 2131296993;

    public static final int src_atop = 2131296994;

    public static final int src_in = 2131296995;

    public static final int src_over = 2131296996;

    public static final int standard = 2131296997;

    /**
     * start (2131296998) precedes startHorizontal, startVertical and start_text, since capitals H
     * and V sort below underscore; startVertical is the first field with a value of 2131297000 or
     * more.
     */
    public static final int start = 2131296998;

    public static final int startHorizontal = 2131296999;

    public static final int startVertical = 2131297000;

    public static final int start_text = 2131297001;

    public static final int start_text_container = 2131297002;

    public static final int staticLayout = 2131297003;

    public static final int staticPostLayout = 2131297004;

    public static final int status = 2131297005;

    public static final int status_bar_latest_event_content = 2131297006;

    public static final int status_dropdown = 2131297007;

    public static final int status_text = 2131297008;

    public static final int stop = 2131297009;

    public static final int stretch = 2131297010;

    public static final int sub_type = 2131297011;

    public static final int sub_type_condition = 2131297012;

    public static final int sub_type_spinner = 2131297013;

    public static final int submenuarrow = 2131297014;

    public static final int submit_area = 2131297015;

    public static final int subtitle_view = 2131297016;

    public static final int surface_view = 2131297017;

    public static final int tabMode = 2131297018;

    public static final int tab_host = 2131297019;

    /**
     * The eight tag_ names take 2131297020 to 2131297027 and are declared exactly like the other
     * fields, so nothing in this class marks them as a different kind of id.
     */
    public static final int tag_accessibility_actions = 2131297020;

    public static final int tag_accessibility_clickable_spans = 2131297021;

    public static final int tag_accessibility_heading = 2131297022;

    public static final int tag_accessibility_pane_title = 2131297023;

    public static final int tag_screen_reader_focusable = 2131297024;

    public static final int tag_transition_group = 2131297025;

    public static final int tag_unhandled_key_event_manager = 2131297026;

    public static final int tag_unhandled_key_listeners = 2131297027;

    /**
     * The four test_ names (2131297028 to 2131297031) have the same public modifiers as the rest,
     * so any code can reach them, not only test code.
     */
    public static final int test_checkbox_android_button_tint = 2131297028;

    public static final int test_checkbox_app_button_tint = 2131297029;

    public static final int test_radiobutton_android_button_tint = 2131297030;

    public static final int test_radiobutton_app_button_tint = 2131297031;

    /**
     * text (2131297032) is followed by text2, then textEnd to textTitle, then text_input_end_icon,
     * text_input_start_icon and text_list_view, and only then textinput_counter: digit 2 (50) is
     * below capitals, capitals are below underscore (95), and underscore is below i (105).
     */
    public static final int text = 2131297032;

    public static final int text2 = 2131297033;

    public static final int textEnd = 2131297034;

    public static final int textSpacerNoButtons = 2131297035;

    public static final int textSpacerNoTitle = 2131297036;

    public static final int textStart = 2131297037;

    public static final int textTitle = 2131297038;

    public static final int text_input_end_icon = 2131297039;

    public static final int text_input_start_icon = 2131297040;

    public static final int text_list_view = 2131297041;

    /**
     * The six textinput_ ids take 2131297042 to 2131297047; they are unrelated to
     * text_input_end_icon (2131297039) and text_input_start_icon (2131297040), which differ by one
     * underscore.
     */
    public static final int textinput_counter = 2131297042;

    public static final int textinput_error = 2131297043;

    public static final int textinput_helper_text = 2131297044;

    public static final int textinput_placeholder = 2131297045;

    public static final int textinput_prefix_text = 2131297046;

    public static final int textinput_suffix_text = 2131297047;

    public static final int texture_view = 2131297048;

    public static final int theme_color = 2131297049;

    public static final int theme_switch = 2131297050;

    public static final int theme_title = 2131297051;

    public static final int thumbnail = 2131297052;

    public static final int time = 2131297053;

    public static final int time_div = 2131297054;

    public static final int title = 2131297055;

    public static final int titleDividerNoCustom = 2131297056;

    public static final int title_template = 2131297057;

    public static final int title_view = 2131297058;

    public static final int toggle = 2131297059;

    public static final int toolbar = 2131297060;

    public static final int tooltip = 2131297061;

    public static final int tooltip_container = 2131297062;

    public static final int top = 2131297063;

    public static final int topPanel = 2131297064;

    public static final int top_rate = 2131297065;

    public static final int top_rate_title = 2131297066;

    public static final int touch_outside = 2131297067;

    /**
     * transitionToEnd and transitionToStart (2131297068, 2131297069) come before the five
     * transition_ ids (2131297070 to 2131297074) because capital T is below underscore.
     */
    public static final int transitionToEnd = 2131297068;

    public static final int transitionToStart = 2131297069;

    public static final int transition_current_scene = 2131297070;

    public static final int transition_layout_save = 2131297071;

    public static final int transition_position = 2131297072;

    public static final int transition_scene_layoutid_cache = 2131297073;

    public static final int transition_transform = 2131297074;

    public static final int triangle = 2131297075;

    /**
     * tv1 to tv6 are 2131297076 to 2131297081, so tvN equals tv1 plus N minus 1; because digits
     * sort before underscore, the tv_ block begins after tv6, with tv_ad_label at 2131297082.
     */
    public static final int tv1 = 2131297076;

    public static final int tv2 = 2131297077;

    public static final int tv3 = 2131297078;

    public static final int tv4 = 2131297079;

    public static final int tv5 = 2131297080;

    public static final int tv6 = 2131297081;

    /**
     * The 33 tv_ ids span 2131297082 to 2131297114; tv_description (2131297084) leads
     * tv_description1 and tv_description2 by the prefix rule.
     */
    public static final int tv_ad_label = 2131297082;

    public static final int tv_code = 2131297083;

    public static final int tv_description = 2131297084;

    public static final int tv_description1 = 2131297085;

    public static final int tv_description2 = 2131297086;

    public static final int tv_divide = 2131297087;

    public static final int tv_error_load_video = 2131297088;

    public static final int tv_genre = 2131297089;

    public static final int tv_history_position = 2131297090;

    public static final int tv_like_count = 2131297091;

    public static final int tv_load_more_comment = 2131297092;

    public static final int tv_movie_genre = 2131297093;

    public static final int tv_movie_name = 2131297094;

    public static final int tv_movie_type = 2131297095;

    public static final int tv_other_name = 2131297096;

    public static final int tv_price = 2131297097;

    public static final int tv_progress = 2131297098;

    public static final int tv_rate = 2131297099;

    public static final int tv_release = 2131297100;

    public static final int tv_reward_price = 2131297101;

    public static final int tv_set = 2131297102;

    public static final int tv_set_name_price = 2131297103;

    public static final int tv_status = 2131297104;

    public static final int tv_sub_type = 2131297105;

    public static final int tv_suggest = 2131297106;

    public static final int tv_theme_price = 2131297107;

    public static final int tv_tier_title = 2131297108;

    public static final int tv_title_banner = 2131297109;

    public static final int tv_title_dialog = 2131297110;

    public static final int tv_title_movie = 2131297111;

    public static final int tv_user_coin = 2131297112;

    public static final int tv_user_name = 2131297113;

    public static final int tv_view_count = 2131297114;

    /**
     * unchecked (2131297115) and checked (2131296464) are independent ids; no arithmetic relates a
     * name to its opposite.
     */
    public static final int unchecked = 2131297115;

    public static final int uniform = 2131297116;

    public static final int unknown = 2131297117;

    public static final int unlabeled = 2131297118;

    public static final int up = 2131297119;

    public static final int upload_description = 2131297120;

    public static final int useLogo = 2131297121;

    /**
     * user_name (2131297125) and username (2131297127) differ by one underscore and lie two apart,
     * with user_title (2131297126) between them because underscore (95) sorts before n (110).
     */
    public static final int user = 2131297122;

    public static final int user_ava = 2131297123;

    public static final int user_id = 2131297124;

    public static final int user_name = 2131297125;

    public static final int user_title = 2131297126;

    public static final int username = 2131297127;

    public static final int version_name = 2131297128;

    public static final int video_decoder_gl_surface_view = 2131297129;

    public static final int view1 = 2131297130;

    public static final int view_info = 2131297131;

    public static final int view_offset_helper = 2131297132;

    public static final int visible = 2131297133;

    public static final int volume_item_container = 2131297134;

    public static final int watch_history = 2131297135;

    public static final int watch_history_title = 2131297136;

    /**
     * web_loading (2131297137) comes before webview, webview_content and webview_video because
     * underscore (95) is below v (118).
     */
    public static final int web_loading = 2131297137;

    public static final int webview = 2131297138;

    public static final int webview_content = 2131297139;

    public static final int webview_video = 2131297140;

    public static final int when_playing = 2131297141;

    public static final int wide = 2131297142;

    public static final int withText = 2131297143;

    public static final int withinBounds = 2131297144;

    public static final int wiwi_coin = 2131297145;

    /**
     * wrap (2131297146) and wrap_content (2131297147) are ids like the rest; wrap_content takes
     * its value only from position and is not a layout size.
     */
    public static final int wrap = 2131297146;

    public static final int wrap_content = 2131297147;

    /**
     * zero_corner_chip holds 2131297148, not zero, because its place in the sorted order alone
     * fixes the number.
     */
    public static final int zero_corner_chip = 2131297148;

    /**
     * zoom closes the sequence at position 893: 2131296256 + 893 = 2131297149. That top value is
     * still 16186498 below Integer.MAX_VALUE (2147483647), so adding small offsets to any id here
     * stays within int range.
     */
    public static final int zoom = 2131297149;
}
