/*
 * Builds a HeaderInfo from an icon resource and a title resource. Background and text colours come
 * from fixed applib colour resources, and the text size is always -1. All resources are resolved
 * again on each build.
 */
package com.rennenia.applib.menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.rennenia.applib.R;

/**
 * Builds the drawer header from an icon and a title, in the applib's header colours.
 */
public class HeaderDataBuilder {
    private final Context context;
    private final int iconId;
    private final int titleId;

    public HeaderDataBuilder(Context context, int iconId, int titleId) {
        this.context = context;
        this.iconId = iconId;
        this.titleId = titleId;
    }

    public HeaderInfo build() {
        return new HeaderInfo(ContextCompat.getColor(context, R.color.applib_header_background),
                context.getString(titleId), ContextCompat.getColor(context, R.color.applib_header_text),
                ContextCompat.getDrawable(context, iconId), -1);
    }
}
