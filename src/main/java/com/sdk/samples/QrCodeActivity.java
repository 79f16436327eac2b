/*
 * Full-screen camera preview that looks for a QR code in each frame and opens MainActivity with
 * the decoded text as "startUrl". The camera opens only once the SurfaceView's surface exists. The
 * first frame that decodes releases the camera, starts the shell and finishes this screen. onPause
 * also releases the camera, and the null check makes a second release do nothing.
 */
package com.sdk.samples;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/** Opens the link of a QR code in the camera's preview. */
public class QrCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException e) {
			// If the preview cannot be attached to the surface, the scanner closes.
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			// Unhooking the callback first keeps frames from reaching onPreviewFrame while the
			// camera is being stopped and released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** NV21: the luminance plane comes first. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// Only the luminance plane is read, width × height bytes with no crop. For 640×480
			// that is the first 307200 bytes of a 460800-byte NV21 frame.
			String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
			releaseCamera();
			startActivity(new Intent(this, MainActivity.class).putExtra("startUrl", link));
			finish();
		} catch (ReaderException e) {
			// no code in this frame: go on scanning
		}
	}
}
