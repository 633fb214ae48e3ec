package com.belvovia.belvovia;

/** Attribute ids of a styleable set. */
public abstract class StyleableAttributes {
    /**
     * Styled attribute indices refer to positions in this array, so order matters.
     */
    public static final int[] attrs = {
            16843692,
            2130968673,
            2130969259,
            2130969278,
            2130969281,
            2130969912
    };
}
