/*
 * Builds a rename dialog around an EditText preset to the current name; on OK the trimmed text
 * goes to the optional TextView and then to the optional listener, while Cancel only dismisses.
 * The listener is read when OK is pressed, so it may be set after showDialog returns, which
 * returning this allows.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.dialog.CustomDialog;

/**
 * A dialog to rename something: on OK it shows the new name in the given view (when there is one)
 * and hands it to the listener.
 */
public class EditNameControl {

    public interface EditNameListener {
        void editName(String name);
    }

    private final Context context;
    private final TextView nameView;
    private final String name;
    private final int title;
    private EditNameListener listener;

    public EditNameControl(Context context, TextView nameView, String name, int title) {
        this.context = context;
        this.nameView = nameView;
        this.name = name;
        this.title = title;
    }

    /**
     * Each call builds a new dialog and EditText, starting again from the name given to the
     * constructor rather than any name entered before.
     */
    public EditNameControl showDialog() {
        final EditText editText = new EditText(context);
        editText.setId(R.id.edit_name_ed);
        editText.setText(name);
        editText.setSelectAllOnFocus(true);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title).setContentView(editText);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            // Trimmed but not checked, so an empty name is passed on as it is.
            String newName = editText.getText().toString().trim();
            if (nameView != null) {
                nameView.setText(newName);
            }
            if (listener != null) {
                listener.editName(newName);
            }
        });
        builder.create().show();
        return this;
    }

    public void onEditNameListener(EditNameListener listener) {
        this.listener = listener;
    }
}
