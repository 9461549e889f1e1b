/*
 * Declares a screen with no code of its own; the drawer's customer-service row is expected to open
 * it.
 */
package com.dg.inmathwork.activity;

public class FeedbackActivity extends android.support.v7.app.AppCompatActivity {
}
