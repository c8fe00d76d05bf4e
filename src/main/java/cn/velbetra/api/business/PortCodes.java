/*
 * Keeps, for each region code, an ordered table of port codes and port names, plus an outer map
 * from region code to that table. Its region keys, 0–25 and 65535, match the city codes in
 * CityNames. Callers can look up a name from region and port code, list a region's names, and map
 * a list position back to a port code. Every region table ends with port code 255 as its catch-all
 * entry. The position-based methods depend on each table's insertion order, not its numeric key
 * order.
 */
package cn.velbetra.api.business;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 码头名称
 *
 */
public class PortCodes {

    private static PortCodes instance;

    /**
     * The tables for regions 1–25 and the catch-all region are static, so every instance shares
     * them; region 0's table belongs to each instance. A second construction writes the same keys
     * into the shared tables again, replacing values rather than adding entries.
     */
    private Map<Integer, String> portsRegion0 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion1 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion2 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion3 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion4 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion5 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion6 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion7 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion8 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion9 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion10 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion11 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion12 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion13 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion14 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion15 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion16 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion17 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion18 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion19 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion20 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion21 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion22 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion23 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion24 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegion25 = new LinkedHashMap<>();
    private static Map<Integer, String> portsRegionOther = new LinkedHashMap<>();
    /**
     * Outer index from region code to its port table; its keys are inserted in ascending order
     * with 65535 last.
     */
    private Map<Integer, Map<Integer, String>> portsByRegion;

    public static PortCodes getInstance() {
        if (instance == null) {
            instance = new PortCodes();
        }
        return instance;
    }

