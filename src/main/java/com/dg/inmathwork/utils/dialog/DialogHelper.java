/*
 * Builds two alert dialogs on a given Context. One is an update prompt whose confirm button opens
 * the download URL through ACTION_VIEW, and whose other button just closes because its listener is
 * null. The other is a sign-in result showing the streak days and credits.
 */
package com.dg.inmathwork.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class DialogHelper {

    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * The title is the fixed prefix plus versionName, and the tests find the dialog by that exact
     * text.
     */
    public void showUpdateDialog(String changeLog, String versionName, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + versionName)
                .setMessage(changeLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The context must be able to start activities; the tests see this as an
                        // intent whose data string is the url.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    public void showTaskDialog(int count, int credits) {
        new AlertDialog.Builder(context)
                .setTitle("签到成功")
                .setMessage("已连续签到" + count + "天，获得" + credits + "积分")
                .setPositiveButton("知道了", null)
                .show();
    }
}
