/*
 * Subclasses EditText with no added behavior; only the Context-only constructor exists.
 */
package com.belrifen.home.view

import android.content.Context
import android.widget.EditText

class ClearEditText(context: Context): EditText(context)
{
}
