/*
 * Shows a live camera preview in a TextureView, with buttons to toggle the flash, switch between
 * camera ids 0 and 1, pick one image, or cancel. The wanted flash mode and camera id are kept in
 * the tags of their buttons. Each toggle rewrites a tag, then closes and reopens the camera,
 * because initCamera reads both tags only when opening. The camera opens when the surface texture
 * becomes available, or on resume if it already is, and closes on pause and when the surface is
 * destroyed. A picked image path is handed back to the calling screen.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 模版编辑界面
 */
public class VideoLiveTemplateActivity extends BaseActivity implements TextureView.SurfaceTextureListener{

    @ViewInject(R.id.ly_photo)
    LinearLayout ly_photo;

    @ViewInject(R.id.img_liveflashlight)
    ImageView img_liveflashlight;

    @ViewInject(R.id.img_live_cameraswitch)
    ImageView img_live_cameraswitch;

    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Preview target handed over by the TextureView; it stays null until onSurfaceTextureAvailable
     * or onResume fills it, and flashSwitch checks it before reopening the camera.
     */
    private SurfaceTexture surfaceHolder;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 0;
    @ViewInject(R.id.tv_recording_live)
    private TextureView tv_recording_live;
    /**
     * Bound to the same view id as img_live_cameraswitch, so both fields name one button; init
     * sets the click listener through this field and the tag through the other.
     */
    @ViewInject(R.id.img_live_cameraswitch)
    private  ImageView mSwitchCameraImage;

    private Camera mCameraTemplate;

    /**
     * FLASH_MODE and cameraId are copied from the view tags at each initCamera call, so the tags
     * hold the wanted settings and these fields hold the ones in use.
     */
    private String FLASH_MODE;

    private int cameraId;


    @Override
    public int layoutID() {
        return R.layout.activity_live_template;
    }

    @Override
    public void init() {
        // The camera is not opened here; onSurfaceTextureAvailable opens it once the texture
        // exists.
        tv_recording_live.setSurfaceTextureListener(this);
        mSwitchCameraImage.setOnClickListener(this);
        ly_photo.setOnClickListener(this);
        img_liveflashlight.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // initCamera casts both tags, so they must be set before the surface becomes available;
        // the flash tag values are the Camera.Parameters flash mode strings.
        img_live_cameraswitch.setTag(0);//前置1,后置0
        img_liveflashlight.setTag("off");//闪光灯开关
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceHolder=surface;
        initCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();

        // Returning true lets the TextureView release the SurfaceTexture itself once the camera
        // has been closed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.img_live_cameraswitch://镜头切换
                cameraSwitch();
                break;
            case R.id.img_liveflashlight://闪光灯切换
                flashSwitch();
                break;
            case R.id.ly_photo:
                // Opens the image picker for a single image, without its camera entry; the chosen
                // path comes back in onActivityResult.
                Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", false);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent,REQUEST_IMAGE);
                break;
            case R.id.tv_cancel:
                VideoLiveTemplateActivity.this.finish();
                break;
            default:
                    break;
        }
    }

    private void flashSwitch() {

       // Toggles the tag between "off" and "torch"; the new mode only takes effect when the camera
       // is reopened below.
       if("off".equalsIgnoreCase((String) img_liveflashlight.getTag())){
           img_liveflashlight.setTag("torch");
           img_liveflashlight.setImageResource(R.mipmap.edit_btn_flashlight_nor);
       }else{

           img_liveflashlight.setTag("off");
           img_liveflashlight.setImageResource(R.drawable.video_flash_selector);
       }
        // Without a surface there is no camera to reopen; the new tag is read when the surface
        // arrives.
        if(surfaceHolder != null){
            closeCamera();
            initCamera();
        }
    }

    private void cameraSwitch() {
        // Flips the tag from the id in use, so 0 becomes 1 and 1 becomes 0; the field cameraId
        // itself changes only when initCamera reads the tag back.
        switch (cameraId){
            case 0:
                img_live_cameraswitch.setTag(1);//前置
                break;
            case 1:
                img_live_cameraswitch.setTag(0);
            default:
                break;
        }
        // Parameters are applied only when the camera opens, so switching needs a full close and
        // reopen.
        closeCamera();
        initCamera();
    }

    private void initCamera(){

        FLASH_MODE= (String) img_liveflashlight.getTag();
        cameraId=(int)img_live_cameraswitch.getTag();

        mCameraTemplate = Camera.open(cameraId);
        android.hardware.Camera.Size previewSize = mCameraTemplate.getParameters().getPreviewSize();
        // Sizes the TextureView to the camera's default preview size in pixels, centred in its
        // FrameLayout parent; the view is rotated 90 degrees after the preview starts.
        tv_recording_live.setLayoutParams(new FrameLayout.LayoutParams(previewSize.width, previewSize.height,
                Gravity.CENTER));
        try {
            mCameraTemplate.setPreviewTexture(surfaceHolder);
        } catch (IOException t) {
            // On failure the camera is released so it is not held without a preview.
            Log.e("VideoLiveTemplate", "setPreviewTexture failed", t);
            closeCamera();
            return;
        }

        Camera.Parameters p = mCameraTemplate.getParameters();
        List<String> flashModes = p.getSupportedFlashModes();
        // getSupportedFlashModes returns null when the camera has no flash; in that case, or when
        // the mode is not listed, the camera keeps its default flash setting.
        if (flashModes != null && flashModes.contains(FLASH_MODE)) {
            p.setFlashMode(FLASH_MODE);
            mCameraTemplate.setParameters(p);
        }
        mCameraTemplate.startPreview();

        tv_recording_live.setAlpha(1f);
        tv_recording_live.setRotation(90f);



    }

    /***
     * 关闭相机
     */
    private void closeCamera(){
        if(mCameraTemplate != null){
            if(mCameraTemplate != null){
                mCameraTemplate.lock();
            }
            mCameraTemplate.stopPreview();
            mCameraTemplate.release();
            // Clearing the field makes later calls do nothing and tells onResume that the camera
            // must be reopened.
            mCameraTemplate = null;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request is handled; the first entry of select_result
        // goes back to the caller under IMGPATH with result code 0, and the screen closes.
        if (requestCode == REQUEST_IMAGE && resultCode== RESULT_OK){
            List<String> path = data.getStringArrayListExtra("select_result");
            showToast(path.get(0));
            if (path.get(0).length()>0 && path.get(0)!=null){
                data.putExtra("IMGPATH",path.get(0));
                setResult(0,data);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-end event, paired with the onPageStart call in onResume under the same page name.
        MobclickAgent.onPageEnd("\u62cd\u6444\u76f4\u64ad\u5c01\u9762");
        MobclickAgent.onPause(this);
        // The camera is released whenever the screen pauses; onResume or the next
        // onSurfaceTextureAvailable opens it again.
        closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("\u62cd\u6444\u76f4\u64ad\u5c01\u9762");
        MobclickAgent.onResume(this);
        // On first start the texture is not yet available, so onSurfaceTextureAvailable opens the
        // camera instead; the null check keeps to a single open camera.
        if (mCameraTemplate == null && tv_recording_live.isAvailable()) {
            surfaceHolder = tv_recording_live.getSurfaceTexture();
            initCamera();
        }
    }

}
