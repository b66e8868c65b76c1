/*
 * Builds a two-button dialog from the custom_dialog layout through a chained Builder. The setters
 * only store texts, listeners and an optional content view. create() then reads them once to
 * inflate a fresh layout, show or hide the title, label and wire each button, and fill the message
 * area. Texts and visibility therefore apply only if the setters run before create().
 */
package com.belrifen.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;

/**
 * Adds only constructors to Dialog; all content is set up by Builder.create().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * create() uses this form, passing R.style.mystyle as the theme.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every setter returns this so calls can be chained. A button whose text is left null is
     * hidden by create().
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String cancel_btnText, confirm_btnText;
        /**
         * Each listener receives the built dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. When a
         * listener is null, its button simply dismisses the dialog.
         */
        private DialogInterface.OnClickListener cancel_btnClickListener, confirm_btnClickListener;
        /**
         * Used only when no message is set; it then replaces everything inside message_rl.
         */
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource forms resolve the text through the Builder's context when called and
            // cast the result to String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int confirm_btnText, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = (String) context.getText(confirm_btnText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirm_btnText, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int cancel_btnText, DialogInterface.OnClickListener listener) {
            this.cancel_btnText = (String) context.getText(cancel_btnText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancel_btnText, DialogInterface.OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Applies the stored settings in a fixed order: title, confirm button, cancel button, then
         * message or content view.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.mystyle);
            // The layout is inflated without a parent, so the params passed to addContentView
            // decide its size: full width, and a height that wraps its content.
            View layout = inflater.inflate(R.layout.custom_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView mTitle = (TextView) layout.findViewById(R.id.title);
            mTitle.setText(title);
            TextView mMessage = (TextView) layout.findViewById(R.id.message);
            // A title made only of whitespace counts as absent. The message then loses its
            // 20-pixel top and bottom padding and is centred instead.
            if (title != null && title.trim().length() != 0) {
                mTitle.setVisibility(View.VISIBLE);
                mMessage.setPadding(0, 20, 0, 20);
            } else {
                mTitle.setVisibility(View.GONE);
                mMessage.setPadding(0, 0, 0, 0);
                mMessage.setGravity(Gravity.CENTER);
            }

            if (confirm_btnText != null) {
                ((TextView) layout.findViewById(R.id.confirm_btn))
                        .setText(confirm_btnText);
                // With a listener, the button does not dismiss the dialog by itself; the listener
                // must call dismiss on the dialog it receives if it should close.
                if (confirm_btnClickListener != null) {
                    layout.findViewById(R.id.confirm_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    confirm_btnClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                } else {
                    layout.findViewById(R.id.confirm_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // With no confirm text, the confirm button and the second_line divider are hidden
                // and the cancel button takes the single-button background. If both texts are
                // null, both buttons end up hidden.
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.second_line).setVisibility(View.GONE);
                layout.findViewById(R.id.cancel_btn).setBackgroundResource(R.drawable.dialog_single_select);
            }
            if (cancel_btnText != null) {
                ((TextView) layout.findViewById(R.id.cancel_btn)).setText(
                        cancel_btnText);
                if (cancel_btnClickListener != null) {
                    layout.findViewById(R.id.cancel_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    cancel_btnClickListener
                                            .onClick(dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                } else {
                    layout.findViewById(R.id.cancel_btn)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.second_line).setVisibility(View.GONE);
                layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.dialog_single_select);
            }
            // A message wins over a content view, so contentView is ignored when both are set.
            // When neither is set, the message area keeps the inflated layout unchanged.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((RelativeLayout) layout.findViewById(R.id.message_rl)).removeAllViews();
                ((RelativeLayout) layout.findViewById(R.id.message_rl)).addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            // Touches outside the dialog do not close it; the other cancel paths keep Dialog's
            // defaults.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

}
