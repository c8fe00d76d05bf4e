/*
 * Holds a fixed in-memory seafood catalog: four category lists of Seafood entries, each entry
 * pointing to its own list of Spec options (numeric id plus label). The private constructor fills
 * the spec lists first, then builds the Seafood entries from them, and last keys each category
 * constant to its list in categoryMap. getInstance lazily creates the single shared catalog. The
 * lookup methods answer by seafood id, category or spec id through linear scans, returning a
 * fallback string, 0 or null when nothing matches rather than throwing.
 */
package cn.velbetra.api.business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 海鲜目录配置类
 * 包含种类-规格的对应关系
 */
public class SeafoodCatalog {
    // 种类类别常量
    public static final int CATEGORY_FISH = 1;
    /**
     * Category keys used by categoryMap; getSeafoodsByCategory only recognizes these four values.
     */
    public static final int CATEGORY_SHELLFISH = 2;
    public static final int CATEGORY_SQUID = 3;
    public static final int CATEGORY_OTHER = 4;
    
    // 获取单例
    private static SeafoodCatalog instance;
    
    // 按类别索引
    private Map<Integer, List<Seafood>> categoryMap = new HashMap<>();
    
    // 种类列表
    private List<Seafood> fishList = new ArrayList<>();
    /**
     * The four category lists own every Seafood entry; the by-id lookups scan them directly
     * instead of going through categoryMap.
     */
    private List<Seafood> shellfishList = new ArrayList<>();
    private List<Seafood> squidList = new ArrayList<>();
    private List<Seafood> miscList = new ArrayList<>();
    
    // 规格列表
    private List<Spec> beltFishSpecs = new ArrayList<>();
    /**
     * One list per spec layout, each filled once by initSpecs and handed to exactly one Seafood
     * entry in initSeafoods.
     */
    private List<Spec> silverCarpSpecs = new ArrayList<>();
    private List<Spec> generalSpecs = new ArrayList<>();
    private List<Spec> yellowFishSpecs = new ArrayList<>();
    private List<Spec> perchSpecs = new ArrayList<>();
    private List<Spec> largePerchSpecs = new ArrayList<>();
    private List<Spec> spanishMackerelSpecs = new ArrayList<>();
    private List<Spec> riceFishSpecs = new ArrayList<>();
    private List<Spec> smallRiceFishSpecs = new ArrayList<>();
    private List<Spec> jadeBreamSpecs = new ArrayList<>();
    private List<Spec> blackAmurSpecs = new ArrayList<>();
    private List<Spec> tunaSpecs = new ArrayList<>();
    private List<Spec> sunfishSpecs = new ArrayList<>();
    private List<Spec> pufferSpecs = new ArrayList<>();
    private List<Spec> dragonHeadSpecs = new ArrayList<>();
    private List<Spec> whitePlumSpecs = new ArrayList<>();
    private List<Spec> redEyeSpecs = new ArrayList<>();
    private List<Spec> hornFishSpecs = new ArrayList<>();
    private List<Spec> moonFishSpecs = new ArrayList<>();
    private List<Spec> oilEelSpecs = new ArrayList<>();
    private List<Spec> jadeBaldSpecs = new ArrayList<>();
    private List<Spec> horseFaceSpecs = new ArrayList<>();
    private List<Spec> cuttlefishSpecs = new ArrayList<>();
    private List<Spec> octopusSpecs = new ArrayList<>();
    private List<Spec> squidSpecs = new ArrayList<>();
    private List<Spec> bambooShrimpSpecs = new ArrayList<>();
    private List<Spec> fuzzyShrimpSpecs = new ArrayList<>();
    private List<Spec> spearShrimpSpecs = new ArrayList<>();
    private List<Spec> taiwanRedSpecs = new ArrayList<>();
    private List<Spec> redHeadShrimpSpecs = new ArrayList<>();
    private List<Spec> shrimpSkinSpecs = new ArrayList<>();
    private List<Spec> maleSwimCrabSpecs = new ArrayList<>();
    private List<Spec> femaleSwimCrabSpecs = new ArrayList<>();
    private List<Spec> feedFishSpecs = new ArrayList<>();
    private List<Spec> seaSweetPotatoSpecs = new ArrayList<>();
    private List<Spec> mantisShrimpSpecs = new ArrayList<>();
    private List<Spec> devilFishSpecs = new ArrayList<>();
    private List<Spec> yellowMackerelSpecs = new ArrayList<>();
    private List<Spec> swimCrabSpecs = new ArrayList<>();
    private List<Spec> spiralSnailSpecs = new ArrayList<>();
    private List<Spec> whiteSnailSpecs = new ArrayList<>();
    private List<Spec> greenSnailSpecs = new ArrayList<>();
    private List<Spec> ribbonSpecs = new ArrayList<>();
    
