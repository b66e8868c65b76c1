/*
 * Abstract base for the melody light activities that adds nothing to BaseActivity.
 */
package com.belrifen.home.activity.melodylight;

import com.belrifen.home.activity.base.BaseActivity;

public abstract class MelodyLightBaseActivity extends BaseActivity {
}
