/*
 * Maps day offsets from today, zero through ten, to display labels, with a lookup from offset to
 * label and a cached array of every label in declaration order.
 */
package cn.velbetra.api.business;

/**
 * 天数
 *
 */
public enum  AfterDay {

    DAY_0("今天", 0),
    DAY_1("明天", 1),
    DAY_2("后天", 2),
    DAY_3("3天后", 3),
    DAY_4("4天后", 4),
    DAY_5("5天后", 5),
    DAY_6("6天后", 6),
    DAY_7("7天后", 7),
    DAY_8("8天后", 8),
    DAY_9("9天后", 9),
    DAY_10("10天后", 10);

    public String name;
    public int day;

    private static String[] dayArray;

    AfterDay(String name, int day) {
        this.name = name;
        this.day = day;
    }

    /**
     * Returns the empty string for an offset outside 0–10.
     */
    public static String getName(int day)
    {
        for (AfterDay c : AfterDay.values()) {
            if (day == c.day) {
                return c.name;
            }
        }
        return "";
    }

    /**
     * Builds the array on the first call and returns that same array afterwards. Index i holds
     * offset i's label because the constants are declared in ascending order.
     */
    public static String[] getNames() {
        if (dayArray == null) {
            dayArray = new String[AfterDay.values().length];
            for (int i = 0; i < AfterDay.values().length; i++) {
                dayArray[i] = AfterDay.values()[i].name;
            }
        }
        return dayArray;
    }
}
