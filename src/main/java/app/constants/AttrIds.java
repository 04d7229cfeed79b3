/*
 * Holds two fixed arrays of attribute resource ids, one named for style attributes and one for
 * color attributes.
 */
package app.constants;

public final class AttrIds {
    public static final int[] styleAttrs = new int[]{
            2130903763,
            2130903766,
            2130903767,
            2130903768,
            2130903776};
    public static final int[] colorAttrs = new int[]{
            2130903105,
            2130903106,
            2130903301};
}
