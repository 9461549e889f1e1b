/*
 * Declares a screen with no code of its own; the all-courses link is expected to open it with
 * subject 2.
 */
package com.dg.inmathwork.activity;

public class CourseCenterActivity extends android.support.v7.app.AppCompatActivity {
}
