/*
 * Checks how a price bulletin is recognised by its title and split into locations, kinds of fish
 * and price specs. The collection time is taken from the title. In the content, entries end with
 * "。", a location and kind are split by "-" and "：", specs are split by ";" and fields by ",", and
 * a trailing bracketed note becomes the description.
 */
package cn.velbetra.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.velbetra.api.quotation.QuotationParser;
import cn.velbetra.api.quotation.model.LocalPrice;
import cn.velbetra.api.quotation.model.PriceInfo;

import org.junit.Test;

/** Job 74: a satellite price bulletin becomes a price table. */
public class QuotationParserTest {

    private static final String TITLE = "蓝湾渔市2017年5月3日发布的海鲜批发价格行情";

    @Test
    public void bulletinBecomesLocationsWithSpecs() {
        assertTrue(QuotationParser.isPriceTitle(TITLE));
        // The second location has one entry with four fields and no kind.
        PriceInfo info = QuotationParser.parseQuotation(TITLE, "舟山-带鱼：大,一级,12;小,二级,8。宁波：黄鱼,中,20,多余。[以上价格仅供参考]");
        assertEquals("2017年5月3日", info.getCollectionTime());
        assertEquals("以上价格仅供参考", info.getDescription());
        assertEquals(2, info.getLocations().size());
        LocalPrice first = info.getLocations().get(0);
        assertEquals("舟山", first.getLocation());
        assertEquals("带鱼", first.getType());
        assertEquals(2, first.getSpecs().size());
        assertEquals("8", first.getSpecs().get(1).getPrice());
        // an entry without exactly three fields is skipped
        assertEquals(0, info.getLocations().get(1).getSpecs().size());
    }

    @Test
    public void bulletinEndingInAnEmptyNoteStillParses() {
        // An unclosed note bracket at the end gives an empty description rather than a failure.
        PriceInfo info = QuotationParser.parseQuotation(TITLE, "舟山-带鱼：大,一级,12;小,二级,8。[");
        assertEquals("", info.getDescription());
        assertEquals(1, info.getLocations().size());
        assertEquals(2, info.getLocations().get(0).getSpecs().size());
    }

    @Test
    public void otherTitlesAndBlankContentAreNotBulletins() {
        // A title with other words in front and no date is not taken for a bulletin.
        assertFalse(QuotationParser.isPriceTitle("天气预报 蓝湾渔市发布的海鲜批发价格行情"));
        // Blank content gives no price table at all.
        assertNull(QuotationParser.parseQuotation(TITLE, " "));
    }
}
