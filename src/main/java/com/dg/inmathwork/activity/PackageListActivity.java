/*
 * Declares a screen with no code of its own; the more-packages link is expected to open it with a
 * PACKAGE_NAME extra.
 */
package com.dg.inmathwork.activity;

public class PackageListActivity extends android.support.v7.app.AppCompatActivity {
}
