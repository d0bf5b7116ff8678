/*
 * Holds int identifiers for animation and interpolator resources, one public static final constant
 * per name, so callers can pass them wherever an animation resource ID is expected. There is no
 * behaviour or mutable state beyond these fixed values, and no call order matters.
 */
package com.smart.sdk.weathere;

/**
 * Declared final with only static members, so it is never subclassed and never needed as an
 * instance; callers read the constants directly, for example R$anim.abc_fade_in.
 */
public final class R$anim {
  /**
   * The values run consecutively from 0x7f010000 with no gaps or repeats, so each name maps to a
   * distinct int; slide_up, the 46th entry, is 0x7f010000 + 45 = 0x7f01002d.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int bullet_bottom_dialog_enter = 0x7f01000c;
  public static final int bullet_bottom_dialog_exit = 0x7f01000d;
  public static final int cj_pay_activity_add_in_animation = 0x7f01000e;
  public static final int cj_pay_activity_fade_in_animation = 0x7f01000f;
  public static final int cj_pay_activity_fade_out_animation = 0x7f010010;
  public static final int cj_pay_activity_remove_out_animation = 0x7f010011;
  /**
   * Interpolator entries sit in the same numbered run as the animations, so the int alone does not
   * tell which kind a name refers to.
   */
  public static final int cj_pay_expo_easeout_interpolator = 0x7f010012;
  public static final int cj_pay_fragment_down_out_animation = 0x7f010013;
  public static final int cj_pay_fragment_up_in_animation = 0x7f010014;
  public static final int cj_pay_quadratic_easein_interpolator = 0x7f010015;
  public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010016;
  public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010017;
  public static final int cj_pay_slide_right_in = 0x7f010018;
  public static final int ec_alpha_in = 0x7f010019;
  public static final int ec_alpha_out = 0x7f01001a;
  public static final int ec_base_enter = 0x7f01001b;
  public static final int ec_base_exit = 0x7f01001c;
  public static final int ec_bottom_in = 0x7f01001d;
  public static final int ec_bottom_out = 0x7f01001e;
  public static final int ec_commerce_activity_in = 0x7f01001f;
  public static final int ec_commerce_activity_out = 0x7f010020;
  public static final int ec_commerce_pre_out = 0x7f010021;
  public static final int ec_pop_bottom_in = 0x7f010022;
  public static final int ec_pop_bottom_out = 0x7f010023;
  public static final int ec_pop_slide_in = 0x7f010024;
  public static final int ec_pop_slide_out = 0x7f010025;
  public static final int ec_slide_in = 0x7f010026;
  public static final int ec_slide_out = 0x7f010027;
  public static final int ec_zoom_in = 0x7f010028;
  public static final int ec_zoom_out = 0x7f010029;
  public static final int shopping_popup_fade_in = 0x7f01002a;
  public static final int shopping_popup_fade_out = 0x7f01002b;
  public static final int slide_right_in = 0x7f01002c;
  public static final int slide_up = 0x7f01002d;

  /**
   * The private constructor blocks instantiation from outside the class; its body is empty because
   * there is no instance state to set up.
   */
  private R$anim() {}
}
