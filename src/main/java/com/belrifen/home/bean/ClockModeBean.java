package com.belrifen.home.bean;

import java.util.List;

/**
 * The hub's alarm clocks.
 */
public class ClockModeBean {

    /**
     * Read-only. For example, time 450 is 07:30 and en 1 turns the alarm on.
     */
    public static class AlarmBean {
        /** Minutes since midnight. */
        private int time;
        private int en;
        /** Seven flags, index 0 Sunday. */
        private List<Integer> week;

        public int getTime() {
            return time;
        }

        public int getEn() {
            return en;
        }

        public List<Integer> getWeek() {
            return week;
        }
    }
}
