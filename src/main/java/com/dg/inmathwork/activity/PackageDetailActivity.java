/*
 * Declares a screen with no code of its own; banner ads and hot packages are expected to open it
 * with a sid extra.
 */
package com.dg.inmathwork.activity;

public class PackageDetailActivity extends android.support.v7.app.AppCompatActivity {
}
