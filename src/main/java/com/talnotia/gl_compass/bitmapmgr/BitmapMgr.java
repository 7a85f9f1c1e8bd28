/*
 * Defines the string keys for bitmap clips and one asset path, inside a subclass of BitmapMgrCore
 * that overrides three of its hooks. Clip is a static nested holder of String constants, grouped
 * as one unsuffixed set plus sets ending in _zh, _jp, _kr, _de and _fr. Every constant's value
 * spells its own field name, so a key read back at run time shows which constant produced it. The
 * two list and map overrides each hand back a fresh, empty collection on every call, and the
 * caching override does nothing. No state is shared between the members, and the members need no
 * call order.
 */
package com.talnotia.gl_compass.bitmapmgr;

import android.util.SparseArray;

import java.util.LinkedList;

/**
 * Adds no fields or constructors of its own, so an instance carries only what BitmapMgrCore holds,
 * and the overridden hooks below decide what this subclass contributes.
 */
public class BitmapMgr extends BitmapMgrCore{
  
  /**
   * A relative asset path with a folder and a .png extension, unlike the bare Clip keys. It is
   * public, static and final, so other classes read it as BitmapMgr.en_merged. Nothing in this
   * class reads it.
   */
  public static final String en_merged = "tex/en_merged.png";

  /**
   * Static nested class, so callers reach keys as BitmapMgr.Clip.name with no BitmapMgr instance.
   * Each field is a compile-time String constant, so javac copies its value into every class that
   * uses it. Changing a value therefore has no effect on those classes until they are recompiled
   * too. Because each value equals its field name, two constants only collide if two fields share
   * a name, which the compiler rejects.
   */
  public static class Clip{
    /**
     * Unsuffixed set; most of its names reappear below with a language-style suffix appended, for
     * example ad_icon and ad_icon_jp.
     */
    public static final String ad_icon = "ad_icon";
    public static final String bun_icon = "bun_icon";
    public static final String map_icon = "map_icon";
    public static final String setting_icon = "setting_icon";
    public static final String cho_icon = "cho_icon";
    
    public static final String location_icon = "location_icon";
    public static final String true_button = "true_button";
    public static final String magnetic_button = "magnetic_button";
    public static final String share_button = "share_button";
    public static final String rating_button = "rating_button";

    /**
     * The word_ keys sit next to shape keys such as long_rectangle and level_circle in the same
     * flat namespace. Any new key must avoid reusing an existing value, or two fields would map to
     * the same string.
     */
    public static final String word_true_heading = "word_true_heading";
    public static final String word_magnetic_heading = "word_magnetic_heading";
    public static final String word_off = "word_off";
    public static final String long_rectangle = "long_rectangle";
    public static final String level_circle = "level_circle";

    public static final String rot_gage_2 = "rot_gage_2";
    public static final String rot_gage_1 = "rot_gage_1";
    public static final String flash_button = "flash_button";
    public static final String flash_button_on = "flash_button_on";
    public static final String level_cross_line = "level_cross_line";

    public static final String level_cali_button = "level_cali_button";
    public static final String cali_mark1 = "cali_mark1";
    public static final String cali_mark2 = "cali_mark2";
    public static final String cali_mark3 = "cali_mark3";
    public static final String angle_do = "angle_do";

    /**
     * Two declarations share each line here; they follow the same value-equals-name rule as the
     * rest.
     */
    public static final String r0 = "r0"; public static final String r30 = "r30";
    public static final String r60 = "r60"; public static final String r90 = "r90";
    public static final String r120 = "r120"; public static final String r150 = "r150";
    public static final String r180 = "r180"; public static final String r210 = "r210";
    public static final String r240 = "r240"; public static final String r270 = "r270";
    public static final String r300 = "r300"; public static final String r330 = "r330";

    public static final String word_mf = "word_mf";
    public static final String dot = "dot";
    public static final String minus = "minus";
    public static final String word_x = "word_x";
    public static final String word_y = "word_y";
    public static final String word_micro_tesla = "word_micro_tesla";

    /**
     * Digit keys d0 to d9 sit in the same namespace as compass keys d_n, d_ne and so on, told
     * apart only by the underscore after the d.
     */
    public static final String d0 = "d0"; public static final String d1 = "d1";
    public static final String d2 = "d2"; public static final String d3 = "d3";
    public static final String d4 = "d4"; public static final String d5 = "d5";
    public static final String d6 = "d6"; public static final String d7 = "d7";
    public static final String d8 = "d8"; public static final String d9 = "d9";

