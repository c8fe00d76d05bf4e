package cn.velbetra.api.quotation;

import cn.velbetra.api.quotation.model.PriceInfo;

import java.io.File;

/**
 * Reads one quotation file into a PriceInfo.
 */
public interface PriceFileParser {
    /**
     * 解析文件内容
     *
     * @param file 文件
     * @return 行情信息
     */
    PriceInfo parse(File file);

}
