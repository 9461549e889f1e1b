// Stand-in (stubs/): part of the banner library that no registry serves; see ConvenientBanner.
package com.bigkoo.convenientbanner.holder;

/**
 * Creates a page holder (a {@link Holder}) for each page of the banner.
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
