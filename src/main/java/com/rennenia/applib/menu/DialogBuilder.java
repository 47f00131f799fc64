/*
 * Builder that resolves the icon drawable and title string only in build, so the context must
 * still be usable then. active defaults to false until setActive is called. Each build returns a
 * new MenuDialog.
 */
package com.rennenia.applib.menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Builds a drawer menu entry from resource ids.
 */
public class DialogBuilder {
    private final Context context;
    private final int iconId;
    private final int titleId;
    private boolean active;

    public DialogBuilder(Context context, int iconId, int titleId) {
        this.context = context;
        this.iconId = iconId;
        this.titleId = titleId;
    }

    public DialogBuilder setActive(boolean active) {
        this.active = active;
        return this;
    }

    public MenuDialog build() {
        return new MenuDialog(ContextCompat.getDrawable(context, iconId), context.getString(titleId), active);
    }
}