    /**
     * initSpecs must run before initSeafoods so every spec list already holds its options when a
     * Seafood entry receives it.
     */
    private SeafoodCatalog() {
        // 初始化规格列表
        initSpecs();
        
        // 初始化所有海鲜
        initSeafoods();
        
        // 建立类别映射
        categoryMap.put(CATEGORY_FISH, fishList);
        // Category 2 maps to the shellfish list and category 3 to the squid list, so callers must
        // use the constants rather than assume an order.
        categoryMap.put(CATEGORY_SHELLFISH, shellfishList);
        categoryMap.put(CATEGORY_SQUID, squidList);
        categoryMap.put(CATEGORY_OTHER, miscList);
    }
    
    /**
     * Lazy creation with a check, a lock on the class, and a second check, so only the first
     * caller pays for building the whole catalog and later calls return the same object.
     */
    public static SeafoodCatalog getInstance() {
        if (instance == null) {
            synchronized (SeafoodCatalog.class) {
                if (instance == null) {
                    instance = new SeafoodCatalog();
                }
            }
        }
        return instance;
    }
    
    /**
     * Spec ids start at 0 in each list and rise by one, but a few lists (belt fish, silver carp,
     * yellow fish, perch, both swim crab lists) end with id 15. Id and list position therefore
     * differ for that last entry, which is why indexOfSpec exists. swimCrabSpecs holds a single
     * option with id 0.
     */
    private void initSpecs() {
        beltFishSpecs.add(new Spec(0, "2两以下"));
        beltFishSpecs.add(new Spec(1, "2-4两"));
        beltFishSpecs.add(new Spec(2, "4两以上"));
        beltFishSpecs.add(new Spec(3, "统货"));
        beltFishSpecs.add(new Spec(15, "其他"));
        
        silverCarpSpecs.add(new Spec(0, "3两以下"));
        silverCarpSpecs.add(new Spec(1, "3两以上"));
        silverCarpSpecs.add(new Spec(2, "统货"));
        silverCarpSpecs.add(new Spec(15, "其他"));
        
        generalSpecs.add(new Spec(0, "一般规格"));
        generalSpecs.add(new Spec(1, "统货"));
        
        yellowFishSpecs.add(new Spec(0, "2两以下"));
        yellowFishSpecs.add(new Spec(1, "2-4两"));
        yellowFishSpecs.add(new Spec(2, "4两以上"));
        yellowFishSpecs.add(new Spec(3, "统货"));
        yellowFishSpecs.add(new Spec(15, "其他"));
        
        perchSpecs.add(new Spec(0, "1斤以下"));
        perchSpecs.add(new Spec(1, "1-2斤"));
        perchSpecs.add(new Spec(2, "2斤以上"));
        perchSpecs.add(new Spec(3, "统货"));
        perchSpecs.add(new Spec(15, "其他"));
        
        largePerchSpecs.add(new Spec(0, "一般规格"));
        largePerchSpecs.add(new Spec(1, "统货"));
        
        spanishMackerelSpecs.add(new Spec(0, "一般规格"));
        spanishMackerelSpecs.add(new Spec(1, "统货"));
        
        riceFishSpecs.add(new Spec(0, "一般规格"));
        riceFishSpecs.add(new Spec(1, "统货"));
        
        smallRiceFishSpecs.add(new Spec(0, "一般规格"));
        smallRiceFishSpecs.add(new Spec(1, "统货"));
        
        jadeBreamSpecs.add(new Spec(0, "一般规格"));
        jadeBreamSpecs.add(new Spec(1, "统货"));
        
        blackAmurSpecs.add(new Spec(0, "一般规格"));
        blackAmurSpecs.add(new Spec(1, "统货"));
        
        tunaSpecs.add(new Spec(0, "一般规格"));
        tunaSpecs.add(new Spec(1, "统货"));
        
        sunfishSpecs.add(new Spec(0, "一般规格"));
        sunfishSpecs.add(new Spec(1, "统货"));
        
        pufferSpecs.add(new Spec(0, "一般规格"));
        pufferSpecs.add(new Spec(1, "统货"));
        
        dragonHeadSpecs.add(new Spec(0, "一般规格"));
        dragonHeadSpecs.add(new Spec(1, "统货"));
        
        whitePlumSpecs.add(new Spec(0, "一般规格"));
        whitePlumSpecs.add(new Spec(1, "统货"));
        
        redEyeSpecs.add(new Spec(0, "一般规格"));
        redEyeSpecs.add(new Spec(1, "统货"));
        
        hornFishSpecs.add(new Spec(0, "一般规格"));
        hornFishSpecs.add(new Spec(1, "统货"));
        
        moonFishSpecs.add(new Spec(0, "一般规格"));
        moonFishSpecs.add(new Spec(1, "统货"));
        
        oilEelSpecs.add(new Spec(0, "一般规格"));
        oilEelSpecs.add(new Spec(1, "统货"));
        
        jadeBaldSpecs.add(new Spec(0, "一般规格"));
        jadeBaldSpecs.add(new Spec(1, "统货"));
        
        horseFaceSpecs.add(new Spec(0, "一般规格"));
        horseFaceSpecs.add(new Spec(1, "统货"));
        
        cuttlefishSpecs.add(new Spec(0, "一般规格"));
        cuttlefishSpecs.add(new Spec(1, "统货"));
        
        octopusSpecs.add(new Spec(0, "一般规格"));
        octopusSpecs.add(new Spec(1, "统货"));
        
        squidSpecs.add(new Spec(0, "一般规格"));
        squidSpecs.add(new Spec(1, "统货"));
        
        bambooShrimpSpecs.add(new Spec(0, "一般规格"));
        bambooShrimpSpecs.add(new Spec(1, "统货"));
        
        fuzzyShrimpSpecs.add(new Spec(0, "一般规格"));
        fuzzyShrimpSpecs.add(new Spec(1, "统货"));
        
        spearShrimpSpecs.add(new Spec(0, "一般规格"));
        spearShrimpSpecs.add(new Spec(1, "统货"));
        
        taiwanRedSpecs.add(new Spec(0, "一般规格"));
        taiwanRedSpecs.add(new Spec(1, "统货"));
        
        redHeadShrimpSpecs.add(new Spec(0, "一般规格"));
        redHeadShrimpSpecs.add(new Spec(1, "统货"));
        
        shrimpSkinSpecs.add(new Spec(0, "一般规格"));
        shrimpSkinSpecs.add(new Spec(1, "统货"));
        
        maleSwimCrabSpecs.add(new Spec(0, "活公蟹"));
        maleSwimCrabSpecs.add(new Spec(1, "死公蟹"));
        maleSwimCrabSpecs.add(new Spec(15, "其他"));
        
        femaleSwimCrabSpecs.add(new Spec(0, "活母蟹"));
        femaleSwimCrabSpecs.add(new Spec(1, "死母蟹"));
        femaleSwimCrabSpecs.add(new Spec(15, "其他"));
        
        feedFishSpecs.add(new Spec(0, "一般规格"));
        feedFishSpecs.add(new Spec(1, "统货"));
        
        seaSweetPotatoSpecs.add(new Spec(0, "一般规格"));
        seaSweetPotatoSpecs.add(new Spec(1, "统货"));
        
        mantisShrimpSpecs.add(new Spec(0, "一般规格"));
        mantisShrimpSpecs.add(new Spec(1, "统货"));
        
        devilFishSpecs.add(new Spec(0, "一般规格"));
        devilFishSpecs.add(new Spec(1, "统货"));
        
        yellowMackerelSpecs.add(new Spec(0, "一般规格"));
        yellowMackerelSpecs.add(new Spec(1, "统货"));
        
        swimCrabSpecs.add(new Spec(0, "统货"));
        
        spiralSnailSpecs.add(new Spec(0, "一般规格"));
        spiralSnailSpecs.add(new Spec(1, "统货"));
        
        whiteSnailSpecs.add(new Spec(0, "一般规格"));
        whiteSnailSpecs.add(new Spec(1, "统货"));
        
        greenSnailSpecs.add(new Spec(0, "一般规格"));
        greenSnailSpecs.add(new Spec(1, "统货"));
        
        ribbonSpecs.add(new Spec(0, "一般规格"));
        ribbonSpecs.add(new Spec(1, "统货"));
    }
    
