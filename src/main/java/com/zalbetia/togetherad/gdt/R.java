package com.zalbetia.togetherad.gdt;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int circleColor = 0x7f0400dc;

    public static final int radius = 0x7f040510;

    public static final int ringBgColor = 0x7f040524;

    public static final int ringColor = 0x7f040525;

    public static final int strokeWidth = 0x7f040584;
  }

  public static final class drawable {
    private drawable() {}

    public static final int download_confirm_background_confirm = 0x7f08009d;

    public static final int download_confirm_background_landscape = 0x7f08009e;

    public static final int download_confirm_background_portrait = 0x7f08009f;

    public static final int gdt_ic_back = 0x7f0800a0;

    public static final int gdt_ic_browse = 0x7f0800a1;

    public static final int gdt_ic_download = 0x7f0800a2;

    public static final int gdt_ic_enter_fullscreen = 0x7f0800a3;

    public static final int gdt_ic_exit_fullscreen = 0x7f0800a4;

    public static final int gdt_ic_express_back_to_port = 0x7f0800a5;

    public static final int gdt_ic_express_close = 0x7f0800a6;

    public static final int gdt_ic_express_enter_fullscreen = 0x7f0800a7;

    public static final int gdt_ic_express_pause = 0x7f0800a8;

    public static final int gdt_ic_express_play = 0x7f0800a9;

    public static final int gdt_ic_express_volume_off = 0x7f0800aa;

    public static final int gdt_ic_express_volume_on = 0x7f0800ab;

    public static final int gdt_ic_gesture_arrow_down = 0x7f0800ac;

    public static final int gdt_ic_gesture_arrow_right = 0x7f0800ad;

    public static final int gdt_ic_gesture_hand = 0x7f0800ae;

    public static final int gdt_ic_native_back = 0x7f0800af;

    public static final int gdt_ic_native_download = 0x7f0800b0;

    public static final int gdt_ic_native_volume_off = 0x7f0800b1;

    public static final int gdt_ic_native_volume_on = 0x7f0800b2;

    public static final int gdt_ic_pause = 0x7f0800b3;

    public static final int gdt_ic_play = 0x7f0800b4;

    public static final int gdt_ic_progress_thumb_normal = 0x7f0800b5;

    public static final int gdt_ic_replay = 0x7f0800b6;

    public static final int gdt_ic_seekbar_background = 0x7f0800b7;

    public static final int gdt_ic_seekbar_progress = 0x7f0800b8;

    public static final int gdt_ic_video_detail_close = 0x7f0800b9;

    public static final int gdt_ic_volume_off = 0x7f0800ba;

    public static final int gdt_ic_volume_on = 0x7f0800bb;

    public static final int ic_download_confirm_close = 0x7f0800ee;

    public static final int shape_pre_movie_time = 0x7f0801b7;

    public static final int shape_splash_skip_view_custom_bg = 0x7f0801b8;
  }

  public static final class id {
    private id() {}

    public static final int btn_close = 0x7f090087;

    public static final int btn_download = 0x7f090089;

    public static final int btn_mute = 0x7f09008c;

    public static final int btn_pause = 0x7f09008d;

    public static final int btn_play = 0x7f09008e;

    public static final int btn_stop = 0x7f090090;

    public static final int download_confirm_close = 0x7f09013e;

    public static final int download_confirm_confirm = 0x7f09013f;

    public static final int download_confirm_content = 0x7f090140;

    public static final int download_confirm_holder = 0x7f090141;

    public static final int download_confirm_progress_bar = 0x7f090142;

    public static final int download_confirm_reload_button = 0x7f090143;

    public static final int download_confirm_root = 0x7f090144;

    public static final int gdt_media_view = 0x7f090187;

    public static final int img_logo = 0x7f0901c2;

    public static final int img_poster = 0x7f0901c3;

    public static final int layout_info = 0x7f0901df;

    public static final int media_container = 0x7f090214;

    public static final int native_ad_container = 0x7f09023e;

    public static final int super_parent = 0x7f090320;

    public static final int text_count_down = 0x7f09034b;

    public static final int text_desc = 0x7f09034c;

    public static final int text_title = 0x7f090350;

    public static final int time = 0x7f090358;

    public static final int tv_desc = 0x7f09038a;

    public static final int tv_title = 0x7f090390;
  }

  public static final class layout {
    private layout() {}

    public static final int download_confirm_dialog = 0x7f0c0074;

    public static final int layout_native_view_gdt = 0x7f0c00b8;

    public static final int layout_native_view_gdt_simple_1 = 0x7f0c00b9;

    public static final int layout_native_view_gdt_simple_2 = 0x7f0c00ba;

    public static final int layout_native_view_gdt_simple_3 = 0x7f0c00bb;

    public static final int layout_native_view_gdt_simple_4 = 0x7f0c00bc;

    public static final int layout_splash_skip_view_simple1 = 0x7f0c00be;

    public static final int layout_splash_skip_view_simple2 = 0x7f0c00bf;

    public static final int layout_splash_skip_view_simple3 = 0x7f0c00c0;
  }

  public static final class string {
    private string() {}

    public static final int all_ad_error = 0x7f10001b;

    public static final int app_name = 0x7f10001d;

    public static final int clicked = 0x7f100032;

    public static final int dislike = 0x7f100037;

    public static final int dismiss = 0x7f100038;

    public static final int exposure = 0x7f100045;

    public static final int no_dispatch = 0x7f1000ab;

    public static final int no_init = 0x7f1000ac;

    public static final int prepared = 0x7f1000b3;

    public static final int show = 0x7f1000bc;

    public static final int timeout = 0x7f1000c2;
  }

  public static final class style {
    private style() {}

    public static final int DialogAnimationRight = 0x7f110125;

    public static final int DialogAnimationUp = 0x7f110126;

    public static final int DialogFullScreen = 0x7f110127;

    public static final int DownloadConfirmDialogAnimationRight = 0x7f110128;

    public static final int DownloadConfirmDialogAnimationUp = 0x7f110129;

    public static final int DownloadConfirmDialogFullScreen = 0x7f11012a;
  }

  public static final class xml {
    private xml() {}

    public static final int gdt_file_path = 0x7f130002;
  }

  public static final class anim {
    private anim() {}

    public static final int download_confirm_dialog_slide_right_in = 0x7f010021;

    public static final int download_confirm_dialog_slide_up = 0x7f010022;

    public static final int slide_right_in = 0x7f010039;

    public static final int slide_up = 0x7f01003a;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] TasksCompletedView = { 0x7f0400dc, 0x7f040510, 0x7f040524, 0x7f040525, 0x7f040584};

    public static final int TasksCompletedView_circleColor = 0;

    public static final int TasksCompletedView_radius = 1;

    public static final int TasksCompletedView_ringBgColor = 2;

    public static final int TasksCompletedView_ringColor = 3;

    public static final int TasksCompletedView_strokeWidth = 4;
  }
}
