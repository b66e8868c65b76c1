package com.belrifen.home.fragment.camera;

/**
 * The album's recordings: the same list over the camera's Recording folder.
 */
public class PhotoChildVideoFragment extends PhotoChildPhotoFragment {

    @Override
    public void queryData(String action) {
        // Ignores the action it is given and always lists the Recording folder.
        super.queryData("Recording");
    }
}
