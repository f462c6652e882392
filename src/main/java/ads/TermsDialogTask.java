/*
 * Reads a text stream fully and shows it in a scrollable, non-cancelable AlertDialog on the
 * ShareManager host's activity. When withButtons is set, Agree and Disagree buttons are labelled
 * by language and handled by DialogButtonListener; otherwise a single OK button closes it. The
 * constructor sets withButtons to false.
 */
package ads;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import app.line.ShareManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TermsDialogTask implements Runnable {

    public final ShareManager owner;

    public final InputStream stream;
    public final String title;
    public final String message;
    public final boolean withButtons;
    public TermsDialogTask(ShareManager shareManager, InputStream stream, String title, String message) {
        this.owner = shareManager;
        this.stream = stream;
        this.title = title;
        this.withButtons = false;
        this.message = message;
    }

    public final void run() {
        InputStream in = stream;
        AlertDialog.Builder builder;
        BufferedReader br = null;
        String contents;
        try {
            br = new BufferedReader(new InputStreamReader(in));
            contents = "";
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // readLine drops line terminators, so each line gets "\n" back; "a\r\nb" becomes
                // "a\nb\n".
                contents = "" + contents + line + "\n";
            }
        }
        catch (Throwable readError) {
            // Streams are closed; exceptions end the task silently, errors are passed on
            try {
                if (in != null) {
                    in.close();
                }
                if (br != null) {
                    br.close();
                }
                throw readError;
            } catch (Exception ignored) {
                return;
            }
        }
        // Both readers are closed before any views are built; a failure while closing ends the
        // task without showing a dialog.
        try {
            if (in != null) {
                in.close();
            }
            br.close();
        } catch (Exception ignored) {
            return;
        }
        TextView textView = new TextView(((GameActivity) owner.host).activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
        textView.setText(contents);
        ScrollView scrollView = new ScrollView(((GameActivity) owner.host).activity);
        scrollView.addView(textView);
        // Because setCancelable is false, the dialog is dismissed only through its buttons.
        builder = new AlertDialog.Builder(((GameActivity) owner.host).activity).setTitle(title).setView(scrollView).setCancelable(false);
        if (withButtons) {
            if (GameActivity.isJapanese) {
                builder.setPositiveButton("同意する", new DialogButtonListener(this, 0));
                builder.setNegativeButton("同意しない", new DialogButtonListener(this, 1));
            } else {
                builder.setPositiveButton("Agree", new DialogButtonListener(this, 0));
                builder.setNegativeButton("Disagree", new DialogButtonListener(this, 1));
            }}
        else {
            builder.setPositiveButton("ＯＫ", null);
        }
        builder.create().show();
    }
}