    /**
     * First block of _zh keys. More _zh keys follow later in the class, for example d0_zh from the
     * block at d0_zh and word_micro_tesla_zh near the end. A search for one suffix should
     * therefore cover the whole class, not just this block.
     */
    public static final String word_true_heading_zh = "word_true_heading_zh";
    public static final String word_magnetic_heading_zh = "word_magnetic_heading_zh";
    public static final String word_off_zh = "word_off_zh";
    public static final String word_x_zh = "word_x_zh";
    public static final String word_y_zh = "word_y_zh";
    public static final String dot_zh = "dot_zh";
    public static final String minus_zh = "minus_zh";
    public static final String word_mf_zh = "word_mf_zh";

    public static final String l_north = "l_north";
    public static final String l_east = "l_east";
    public static final String l_south = "l_south";
    public static final String l_west = "l_west";
    public static final String r_blue_t = "r_blue_t";
    public static final String r_red_n = "r_red_n";

    public static final String d_n = "d_n";
    public static final String d_ne = "d_ne";
    public static final String d_e = "d_e";
    public static final String d_se = "d_se";
    public static final String d_s = "d_s";
    public static final String d_sw = "d_sw";
    public static final String d_w = "d_w";
    public static final String d_nw = "d_nw";

    /**
     * First _jp block. Like _zh, the _jp keys are split over several blocks further down rather
     * than kept together.
     */
    public static final String dot_jp = "dot_jp";
    public static final String minus_jp = "minus_jp";
    public static final String word_x_jp = "word_x_jp";
    public static final String word_y_jp = "word_y_jp";
    public static final String word_off_jp = "word_off_jp";
    public static final String word_mf_jp = "word_mf_jp";
    public static final String word_true_heading_jp = "word_true_heading_jp";
    public static final String word_magnetic_heading_jp = "word_magnetic_heading_jp";
    public static final String word_micro_tesla_jp = "word_micro_tesla_jp";

    public static final String angle_do_jp = "angle_do_jp";
    public static final String cali_mark1_jp = "cali_mark1_jp";
    public static final String cali_mark2_jp = "cali_mark2_jp";
    public static final String cali_mark3_jp = "cali_mark3_jp";
    public static final String flash_button_on_jp = "flash_button_on_jp";
    public static final String flash_button_jp = "flash_button_jp";
    public static final String long_rectangle_jp = "long_rectangle_jp";
    public static final String rot_gage_1_jp = "rot_gage_1_jp";
    public static final String rot_gage_2_jp = "rot_gage_2_jp";

    public static final String map_icon_jp = "map_icon_jp";
    public static final String bun_icon_jp = "bun_icon_jp";
    public static final String setting_icon_jp = "setting_icon_jp";
    public static final String location_icon_jp = "location_icon_jp";
    public static final String ad_icon_jp = "ad_icon_jp";
    public static final String cho_icon_jp = "cho_icon_jp";
    public static final String magnetic_button_jp = "magnetic_button_jp";
    public static final String level_cali_button_jp = "level_cali_button_jp";
    public static final String true_button_jp = "true_button_jp";
    public static final String share_button_jp = "share_button_jp";
    public static final String rating_button_jp = "rating_button_jp";
    public static final String r_blue_t_jp = "r_blue_t_jp";
    public static final String r_red_n_jp = "r_red_n_jp";
    public static final String l_north_jp = "l_north_jp";
    public static final String l_east_jp = "l_east_jp";
    public static final String l_west_jp = "l_west_jp";
    public static final String l_south_jp = "l_south_jp";

    /**
     * Digit and compass keys with the _jp suffix, matching the unsuffixed d0 to d9 and d_n to d_nw
     * names one to one.
     */
    public static final String d0_jp = "d0_jp";
    public static final String d1_jp = "d1_jp";
    public static final String d2_jp = "d2_jp";
    public static final String d3_jp = "d3_jp";
    public static final String d4_jp = "d4_jp";
    public static final String d5_jp = "d5_jp";
    public static final String d6_jp = "d6_jp";
    public static final String d7_jp = "d7_jp";
    public static final String d8_jp = "d8_jp";
    public static final String d9_jp = "d9_jp";
    public static final String d_e_jp = "d_e_jp";
    public static final String d_s_jp = "d_s_jp";
    public static final String d_w_jp = "d_w_jp";
    public static final String d_n_jp = "d_n_jp";
    public static final String d_ne_jp = "d_ne_jp";
    public static final String d_nw_jp = "d_nw_jp";
    public static final String d_se_jp = "d_se_jp";
    public static final String d_sw_jp = "d_sw_jp";

    public static final String level_cross_line_jp = "level_cross_line_jp";
    public static final String level_circle_jp = "level_circle_jp";

