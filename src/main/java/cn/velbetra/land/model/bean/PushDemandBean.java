/*
 * Demand posting that adds a requested arrival time to the shared PushPDBean fields.
 */
package cn.velbetra.land.model.bean;

/**
 * 求购信息
 */
public class PushDemandBean extends PushPDBean {

    private static final long serialVersionUID = 4279988753837081164L;

    /**
     * 求购到货时间
     */
    private long demandTime;

    /**
     * Prints only demandTime and leaves out every inherited field; a fresh object gives
     * PushDemandBean(demandTime=0).
     */
    @Override
    public String toString() {
        return "PushDemandBean(" +
                "demandTime=" + getDemandTime() +
                ")";
    }

    public long getDemandTime() {
        return demandTime;
    }

    public void setDemandTime(long demandTime) {
        this.demandTime = demandTime;
    }
}
