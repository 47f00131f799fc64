/*
 * Caches a list row's child views; ReferenceAdapter stores it as the row's tag to skip repeated
 * findViewById lookups.
 */
package com.rennenia.ruler.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
    TextView label;
    ImageView editButton;
    ImageView deleteButton;
    View underline;
    final BaseDialog dialog;

    ItemViewHolder(BaseDialog dialog)
    {
        this.dialog = dialog;
    }
}
