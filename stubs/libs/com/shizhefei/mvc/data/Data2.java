// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): data.Data2.
package com.shizhefei.mvc.data;

import java.io.Serializable;

/**
 * 2 values carried as one result. Serializable, since the app puts it in an Intent extra.
 */
public class Data2<VALUE1, VALUE2> implements Serializable {

    private VALUE1 value1;
    private VALUE2 value2;

    public Data2() {
    }

    public Data2(VALUE1 value1, VALUE2 value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    public VALUE1 getValue1() {
        return value1;
    }

    public void setValue1(VALUE1 value1) {
        this.value1 = value1;
    }

    public VALUE2 getValue2() {
        return value2;
    }

    public void setValue2(VALUE2 value2) {
        this.value2 = value2;
    }
}
