/*
 * Carries the chosen storage mode, spec id and price range; -1 marks unset.
 */
package cn.velbetra.land.ui.pdd.list.filter.smart;

import lombok.Data;

@Data
public class SmartFilterInfo {
    private int storageMode;
    private int specId;
    private long priceStart;
    private long priceEnd;
}
