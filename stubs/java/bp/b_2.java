// Stand-in (stubs/): part of the banner library that no registry serves; see ConvenientBanner.
package bp;

/**
 * Called with the position of the banner page that was tapped.
 */
public interface b_2 {
    void a(int position);
}
