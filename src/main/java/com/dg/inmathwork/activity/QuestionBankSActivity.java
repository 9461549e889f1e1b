/*
 * Declares a screen with no code of its own; the drawer's question-bank row is expected to open it
 * with subject 1.
 */
package com.dg.inmathwork.activity;

public class QuestionBankSActivity extends android.support.v7.app.AppCompatActivity {
}
