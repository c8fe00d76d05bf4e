/*
 * Turns prices given in fen per jin and weights given in jin into display text in 元 or 万元, per 斤
 * or per 吨. Each constant holds a price divisor and a weight multiplier, which the instance
 * formatters apply. The static helpers first pick a constant from a SpecBean's price and weight,
 * then join the formatted number with that constant's unit text. Non-positive prices become 另议
 * instead of a number.
 */
package cn.velbetra.land.model.bean;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 描述：单位换算<br>
 */
public enum Unit {

    /**
     * Price divisor comes first, then the weight multiplier: 100 fen make 1 元, 1,000,000 fen make
     * 1 万元, and 2000 jin make 1 吨.
     */
    DUN_YUN(100, "元", 2000, "吨"), JIN_YUN(100, "元", 1, "斤"), DUN_WYUN(1000000, "万元", 2000, "吨");

    /**
     * The '#' digits are optional, so trailing zeros are dropped and 12.50 prints as 12.5.
     */
    private static DecimalFormat format0 = new DecimalFormat("#");
    private static DecimalFormat format1 = new DecimalFormat("#.#");
    private static DecimalFormat format2 = new DecimalFormat("#.##");
    private static DecimalFormat format3 = new DecimalFormat("#.###");
    private static DecimalFormat format4 = new DecimalFormat("#.####");
    /**
     * DUN turns a per-jin price into a per-ton one; WPrice is 1,000,000 fen (10,000 元) and DWeight
     * is 2000 jin, one ton.
     */
    private static int DUN = 2000;
    private static long WPrice = 1000000L;
    private static long DWeight = 2000;

    /**
     * 重量换算
     */
    private double weightScale;
    /**
     * 重量单位
     */
    private String weightUnitStr;
    /**
     * 价格换算
     */
    private double priceScale;
    /**
     * 价格单位
     */
    private String priceUnitStr;


    Unit(int newPriceScale, String priceUnitStr, int newWeightScale, String weightUnitStr) {
        this.weightScale = newWeightScale;
        this.weightUnitStr = weightUnitStr;
        this.priceScale = newPriceScale;
        this.priceUnitStr = priceUnitStr;
    }

    /**
     * 价格单位
     */
    public String getPriceUnit() {
        return this.priceUnitStr;
    }

    /**
     * 重量单位
     */
    public String getWeightUnit() {
        return this.weightUnitStr;
    }

    /**
     * 换算后，重量
     */
    public double getWeightScale() {
        return this.weightScale;
    }

    /**
     * 换算后，价格
     */
    public double getPriceScale() {
        return this.priceScale;
    }

    /**
     * 每元/斤
     */
    public String getEachPriceUnit() {
        return this.priceUnitStr + "/" + this.weightUnitStr;
    }


    /**
     * 换算后 元
     */
    public String getPriceFormatFen(long fen) {
        // 小于等于0 另议
        if (fen <= 0) {
            return "另议";
        }
        // The ton units scale a per-jin price up to a per-ton price. For 600 fen, DUN_WYUN gives
        // 600 / 1,000,000 * 2000 = 1.2 (万元/吨), DUN_YUN gives 600 / 100 * 2000 = 12000 (元/吨), and
        // JIN_YUN gives 600 / 100 = 6 (元/斤).
        String price;
        switch (this) {
            case DUN_WYUN:
                price = format3.format(fen / priceScale * weightScale);
                break;
            case DUN_YUN:
                price = format3.format(fen / priceScale * weightScale);
                break;
            case JIN_YUN:
                price = format2.format(fen / priceScale);
                break;
            default:
                price = format2.format(fen / priceScale);
        }
        return price;
    }

    /**
     * 换算后 重量
     */
    public String getWeightFormat(long weight) {
        // Divides the jin count by the scale, so 5000 jin is 2.5 in either ton unit, while JIN_YUN
        // rounds to whole jin.
        double s = weight / weightScale;
        String price;
        switch (this) {
            case DUN_YUN:
                price = format4.format(s);
                break;
            case JIN_YUN:
                price = format0.format(s);
                break;
            case DUN_WYUN:
                price = format4.format(s);
                break;
            default:
                price = format4.format(s);
        }
        return price;
    }

    /**
     * 换算后 重量位置
     */
    public int getPosition() {
        // Returns 0, 1 and 2 for DUN_YUN, JIN_YUN and DUN_WYUN, which is their declaration order.
        int position;
        switch (this) {
            case DUN_YUN:
                position = 0;
                break;
            case JIN_YUN:
                position = 1;
                break;
            case DUN_WYUN:
                position = 2;
                break;
            default:
                position = 0;
                break;
        }
        return position;

    }

