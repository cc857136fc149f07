package com.melvavan.ziyouhui.fragment;

/**
 * One entry of a page's fragment lists (PreSaleActivity keeps two such lists).
 */
public class FragmentItem {
}
