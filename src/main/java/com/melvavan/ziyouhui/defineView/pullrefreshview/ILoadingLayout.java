package com.melvavan.ziyouhui.defineView.pullrefreshview;

/**
 * Contract for the header and footer views, whose display follows the pull-to-refresh State.
 */
public interface ILoadingLayout {


	public static enum State {
		/**
		 * When the UI is in a state which the user should not be interested
		 * in pull-to-refresh being performed here. This state is the default
		 * state of the UI.
		 */
		NONE,

		/**
		 * When the UI is currently in the state of
		 * {@link State#RELEASE_TO_REFRESH} and the user releases the 'Pull to
		 * Refresh' gesture. This state is not normally displayed to the user
		 * because the UI will usually transition directly to
		 * {@link State#REFRESHING} if we're in the
		 * {@link State#RELEASE_TO_REFRESH} state when the user releases the
		 * gesture, but is available here to be displayed if required.
		 */
		RESET,

		/**
		 * The user is pulling but has not yet pulled far enough for a release to refresh.
		 */
		PULL_TO_REFRESH,

		/**
		 * When the Pull to Refresh UI is fully visible, and the user can
		 * release to trigger the refresh.
		 */
		RELEASE_TO_REFRESH,

		/**
		 * When the UI is currently refreshing, caused by a pull gesture.
		 */
		REFRESHING,

        /**
         * Kept only so that existing references still compile.
         */
        @Deprecated
        LOADING,

		NO_MORE_DATA;

	}


	public State getState();

	public void setState(State state);

	public void onPull(float scaleOfLayout);

	/**
	 * @return the height of the inner contents of the Layout, in pixels.
	 */
	public int getContentSize();

}
