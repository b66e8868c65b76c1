package com.belrifen.home.tool;

/**
 * The album's select-all button: NULL_SELECT when all are selected (it clears them), SELECT_ALL
 * otherwise.
 */
public enum AlbumEditStatus {
    /**
     * Named for what the button does: NULL_SELECT is shown while everything is selected.
     */
    NULL_SELECT, SELECT_ALL
}
