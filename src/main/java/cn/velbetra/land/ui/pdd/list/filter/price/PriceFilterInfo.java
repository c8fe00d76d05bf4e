/*
 * Holds one sort option: a label for the list, a shorter label for the tab, and an integer code
 * used to tell options apart.
 */
package cn.velbetra.land.ui.pdd.list.filter.price;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PriceFilterInfo {
    private String name;
    private String showName;
    private int code;
}
