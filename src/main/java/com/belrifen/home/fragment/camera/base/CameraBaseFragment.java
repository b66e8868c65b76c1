/*
 * Base fragment for the second live view that takes its camera and device from the host
 * CameraBaseActivity in onAttach and copies the camera's UID, account and password into a new
 * CameraDeviceInfo. Every IRegisterIOTCListener callback is empty here, so subclasses override
 * only the reports they use. Nothing in this class registers it with the camera.
 */
package com.belrifen.home.fragment.camera.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.bean.CameraDeviceInfo;
import com.belrifen.home.bean.DeviceInfo;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MyCamera;

/**
 * Base of the second live view: takes the camera and the device of its camera screen, and gets
 * what the camera reports; subclasses override the reports they use.
 */
public class CameraBaseFragment extends Fragment implements IRegisterIOTCListener {

    protected MyCamera mCamera;
    protected CameraDeviceInfo mCameraDeviceInfo;
    protected DeviceInfo mDeviceInfo;
    protected Context mContext;

    /**
     * The fields are set in onAttach, before onCreate and onCreateView, so subclasses can use them
     * there.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be a CameraBaseActivity; any other activity fails this cast.
        CameraBaseActivity activity = (CameraBaseActivity) context;
        mCamera = activity.getmCamera();
        mDeviceInfo = activity.getInfo();
        // A fresh info object on each attach, filled from the camera's current credentials.
        mCameraDeviceInfo = new CameraDeviceInfo();
        mCameraDeviceInfo.UID = mCamera.getUID();
        mCameraDeviceInfo.View_Account = mCamera.getAcc();
        mCameraDeviceInfo.View_Password = mCamera.getPassword();
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap) {
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrameSize,
                                              byte[] pFrameInfo, boolean isIframe, int codecId) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int incompleteFrameCount,
                                 int onlineNm, int timestamp) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
    }
}