    public PortCodes() {
        // portsByRegion is always null when a new instance starts, so this block runs on every
        // construction.
        if (portsByRegion == null) {
            // 0
            portsRegion0.put(0, "中国水产城码头");
            portsRegion0.put(1, "石浦万吨级码头");
            portsRegion0.put(2, "石浦好旺角码头");
            portsRegion0.put(3, "石浦鱼丰街码头");
            portsRegion0.put(4, "石浦一冷码头");
            portsRegion0.put(5, "石浦三冷码头");
            portsRegion0.put(6, "石浦福泰隆码头");
            portsRegion0.put(7, "石浦铜瓦门码头");
            // Key 9 is inserted before key 8, so region 0 lists its ports as 0–7, 9, 8, 10, 255.
            // Position 8 in getPortNames(0) is therefore port code 9, and position 9 is port code
            // 8.
            portsRegion0.put(9, "石浦南汇村码头");
            portsRegion0.put(8, "东门码头（张三）");
            portsRegion0.put(10, "石浦亿亨活鲜交易市场附近码头");
            portsRegion0.put(255, "其他码头");

            // 1
            portsRegion1.put(0, "沈家门国际水产城");
            portsRegion1.put(1, "舟山西码头");
            portsRegion1.put(2, "沈家活鲜码头");
            portsRegion1.put(3, "岱山水产品交易市场码头");
            portsRegion1.put(4, "兴业公司码头");
            portsRegion1.put(5, "舟渔公司码头");
            portsRegion1.put(6, "西码头东升码头");
            portsRegion1.put(7, "国际水产城码头");
            portsRegion1.put(255, "其他码头");

            // 2
            portsRegion2.put(0, "桐照码头");
            portsRegion2.put(1, "栖凤码头");
            portsRegion2.put(255, "其他码头");

            // 3
            portsRegion3.put(0, "礁山码头");
            portsRegion3.put(1, "龙门码头");
            portsRegion3.put(2, "黄琅码头");
            portsRegion3.put(3, "椒江码头");
            portsRegion3.put(4, "箬山码头");
            portsRegion3.put(5, "石塘码头");
            portsRegion3.put(6, "钓浜");
            portsRegion3.put(7, "粗纱头");
            portsRegion3.put(8, "三山码头");
            portsRegion3.put(9, "涛头码头");
            portsRegion3.put(10, "大麦屿港");
            portsRegion3.put(255, "其他码头");

            // 4
            portsRegion4.put(0, "渔港码头");
            portsRegion4.put(1, "东港码头");
            portsRegion4.put(2, "西港码头");
            portsRegion4.put(3, "大码头货港");
            portsRegion4.put(4, "加工厂码头");
            portsRegion4.put(255, "其他码头");

            // 5
            portsRegion5.put(0, "南姜码头");
            portsRegion5.put(1, "红岛码头");
            portsRegion5.put(2, "沙子口码头");
            portsRegion5.put(3, "积米崖码头");
            portsRegion5.put(255, "其他码头");

            // 6
            portsRegion6.put(0, "栈子码头");
            portsRegion6.put(1, "任家台码头");
            portsRegion6.put(2, "东潘码头");
            portsRegion6.put(3, "大泉沟码头");
            portsRegion6.put(255, "其他码头");

            // 7
            portsRegion7.put(0, "石岛码头");
            portsRegion7.put(1, "鑫发码头");
            portsRegion7.put(2, "大渔队码头");
            portsRegion7.put(3, "赤山码头");
            portsRegion7.put(4, "落凤码头");
            portsRegion7.put(5, "鸡鸣岛码头");
            portsRegion7.put(255, "其他码头");

            // 8
            portsRegion8.put(0, "侨港码头");
            portsRegion8.put(1, "地角码头");
            portsRegion8.put(2, "南万码头");
            portsRegion8.put(3, "外沙码头");
            portsRegion8.put(4, "兴港码头");
            portsRegion8.put(255, "其他码头");

            // 9
            portsRegion9.put(0, "坡心码头");
            portsRegion9.put(1, "钦南码头");
            portsRegion9.put(2, "正新码头");
            portsRegion9.put(255, "其他码头");

            // 10
            portsRegion10.put(0, "企沙码头");
            portsRegion10.put(1, "东兴码头");
            portsRegion10.put(2, "鱼钓江码头");
            portsRegion10.put(3, "康成码头");
            portsRegion10.put(255, "其他码头");

            // 11
            portsRegion11.put(0, "祥芝码头");
            portsRegion11.put(1, "崇武码头");
            portsRegion11.put(2, "梅林码头");
            portsRegion11.put(255, "其他码头");

            // 12
            portsRegion12.put(0, "三沙码头");
            portsRegion12.put(1, "三都澳码头");
            portsRegion12.put(2, "后港码头");
            portsRegion12.put(3, "台江码头");
            portsRegion12.put(4, "钓岐码头");
            portsRegion12.put(255, "其他码头");

            // 13
            portsRegion13.put(0, "东山码头");
            portsRegion13.put(1, "铜陵码头");
            portsRegion13.put(2, "东古码头");
            portsRegion13.put(255, "其他码头");

            // 14
            portsRegion14.put(0, "连江码头");
            portsRegion14.put(1, "平潭码头");
            portsRegion14.put(2, "漳港码头");
            portsRegion14.put(3, "松下码头");
            portsRegion14.put(255, "其他码头");

            // 15
            portsRegion15.put(0, "新港码头");
            portsRegion15.put(1, "新埠岛码头");
            portsRegion15.put(255, "其他码头");

            // 16
            portsRegion16.put(0, "东郊椰林湾海港码头");
            portsRegion16.put(1, "环球码头");
            portsRegion16.put(2, "清澜港码头");
            portsRegion16.put(3, "文昌铺前码头");
            portsRegion16.put(255, "其他码头");

            // 17
            portsRegion17.put(0, "谭门港码头");
            portsRegion17.put(255, "其他码头");

            // 18
            portsRegion18.put(0, "坡头码头");
            portsRegion18.put(1, "东澳码头");
            portsRegion18.put(2, "港北码头");
            portsRegion18.put(3, "乌场码头");
            portsRegion18.put(255, "其他码头");

            // 19
            portsRegion19.put(0, "红砂码头");
            portsRegion19.put(255, "其他码头");

            // 20
            portsRegion20.put(0, "八所渔港码头");
            portsRegion20.put(255, "其他码头");

            // 21
            portsRegion21.put(0, "白马井码头");
            portsRegion21.put(255, "其他码头");

            // 22
            portsRegion22.put(0, "新盈港");
            portsRegion22.put(1, "调楼港");
            portsRegion22.put(255, "其他码头");

            // 23
            portsRegion23.put(0, "旅顺龙王塘港");
            portsRegion23.put(1, "旅顺柏岚子渔港");
            portsRegion23.put(2, "旅顺董坨渔港");
            portsRegion23.put(3, "旅顺艾子口渔港");
            portsRegion23.put(4, "大连湾辽渔渔港");
            portsRegion23.put(5, "大连湾黄海码头");
            portsRegion23.put(6, "金普新区8号码头");
            portsRegion23.put(255, "其他码头");

            // 24
            portsRegion24.put(0, "东港大台子港");
            portsRegion24.put(1, "东港一撮毛码头");
            portsRegion24.put(2, "东港电厂码头");
            portsRegion24.put(3, "东港黄平码头");
            portsRegion24.put(4, "东港润增一二号码头");
            portsRegion24.put(255, "其他码头");

            // 25
            portsRegion25.put(0, "营口渔港");
            portsRegion25.put(1, "鲅鱼圈港");
            portsRegion25.put(255, "其他码头");

            // 65535
            portsRegionOther.put(255, "其他码头");

            portsByRegion = new LinkedHashMap<>();
            portsByRegion.put(0, portsRegion0);
            portsByRegion.put(1, portsRegion1);
            portsByRegion.put(2, portsRegion2);
            portsByRegion.put(3, portsRegion3);
            portsByRegion.put(4, portsRegion4);
            portsByRegion.put(5, portsRegion5);
            portsByRegion.put(6, portsRegion6);
            portsByRegion.put(7, portsRegion7);
            portsByRegion.put(8, portsRegion8);
            portsByRegion.put(9, portsRegion9);
            portsByRegion.put(10, portsRegion10);
            portsByRegion.put(11, portsRegion11);
            portsByRegion.put(12, portsRegion12);
            portsByRegion.put(13, portsRegion13);
            portsByRegion.put(14, portsRegion14);
            portsByRegion.put(15, portsRegion15);
            portsByRegion.put(16, portsRegion16);
            portsByRegion.put(17, portsRegion17);
            portsByRegion.put(18, portsRegion18);
            portsByRegion.put(19, portsRegion19);
            portsByRegion.put(20, portsRegion20);
            portsByRegion.put(21, portsRegion21);
            portsByRegion.put(22, portsRegion22);
            portsByRegion.put(23, portsRegion23);
            portsByRegion.put(24, portsRegion24);
            portsByRegion.put(25, portsRegion25);
            portsByRegion.put(65535, portsRegionOther);
        }
    }

