// Stand-in (stubs/): part of the banner library that no registry serves; see ConvenientBanner.
package com.bigkoo.convenientbanner.listener;

/**
 * Called with the position of the banner page that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