    /**
     * Digits and compass points for _zh, paired with the unsuffixed names in the same way as the
     * _jp block above.
     */
    public static final String d0_zh = "d0_zh";
    public static final String d1_zh = "d1_zh";
    public static final String d2_zh = "d2_zh";
    public static final String d3_zh = "d3_zh";
    public static final String d4_zh = "d4_zh";
    public static final String d5_zh = "d5_zh";
    public static final String d6_zh = "d6_zh";
    public static final String d7_zh = "d7_zh";
    public static final String d8_zh = "d8_zh";
    public static final String d9_zh = "d9_zh";
    public static final String d_n_zh = "d_n_zh";
    public static final String d_e_zh = "d_e_zh";
    public static final String d_s_zh = "d_s_zh";
    public static final String d_w_zh = "d_w_zh";
    public static final String d_ne_zh = "d_ne_zh";
    public static final String d_se_zh = "d_se_zh";
    public static final String d_sw_zh = "d_sw_zh";
    public static final String d_nw_zh = "d_nw_zh";

    public static final String flash_button_zh = "flash_button_zh";
    public static final String flash_button_on_zh = "flash_button_on_zh";
    public static final String magnetic_button_zh = "magnetic_button_zh";
    public static final String level_cali_button_zh = "level_cali_button_zh";
    public static final String cali_mark1_zh = "cali_mark1_zh";
    public static final String cali_mark2_zh = "cali_mark2_zh";
    public static final String cali_mark3_zh = "cali_mark3_zh";
    public static final String angle_do_zh = "angle_do_zh";
    public static final String true_button_zh = "true_button_zh";
    public static final String share_button_zh = "share_button_zh";
    public static final String rating_button_zh = "rating_button_zh";
    public static final String map_icon_zh = "map_icon_zh";
    public static final String bun_icon_zh = "bun_icon_zh";
    public static final String r_blue_t_zh = "r_blue_t_zh";
    public static final String r_red_n_zh = "r_red_n_zh";
    public static final String l_north_zh = "l_north_zh";
    public static final String l_east_zh = "l_east_zh";
    public static final String l_south_zh = "l_south_zh";
    public static final String l_west_zh = "l_west_zh";
    public static final String setting_icon_zh = "setting_icon_zh";
    public static final String location_icon_zh = "location_icon_zh";
    public static final String ad_icon_zh = "ad_icon_zh";
    public static final String cho_icon_zh = "cho_icon_zh";
    public static final String long_rectangle_zh = "long_rectangle_zh";
    public static final String word_micro_tesla_zh = "word_micro_tesla_zh";
    public static final String rot_gage_2_zh = "rot_gage_2_zh";
    public static final String level_circle_zh = "level_circle_zh";
    public static final String level_cross_line_zh = "level_cross_line_zh";
    public static final String rot_gage_1_zh = "rot_gage_1_zh";

    /**
     * Each r value with _jp appended; the _zh and _kr blocks further down repeat the same twelve
     * base names.
     */
    public static final String r0_jp = "r0_jp";
    public static final String r30_jp = "r30_jp";
    public static final String r60_jp = "r60_jp";
    public static final String r90_jp = "r90_jp";
    public static final String r120_jp = "r120_jp";
    public static final String r150_jp = "r150_jp";
    public static final String r180_jp = "r180_jp";
    public static final String r210_jp = "r210_jp";
    public static final String r240_jp = "r240_jp";
    public static final String r270_jp = "r270_jp";
    public static final String r300_jp = "r300_jp";
    public static final String r330_jp = "r330_jp";

    public static final String r0_zh = "r0_zh";
    public static final String r30_zh = "r30_zh";
    public static final String r60_zh = "r60_zh";
    public static final String r90_zh = "r90_zh";
    public static final String r120_zh = "r120_zh";
    public static final String r150_zh = "r150_zh";
    public static final String r180_zh = "r180_zh";
    public static final String r210_zh = "r210_zh";
    public static final String r240_zh = "r240_zh";
    public static final String r270_zh = "r270_zh";
    public static final String r300_zh = "r300_zh";
    public static final String r330_zh = "r330_zh";

    /**
     * The _kr keys begin here and run to r330_kr, in one contiguous stretch unlike the split _zh
     * and _jp blocks.
     */
    public static final String word_off_kr = "word_off_kr";
    public static final String dot_kr = "dot_kr";
    public static final String minus_kr = "minus_kr";
    public static final String word_x_kr = "word_x_kr";
    public static final String word_y_kr = "word_y_kr";
    public static final String word_mf_kr = "word_mf_kr";
    public static final String word_micro_tesla_kr = "word_micro_tesla_kr";
    public static final String word_true_heading_kr = "word_true_heading_kr";
    public static final String word_magnetic_heading_kr = "word_magnetic_heading_kr";

