/*
 * Uploads local images to a Baidu BOS bucket under a "tmp/" prefix, and later either promotes or
 * discards them. uploadImages puts each file at "tmp/" plus a name from BosRule and returns
 * ImgsBean records whose name omits that prefix. doImageHandler takes such records as JSON, copies
 * each "tmp/" object to its bare name when asked, and then deletes the temporary object. Both
 * build an rx Observable whose work goes with the callback to AsyncUtils.subscribeAndObserve, and
 * both retry client-side BOS errors after a five-second pause.
 */
package com.garmetro.ybjkone.image;

import android.graphics.BitmapFactory;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.google.gson.reflect.TypeToken;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.http.BosClientFactory;
import com.garmetro.ybjkone.module.license.bean.ImgsBean;
import com.garmetro.ybjkone.utils.AsyncUtils;
import com.garmetro.ybjkone.utils.BosRule;
import com.garmetro.ybjkone.utils.FileUtils;
import com.garmetro.ybjkone.utils.NewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 图片工具类
 */
public class BosImageUtils {

    /**
     * With copy false the temporary objects are only deleted. On success the subscriber receives
     * the same images string it was given, not a rebuilt one.
     */
    public static void doImageHandler(final String images, final boolean copy, IHttpResponse<String> iHttpResponse) {
        AsyncUtils.subscribeAndObserve(Observable.create(new Observable.OnSubscribe<String>() {
            public void call(Subscriber<? super String> subscriber) {
                try {
                    List list = (List) NewUtils.fromJson(images, new TypeToken<ArrayList<ImgsBean>>() {
                    });
                    // A null or empty list leaves nothing to move, so the input is emitted as is,
                    // without touching BOS.
                    if (list == null || list.size() == 0) {
                        subscriber.onNext(images);
                        subscriber.onCompleted();
                        return;
                    }
                    BosClient bosClient = BosClientFactory.getBosClient();
                    // consecutive failures of the current image; gives up after 5
                    int retry = 0;
                    for (int i = 0; retry < 5 && i < list.size(); i++) {
                        String n = ((ImgsBean) list.get(i)).getN();
                        try {
                            if (copy) {
                                bosClient.copyObject(BosClientFactory.BUCKET_NAME, "tmp/" + n, BosClientFactory.BUCKET_NAME, n);
                            }
                            bosClient.deleteObject(BosClientFactory.BUCKET_NAME, "tmp/" + n);
                        } catch (BceServiceException e) {
                            LogUtil.logThrowable(e);
                        } catch (BceClientException e2) {
                            LogUtil.logThrowable(e2);
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e3) {
                                e3.printStackTrace();
                            }
                            // Stepping i back makes the loop's i++ land on the same image, so its
                            // copy and delete are tried again after the pause.
                            i--;
                            retry++;
                            LogUtil.logMessage("后台发帖 文件操作失败，重新执行" + n);
                            // The fifth consecutive client error is rethrown, so the loop's retry
                            // < 5 check never ends the loop quietly; the outer catch turns it into
                            // onError, and images already handled stay copied or deleted.
                            if (retry == 5) {
                                LogUtil.logError(e2.getMessage());
                                throw e2;
                            }
                            continue;
                        }
                        LogUtil.logMessage("后台发帖 Image操作成功" + n);
                        retry = 0;
                    }
                } catch (Exception e4) {
                    // Any exception reaches this catch, including one from parsing the JSON.
                    LogUtil.logError("后台发帖 图片操作图片异常" + e4.toString());
                    subscriber.onError(e4);
                    return;
                }
                subscriber.onNext(images);
                subscriber.onCompleted();
            }
        }), iHttpResponse);
    }

    /**
     * Repeats the first put exactly; any BOS exception goes to the caller, which decides whether
     * to skip the file or try it again.
     */
    private static void tryUploadOnceAgain(BosClient bosClient, File file, String fileType, String destName) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/" + fileType);
        bosClient.putObject(BosClientFactory.BUCKET_NAME, destName, file, metadata);
    }

    public static void uploadImages(final String imgdir, final List<String> files, IHttpResponse<List<ImgsBean>> iHttpResponse) {
        AsyncUtils.subscribeAndObserve(Observable.create(new Observable.OnSubscribe<List<ImgsBean>>() {
            public void call(Subscriber<? super List<ImgsBean>> subscriber) {
                List<ImgsBean> arrayList = new ArrayList<>();
                BosClient bosClient = BosClientFactory.getBosClient();
                // consecutive failures of the current file; gives up after 5
                int retry = 0;
                for (int i = 0; retry < 5 && i < files.size(); i++) {
                    String filePath = files.get(i);
                    File file = new File(filePath);
                    String fileType = FileUtils.getFileType(filePath);
                    // The "tmp/" prefix puts every upload in the temporary area that
                    // doImageHandler later copies from and deletes.
                    String destName = "tmp/" + BosRule.getValue(imgdir, filePath);
                    try {
                        ObjectMetadata metadata = new ObjectMetadata();
                        metadata.setContentType("image/" + fileType);
                        bosClient.putObject(BosClientFactory.BUCKET_NAME, destName, file, metadata);
                        LogUtil.logMessage("putObject destName:" + destName + " file:" + file.getAbsolutePath() + " file type:" + fileType);
                    } catch (BceServiceException e) {
                        // Retries once at once; if the retry also fails, the error is printed and
                        // the file is skipped.
                        LogUtil.logThrowable(e);
                        try {
                            BosImageUtils.tryUploadOnceAgain(bosClient, file, fileType, destName);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            continue;
                        }
                    } catch (BceClientException e3) {
                        LogUtil.logThrowable(e3);
                        try {
                            BosImageUtils.tryUploadOnceAgain(bosClient, file, fileType, destName);
                            // The pause runs only if the extra put returns normally; if that put
                            // throws, its error is dropped and there is no wait.
                            Thread.sleep(5000);
                        } catch (InterruptedException e4) {
                            e4.printStackTrace();
                        } catch (BceServiceException e5) {
                        } catch (BceClientException e6) {
                        }
                        // Whether or not the extra put succeeded, i is stepped back so the same
                        // file is uploaded again on the next pass. After five consecutive client
                        // errors on one file the loop condition stops, the remaining files are
                        // skipped, and the partial list is still emitted through onNext with no
                        // error.
                        i--;
                        retry++;
                        LogUtil.logMessage("send post uploadImages reload " + destName);
                        continue;
                    }
                    // replace removes every "tmp/" occurrence, e.g. "tmp/a/b.jpg" becomes
                    // "a/b.jpg", which is the bare name doImageHandler expects in n.
                    String name = destName.replace("tmp/", "");
                    LogUtil.logMessage("send post success " + name);
                    ImgsBean imgsBean = new ImgsBean();
                    imgsBean.setN(name);
                    imgsBean.setE(fileType);
                    imgsBean.setS(file.length() + "");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the bounds are decoded, so the dimensions are read without loading
                    // pixels; if decoding fails, outHeight and outWidth are -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    imgsBean.setH(options.outHeight);
                    imgsBean.setW(options.outWidth);
                    arrayList.add(imgsBean);
                    retry = 0;
                }
                subscriber.onNext(arrayList);
                subscriber.onCompleted();
            }
        }), iHttpResponse);
    }
}
