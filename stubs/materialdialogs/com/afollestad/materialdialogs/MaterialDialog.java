// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs). The served 0.9.6.0 is built on the
// android.support libraries, which cannot be linked beside the androidx set this build uses; this class keeps
// the members the app calls: a progress dialog (content + indeterminate spinner) and a two-button confirm
// dialog whose buttons both call the onAny callback with the chosen action.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog {

    private final AlertDialog dialog;

    private MaterialDialog(Builder builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context);
        if (builder.title != null) {
            b.setTitle(builder.title);
        }
        if (builder.progress) {
            LinearLayout row = new LinearLayout(builder.context);
            int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ProgressBar(builder.context));
            TextView text = new TextView(builder.context);
            text.setText(builder.content);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            b.setView(row);
        } else {
            b.setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            b.setPositiveButton(builder.positiveText, (d, w) -> builder.callAny(this, DialogAction.POSITIVE));
        }
        if (builder.negativeText != null) {
            b.setNegativeButton(builder.negativeText, (d, w) -> builder.callAny(this, DialogAction.NEGATIVE));
        }
        dialog = b.create();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private boolean progress;
        private SingleButtonCallback onAny;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** An indeterminate progress dialog when the first argument is true (the maximum is unused then). */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = indeterminate;
            return this;
        }

        /** Horizontal or circular spinner in the library; the stand-in always shows the circular one. */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog d = new MaterialDialog(this);
            d.dialog.show();
            return d;
        }

        private void callAny(MaterialDialog d, DialogAction which) {
            if (onAny != null) {
                onAny.onClick(d, which);
            }
        }
    }
}
