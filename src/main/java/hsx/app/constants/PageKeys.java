/*
 * Declares two string constants, each equal to its own name.
 */
package hsx.app.constants;

public class PageKeys {
    public static final String mainPage = "mainPage";
    public static final String weatherFragment = "weatherFragment";
}
