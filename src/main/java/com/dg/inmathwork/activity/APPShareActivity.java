/*
 * Declares a screen with no code of its own; the drawer's invite-friends row is expected to open
 * it.
 */
package com.dg.inmathwork.activity;

public class APPShareActivity extends android.support.v7.app.AppCompatActivity {
}
