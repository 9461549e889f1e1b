// Stand-in (stubs/): part of the banner library that no registry serves; see ConvenientBanner.
package bo;

/**
 * Creates a page holder (a {@link b_2}) for each page of the banner.
 */
public interface a_2 {
    Object a();
}
