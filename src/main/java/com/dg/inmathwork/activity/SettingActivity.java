/*
 * Declares an activity with no members, so it behaves as a bare AppCompatActivity.
 */
package com.dg.inmathwork.activity;

public class SettingActivity extends android.support.v7.app.AppCompatActivity {
}
