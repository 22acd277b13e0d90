/*
 * Builds a titleless dialog from dialog_custom_alert. setMsg fills its message text, and the right
 * button is routed through an overridable method.
 */
package com.obsanix.android.hgm3u8down.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obsanix.android.hgm3u8down.R;

/**
 * A message with two buttons: the left one dismisses, the right one calls onRightBtnClick.
 */
public class CustomAlertDialog extends Dialog {

    private TextView tv_msg;

    public CustomAlertDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_alert);
        tv_msg = findViewById(R.id.tv_msg);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through the method lets a subclass replace the right button's action; in
                // UpdateCheckTest it opens the download and dismisses.
                onRightBtnClick();
            }
        });
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    /**
     * Dismisses the dialog; subclasses call this first, then act.
     */
    public void onRightBtnClick() {
        dismiss();
    }
}
