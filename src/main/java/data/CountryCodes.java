/*
 * Static holder for the country code map; it stays null until filled.
 */
package data;

import java.util.HashMap;

/**
 * Holds the ISO 3166 two-letter to three-letter country table that AppUtils.getCountryCode3
 * builds on its first call.
 */
public final class CountryCodes {
    public static HashMap countryCodes;

    private CountryCodes() {
    }
}