    /**
     * Below 2000 jin both the first and last branches show the price per 斤. From 2000 jin up, a
     * price of 500 fen or more (price * 2000 >= 1,000,000) moves to 万元/吨, so 600 fen at 5000 jin
     * gives "1.2万元/吨" and 300 fen gives "6000元/吨".
     */
    public static String getFormatPrice(SpecBean data) {
        if (data.getPrice() <= 0) {
            return "另议";
        } else if (data.getPrice() < WPrice && data.getWeight() < DWeight) {//小于一万和二千
            return Unit.JIN_YUN.getPriceFormatFen(data.getPrice()) + Unit.JIN_YUN.getEachPriceUnit();
        } else if (data.getWeight() >= DWeight) {//大于二千
            if (data.getPrice() * DUN >= WPrice) {
                return Unit.DUN_WYUN.getPriceFormatFen(data.getPrice()) + Unit.DUN_WYUN.getEachPriceUnit();
            } else {
                return Unit.DUN_YUN.getPriceFormatFen(data.getPrice()) + Unit.DUN_YUN.getEachPriceUnit();
            }
        } else {//大于一万
            return Unit.JIN_YUN.getPriceFormatFen(data.getPrice()) + Unit.JIN_YUN.getEachPriceUnit();
        }
    }

    /**
     * Uses the same unit choice as getFormatPrice but appends only 元 or 万元, without the per-weight
     * part.
     */
    public static String getFormatPriceSingle(SpecBean data) {
        if (data.getPrice() <= 0) {
            return "另议";
        } else if (data.getPrice() < WPrice && data.getWeight() < DWeight) {//小于一万和二千
            return Unit.JIN_YUN.getPriceFormatFen(data.getPrice()) + Unit.JIN_YUN.getPriceUnit();
        } else if (data.getWeight() >= DWeight) {//大于二千
            if (data.getPrice() * DUN >= WPrice) {
                return Unit.DUN_WYUN.getPriceFormatFen(data.getPrice()) + Unit.DUN_WYUN.getPriceUnit();
            } else {
                return Unit.DUN_YUN.getPriceFormatFen(data.getPrice()) + Unit.DUN_YUN.getPriceUnit();
            }
        } else {//大于一万
            return Unit.JIN_YUN.getPriceFormatFen(data.getPrice()) + Unit.JIN_YUN.getPriceUnit();
        }
    }

    /**
     * Uses the same unit choice again and returns the bare number.
     */
    public static String getFormatPriceNoUnit(SpecBean data) {
        if (data.getPrice() <= 0) {
            return "另议";
        } else if (data.getPrice() < WPrice && data.getWeight() < DWeight) {//小于一万和二千
            return Unit.JIN_YUN.getPriceFormatFen(data.getPrice());
        } else if (data.getWeight() >= DWeight) {//大于二千
            if (data.getPrice() * DUN >= WPrice) {
                return Unit.DUN_WYUN.getPriceFormatFen(data.getPrice());
            } else {
                return Unit.DUN_YUN.getPriceFormatFen(data.getPrice());
            }
        } else {//大于一万
            return Unit.JIN_YUN.getPriceFormatFen(data.getPrice());
        }
    }

    /**
     * Picks the unit from the price, not the weight: below 1,000,000 fen the weight prints in
     * whole 斤, otherwise in tons, so it can name a different unit than getUnit for the same data.
     */
    public static String getFormatWeight(SpecBean data) {
        if (data.getPrice() < WPrice) {
            return Unit.JIN_YUN.getWeightFormat(data.getWeight()) + Unit.JIN_YUN.getWeightUnit();
        } else {
            return Unit.DUN_YUN.getWeightFormat(data.getWeight()) + Unit.DUN_YUN.getWeightUnit();
        }
    }

    /**
     * 获取重量单位
     */
    public static Unit getUnit(SpecBean data) {
        // With no price <= 0 check, a zero or negative price at 2000 jin or more fails the 万元 test
        // and yields DUN_YUN.
        if (data.getPrice() < WPrice && data.getWeight() < DWeight) {//小于一万和二千
            return Unit.JIN_YUN;
        } else if (data.getWeight() >= DWeight) {//大于2吨
            if (data.getPrice() * DUN >= WPrice) {
                return Unit.DUN_WYUN;
            } else {
                return Unit.DUN_YUN;
            }
        } else {//大于一万
            return Unit.JIN_YUN;
        }
    }


    /**
     * Switches to tons at 2000 jin: 1500 gives "1500斤" and 5000 gives "2.5吨".
     */
    public static String getFormatWeight(long weight) {
        if (weight < DWeight) {
            return Unit.JIN_YUN.getWeightFormat(weight) + Unit.JIN_YUN.getWeightUnit();
        } else {
            return Unit.DUN_YUN.getWeightFormat(weight) + Unit.DUN_YUN.getWeightUnit();
        }
    }

    /**
     * 换算后 只总价
     */
    public static String justPrice(long price) {
        // Totals strictly above 1,000,000 fen show in 万元, so 2,500,000 becomes "2.5万元", while
        // exactly 1,000,000 stays "10000元". Non-positive totals print "0", not 另议.
        if (price <= 0) {
            return "0";
        } else if (price > WPrice) {
            return format3.format(new BigDecimal(toString(price / 1E06))) + Unit.DUN_WYUN.getPriceUnit();
        } else {
            return Unit.JIN_YUN.getPriceFormatFen(price) + Unit.JIN_YUN.getPriceUnit();
        }
    }

    private static String toString(double v) {
        return Double.toString(v);
    }

    private static String toString(long v) {
        return Long.toString(v);
    }

}
