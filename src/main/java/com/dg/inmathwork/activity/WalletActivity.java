/*
 * Declares a screen with no code of its own; the wallet row and one banner ad are expected to open
 * it without extras.
 */
package com.dg.inmathwork.activity;

public class WalletActivity extends android.support.v7.app.AppCompatActivity {
}