    /**
     * Seafood ids run from 0 to 42, and each is used exactly once across the four lists, 43
     * entries in all. Ids are not in list order: the fish list jumps from 21 to 36 and 37, and
     * shellfish mixes 25 to 32, 35 and 38 to 41. The id-based lookups rely on ids being unique.
     * Any new entry needs an unused id, or the first match found would hide the other.
     */
    private void initSeafoods() {
        // 鱼类
        // 带鱼 (id=0, 规格id 0-3,15)
        fishList.add(new Seafood(0, "带鱼", beltFishSpecs, hsx.app.R2.drawable.o_fish_0));
        // 鲳鱼 (id=1, 规格id 0-2,15)
        fishList.add(new Seafood(1, "鲳鱼", silverCarpSpecs, hsx.app.R2.drawable.o_fish_1));
        // 特大鲳鱼 (id=2, 规格id 0-1)
        fishList.add(new Seafood(2, "特大鲳鱼", generalSpecs, hsx.app.R2.drawable.o_fish_2));
        // 黄鱼 (id=3, 规格id 0-3,15)
        fishList.add(new Seafood(3, "黄鱼", yellowFishSpecs, hsx.app.R2.drawable.o_fish_3));
        // 鳗鱼 (id=4, 规格id 0-3,15)
        fishList.add(new Seafood(4, "鳗鱼", perchSpecs, hsx.app.R2.drawable.o_fish_4));
        // 特大鳗鱼 (id=5, 规格id 0-1)
        fishList.add(new Seafood(5, "特大鳗鱼", largePerchSpecs, hsx.app.R2.drawable.o_fish_5));
        // 马鲛鱼 (id=6, 规格id 0-1)
        fishList.add(new Seafood(6, "马鲛鱼", spanishMackerelSpecs, hsx.app.R2.drawable.o_fish_6));
        // 大米鱼 (id=7, 规格id 0-1)
        fishList.add(new Seafood(7, "大米鱼", riceFishSpecs, hsx.app.R2.drawable.o_fish_7));
        // 小米鱼 (id=8, 规格id 0-1)
        fishList.add(new Seafood(8, "小米鱼", smallRiceFishSpecs, hsx.app.R2.drawable.o_fish_8));
        // 玉鲳 (id=9, 规格id 0-1)
        fishList.add(new Seafood(9, "玉鲳", jadeBreamSpecs, hsx.app.R2.drawable.o_fish_9));
        // 青占鱼 (id=10, 规格id 0-1)
        fishList.add(new Seafood(10, "青占鱼", blackAmurSpecs, hsx.app.R2.drawable.o_fish_10));
        // 金枪鱼 (id=11, 规格id 0-1)
        fishList.add(new Seafood(11, "金枪鱼", tunaSpecs, hsx.app.R2.drawable.o_fish_11));
        // 阳光鱼 (id=12, 规格id 0-1)
        fishList.add(new Seafood(12, "阳光鱼", sunfishSpecs, hsx.app.R2.drawable.o_fish_12));
        // 河豚鱼 (id=13, 规格id 0-1)
        fishList.add(new Seafood(13, "河豚鱼", pufferSpecs, hsx.app.R2.drawable.o_fish_13));
        // 龙头鱼 (id=14, 规格id 0-1)
        fishList.add(new Seafood(14, "龙头鱼", dragonHeadSpecs, hsx.app.R2.drawable.o_fish_14));
        // 白梅 (id=15, 规格id 0-1)
        fishList.add(new Seafood(15, "白梅", whitePlumSpecs, hsx.app.R2.drawable.o_fish_15));
        // 红眼鱼 (id=16, 规格id 0-1)
        fishList.add(new Seafood(16, "红眼鱼", redEyeSpecs, hsx.app.R2.drawable.o_fish_16));
        // 角鱼 (id=17, 规格id 0-1)
        fishList.add(new Seafood(17, "角鱼", hornFishSpecs, hsx.app.R2.drawable.o_fish_17));
        // 月亮鱼 (id=18, 规格id 0-1)
        fishList.add(new Seafood(18, "月亮鱼", moonFishSpecs, hsx.app.R2.drawable.o_fish_18));
        // 油鳗鱼 (id=19, 规格id 0-1)
        fishList.add(new Seafood(19, "油鳗鱼", oilEelSpecs, hsx.app.R2.drawable.o_fish_19));
        // 玉秃鱼 (id=20, 规格id 0-1)
        fishList.add(new Seafood(20, "玉秃鱼", jadeBaldSpecs, hsx.app.R2.drawable.o_fish_20));
        // 马面鱼 (id=21, 规格id 0-1)
        fishList.add(new Seafood(21, "马面鱼", horseFaceSpecs, hsx.app.R2.drawable.o_fish_21));
        // 鮟鱇鱼 (id=36, 规格id 0-1)
        fishList.add(new Seafood(36, "鮟鱇鱼", devilFishSpecs, hsx.app.R2.drawable.o_fish_36));
        // 黄占鱼 (id=37, 规格id 0-1)
        fishList.add(new Seafood(37, "黄占鱼", yellowMackerelSpecs, hsx.app.R2.drawable.o_fish_37));
        
        // 乌贼及章鱼
        // 墨鱼 (id=22, 规格id 0-1)
        squidList.add(new Seafood(22, "墨鱼", cuttlefishSpecs, hsx.app.R2.drawable.o_fish_22));
        // 章鱼 (id=23, 规格id 0-1)
        squidList.add(new Seafood(23, "章鱼", octopusSpecs, hsx.app.R2.drawable.o_fish_23));
        // 鱿鱼 (id=24, 规格id 0-1)
        squidList.add(new Seafood(24, "鱿鱼", squidSpecs, hsx.app.R2.drawable.o_fish_24));
        
        // 虾蟹类
        // 竹节虾 (id=25, 规格id 0-1)
        shellfishList.add(new Seafood(25, "竹节虾", bambooShrimpSpecs, hsx.app.R2.drawable.o_fish_25));
        // 毛虾 (id=26, 规格id 0-1)
        shellfishList.add(new Seafood(26, "毛虾", fuzzyShrimpSpecs, hsx.app.R2.drawable.o_fish_26));
        // 枪虾 (id=27, 规格id 0-1)
        shellfishList.add(new Seafood(27, "枪虾", spearShrimpSpecs, hsx.app.R2.drawable.o_fish_27));
        // 台湾红 (id=28, 规格id 0-1)
        shellfishList.add(new Seafood(28, "台湾红", taiwanRedSpecs, hsx.app.R2.drawable.o_fish_28));
        // 红头虾 (id=29, 规格id 0-1)
        shellfishList.add(new Seafood(29, "红头虾", redHeadShrimpSpecs, hsx.app.R2.drawable.o_fish_29));
        // 虾皮 (id=30, 规格id 0-1)
        shellfishList.add(new Seafood(30, "虾皮", shrimpSkinSpecs, hsx.app.R2.drawable.o_fish_30));
        // 公梭子蟹 (id=31, 规格id 0-1,15)
        shellfishList.add(new Seafood(31, "公梭子蟹", maleSwimCrabSpecs, hsx.app.R2.drawable.o_fish_31));
        // 母梭子蟹 (id=32, 规格id 0-1,15)
        shellfishList.add(new Seafood(32, "母梭子蟹", femaleSwimCrabSpecs, hsx.app.R2.drawable.o_fish_32));
        // 皮皮虾 (id=35, 规格id 0-1)
        shellfishList.add(new Seafood(35, "皮皮虾", mantisShrimpSpecs, hsx.app.R2.drawable.o_fish_35));
        // 梭子蟹统 (id=38, 规格id 0)
        shellfishList.add(new Seafood(38, "梭子蟹统", swimCrabSpecs, hsx.app.R2.drawable.o_fish_38));
        // 花蟹 (id=39, 规格id 0-1)
        shellfishList.add(new Seafood(39, "花蟹", spiralSnailSpecs, hsx.app.R2.drawable.o_fish_39));
        // 白蟹 (id=40, 规格id 0-1)
        shellfishList.add(new Seafood(40, "白蟹", whiteSnailSpecs, hsx.app.R2.drawable.o_fish_40));
        // 青蟹 (id=41, 规格id 0-1)
        shellfishList.add(new Seafood(41, "青蟹", greenSnailSpecs, hsx.app.R2.drawable.o_fish_41));
        
        // 其他
        // 饲料鱼 (id=33, 规格id 0-1)
        miscList.add(new Seafood(33, "饲料鱼", feedFishSpecs, hsx.app.R2.drawable.o_fish_33));
        // 海番薯 (id=34, 规格id 0-1)
        miscList.add(new Seafood(34, "海番薯", seaSweetPotatoSpecs, hsx.app.R2.drawable.o_fish_34));
        // 带丝 (id=42, 规格id 0-1)
        miscList.add(new Seafood(42, "带丝", ribbonSpecs, hsx.app.R2.drawable.o_fish_42));
    }
    
