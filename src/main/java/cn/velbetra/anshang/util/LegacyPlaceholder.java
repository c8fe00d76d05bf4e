/*
 * Declares an empty deprecated class with no members.
 */
package cn.velbetra.anshang.util;

@Deprecated
public class LegacyPlaceholder {
}
