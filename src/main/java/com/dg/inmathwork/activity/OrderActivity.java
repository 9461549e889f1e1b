/*
 * Declares a screen with no code of its own; the drawer's order row is expected to open it with
 * type "0".
 */
package com.dg.inmathwork.activity;

public class OrderActivity extends android.support.v7.app.AppCompatActivity {
}
