// Stand-in for Google+ PlusOneButton: a "+1" button; with no Google+ to hand the +1 to, a click reports no intent.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    public PlusOneButton(Context context) {
        super(context);
        setText("+1");
    }

    /**
     * The url is ignored here, though the real button gives its +1 to that page.
     */
    public void initialize(String url, final OnPlusOneClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlusOneClick(null);
            }
        });
    }
}
