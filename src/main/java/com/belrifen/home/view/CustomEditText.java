/*
 * Caps the text at 20 characters through a length filter. It also caps the text at the UTF-8 byte
 * count in mLimitLength, 32 by default, by deleting characters before the cursor after each
 * change.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.belrifen.home.tool.logger.ILogger;

import java.io.UnsupportedEncodingException;

/**
 * 自定义可限定输入长度的EditText
 */
public class CustomEditText extends AppCompatEditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置长度
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		addTextChangedListener(mTextWatcher);
	}

	/**
	 * Counts UTF-8 bytes, not characters. Most CJK characters take 3 bytes each, so 11 of them
	 * make 33 bytes and exceed the default 32.
	 */
	private int mLimitLength = 32;

	public void setLimitLength(int limitLength) {
		this.mLimitLength = limitLength;
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The selection is read before deleting, and the delete runs from the character before
			// the cursor to the selection end, so a selected range goes with it.
			editStart = getSelectionStart();
			editEnd = getSelectionEnd();
			ILogger.e(editStart + "   " + editEnd);
			// 自定义最大长度
			try {
				int len = temp.toString().getBytes("UTF-8").length;
				ILogger.e(len);
				if (len > mLimitLength) {
					ILogger.e("``````````````");
					// Trims the character before the cursor; the delete runs this watcher again, so
					// a paste is trimmed until it fits.
					if (editStart > 0) {
						ILogger.e("22222222222222222222222222  " + editStart + "  " + s.length());
						ILogger.e(s);
						s.delete(editStart - 1, editEnd);
						int tempSelection = getSelectionStart();
						ILogger.e(s);
						// setText fires the watcher again and resets the cursor, so the position
						// read after the delete is restored next.
						setText(s);
						setSelection(tempSelection);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	};
}
