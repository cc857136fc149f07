/*
 * Pairs comment expression drawables with their text tokens in four pages. Each page is one int
 * array of drawable ids and one String array of tokens, matched by index, so a token is the
 * drawable's resource name in square brackets. All eight arrays are public, static and not final,
 * so any code can read or replace them.
 */
package com.melvavan.ziyouhui.model;

import com.melvavan.ziyouhui.R;

/**
 * The 108 comment expressions f000..f107 in four pages of 27: drawables and their text tokens.
 */
public class Expressions {
    /**
     * Page 0 holds f000 to f026 (27 ids: five lines of five plus two). A global number n sits on
     * page n / 27 at index n % 27; for f030 that is page 1, index 3.
     */
    public static int[] expressionImgs = {
            R.drawable.f000, R.drawable.f001, R.drawable.f002, R.drawable.f003, R.drawable.f004,
            R.drawable.f005, R.drawable.f006, R.drawable.f007, R.drawable.f008, R.drawable.f009,
            R.drawable.f010, R.drawable.f011, R.drawable.f012, R.drawable.f013, R.drawable.f014,
            R.drawable.f015, R.drawable.f016, R.drawable.f017, R.drawable.f018, R.drawable.f019,
            R.drawable.f020, R.drawable.f021, R.drawable.f022, R.drawable.f023, R.drawable.f024,
            R.drawable.f025, R.drawable.f026};
    /**
     * Tokens for page 0, index-aligned with expressionImgs: expressionImgNames[5] is "[f005]" for
     * R.drawable.f005. Both arrays must keep the same length and order, or a lookup by index pairs
     * a token with the wrong image.
     */
    public static String[] expressionImgNames = {
            "[f000]", "[f001]", "[f002]", "[f003]", "[f004]", "[f005]", "[f006]", "[f007]", "[f008]",
            "[f009]", "[f010]", "[f011]", "[f012]", "[f013]", "[f014]", "[f015]", "[f016]", "[f017]",
            "[f018]", "[f019]", "[f020]", "[f021]", "[f022]", "[f023]", "[f024]", "[f025]", "[f026]"};
    /**
     * Page 1 starts at f027, so its index 0 is global number 27.
     */
    public static int[] expressionImgs1 = {
            R.drawable.f027, R.drawable.f028, R.drawable.f029, R.drawable.f030, R.drawable.f031,
            R.drawable.f032, R.drawable.f033, R.drawable.f034, R.drawable.f035, R.drawable.f036,
            R.drawable.f037, R.drawable.f038, R.drawable.f039, R.drawable.f040, R.drawable.f041,
            R.drawable.f042, R.drawable.f043, R.drawable.f044, R.drawable.f045, R.drawable.f046,
            R.drawable.f047, R.drawable.f048, R.drawable.f049, R.drawable.f050, R.drawable.f051,
            R.drawable.f052, R.drawable.f053};
    /**
     * Tokens for page 1; expressionImgNames1[0] is "[f027]", matching expressionImgs1[0].
     */
    public static String[] expressionImgNames1 = {
            "[f027]", "[f028]", "[f029]", "[f030]", "[f031]", "[f032]", "[f033]", "[f034]", "[f035]",
            "[f036]", "[f037]", "[f038]", "[f039]", "[f040]", "[f041]", "[f042]", "[f043]", "[f044]",
            "[f045]", "[f046]", "[f047]", "[f048]", "[f049]", "[f050]", "[f051]", "[f052]", "[f053]"};
    /**
     * Page 2 runs from f054 to f080; index i is global number 54 + i.
     */
    public static int[] expressionImgs2 = {
            R.drawable.f054, R.drawable.f055, R.drawable.f056, R.drawable.f057, R.drawable.f058,
            R.drawable.f059, R.drawable.f060, R.drawable.f061, R.drawable.f062, R.drawable.f063,
            R.drawable.f064, R.drawable.f065, R.drawable.f066, R.drawable.f067, R.drawable.f068,
            R.drawable.f069, R.drawable.f070, R.drawable.f071, R.drawable.f072, R.drawable.f073,
            R.drawable.f074, R.drawable.f075, R.drawable.f076, R.drawable.f077, R.drawable.f078,
            R.drawable.f079, R.drawable.f080};
    /**
     * Tokens for page 2, aligned with expressionImgs2 by index.
     */
    public static String[] expressionImgNames2 = {
            "[f054]", "[f055]", "[f056]", "[f057]", "[f058]", "[f059]", "[f060]", "[f061]", "[f062]",
            "[f063]", "[f064]", "[f065]", "[f066]", "[f067]", "[f068]", "[f069]", "[f070]", "[f071]",
            "[f072]", "[f073]", "[f074]", "[f075]", "[f076]", "[f077]", "[f078]", "[f079]", "[f080]"};
    /**
     * Page 3 runs from f081 to f107; index 26 is f107, the last of the 108.
     */
    public static int[] expressionImgs3 = {
            R.drawable.f081, R.drawable.f082, R.drawable.f083, R.drawable.f084, R.drawable.f085,
            R.drawable.f086, R.drawable.f087, R.drawable.f088, R.drawable.f089, R.drawable.f090,
            R.drawable.f091, R.drawable.f092, R.drawable.f093, R.drawable.f094, R.drawable.f095,
            R.drawable.f096, R.drawable.f097, R.drawable.f098, R.drawable.f099, R.drawable.f100,
            R.drawable.f101, R.drawable.f102, R.drawable.f103, R.drawable.f104, R.drawable.f105,
            R.drawable.f106, R.drawable.f107};
    /**
     * Tokens for page 3, aligned with expressionImgs3 by index.
     */
    public static String[] expressionImgNames3 = {
            "[f081]", "[f082]", "[f083]", "[f084]", "[f085]", "[f086]", "[f087]", "[f088]", "[f089]",
            "[f090]", "[f091]", "[f092]", "[f093]", "[f094]", "[f095]", "[f096]", "[f097]", "[f098]",
            "[f099]", "[f100]", "[f101]", "[f102]", "[f103]", "[f104]", "[f105]", "[f106]", "[f107]"};
}
