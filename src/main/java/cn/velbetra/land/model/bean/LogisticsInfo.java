/*
 * Logistics directory entry extending BaseCenterModel with one extra free-text field,
 * businessRange, read and written without checks.
 */
package cn.velbetra.land.model.bean;

/**
 * 目录-物流
 */
public class LogisticsInfo extends BaseCenterModel {

    private String businessRange;    // 业务范围

    public void setBusinessRange(String businessRange) {
        this.businessRange = businessRange;
    }

    public String getBusinessRange() {
        return businessRange;
    }

}
