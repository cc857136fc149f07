package com.melvavan.ziyouhui.defineView.datetimepicker;

interface DatePickerController {

    SimpleMonthAdapter.CalendarDay getSelectedDay();

    /**
     * Only a year choice is reported here. A day choice arrives with year, month and day together.
     */
    void onYearSelected(int year);

    void onDayOfMonthSelected(int year, int month, int day);

    /**
     * Listeners registered here are told when the picked date changes.
     */
    void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);

    void tryVibrate();

    /**
     * @return The first day of the week (using {@link java.util.Calendar} constants) for
     *         a locale's calendar.
     */
    int getFirstDayOfWeek();

    /**
     * @return The minimum year that the picker should default to if the user
     *         hasn't selected one yet.
     */
    int getMinYear();

    /**
     * @return The maximum year that the picker should default to if the user
     *         hasn't selected one yet.
     */
    int getMaxYear();
}
