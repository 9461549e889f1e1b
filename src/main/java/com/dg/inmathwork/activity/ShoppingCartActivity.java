/*
 * Declares a screen with no code of its own; the drawer's shopping-cart row is expected to open
 * it.
 */
package com.dg.inmathwork.activity;

public class ShoppingCartActivity extends android.support.v7.app.AppCompatActivity {
}
