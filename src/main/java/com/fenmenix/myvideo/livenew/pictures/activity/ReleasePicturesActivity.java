/*
 * Screen for composing a post of up to nine pictures with a description of at most 140 characters,
 * then uploading the pictures to Alibaba OSS and saving the post. On creation it fetches an STS
 * token, which builds the OSS client and sets ossReady, and it reads the cached location. Pictures
 * come from ImageGridActivity, which appends, or from ImagePreviewActivity, which replaces, into
 * the grid adapter, whose list drives the publish button's enabled state. Publishing copies the
 * adapter list into selectedImages, uploads it one file at a time while collecting object keys in
 * uploadedKeys, then passes the joined keys to saveMultiPic. After a failure, deleteUploadedImages
 * removes the stored objects one by one.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.pictures.adapter.ImageGridAdapter;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.livenew.pictures.bean.SelectionManager;
import com.fenmenix.myvideo.livenew.pictures.bean.StsToken;
import com.fenmenix.myvideo.livenew.pictures.view.PicturesDragCallback;
import com.fenmenix.myvideo.livenew.pictures.view.SelectPictureDialog;
import com.fenmenix.myvideo.livenew.pictures.view.UpLoadingDialog;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.LocationManager2;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.widget.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布多图图文
 */
public class ReleasePicturesActivity extends BaseActivity implements View.OnClickListener, ItemClickListener<PictureItem>, SelectPictureDialog.OnDialogItemClickListener {
	
	@BindView(R.id.rc_img_list)
	RecyclerView rc_img_list;
	
	@BindView(R.id.toolbar)
	LiveToolbar toolbar;
	
	@BindView(R.id.ed_live_description)
	EditText mEditDes;
	
	@BindView(R.id.tv_font_num)
	TextView mTvTextNum;
	
	@BindView(R.id.tv_photo_tips)
	TextView mTvTips;
	
	private ImageGridAdapter picturesAdapter;
	private SelectPictureDialog selectDialog;
	private UpLoadingDialog uploadingDialog;

	private String latitude; //纬度
	private String longitude; //经度
	private String province;
	private String city;

	private WeakHandler handler;
	/**
	 * Cap on pictures per post; onItemSelected passes the remaining room, 9 minus the current
	 * count, to SelectionManager.
	 */
	private int maxImageCount = 9;
	
	private OSS ossClient;
	/**
	 * Object key prefix, fixed when the activity is created: data/videoPic/, then today's date
	 * from DateUtils2 with dots turned into dashes, then a slash. uploadImages appends the device
	 * id, the current millis and .jpg.
	 */
	private String objectKey = "data/videoPic/" + DateUtils2.getToday().replace(".", "-") + "/";
	private String deviceId;
	private OSSAsyncTask uploadTask;
	/**
	 * Keys of objects stored during the current publish, in upload order; publish joins them and
	 * deleteUploadedImages consumes them from the front.
	 */
	private List<String> uploadedKeys;
	/**
	 * Working copy of the adapter list; uploadImages removes each head item as it is handled, so
	 * the adapter's own list is left intact.
	 */
	private List<PictureItem> selectedImages;
	private String endpoint;
	private String bucketName;
	private String accessKeyId;
	private String accessKeySecret;
	private String securityToken;
	/**
	 * Set only when the STS token arrives with all five fields non-empty; until then the publish
	 * button only shows a toast.
	 */
	private boolean ossReady = false;
	/**
	 * Counts token requests after a failure; retries stop once it reaches 3.
	 */
	private int tokenRetryCount = 1;
	
	/**
	 * Counts consecutive failures of the path held in lastFailedPath; a failure on a different
	 * path resets it to 1.
	 */
	private int uploadRetryCount = 1;
	private String lastFailedPath = "";
	
