/*
 * Builds an HTML page for a market quotation from a PriceInfo, as produced by QuotationParser. The
 * constructor fills two template builders once. render then copies the page template, fills in
 * title, time and description, and swaps in the joined spec rows, each row a copy of the row
 * template. The templates are not changed after construction, so one instance can render any
 * number of PriceInfo objects. Instances come from create(), since the constructor is private.
 */
package cn.velbetra.api.quotation;

import android.text.TextUtils;

import cn.velbetra.api.quotation.model.LocalPrice;
import cn.velbetra.api.quotation.model.PriceInfo;
import cn.velbetra.api.quotation.model.SpecInfo;

public class QuotationPageRenderer {

    /**
     * Whole-page markup holding the title, time, description and body-list placeholders; after
     * initTemplates it is only read through toString.
     */
    private StringBuilder pageTemplate;
    /**
     * Markup for one four-cell row (location, name, type, price), with a divider slot inside the
     * opening ul tag; it is copied once for each spec.
     */
    private StringBuilder specRowTemplate;

    /**
     * Placeholder tokens are substituted with String.replace, which replaces every occurrence, so
     * each token must appear only where its value belongs.
     */
    private static final String TITLE_PLACEHOLDER = "{Title}";
    private static final String TIME_PLACEHOLDER = "{Time}";
    private static final String DESCRIPTION_PLACEHOLDER = "{Description}";
    private static final String BODY_LIST_PLACEHOLDER = "{BodyList}";
    private static final String DIVIDER_PLACEHOLDER = "{Divider}";
    private static final String SPEC_LOCATION_PLACEHOLDER = "{SpecLocation}";
    private static final String SPEC_NAME_PLACEHOLDER = "{SpecName}";
    private static final String SPEC_TYPE_PLACEHOLDER = "{SpecType}";
    private static final String SPEC_PRICE_PLACEHOLDER = "{SpecPrice}";
    /**
     * Goes into the divider slot of the last row of each location group; every other row gets an
     * empty string there.
     */
    private static final String CLASS_TITLE_ATTR = " class=\"ctit\"";

    private QuotationPageRenderer() {
        pageTemplate = new StringBuilder();
        specRowTemplate = new StringBuilder();
        initTemplates();
    }

    public static QuotationPageRenderer create() {
        return new QuotationPageRenderer();
    }

