/*
 * Holds tables of integer attribute identifiers, one int[] per widget or component name, plus int
 * constants that give each named attribute's position within its matching array. A constant named
 * Prefix_attr indexes the array named Prefix, so AbsListView_listSelector = 0 picks the first
 * element of AbsListView. Nothing here is computed at run time. Arrays and constants must be
 * edited together, because inserting, removing or reordering an element shifts every index after
 * it.
 */
package com.melvavan.ziyouhui;

/**
 * Final with only static members, so it works as a lookup table and cannot be subclassed.
 */
public final class Styleable {
	/**
	 * Eleven identifiers, and the AbsListView_ constants below run from 0 to 10, so
	 * fastScrollAlwaysVisible at 10 names the last element.
	 */
	public static final int[] AbsListView = { 0x7f01008e, 0x7f01008f,
			0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094,
			0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098 };
	/**
	 * Constants are listed by name, not by position: cacheColorHint = 6 reads the seventh element,
	 * while listSelector = 0, further down, reads the first.
	 */
	public static final int AbsListView_cacheColorHint = 6;
	public static final int AbsListView_choiceMode = 9;
	public static final int AbsListView_drawSelectorOnTopnew = 1;
	public static final int AbsListView_fastScrollAlwaysVisible = 10;
	public static final int AbsListView_fastScrollEnabled = 7;
	public static final int AbsListView_listSelector = 0;
	public static final int AbsListView_scrollingCache = 3;
	public static final int AbsListView_smoothScrollbar = 8;
	public static final int AbsListView_stackFromBottom = 2;
	public static final int AbsListView_textFilterEnabled = 4;
	public static final int AbsListView_transcriptMode = 5;
	/**
	 * Nine entries, so CircleFlowIndicator_ indices must stay within 0 to 8; activeRadius = 8 is
	 * the final slot.
	 */
	public static final int[] CircleFlowIndicator = { 0x7f01002a, 0x7f01002b,
			0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
			0x7f010031, 0x7f010032 };
	public static final int CircleFlowIndicator_activeColor = 0;
	public static final int CircleFlowIndicator_activeRadius = 8;
	public static final int CircleFlowIndicator_activeType = 6;
	public static final int CircleFlowIndicator_centeredd = 3;
	public static final int CircleFlowIndicator_circleSeparation = 7;
	public static final int CircleFlowIndicator_fadeOut = 4;
	public static final int CircleFlowIndicator_inactiveColor = 1;
	public static final int CircleFlowIndicator_inactiveType = 5;
	public static final int CircleFlowIndicator_radiuss = 2;
	/**
	 * Two entries: border_width reads index 0 and border_color reads index 1, the reverse of their
	 * listing order.
	 */
	public static final int[] CircleImageView = { 0x7f01000e, 0x7f01000f };
	public static final int CircleImageView_border_color = 1;
	public static final int CircleImageView_border_width = 0;
	/**
	 * Sixteen identifiers shared by every CustomAttributes_ constant, indices 0 to 15;
	 * clickAfterRipple = 15 is the last.
	 */
	public static final int[] CustomAttributes = { 0x7f010019, 0x7f01001a,
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
			0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028 };
	public static final int CustomAttributes_animate = 13;
	public static final int CustomAttributes_check = 8;
	public static final int CustomAttributes_checkBoxSize = 9;
	public static final int CustomAttributes_clickAfterRipple = 15;
	public static final int CustomAttributes_iconDrawable = 11;
	public static final int CustomAttributes_iconSize = 12;
	public static final int CustomAttributes_max = 3;
	public static final int CustomAttributes_min = 4;
	public static final int CustomAttributes_progress = 6;
	public static final int CustomAttributes_ringWidth = 7;
	public static final int CustomAttributes_rippleBorderRadius = 14;
	public static final int CustomAttributes_rippleColor = 0;
	public static final int CustomAttributes_rippleSpeed = 1;
	public static final int CustomAttributes_showNumberIndicator = 2;
	public static final int CustomAttributes_thumbSize = 10;
	public static final int CustomAttributes_value = 5;
	/**
	 * Three entries whose order is header, content, duration, matching the el_ constants 0, 1 and
	 * 2.
	 */
	public static final int[] ExpandableLayout = { 0x7f010033, 0x7f010034,
			0x7f010035 };
	public static final int ExpandableLayout_el_contentLayout = 1;
	public static final int ExpandableLayout_el_duration = 2;
	public static final int ExpandableLayout_el_headerLayout = 0;
	/**
	 * Five identifiers distinct from those in AbsListView, so ListView_dividerHeight = 0 reads a
	 * different identifier than AbsListView_listSelector = 0 even though both use index 0.
	 */
	public static final int[] ListView = { 0x7f010099, 0x7f01009a,
			0x7f01009b, 0x7f01009c, 0x7f01009d };
	public static final int ListView_dividerHeight = 0;
	public static final int ListView_footerDividersEnabled = 2;
	public static final int ListView_headerDividersEnabled = 1;
	public static final int ListView_overScrollFooter = 4;
	public static final int ListView_overScrollHeader = 3;
	/**
	 * This array and PinterestLikeAdapterView below each hold four entries with the same index
	 * layout (column number 0, landscape column number 1, left padding 2, right padding 3), but
	 * the two arrays contain different identifiers.
	 */
	public static final int[] MultiColumnListView = { 0x7f010038, 0x7f010039,
			0x7f01003a, 0x7f01003b };
	public static final int MultiColumnListView_plaColumnNumber = 0;
	public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
	public static final int MultiColumnListView_plaColumnPaddingRight = 3;
	public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
	public static final int[] PinterestLikeAdapterView = { 0x7f01009e,
			0x7f01009f, 0x7f0100a0, 0x7f0100a1 };
	public static final int PinterestLikeAdapterView_plaColumnNumberr = 0;
	public static final int PinterestLikeAdapterView_plaColumnPaddingLeftt = 2;
	public static final int PinterestLikeAdapterView_plaColumnPaddingRightt = 3;
	public static final int PinterestLikeAdapterView_plaLandscapeColumnNumberr = 1;
	/**
	 * Three entries; header = 0, headerHeight = 1 and headerVisibleHeight = 2 follow the array
	 * order.
	 */
	public static final int[] PullScrollView = { 0x7f010002, 0x7f010003,
			0x7f010004 };
	public static final int PullScrollView_header = 0;
	public static final int PullScrollView_headerHeight = 1;
	public static final int PullScrollView_headerVisibleHeight = 2;
	/**
	 * Five entries, but the PullToRefreshView_ constants are listed alphabetically rather than by
	 * index: ptrHeight is 0 and ptrLastUpdateTextSize is 4.
	 */
	public static final int[] PullToRefreshView = { 0x7f01003c, 0x7f01003d,
			0x7f01003e, 0x7f01003f, 0x7f010040 };
	public static final int PullToRefreshView_ptrArrowMarginRight = 2;
	public static final int PullToRefreshView_ptrHeight = 0;
	public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
	public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
	public static final int PullToRefreshView_ptrTextSize = 3;
	/**
	 * The three PullToZoom arrays hold separate identifier sets with different layouts: the head
	 * view is at 0 in each, but the parallax flag is at 1 here and at 3 in PullToZoomView, and
	 * only the scroll and plain variants have a zoom entry, at 2.
	 */
	public static final int[] PullToZoomListView = { 0x7f010013, 0x7f010014 };
	public static final int PullToZoomListView_isHeadParallax = 1;
	public static final int PullToZoomListView_listHeadView = 0;
	public static final int[] PullToZoomScrollView = { 0x7f010010, 0x7f010011,
			0x7f010012 };
	public static final int PullToZoomScrollView_scrollContentView = 1;
	public static final int PullToZoomScrollView_scrollHeadView = 0;
	public static final int PullToZoomScrollView_scrollZoomView = 2;
	public static final int[] PullToZoomView = { 0x7f010015, 0x7f010016,
			0x7f010017, 0x7f010018 };
	public static final int PullToZoomView_contentView = 1;
	public static final int PullToZoomView_headerView = 0;
	public static final int PullToZoomView_isHeaderParallax = 3;
	public static final int PullToZoomView_zoomView = 2;
	/**
	 * Two entries: drawSelectorOnTop = 0 and numColumns = 1. StaggeredGridView1 below is a
	 * separate eight-entry array with its own constants.
	 */
	public static final int[] StaggeredGridView = { 0x7f010000, 0x7f010001 };
	public static final int StaggeredGridView_drawSelectorOnTop = 0;
	public static final int StaggeredGridView_numColumns = 1;
	/**
	 * Eight entries, indices 0 to 7: the column counts take 0 to 2, item_margin takes 3, and the
	 * four grid paddings take 4 to 7 in left, right, top, bottom order.
	 */
	public static final int[] StaggeredGridView1 = { 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c };
	public static final int StaggeredGridView1_column_count = 0;
	public static final int StaggeredGridView1_column_count_landscape = 2;
	public static final int StaggeredGridView1_column_count_portrait = 1;
	public static final int StaggeredGridView1_grid_paddingBottom = 7;
	public static final int StaggeredGridView1_grid_paddingLeft = 4;
	public static final int StaggeredGridView1_grid_paddingRight = 5;
	public static final int StaggeredGridView1_grid_paddingTop = 6;
	public static final int StaggeredGridView1_item_margin = 3;
	/**
	 * Sixty-seven identifiers, the largest array here; View_ indices run from 0 (id) to 66
	 * (accessibilityFocusable), so inserting an element anywhere but the end renumbers most of the
	 * constants below.
	 */
	public static final int[] View = { 0x7f010041, 0x7f010042, 0x7f010043,
			0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048,
			0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
			0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
			0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
			0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
			0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061,
			0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
			0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
			0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
			0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
			0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a,
			0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
			0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083 };
	public static final int View_accessibilityFocusable = 66;
	/**
	 * The transform attributes form a contiguous run: alpha 50, translationX and translationY 51
	 * and 52, pivots 53 and 54, rotations 55 to 57, and scaleX and scaleY 58 and 59.
	 */
	public static final int View_alpha = 50;
	public static final int View_clickable = 36;
	public static final int View_contentDescription = 47;
	public static final int View_drawingCacheQuality = 40;
	public static final int View_duplicateParentState = 42;
	public static final int View_fadeScrollbars = 18;
	public static final int View_fadingEdge = 28;
	public static final int View_fadingEdgeLength = 30;
	public static final int View_filterTouchesWhenObscured = 39;
	public static final int View_fitsSystemWindows = 14;
	public static final int View_focusable = 11;
	public static final int View_focusableInTouchMode = 12;
	public static final int View_hapticFeedbackEnabled = 46;
	public static final int View_id = 0;
	public static final int View_importantForAccessibility = 65;
	public static final int View_isScrollContainer = 17;
	public static final int View_keepScreenOn = 41;
	public static final int View_layerType = 61;
	public static final int View_layoutDirection = 62;
	public static final int View_longClickable = 37;
	public static final int View_minHeight = 43;
	public static final int View_minWidth = 44;
	public static final int View_nextFocusDown = 34;
	public static final int View_nextFocusForward = 35;
	public static final int View_nextFocusLeft = 31;
	public static final int View_nextFocusRight = 32;
	public static final int View_nextFocusUp = 33;
	public static final int View_onClick = 48;
	public static final int View_overScrollMode = 49;
	/**
	 * The padding group covers 4 to 10: padding 4, then left, top, right and bottom at 5 to 8,
	 * then start at 9 and end at 10.
	 */
	public static final int View_padding = 4;
	public static final int View_paddingBottom = 8;
	public static final int View_paddingEnd = 10;
	public static final int View_paddingLeft = 5;
	public static final int View_paddingRight = 7;
	public static final int View_paddingStart = 9;
	public static final int View_paddingTop = 6;
	public static final int View_requiresFadingEdge = 29;
	public static final int View_rotation = 55;
	public static final int View_rotationX = 56;
	public static final int View_rotationY = 57;
	public static final int View_saveEnabled = 38;
	public static final int View_scaleX = 58;
	public static final int View_scaleY = 59;
	public static final int View_scrollX = 2;
	public static final int View_scrollY = 3;
	/**
	 * Scrollbar entries span 15 to 27, with isScrollContainer at 17 sitting in between; the two
	 * always-draw track flags close the run at 26 and 27.
	 */
	public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
	public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
	public static final int View_scrollbarDefaultDelayBeforeFade = 20;
	public static final int View_scrollbarFadeDuration = 19;
	public static final int View_scrollbarSize = 21;
	public static final int View_scrollbarStyle = 16;
	public static final int View_scrollbarThumbHorizontal = 22;
	public static final int View_scrollbarThumbVertical = 23;
	public static final int View_scrollbarTrackHorizontal = 24;
	public static final int View_scrollbarTrackVertical = 25;
	public static final int View_scrollbars = 15;
	public static final int View_soundEffectsEnabled = 45;
	public static final int View_tag = 1;
	public static final int View_textAlignment = 64;
	public static final int View_textDirection = 63;
	public static final int View_transformPivotX = 53;
	public static final int View_transformPivotY = 54;
	public static final int View_translationX = 51;
	public static final int View_translationY = 52;
	public static final int View_verticalScrollbarPosition = 60;
	public static final int View_visibility = 13;
	/**
	 * A single entry, so ViewFlow_sidebuffer = 0 is the only valid index.
	 */
	public static final int[] ViewFlow = { 0x7f010029 };
	public static final int ViewFlow_sidebuffer = 0;
	/**
	 * Ten entries, indices 0 to 9; splitMotionEvents = 9 is the last.
	 */
	public static final int[] ViewGroup = { 0x7f010084, 0x7f010085, 0x7f010086,
			0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b,
			0x7f01008c, 0x7f01008d };
	public static final int ViewGroup_addStatesFromChildren = 7;
	public static final int ViewGroup_alwaysDrawnWithCache = 6;
	public static final int ViewGroup_animateLayoutChanges = 0;
	public static final int ViewGroup_animationCache = 4;
	public static final int ViewGroup_clipChildren = 1;
	public static final int ViewGroup_clipToPadding = 2;
	public static final int ViewGroup_descendantFocusability = 8;
	public static final int ViewGroup_layoutAnimation = 3;
	public static final int ViewGroup_persistentDrawingCache = 5;
	public static final int ViewGroup_splitMotionEvents = 9;
}