	/**
	 * Makes the drag hint show only once per activity, the first time the grid holds two or more
	 * pictures.
	 */
	private boolean tipsPending = true;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		init();
	}
	
	@Override
	protected void onPageShown(boolean is) {
		super.onPageShown(is);
	}
	
	private int getLayoutId() {
		return R.layout.activity_release_pictures;
	}
	
	/**
	 * A missing location permission only produces a toast; the screen still opens.
	 */
	private void init() {
		
		initView();
		initSelectDialog();
		requestStsToken();
		
		if (!updateLocation()) {
			CommonUtils.showToast("请开启GPS定位服务后重试");
		}
	}
	
	/**
	 * Returns false only when neither location permission is granted. Otherwise it copies the
	 * cached location into the fields, even when they are empty, and asks LocationManager2 to
	 * start locating if latitude or longitude is missing; publish calls this again so the request
	 * carries the latest cached values.
	 */
	private boolean updateLocation() {
		if (!checkLocationPermission()) {
			return false;
		}
		com.fenmenix.myvideo.entity.LocationEntity location = AppPrefs.getLocation(getApplicationContext());
		if (TextUtils.isEmpty(location.latitude) || TextUtils.isEmpty(location.longitude)) {
			LocationManager2.getInstance().startLocation();
		}
		latitude = location.latitude;
		longitude = location.longitude;
		province = location.province;
		city = location.city;
		
		return true;
	}
	
	/**
	 * The success path stores the endpoint, bucket and keys, and creates the client only when none
	 * of them is empty. The error path clears ossReady and retries while tokenRetryCount is below
	 * 3, incrementing it after each retry call.
	 */
	private void requestStsToken() {
		ApiClient2.getStsToken().subscribe(new Action1<NewBaseResult<StsToken>>() {
			@Override
			public void call(NewBaseResult<StsToken> result) {
				StsToken data = result.getResult();
				endpoint = data.Endpoint;
				bucketName = data.Bucket;
				accessKeyId = data.AccessKeyId;
				accessKeySecret = data.AccessKeySecret;
				securityToken = data.SecurityToken;
				if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(accessKeyId)
						|| TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
					ossReady = false;
				} else {
					ossReady = true;
					initOssClient();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				ossReady = false;
				if (tokenRetryCount < 3) {
					requestStsToken();
					tokenRetryCount ++;
				}
			}
		});
	}
	
	/**
	 * Builds ossClient from the token fields, so it must run after requestStsToken has stored
	 * them. The SDK retries a failed request twice on its own, separately from the retry loop in
	 * uploadImages.
	 */
	private void initOssClient() {
		OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
		
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		
		OSSLog.enableLog();
		ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
	}
	
	private void initView() {
		
		// Four columns; PicturesDragCallback lets the user drag pictures to reorder the adapter
		// list, and that order becomes the upload order.
		rc_img_list.setLayoutManager(new GridLayoutManager(this, 4));
		picturesAdapter = new ImageGridAdapter(getApplicationContext(), this);
		rc_img_list.setAdapter(picturesAdapter);
		ItemTouchHelper.Callback callback = new PicturesDragCallback(picturesAdapter);
		ItemTouchHelper helper = new ItemTouchHelper(callback);
		helper.attachToRecyclerView(rc_img_list);
		
		toolbar.setNavigationLeftOnClickListener(this);
		toolbar.setNavigationRightOnClickListener(this);
		
		handler = new WeakHandler();
		
		deviceId = CommonUtils.getDeviceId(getApplicationContext());
		uploadedKeys = new ArrayList<>();
		selectedImages = new ArrayList<>();
		
		uploadingDialog = UpLoadingDialog.create(this, "正在发布中", false, false);

		mEditDes.addTextChangedListener(mTextWatcher);
		// Publish stays disabled until a picture is added; onActivityResult and confirmDeleteImage
		// toggle it afterwards.
		toolbar.setNavigationRightEnabled(false);

	}
	
	private void initSelectDialog() {
		List<String> list = new ArrayList<>();
		list.add("拍照");
		list.add("从相册选择");
		selectDialog = new SelectPictureDialog(this, R.style.CenterCompatDialogTheme, this, list);
	}
	
	private void showDialog() {
		if (!isFinishing()) {
			selectDialog.show();
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_title: //关闭
                finish();
                break;

            case R.id.tv_right_title: //确认发布
            	// Without a ready client, publishing is refused up front instead of failing
            	// mid-upload.
            	if (ossReady) {
					AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA,
							"release_button");
					uploadingDialog.show();
					// Both lists are reset so an attempt after a failure starts from the full
					// current grid and an empty key list.
					selectedImages.clear();
					uploadedKeys.clear();
					selectedImages.addAll(picturesAdapter.getList());
					handler.post(new Runnable() {
						@Override
						public void run() {
							uploadingDialog.showLoading("正在发布中");
							uploadImages(selectedImages);
						}
					});
				} else {
					CommonUtils.showToast("发布失败，重开下试试吧～");
				}
                break;
        }
    }

	@Override
	public void onItemClick(View v, int position, PictureItem data) {
		switch (v.getId()) {
			case R.id.iv_del_image:
				confirmDeleteImage(position);
				break;
			
			case R.id.iv_img:
				
				// The last cell, at index getItemCount() - 1, opens the camera or album dialog;
				// any other cell opens the preview at that position with request code 101.
				if (position == picturesAdapter.getItemCount() - 1) {
					showDialog();
				} else {
					Intent intent1 = new Intent(this, ImagePreviewActivity.class);
					// The cast requires the adapter's list to be a LinkedList; the preview may
					// send back an edited list, which arrives under result code 1005.
					intent1.putExtra("extra_image_items", (LinkedList<PictureItem>) picturesAdapter.getList());
					intent1.putExtra("selected_image_position", position);
					intent1.putExtra("extra_from_items", true);
					intent1.putExtra(ImagePreviewActivity.EXTRA_IS_ALBUM, false);
					startActivityForResult(intent1, 101);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * position is captured when the dialog is built and used unchanged when the user confirms.
	 * After the removal, the publish button is enabled in pink if any picture remains, otherwise
	 * disabled in grey.
	 */
	private void confirmDeleteImage(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("要删除这张照片吗？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				picturesAdapter.removeItemAt(position);
				if (picturesAdapter.getList().size() > 0) {
					toolbar.setNavigationRightEnabled(true);
					toolbar.setNavigationRightTitleColor(Color.parseColor("#ff1568"));
				} else {
					toolbar.setNavigationRightEnabled(false);
					toolbar.setNavigationRightTitleColor(Color.parseColor("#cccccc"));
				}
			}
		});
		builder.show();
	}
	
	@Override
	public void onItemSelected(View v, int position, Object data) {
		// Room left for this pick: 4 pictures already in the grid give leftNum 5, which becomes
		// the picker's max count.
		int leftNum = maxImageCount - picturesAdapter.getList().size();
		if (leftNum == 0) {
			CommonUtils.showToast("一次最多只能上传9张噢");
		} else {
			switch (position) {
				// Position 0 is 拍照 and sends TAKE=true; position 1 opens the album. Both return
				// with request code 100.
				case 0: {
					// open image grid
					SelectionManager.getInstance().setMaxCount(leftNum);
					Intent intent = new Intent(this, ImageGridActivity.class);
					intent.putExtra("TAKE", true);
					startActivityForResult(intent, 100);
					break;
				}
				case 1:
					SelectionManager.getInstance().setMaxCount(leftNum);
					Intent intent2 = new Intent(this, ImageGridActivity.class);
					startActivityForResult(intent2, 100);
					break;
				default:
					break;
			}
		}
	}
	
	@SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 预览界面返回时所用
        if (resultCode == 1005) {
            if (data != null) {
                if (requestCode == 101) {
                    ArrayList<PictureItem> pictureItemList = (ArrayList<PictureItem>)(data.getSerializableExtra("extra_image_items"));
                    if (pictureItemList != null) {
                        picturesAdapter.clear();
                        picturesAdapter.addAllLast(pictureItemList);
                        // 刷新界面
                        picturesAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        
        // 选择照片界面返回时所用
        if (resultCode == 1004) {
            if (data != null) {
                if (requestCode == 100) { // 选择照片的时候
                    // 添加数据进行展示
                    ArrayList<PictureItem> pictureItemList = (ArrayList<PictureItem>)(data.getSerializableExtra("extra_result_items"));
                    if (pictureItemList != null) {
                        picturesAdapter.addAllLast(pictureItemList);
                        // 刷新数据
                        picturesAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        
        // Runs for every result, cancels included, so the publish button always matches the
        // current count.
        if (picturesAdapter.getList().size() > 0) {
        	toolbar.setNavigationRightEnabled(true);
        	toolbar.setNavigationRightTitleColor(Color.parseColor("#ff1568"));
			if (picturesAdapter.getList().size() >= 2 && tipsPending) {
				tipsPending = false;
				mTvTips.setVisibility(View.VISIBLE);
				startTipsAnimation(mTvTips, 500);
			}
		} else {
        	toolbar.setNavigationRightEnabled(false);
        	toolbar.setNavigationRightTitleColor(Color.parseColor("#cccccc"));
		}
    }
	
	/**
	 * Uploads by recursion, one item per call: each call handles only images.get(0), and the next
	 * call comes from the OSS callback or, for a skipped item, right away. When the list is empty
	 * and nothing was uploaded, the failure dialog is shown.
	 */
	private void uploadImages(final List<PictureItem> images) {
		if (images.size() > 0) {
			final String path = images.get(0).path;
			// Items with no path or no file on disk are dropped without an attempt, so [missing,
			// ok] uploads only the second picture.
			if (TextUtils.isEmpty(path)) {
				images.remove(0);
				uploadImages(images);
				return;
			}
			File uploadFile = new File(path);
			if (uploadFile != null && uploadFile.exists()) {
				// Each attempt builds a fresh key because the millis differ, so a retried picture
				// gets a new object name.
				final String key = objectKey + deviceId + System.currentTimeMillis() + ".jpg";
				PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, key, path);
				uploadTask = ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {
						// If the remaining items are all skipped, the recursive call empties the
						// list at once and publish runs here; otherwise a later onSuccess
						// publishes. uploadedKeys is non-empty at that point, which publish relies
						// on.
						images.remove(0);
						uploadedKeys.add(key);
						Log.d("glc", "upLoadSuccess");
						uploadImages(images);
						if (images.size() == 0) {
							publish();
						}
					}
					
					@Override
					public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
						// Trace for one path: failures one to three give counts 1, 2 and 3 and
						// retry the same head item; the fourth gives 4 and abandons the publish,
						// so a picture is tried four times.
						if (TextUtils.equals(path, lastFailedPath)) {
							uploadRetryCount++;
						} else {
							uploadRetryCount = 1;
							lastFailedPath = path;
						}
						if (uploadRetryCount < 4) {
							uploadImages(images);
						} else {
							uploadRetryCount = 1;
							// When both exceptions are present, the service message overrides the
							// client message, and each posts its own failure dialog. Objects
							// already stored are then deleted.
							String msg = "发布失败，稍后再试试吧";
							if (clientExcepion != null) {
								clientExcepion.printStackTrace();
								msg = "网络不给力，稍后再试试吧";
								Log.d("glc", clientExcepion.getMessage());
								handler.post(new Runnable() {
									@Override
									public void run() {
										uploadingDialog.showResultDelayed(false, "网络不给力，稍后再试试吧", 1000);
									}
								});
							}
							if (serviceException != null) {
								Log.e("glc", serviceException.getErrorCode());
								Log.e("glc", serviceException.getRequestId());
								Log.e("glc", serviceException.getHostId());
								Log.e("glc", serviceException.getRawMessage());
								msg = "服务器出错落，稍后再试试吧";
								handler.post(new Runnable() {
									@Override
									public void run() {
										uploadingDialog.showResultDelayed(false, "服务器出错落，稍后再试试吧", 1000);
									}
								});
							}
							CommonUtils.showToast(msg);
							deleteUploadedImages(uploadedKeys);
						}
					}
				});
			} else {
				images.remove(0);
				uploadImages(images);
			}
		} else if (uploadedKeys.isEmpty()) {
			uploadingDialog.showResultDelayed(false, "发布失败", 1000);
		}
	}
	
	/**
	 * Joins uploadedKeys with commas and drops the trailing one. String.replace removes every
	 * "data" substring, so a key data/videoPic/... is sent as /videoPic/.... The substring needs
	 * at least one key, which the only caller guarantees.
	 */
	private void publish() {
		StringBuffer sb = new StringBuffer();
		for (String str : uploadedKeys) {
			sb.append(str.replace("data", "").toString() + ",");
		}
		Log.d("glc", ImageUrls.prefixBaseUrl(sb.toString().substring(0, sb.toString().length() - 1)));
		// Refreshes the fields from the cached location right before they are sent.
		updateLocation();
		ApiClient2.saveMultiPic(sb.toString().substring(0, sb.toString().length() - 1).toString(), mEditDes.getText().toString(), latitude, longitude,
				province, city).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewBaseResult>() {
			@Override
			public void call(NewBaseResult result) {
				if (result.isOk()) {
					// Clearing the keys on success means no later cleanup deletes the stored
					// objects.
					uploadedKeys.clear();
					uploadingDialog.showResult(true, "发布成功", 1000, new LoadingDialog.DialogDismissListener() {
						@Override
						public void onDismiss() {
							// After the success dialog closes, ref_friendcircleselflist is posted
							// on the event bus and the screen finishes.
							EventBusHolder.getInstance().post("ref_friendcircleselflist", true);
							finish();
						}
					});
				} else {
					// A rejected save removes the pictures already stored, so no objects remain
					// for a post that was not saved.
					deleteUploadedImages(uploadedKeys);
					uploadingDialog.showResultDelayed(false, result.getMsg(), 1000);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				uploadingDialog.showResultDelayed(false, "发布失败", 1000);
				deleteUploadedImages(uploadedKeys);
			}
		});
	}
	
	/**
	 * Deletes one object at a time from the front and removes each key after its delete succeeds,
	 * so passing uploadedKeys empties it. An empty key ends the chain. So does the first failed
	 * delete, which also shows the failure dialog; the remaining keys stay in the list.
	 */
	private void deleteUploadedImages(final List<String> list) {
		if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
			DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(bucketName, list.get(0));
			ossClient.asyncDeleteObject(deleteObjectRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
				@Override
				public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
					Log.d("glc", "success!");
					list.remove(0);
					deleteUploadedImages(list);
				}
				
				@Override
				public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
					if (clientExcepion != null) {
						// 本地异常，如网络异常等
						clientExcepion.printStackTrace();
					}
					if (serviceException != null) {
						// 服务异常
						Log.e("glc", serviceException.getErrorCode());
						Log.e("glc", serviceException.getRequestId());
						Log.e("glc", serviceException.getHostId());
						Log.e("glc", serviceException.getRawMessage());
					}
					uploadingDialog.showResultDelayed(false, "发布失败", 1000);
				}
			});
		}
	}
	
	/**
	 * True if either location permission is granted to the app package; sdCardWritePermission
	 * holds the coarse check and phoneSatePermission the fine one.
	 */
	private boolean checkLocationPermission() {
		PackageManager pkgManager = getApplicationContext().getPackageManager();
		
		boolean sdCardWritePermission =
				pkgManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.fenmenix.myvideo") == PackageManager.PERMISSION_GRANTED;
		
		boolean phoneSatePermission =
				pkgManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.fenmenix.myvideo") == PackageManager.PERMISSION_GRANTED;
		
		return sdCardWritePermission || phoneSatePermission;
	}
	
	/**
	 * Moves the hint up and down by 3 pixels, one pass every 1500 ms. The runnable hides it 2000
	 * ms after this call; with the 500 ms start delay used by onActivityResult, that leaves 1500
	 * ms, about one pass, before the set is ended.
	 */
	private void startTipsAnimation(View tips, int startDelay) {
		ObjectAnimator oa = ObjectAnimator.ofFloat(tips, "translationY", -3, 3, -3);
		oa.setDuration(1500);// 动画时长
		oa.setRepeatCount(2);// 重复的次数
		oa.setRepeatMode(-1);
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(oa);
		animatorSet.setStartDelay(startDelay);
		animatorSet.start();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mTvTips.setVisibility(View.GONE);
				animatorSet.end();
			}
		}, 2000);
		
	}

	/**
	 * Keeps the description to 140 characters and shows the number left in mTvTextNum.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence beforeText;
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			beforeText = s;
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			selectionStart = mEditDes.getSelectionStart();
			selectionEnd = mEditDes.getSelectionEnd();
			// The count comes from beforeText, so 130 characters shows 10.
			mTvTextNum.setText("" + (140 - beforeText.length()));
			// Past 140, it deletes from one character before the selection start up to the
			// selection end, writes the text back and restores the cursor to the old selection
			// start.
			if (beforeText.length() > 140) {
				CommonUtils.showToast("你输入的字数已经超过了限制！");
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				mEditDes.setText(s);
				mEditDes.setSelection(tempSelection);
			}
		}

	};
}