    /***
     * 初始化模板
     */
    private void initTemplates() {
        // The page holds a head with the stylesheet from the app assets, then the title box, a
        // table header row with four fixed column captions, and the footer. The caption order here
        // must match the four cells of the row template.
        pageTemplate.append("<html lang=\"en-us\">");
        pageTemplate.append("<head><meta charset=\"UTF-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=Edge\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"><meta name=\"format-detection\" content=\"telephone=no,email=no,adress=no\" /><meta name=\"apple-mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black-translucent\" /><link rel=\"stylesheet\" href=\"file:///android_asset/quotation_app.css\">");
        pageTemplate.append("<div class=\"box\">");
        pageTemplate.append("\n");
        pageTemplate.append("\t<div class=\"title\">");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t");
        pageTemplate.append(TITLE_PLACEHOLDER);
        pageTemplate.append("\n");
        pageTemplate.append("\t</div>");
        pageTemplate.append("\n");
        pageTemplate.append("\t<div class=\"date\">");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t");
        pageTemplate.append(TIME_PLACEHOLDER);
        pageTemplate.append(" 来源：蓝湾渔市");
        pageTemplate.append("\n");
        pageTemplate.append("\t</div>");
        pageTemplate.append("\n");
        pageTemplate.append("\t<div class=\"pic\">");
        pageTemplate.append("\n");
        pageTemplate.append(" <img src=\"file:///android_asset/quotation_app.jpg\" alt=\"蓝湾渔市\" /> ");
        pageTemplate.append("\n");
        pageTemplate.append("\t</div>");
        pageTemplate.append("\n");
        pageTemplate.append("\t<div class=\"time\">");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t");
        pageTemplate.append("\n");
        pageTemplate.append("\t</div>");
        pageTemplate.append("\n");
        pageTemplate.append("</div>");
        pageTemplate.append("\n");
        pageTemplate.append("<div class=\"table-box\">");
        pageTemplate.append("\n");
        pageTemplate.append("\t<div class=\"table\">");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t<ul class=\"tit\">");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t\t\t<li> 交易点 </li>");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t\t\t<li> 品种 </li>");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t\t\t<li> 规格 </li>");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t\t\t<li> 价格(元/斤) </li>");
        pageTemplate.append("\n");
        pageTemplate.append("\t\t</ul>");
        pageTemplate.append("\n");
        pageTemplate.append(BODY_LIST_PLACEHOLDER);
        pageTemplate.append("\n");
        pageTemplate.append("\t</div>");
        pageTemplate.append("\n");
        pageTemplate.append("</div>");
        pageTemplate.append("\n");
        pageTemplate.append("<div class=\"footer\">");
        pageTemplate.append("\n");
        pageTemplate.append("\t<span>");
        pageTemplate.append(DESCRIPTION_PLACEHOLDER);
        pageTemplate.append("</span> ");
        pageTemplate.append("\n");
        pageTemplate.append("</div>");
        pageTemplate.append("</body> </html>");

        // The divider placeholder sits inside the tag itself, so its replacement must begin with a
        // space to stay valid markup.
        specRowTemplate.append("\t\t<ul");
        specRowTemplate.append(DIVIDER_PLACEHOLDER);
        specRowTemplate.append(">");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t<li>");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t\t");
        specRowTemplate.append(SPEC_LOCATION_PLACEHOLDER);
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t</li>");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t<li>");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t\t");
        specRowTemplate.append(SPEC_NAME_PLACEHOLDER);
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t</li>");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t<li>");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t\t");
        specRowTemplate.append(SPEC_TYPE_PLACEHOLDER);
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t</li>");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t<li>");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t\t");
        specRowTemplate.append(SPEC_PRICE_PLACEHOLDER);
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t\t</li>");
        specRowTemplate.append("\n");
        specRowTemplate.append("\t\t</ul>");
    }

    /***
     * 生成网页
     *
     * @param priceInfo 行情信息
     * @return 网页
     */
    public String render(PriceInfo priceInfo) {
        // The header is filled before the body is inserted. In the other order, a spec value
        // holding a token such as "{Title}" would be replaced as well, because htmlEncode leaves
        // braces unchanged.
        return fillHeader(priceInfo).replace(BODY_LIST_PLACEHOLDER, buildBodyList(priceInfo));
    }

    /***
     * 填充标题、时间与描述
     *
     * @param priceInfo 行情信息
     * @return 网页
     */
    private String fillHeader(PriceInfo priceInfo) {
        // Each value is HTML-escaped, and a null field becomes an empty string, so no placeholder
        // reaches the output.
        return pageTemplate
                .toString()
                .replace(TITLE_PLACEHOLDER, priceInfo.getTitle() != null ? TextUtils.htmlEncode(priceInfo.getTitle()) : "")
                .replace(TIME_PLACEHOLDER, priceInfo.getCollectionTime() != null ? TextUtils.htmlEncode(priceInfo.getCollectionTime()) : "")
                .replace(DESCRIPTION_PLACEHOLDER, priceInfo.getDescription() != null ? TextUtils.htmlEncode(priceInfo.getDescription()) : "");
    }

    /***
     * 填充正文
     *
     * @param priceInfo 行情信息
     * @return 正文 HTML
     */
    private String buildBodyList(PriceInfo priceInfo) {
        // Rows are emitted location by location and, within each location, in spec order, with a
        // newline after each row.
        StringBuilder sb = new StringBuilder();
        LocalPrice localPrice;
        SpecInfo specInfo2;
        for (int i = 0; i < priceInfo.getLocations().size(); i++) {
            localPrice = priceInfo.getLocations().get(i);
            for (int j = 0; j < localPrice.getSpecs().size(); j++) {
                specInfo2 = localPrice.getSpecs().get(j);
                String row = specRowTemplate
                        .toString();
                // The first column shows the location on a group's first row and the type on its
                // second, and is blank on later rows. Example: location "A", type "B" and three
                // specs give "A", "B", "" down the column. With one spec the type never shows.
                // With an empty location the first row is blank, but the second row still shows
                // the type.
                if (j == 0 & !TextUtils.isEmpty(localPrice.getLocation())) {
                    row = row.replace(SPEC_LOCATION_PLACEHOLDER, TextUtils.htmlEncode(localPrice.getLocation()));
                } else if (j == 1 && !TextUtils.isEmpty(localPrice.getType())) {
                    row = row.replace(SPEC_LOCATION_PLACEHOLDER, TextUtils.htmlEncode(localPrice.getType()));
                } else {
                    row = row.replace(SPEC_LOCATION_PLACEHOLDER, "");
                }
                // Spec name, type and price are HTML-escaped before they are substituted.
                row = row.replace(SPEC_NAME_PLACEHOLDER, TextUtils.htmlEncode(specInfo2.getSpecName()))
                        .replace(SPEC_TYPE_PLACEHOLDER, TextUtils.htmlEncode(specInfo2.getSpecType()))
                        .replace(SPEC_PRICE_PLACEHOLDER, TextUtils.htmlEncode(specInfo2.getPrice()));
                // The last spec of a location (index size - 1) gets the class attribute, which
                // marks the end of that group; a location with a single spec gets it on its only
                // row.
                sb.append(j == localPrice.getSpecs().size() - 1 ? row.replace(DIVIDER_PLACEHOLDER, CLASS_TITLE_ATTR) : row.replace(DIVIDER_PLACEHOLDER, ""));
                sb.append("\n");
            }
        }
        // A location with an empty spec list adds nothing, and a PriceInfo with no locations
        // yields an empty string, leaving the table with only its header row.
        return sb.toString();
    }
}
