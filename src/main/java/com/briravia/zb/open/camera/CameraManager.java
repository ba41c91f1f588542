package com.briravia.zb.open.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import com.briravia.zb.open.camera.callback.CameraCallback;

import java.io.IOException;

/**
 * The device camera picked by cameraId: opens it, previews it into a SurfaceTexture, switches to
 * the next camera and releases it, telling each step to the CameraCallback.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private final Context context;
    private volatile Camera camera;
    private int cameraId;
    private CameraCallback cameraCallback;

    public CameraManager(Context context) {
        this.context = context;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera unless it is open; without the CAMERA permission or when the device refuses,
     * onOpenError is told and the camera stays closed.
     */
    public synchronized void openCamera() {
        if (camera != null) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (cameraCallback != null) cameraCallback.onOpenError(-1, "no camera permission");
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (cameraCallback == null) return;
        if (camera == null) {
            cameraCallback.onOpenError(-2, "cannot open camera " + cameraId);
        } else {
            cameraCallback.onOpen();
        }
    }

    public synchronized void startPreview(SurfaceTexture surfaceTexture) {
        Camera c = camera;
        if (c == null || surfaceTexture == null) return;
        try {
            c.setPreviewTexture(surfaceTexture);
            c.startPreview();
            Camera.Size size = c.getParameters().getPreviewSize();
            if (cameraCallback != null) cameraCallback.onPreview(size.width, size.height);
        } catch (IOException | RuntimeException e) {
            if (cameraCallback != null) cameraCallback.onPreviewError(-3, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Moves to the next camera of the device (back and front on a phone); an open camera is
     * closed and the next one opened, whose onOpen starts its preview.
     */
    public synchronized void switchCamera() {
        int count = Math.max(1, Camera.getNumberOfCameras());
        boolean wasOpen = isOpen();
        releaseCamera();
        cameraId = (cameraId + 1) % count;
        if (wasOpen) openCamera();
    }

    public synchronized void releaseCamera() {
        Camera c = camera;
        if (c == null) return;
        camera = null;
        try {
            c.stopPreview();
        } finally {
            c.release();
        }
        if (cameraCallback != null) cameraCallback.onClose();
    }
}