    /**
     * 根据类别获取海鲜列表
     */
    public List<Seafood> getSeafoodsByCategory(int category) {
        // HashMap.get returns null for any value other than the four category constants, for
        // example 0 or 5. The returned list is the catalog's own list, so changes made by a caller
        // alter the catalog for everyone.
        return categoryMap.get(category);
    }
    
    /**
     * 根据海鲜ID和规格ID获取规格名称
     */
    public String getSpecName(int seafoodId, int specId) {
        // HashMap iteration order is unspecified, but seafood ids are unique, so the result does
        // not depend on which category is visited first. Example: getSpecName(31, 15) finds the
        // male swim crab list and returns "其他". getSpecName(2, 15) finds id 2, but generalSpecs
        // holds only ids 0 and 1, so the scan falls through.
        Iterator<Map.Entry<Integer, List<Seafood>>> iterator = categoryMap.entrySet().iterator();
        while (iterator.hasNext()) {
            List<Seafood> list = iterator.next().getValue();
            for (Seafood item : list) {
                if (item.id == seafoodId) {
                    for (Spec spec : item.specs) {
                        if (spec.id == specId) {
                            return spec.name;
                        }
                    }
                }
            }
        }
        // The same fallback text is returned whether the seafood id or the spec id was missing, so
        // callers cannot tell the two cases apart from the result.
        return "未找到";
    }
    
