/*
 * Declares a screen with no code of its own; banner ads and the resume snackbar are expected to
 * open it with cid and vid extras.
 */
package com.dg.inmathwork.activity;

public class VideoDetailActivity extends android.support.v7.app.AppCompatActivity {
}
