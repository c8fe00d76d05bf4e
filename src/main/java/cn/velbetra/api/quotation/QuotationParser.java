/*
 * Turns the plain-text body of a quotation post into a PriceInfo tree. The content is split into
 * an optional bracketed description, then into "。"-separated segments; each segment is a location
 * header followed by semicolon-separated spec entries. parseQuotation drives the flow and calls
 * parseLocalPrice for each segment, which in turn calls parseSpecList. isPriceTitle and
 * extractDate inspect the title on their own. Malformed segments and entries are dropped without
 * being reported.
 */
package cn.velbetra.api.quotation;

import cn.velbetra.api.quotation.model.LocalPrice;
import cn.velbetra.api.quotation.model.PriceInfo;
import cn.velbetra.api.quotation.model.SpecInfo;
import cn.velbetra.api.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuotationParser {

    /**
     * 正则匹配是否为行情
     *
     * @param strInput 标题
     * @return 是否为行情
     */
    public static boolean isPriceTitle(String strInput) {
        if (StringUtils.isBlank(strInput)) {
            return false;
        }
        // Anchored at the start, so the title must begin with the fixed market name, then at least
        // one character, then the fixed quotation phrase; because find is used, text after that
        // phrase is allowed.
        String patternStr = "^蓝湾渔市.+发布的海鲜批发价格行情";
        Pattern pattern = Pattern.compile(patternStr);
        return pattern.matcher(strInput).find();
    }

    /**
     * 获取日期
     * @param strInput 参数
     * @return 日期
     */
    public static String extractDate(String strInput) {
        if (StringUtils.isBlank(strInput)) {
            return "";
        }

        String date = "";
        // Year digits and the year mark are optional, month digits are required and the month mark
        // is optional, and the day mark is required. Only the first match is returned, or "" when
        // there is none.
        Pattern pattern = Pattern.compile("[0123456789]{0,4}年?[0123456789]{1,2}月?[0123456789]{1,2}日");
        Matcher matcher = pattern.matcher(strInput);
        if (matcher.find()) {
            date = matcher.group();
        }
        return date;
    }

    /***
     * 将输入文本转化为报价信息
     *
     * @param title           标题
     * @param originalContent 文本内容
     * @return 报价信息
     */
    public static PriceInfo parseQuotation(String title, String originalContent) {
        PriceInfo priceInfo2 = null;
        if (StringUtils.isBlank(title) || StringUtils.isBlank(originalContent)) {
            return priceInfo2;
        } else {
            priceInfo2 = new PriceInfo();
            priceInfo2.setTitle(title);
            priceInfo2.setCollectionTime(extractDate(title));
        }

        String[] strArray = null;
        // Everything after the first "[", with every "]" removed, becomes the description. Only
        // when there is exactly one "[" is the text before it parsed; with more than one, the
        // whole content is parsed.
        if (originalContent.contains("[")) {
            strArray = originalContent.split("\\[", -1);
            priceInfo2.setDescription(strArray[1].replace("]", ""));
        }

        if (strArray != null && strArray.length == 2) {
            //拆分内容段
            strArray = strArray[0].split("。");
        } else {
            strArray = originalContent.split("。");
        }

        List<LocalPrice> localPriceList = new ArrayList<>();
        LocalPrice localPrice;
        //根据冒号拆分
        for (String input : strArray) {
            // Example: "A-B：x,y,1;p,q,2" yields location A, type B and two specs. A segment
            // without exactly one full-width colon returns null and is skipped.
            localPrice = parseLocalPrice(input);
            if (localPrice != null) {
                localPriceList.add(localPrice);
            }
        }
        priceInfo2.setLocations(localPriceList);

        return priceInfo2;
    }

    /**
     * 提取本地信息
     *
     * @param localPriceInput 本地信息输入
     * @return 本地信息
     */
    private static LocalPrice parseLocalPrice(String localPriceInput) {
        LocalPrice localPrice = null;
        String[] strArray = localPriceInput.split("：");
        if (strArray.length == 2) {
            String[] locationType = strArray[0].split("-");
            // A header with no hyphen, or with more than one, is kept whole as the location and
            // gets no type.
            if (locationType.length == 2) {
                localPrice = new LocalPrice(locationType[0], locationType[1]);
            } else {
                localPrice = new LocalPrice(strArray[0]);
            }
            localPrice.setSpecs(parseSpecList(strArray[1]));
        }
        return localPrice;
    }

    /***
     * 提取价格列表
     * @param specInput 品类信息
     * @return 价格列表
     */
    private static List<SpecInfo> parseSpecList(String specInput) {
        List<SpecInfo> specInfo2List = new ArrayList<>();
        String[] strArray = specInput.split(";");
        SpecInfo specInfo2;
        for (String input:strArray) {
            String[] specArray = input.split(",");
            // An entry needs exactly three comma-separated fields (name, type, price); any other
            // entry is dropped, so the list may be empty.
            if (specArray.length == 3){
                specInfo2 = new SpecInfo();
                specInfo2.setSpecName(specArray[0]);
                specInfo2.setSpecType(specArray[1]);
                specInfo2.setPrice(specArray[2]);
                specInfo2List.add(specInfo2);
            }
        }
        return specInfo2List;
    }
}