    public static final String d0_kr = "d0_kr";
    public static final String d1_kr = "d1_kr";
    public static final String d2_kr = "d2_kr";
    public static final String d3_kr = "d3_kr";
    public static final String d4_kr = "d4_kr";
    public static final String d5_kr = "d5_kr";
    public static final String d6_kr = "d6_kr";
    public static final String d7_kr = "d7_kr";
    public static final String d8_kr = "d8_kr";
    public static final String d9_kr = "d9_kr";
    public static final String d_e_kr = "d_e_kr";
    public static final String d_s_kr = "d_s_kr";
    public static final String d_w_kr = "d_w_kr";
    public static final String d_n_kr = "d_n_kr";
    public static final String d_ne_kr = "d_ne_kr";
    public static final String d_nw_kr = "d_nw_kr";
    public static final String d_se_kr = "d_se_kr";
    public static final String d_sw_kr = "d_sw_kr";

    public static final String flash_button_kr = "flash_button_kr";
    public static final String flash_button_on_kr = "flash_button_on_kr";
    public static final String map_icon_kr = "map_icon_kr";
    public static final String bun_icon_kr = "bun_icon_kr";
    public static final String setting_icon_kr = "setting_icon_kr";
    public static final String location_icon_kr = "location_icon_kr";
    public static final String ad_icon_kr = "ad_icon_kr";
    public static final String cho_icon_kr = "cho_icon_kr";
    public static final String long_rectangle_kr = "long_rectangle_kr";
    public static final String magnetic_button_kr = "magnetic_button_kr";
    public static final String level_cali_button_kr = "level_cali_button_kr";
    public static final String true_button_kr = "true_button_kr";
    public static final String share_button_kr = "share_button_kr";
    public static final String rating_button_kr = "rating_button_kr";
    public static final String r_blue_t_kr = "r_blue_t_kr";
    public static final String r_red_n_kr = "r_red_n_kr";
    public static final String l_north_kr = "l_north_kr";
    public static final String l_east_kr = "l_east_kr";
    public static final String l_west_kr = "l_west_kr";
    public static final String l_south_kr = "l_south_kr";
    public static final String angle_do_kr = "angle_do_kr";
    public static final String cali_mark1_kr = "cali_mark1_kr";
    public static final String cali_mark2_kr = "cali_mark2_kr";
    public static final String cali_mark3_kr = "cali_mark3_kr";

    public static final String level_circle_kr = "level_circle_kr";
    public static final String level_cross_line_kr = "level_cross_line_kr";
    public static final String rot_gage_1_kr = "rot_gage_1_kr";
    public static final String rot_gage_2_kr = "rot_gage_2_kr";

    /**
     * Last _kr block; with it, the r, d-digit and d-compass families exist for _jp, _zh and _kr
     * alike.
     */
    public static final String r0_kr = "r0_kr";
    public static final String r30_kr = "r30_kr";
    public static final String r60_kr = "r60_kr";
    public static final String r90_kr = "r90_kr";
    public static final String r120_kr = "r120_kr";
    public static final String r150_kr = "r150_kr";
    public static final String r180_kr = "r180_kr";
    public static final String r210_kr = "r210_kr";
    public static final String r240_kr = "r240_kr";
    public static final String r270_kr = "r270_kr";
    public static final String r300_kr = "r300_kr";
    public static final String r330_kr = "r330_kr";

    /**
     * The _de set is partial: only word_mf_de, d_e_de, d_se_de, d_ne_de and l_east_de exist. Code
     * that forms a key by appending _de to another base name finds no matching constant here.
     */
    public static final String word_mf_de = "word_mf_de";

    public static final String d_e_de = "d_e_de";
    public static final String d_se_de = "d_se_de";
    public static final String d_ne_de = "d_ne_de";

    public static final String l_east_de = "l_east_de";

    /**
     * Only one _fr key is declared, so _fr covers even fewer names than _de.
     */
    public static final String word_mf_fr = "word_mf_fr";
  }

  /**
   * Builds and returns a new empty LinkedList on every call, so callers always get zero StringPair
   * entries. Since no list is kept in a field, a caller that adds to the returned list changes
   * nothing seen by later calls. Iterating the result runs zero times.
   */
  @Override
  protected LinkedList<StringPair> get_path_image_name_list(){
    return new LinkedList<StringPair>();
  }

  /**
   * Returns a new empty SparseArray each time, so any int id looked up with get finds no entry and
   * yields null, or the caller's default with the two-argument get. As with the list above,
   * nothing is cached, and changes to the returned map are not seen by later calls.
   */
  @Override
  protected SparseArray<String> get_id_image_name_map(){
    return new SparseArray<String>();
  }

  @Override
  void CacheBitmaps(){}
}
