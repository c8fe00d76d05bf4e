/*
 * Supply posting that adds an arrival time to the shared PushPDBean fields.
 */
package cn.velbetra.land.model.bean;

/**
 * 供应信息bean
 */
public class PushProviderBean extends PushPDBean {

    /**
     * 到货时间
     */
    private long arrivalTime;

    /**
     * Prints only arrivalTime and leaves out every inherited field; a fresh object gives
     * PushProviderBean(arrivalTime=0).
     */
    @Override
    public String toString() {
        return "PushProviderBean(" +
                "arrivalTime=" + getArrivalTime() +
                ")";
    }

    private static final long serialVersionUID = -4257987346192674027L;

    public long getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }
}
