/*
 * Collects a feedback text, a contact string and up to three pictures, then uploads the pictures
 * and submits the feedback. Pictures come from PhotoPicker, opened by RxBus event 10001, or from a
 * MY_PHOTO result. Each picture is compressed through ImageProcessUtils, and the compressed paths
 * in mImagesList feed the horizontal RecyclerView. Text watchers cap both fields, and they share
 * with setNumAndButtonColor the rule that colours the submit button. Submitting validates the
 * fields, uploads through BosImageUtils, posts the feedback with the joined image links and then
 * reports the upload result through doImageHandler, while the activity closes right after starting
 * the upload.
 */
package com.garmetro.ybjkone.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.adapter.FeedBackImageAdapter;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.http.AppHttpMgr;
import com.garmetro.ybjkone.image.BosImageUtils;
import com.garmetro.ybjkone.image.ImageProcessUtils;
import com.garmetro.ybjkone.module.license.bean.ImgsBean;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.utils.AsyncUtils;
import com.garmetro.ybjkone.utils.NewUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.GarmeTroTextView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class FeedbackActivity extends BaseActivity {

    /**
     * Intent extra key read in initData; its value is sent with the feedback as extraData.
     */
    public static String EXTRA_DATA = "extra";

    private static final int CAMERA_TYPE = 0;
    private static final int PHTOT_TYPE = 1;
    /**
     * Request code handled in onActivityResult for a single picture returned as a content URI.
     */
    private static final int MY_PHOTO = 2;

    private String titleString = "意见反馈";
    private String mExtraData;

    private LinearLayout clickBlank;
    private ImageView btnExit;

    private RecyclerView mRvImage;
    private TextView sendTextView;
    private TextView mTvImageCount;

    private TextView tvTitle;
    private EditText contentEditText;
    private EditText contactEditText;
    private TextView contentCountTextView;
    private TextView contactCountTextView;
    private GarmeTroTextView mRbtvSubmit;
    /**
     * Original paths chosen in PhotoPicker; replaced wholesale on each picker result and handed
     * back through setSelected so reopening the picker preselects them.
     */
    private ArrayList<String> mPhotoList = null;
    /**
     * Compressed paths that are shown in the strip and uploaded; its size drives the "n/3" counter
     * and the button colour.
     */
    private List<String> mImagesList;
    private FeedBackImageAdapter mFeedBackImageAdapter;

    @Override
    protected void initData() {
        mExtraData = this.getIntent().getStringExtra(EXTRA_DATA);
        tvTitle.setText(titleString);
        contentEditText.setFocusable(true);

        mPhotoList = new ArrayList<>();
        mImagesList = new ArrayList<>();

        // App-wide event subscription: key 10001 opens the picker, and key 10031 carries the
        // adapter position of a picture to remove.
        registRxBus(new Action1<RxBean>() {
            @Override
            public void call(RxBean rxBean) {
                LogUtil.logMessage("Rx key = " + rxBean.getKey() + " value = " + rxBean.getValue());
                switch (rxBean.getKey()) {
                    case 10001: //上传图片
                        systemPhoto();
                        break;

                    case 10031://删除图片
                        int delpos = (Integer) rxBean.getValue();
                        // MY_PHOTO results add only to mImagesList, so mPhotoList can be shorter
                        // and the index is bounds-checked before removal.
                        if (delpos < mPhotoList.size()) {
                            mPhotoList.remove(delpos);
                        }
                        mImagesList.remove(delpos);

                        setNumAndButtonColor();
                        mFeedBackImageAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Runs after both lists are created because the adapter is built with mImagesList.
        setAdapter();

    }

    private void setAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvImage.setLayoutManager(llm);

        mFeedBackImageAdapter = new FeedBackImageAdapter(mContext, mImagesList);
        mRvImage.setAdapter(mFeedBackImageAdapter);
    }

    @Override
    protected void initViews() {

        clickBlank = (LinearLayout) findViewById(R.id.ly_clickBlank);
        sendTextView = (TextView) findViewById(R.id.tv_right_1);
        contentEditText = (EditText) findViewById(R.id.et_contentEditText);
        contactEditText = (EditText) findViewById(R.id.et_contactEditText);
        btnExit = (ImageView) findViewById(R.id.iv_left_1);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        contentCountTextView = (TextView) findViewById(R.id.tv_contentCountTextView);
        contactCountTextView = (TextView) findViewById(R.id.tv_contactCountTextView);
        mRbtvSubmit = (GarmeTroTextView) findViewById(R.id.rbtv_submit);
        mRvImage = (RecyclerView) findViewById(R.id.rv_image);
        mTvImageCount = (TextView) findViewById(R.id.tv_image_count);

        // Initial counter before any picture is chosen; setNumAndButtonColor rewrites it
        // afterwards.
        mTvImageCount.setText("0/3");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:    // 图片选择器返回

                if (resultCode == RESULT_OK) {
                    List<String> photos = null;

                    if (data != null) {
                        // The picker returns its selection under the "SELECTED_PHOTOS" extra; a
                        // missing intent or extra leaves photos null and triggers the error toast
                        // below.
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }

                    if (photos == null) {
                        CustomToast.getInstance(mContext).showToast(getString(R.string.get_pic_error));
                        return;
                    }

                    // An empty selection changes nothing, so the current pictures stay.
                    if (photos.size() > 0) {
                        mPhotoList.clear();
                        mPhotoList.addAll(photos);

                        // Compression runs inside an Observable handed to
                        // AsyncUtils.subscribeAndObserve; the callback swaps in the compressed
                        // list, refreshes counter, button and adapter, and only then hides the
                        // loading view.
                        showLoading("");
                        AsyncUtils.subscribeAndObserve(Observable.create(new Observable.OnSubscribe<List<String>>() {
                            @Override
                            public void call(Subscriber<? super List<String>> subscriber) {
                                List<String> compresses = new ArrayList<>();
                                // Reads the mPhotoList field when the Observable runs, producing
                                // one compressed path per selected photo in the same order.
                                for (String path : mPhotoList) {
                                    String srcFile = ImageProcessUtils.transformSmallImagePath(path);
                                    compresses.add(srcFile);
                                }
                                subscriber.onNext(compresses);
                                subscriber.onCompleted();
                            }
                        }), new Action1<List<String>>() {
                            @Override
                            public void call(List<String> list) {
                                mImagesList.clear();

                                mImagesList.addAll(list);
                                setNumAndButtonColor();
                                mFeedBackImageAdapter.notifyDataSetChanged();

                                dismissLoading();
                            }
                        });
                    }
                }

                break;
            case MY_PHOTO: {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Resolves the content URI to a file path first, because compression takes
                        // a path; an empty result from compression shows the failure toast instead
                        // of adding anything.
                        String pathSrc = getRealPathFromURI(uri);
                        String destPath = ImageProcessUtils.transformSmallImagePath(pathSrc);
                        if (!StringUtils.isEmpty(destPath)) {
                            mImagesList.add(destPath);

                            setNumAndButtonColor();
                            mFeedBackImageAdapter.notifyDataSetChanged();
                        } else {
                            CustomToast.getInstance(mContext).showToast("获取图片信息失败");
                        }
                    }
                }

            }
            break;

        }

    }


    private void systemPhoto() {

        // Caps the picker at three pictures, offers the camera and preselects the current
        // originals; the result returns under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(3)
                .setShowCamera(true)
                .setSelected(mPhotoList)
                .start(FeedbackActivity.this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left_1:

                animFinish();
                break;

            case R.id.tv_right_1:
            // The title-bar send text and the submit button share the same submit path.
            case R.id.rbtv_submit:
                String content = contentEditText.getText().toString();
                String contact = contactEditText.getText().toString();

                // Whitespace-only text counts as empty; content is checked before contact, so only
                // one toast is shown per tap.
                if (content.trim().length() == 0) {

                    CustomToast.getInstance(mContext).showToast(GarmeTroUtils.getCopywriter("Sidebar_Null_All"));
                } else if (contact.trim().length() == 0) {

                    CustomToast.getInstance(mContext).showToast(GarmeTroUtils.getCopywriter("Sidebar_Null_TelNum"));
                } else {
                    // Hides the keyboard before uploadImages, which also closes the screen.
                    hideInput(mContext, sendTextView);
                    uploadImages();
                }


                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        initStatusBar();
        setListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键走带动画的关闭
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void initStatusBar() {
    }

    @Override
    protected void setListeners() {
        btnExit.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        mRbtvSubmit.setOnClickListener(this);

        // Caps the contact at 100 characters: beforeTextChanged keeps the previous text, and an
        // over-long result is put back with setText. That setText fires this watcher again with
        // the old, in-limit text, which then updates the counter.
        contactEditText.addTextChangedListener(new TextWatcher() {

            String beforeTextString = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 100) {
                    contactEditText.setText(beforeTextString);
                    CustomToast.getInstance(mContext).showToast("超过长度!");
                } else {
                    // Counter shows current length over the cap, e.g. 42 characters gives
                    // "42/100".
                    contactCountTextView.setText(s.toString().length() + "/100");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {

            String beforeTextString = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 500) {
                    contentEditText.setText(beforeTextString);
                    CustomToast.getInstance(mContext).showToast("超过长度!");
                } else {
                    contentCountTextView.setText(s.toString().length() + "/500");
                }
            }

            // The button turns the theme colour when content is non-empty or at least one picture
            // exists, and grey otherwise; setNumAndButtonColor applies the same rule when pictures
            // change.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (StringUtils.isEmpty(s.toString())) {
                        if (mImagesList == null) {
                            mRbtvSubmit.setBackgroundColor(getResources().getColor(R.color.grey_D9D9D9));
                        } else {
                            if (mImagesList.size() == 0) {
                                mRbtvSubmit.setBackgroundColor(getResources().getColor(R.color.grey_D9D9D9));
                            } else {
                                mRbtvSubmit.setBackgroundColor(getResources().getColor(R.color.baseThemeColor));
                            }
                        }

                    } else {

                        mRbtvSubmit.setBackgroundColor(getResources().getColor(R.color.baseThemeColor));
                    }
                }

            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hideInput(Context context, View view) {
        // Hides the soft keyboard of the window that owns the given view.
        InputMethodManager inputManger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up the DATA column for the URI; any exception, including a null cursor or a failed
     * lookup, falls back to the URI's own path, and the cursor is closed in every case.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = null;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);

            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            res = cursor.getString(column_index);
        } catch (Exception ex) {
            res = contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * 更新加号按钮的数量与颜色
     */
    private void setNumAndButtonColor() {

        // Counter format is count over the three-picture cap, e.g. two pictures gives "2/3".
        mTvImageCount.setText(mImagesList.size() + "/3");

        // With no pictures, the colour follows the content text; a null Editable leaves the colour
        // unchanged.
        if (mImagesList.size() == 0) {
            Editable editable = contentEditText.getText();
            if (editable != null) {
                String content = editable.toString();
                if (StringUtils.isEmpty(content)) {
                    mRbtvSubmit.setBackgroundColor(getResources().getColor(R.color.grey_D9D9D9));
                } else {
                    mRbtvSubmit.setBackgroundColor(getResources().getColor(R.color.baseThemeColor));
                }
            }

        } else {
            mRbtvSubmit.setBackgroundColor(getResources().getColor(R.color.baseThemeColor));
        }
    }


    private void doImageHandler(String resp, boolean isSuccess) {
        // Passes the serialized upload result and whether the feedback post succeeded to
        // BosImageUtils; this side only logs completion and errors.
        BosImageUtils.doImageHandler(resp, isSuccess, new IHttpResponse<String>() {
            @Override
            public void onCompleted() {
                LogUtil.logMessage("doImageHandler onCompleted.");

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logThrowable(e);
            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    private void feedbackSubmit(String mobile, String content, String imgs, String extraData, final String resp) {
        // The manager takes extraData before imgs, the reverse of this method's parameter order.
        AppHttpMgr.submitFeedBackInfo(mobile, content, extraData, imgs, new IHttpResponse<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //失败后的回调函数
                doImageHandler(resp, false);

            }

            @Override
            public void onNext(JsonObject obj) {
                // A successful post reports the uploaded images with true; the onError path above
                // reports them with false.
                doImageHandler(resp, true);

            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImages() {

        // Read before animFinish below, together with extraData, so that the later callback does
        // not depend on the views.
        final String content = contentEditText.getText().toString();
        final String contact = contactEditText.getText().toString();
        // The upload callback runs after this activity has finished below, so it uses the form
        // values captured here.
        final String extraData = mExtraData;

        // Uploads the compressed paths under the "bos_fb" key; feedback is submitted only from
        // onNext, so a failed upload is just logged and nothing is sent.
        BosImageUtils.uploadImages("bos_fb", mImagesList, new IHttpResponse<List<ImgsBean>>() {
            @Override
            public void onCompleted() {
                LogUtil.logMessage("uploadImages onCompleted.");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logThrowable(e);
            }

            @Override
            public void onNext(List<ImgsBean> imgsBeen) {

                // Builds a comma-separated list of links, with each bean name prefixed by the
                // image host; the trailing comma is then deleted, so names n1 and n2 give
                // "host/n1,host/n2".
                StringBuilder sb = new StringBuilder();
                for (ImgsBean bean : imgsBeen) {
                    sb.append("http://img.company.example/" + bean.getN() + ",");
                }

                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                //图片的链接
                String imgs = sb.toString();
                // The bean list serialized to JSON travels through feedbackSubmit as resp and ends
                // up in doImageHandler.
                String json = NewUtils.toJson(imgsBeen);

                feedbackSubmit(contact, content, imgs, extraData, json);
            }
        });

        // The thank-you toast and the close happen immediately, before the upload or submission
        // has any outcome.
        CustomToast.getInstance(mContext).showToast("感谢您的反馈~");

        animFinish();
    }

}
