/*
 * An activity subclass with no members, so it behaves exactly like AppCompatActivity.
 */
package com.dg.inmathwork.fragment;

public class MyCourseFragment extends android.support.v7.app.AppCompatActivity {
}
