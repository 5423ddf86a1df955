// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs): the button a callback reports.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
