// Stand-in for the pickerview library (not served): one option of a picker column.
package org.jaaksi.pickerview.dataset;

/**
 * Offers no sub-options here; the library's OptionDataSet also lists those for the next column.
 */
public interface OptionDataSet {
    /** The text shown for this option. */
    CharSequence getCharSequence();
}