    /**
     * 根据规格ID从规格列表中获取名称
     */
    public String getSpecNameFromList(List<Spec> specs, int specId) {
        // Scans only the list passed in, with no seafood lookup. A null list throws
        // NullPointerException from the for-each loop, so a null result from getSpecs must be
        // checked before calling this.
        for (Spec spec : specs) {
            if (spec.id == specId) {
                return spec.name;
            }
        }
        return "未找到";
    }
    
    /**
     * 根据规格ID获取规格在列表中的索引
     */
    public int indexOfSpec(List<Spec> specs, int specId) {
        // Converts a spec id into its position, for example for selecting an item in a list.
        // Example: id 15 in beltFishSpecs (ids 0, 1, 2, 3, 15) gives 4, and in silverCarpSpecs (0,
        // 1, 2, 15) gives 3.
        for (int i = 0; i < specs.size(); i++) {
            if (specs.get(i).id == specId) {
                return i;
            }
        }
        // An absent id gives 0, the same value as a match at the first position.
        return 0;
    }
    
    /**
     * 根据鱼类ID获取鱼类名称
     */
    public String getSeafoodName(int seafoodId) {
        // Lists are searched in fixed order (fish, shellfish, squid, misc), and the first match
        // wins; uniqueness of ids makes the order irrelevant to the result.
        for (Seafood item : fishList) {
            if (item.id == seafoodId) {
                return item.name;
            }
        }
        for (Seafood item : shellfishList) {
            if (item.id == seafoodId) {
                return item.name;
            }
        }
        for (Seafood item : squidList) {
            if (item.id == seafoodId) {
                return item.name;
            }
        }
        for (Seafood item : miscList) {
            if (item.id == seafoodId) {
                return item.name;
            }
        }
        // Unknown ids, including negative ones or anything above 42, yield this fallback text
        // rather than null.
        return "未找到";
    }
    
