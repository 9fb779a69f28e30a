/*
 * Connects the @BindView fields of LivenessCommonActivity to views with matching ids and forwards
 * start button clicks to its onClick. Lookups search under the given source view and fail if a
 * view is missing or of the wrong type. A DebouncingOnClickListener drops rapid repeat clicks.
 * unbind clears every field and the listener, and it may run only once.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CardNumberView;
import com.cyverio.dfcxdriver.beta.widget.CameraPreView;
import com.cyverio.dfcxdriver.beta.widget.FaceDetectView;
import com.cyverio.dfcxdriver.beta.widget.FaceframeView;
import com.cyverio.dfcxdriver.beta.widget.SoundwaveView;

public class LivenessCommonActivity_ViewBinding implements Unbinder {
  private LivenessCommonActivity target;

  /**
   * Kept so unbind can detach the click listener after the startBtn field has been cleared.
   */
  private View startBtnClickView;

  public LivenessCommonActivity_ViewBinding(LivenessCommonActivity target) {
    // Binding against the decor view needs setContentView to have run first, which
    // requestPermission does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LivenessCommonActivity_ViewBinding(final LivenessCommonActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraPreView = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreView'", CameraPreView.class);
    target.mFaceframeView = Utils.findRequiredViewAsType(source, R.id.faceframe_view, "field 'mFaceframeView'", FaceframeView.class);
    target.faceDetectorSurface = Utils.findRequiredViewAsType(source, R.id.face_detector_surface, "field 'faceDetectorSurface'", FaceDetectView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_common_tips, "field 'tipTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", CardNumberView.class);
    target.mSoundwaveView = Utils.findRequiredViewAsType(source, R.id.soundwave_view, "field 'mSoundwaveView'", SoundwaveView.class);
    // The start button is looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", Button.class);
    startBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LivenessCommonActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraPreView = null;
    target.mFaceframeView = null;
    target.faceDetectorSurface = null;
    target.tipTv = null;
    target.codeTv = null;
    target.mSoundwaveView = null;
    target.startBtn = null;

    startBtnClickView.setOnClickListener(null);
    startBtnClickView = null;
  }
}