    /**
     * An unknown region makes portsByRegion.get return null, and the call then throws
     * NullPointerException.
     */
    public String getPortName(int reg, int port) {
        // Port 0 is resolved by taking the first inserted entry instead of looking up key 0. For
        // regions 0–25 the first entry is key 0, so the result is the same. For region 65535 it
        // gives the catch-all name rather than null.
        if (port == 0) {
            String str = "";
            // The loop stops after one entry; an empty table would leave the empty string.
            for (Map.Entry<Integer, String> entry : portsByRegion.get(reg).entrySet()) {
                str = entry.getValue();
                break;
            }
            return str;
        } else {
            // Returns null when the region has no entry for this port code.
            return portsByRegion.get(reg).get(port);
        }
    }

    /**
     * Gives the first inserted port code: 0 for regions 0–25 and 255 for region 65535. The final
     * return of 0 is reached only for an empty table, and every region table here has at least one
     * entry.
     */
    public int getFirstPortCode(int reg) {
        for (Map.Entry<Integer, String> entry : portsByRegion.get(reg).entrySet()) {
            return entry.getKey();
        }
        return 0;
    }

    /**
     * Turns a list position into a port code by reading the name at pos and returning the first
     * key with that name. For example, region 0 at pos 8 finds the name stored under key 9 and
     * returns 9. A pos beyond the region's size throws ArrayIndexOutOfBoundsException. The name
     * array is rebuilt on every pass of the loop.
     */
    public int getPortCode(int reg, int pos) {
        for (Map.Entry<Integer, String> entry : portsByRegion.get(reg).entrySet()) {
            if (entry.getValue().equals(getPortNames(reg)[pos])) {
                return entry.getKey();
            }
        }
        return 0;
    }

    /**
     * Builds a new array on each call, unlike CityNames, with names in the region table's
     * insertion order, so indexes line up with getPortCode's pos.
     */
    public String[] getPortNames(int reg) {
        String[] portNames = new String[portsByRegion.get(reg).size()];
        portsByRegion.get(reg).values().toArray(portNames);
        return portNames;
    }
}
