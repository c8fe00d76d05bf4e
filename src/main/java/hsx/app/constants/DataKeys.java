/*
 * Declares shared string constants in small groups, all public and static. Each value equals its
 * field name except two: product holds "Product" with a capital letter, and urlContent holds
 * "url_content" with an underscore. Code that matches on the stored text must use these values,
 * not the field names. loginStay is the one field that is not final.
 */
package hsx.app.constants;

public class DataKeys {

    public static final String newsTitle = "newsTitle";
    public static final String newsTime = "newsTime";
    public static final String newsContent = "newsContent";

    public static final String weatherPlaceId = "weatherPlaceId";
    public static final String weatherTitle = "weatherTitle";
    public static final String weatherContent = "weatherContent";
    public static final String weatherTime = "weatherTime";

    public static final String chatUsername = "chatUsername";


    public static final String seafood = "seafood";
    public static final String product = "Product";
    public static final String balance = "balance";
    public static final String favourable = "favourable";
    public static final String url = "url";

    public final static String htmlData = "htmlData";
    public final static String urlContent = "url_content";
    public final static String result = "result";


    public final static String onConversationChange = "onConversationChange";
    public final static String conversationName = "conversationName";

    public static String loginStay = "loginStay";

}