    /**
     * 根据鱼类ID获取规格数量
     */
    public int getSpecCount(int seafoodId) {
        // Returns the size of the matched entry's spec list. Example: id 0 (belt fish) gives 5, id
        // 38 gives 1, and id 31 gives 3.
        for (Seafood item : fishList) {
            if (item.id == seafoodId) {
                return item.specs.size();
            }
        }
        for (Seafood item : shellfishList) {
            if (item.id == seafoodId) {
                return item.specs.size();
            }
        }
        for (Seafood item : squidList) {
            if (item.id == seafoodId) {
                return item.specs.size();
            }
        }
        for (Seafood item : miscList) {
            if (item.id == seafoodId) {
                return item.specs.size();
            }
        }
        // 0 for an unknown id; no entry in the catalog has an empty spec list, so 0 always means
        // the id was not found.
        return 0;
    }
    
    /**
     * 根据鱼类ID获取规格列表
     */
    public List<Spec> getSpecs(int seafoodId) {
        // Returns the catalog's own spec list for the entry, not a new one, so modifying it
        // changes what every other lookup sees.
        for (Seafood item : fishList) {
            if (item.id == seafoodId) {
                return item.specs;
            }
        }
        for (Seafood item : shellfishList) {
            if (item.id == seafoodId) {
                return item.specs;
            }
        }
        for (Seafood item : squidList) {
            if (item.id == seafoodId) {
                return item.specs;
            }
        }
        for (Seafood item : miscList) {
            if (item.id == seafoodId) {
                return item.specs;
            }
        }
        // Unlike the name lookups, a miss here yields null, and passing that null on to
        // getSpecNameFromList or indexOfSpec throws.
        return null;
    }
}
