/*
 * Gathers static helpers used across the app: routing of in-app scheme links and web links to
 * screens, HTML rendering with images taken from assets, the network or inline Base64, region
 * lookup in the local database, theme handling, and small file, cache and reporting tasks. Many
 * methods read global state held in Variable (scheme tags, theme, copywriter map, paths) or in
 * SharedPrefs, so their results depend on that state being set up first. A link click flows from
 * doGarmetroUrlClick through handleScheme and isScheme into schemeStartActivity, which relies on
 * getURL and checkVersion. initCopywriterData must run before getCopywriter can return anything
 * other than empty strings.
 */
package com.garmetro.ybjkone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjk.greendao.PCA;
import com.garmetro.ybjkone.MainActivity;
import com.garmetro.ybjkone.MyApplication;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.activity.FeedbackActivity;
import com.garmetro.ybjkone.activity.HeadlinesActivity;
import com.garmetro.ybjkone.activity.ImageDetailActivity;
import com.garmetro.ybjkone.activity.LinkWebviewActivity;
import com.garmetro.ybjkone.bean.AreaBean;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.callback.IHttpResponse;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppKv;
import com.garmetro.ybjkone.http.AppHttpMgr;
import com.garmetro.ybjkone.http.BaseHttpMgr;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.module.license.activity.PracticeTestIndexActivity;
import com.garmetro.ybjkone.module.license.activity.SpecialTestActivity;
import com.garmetro.ybjkone.module.license.activity.StatisticsActivity;
import com.garmetro.ybjkone.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjkone.type.ADType;
import com.garmetro.ybjkone.type.ThemeType;
import com.garmetro.ybjkone.type.UpdateChannel;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.ShareDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;
import rx.Subscriber;

public class GarmeTroUtils
{
    /***************************************************** 有色字段匹配方法 *****************************************************/

    public static String highLightString(String targetStr, String keywordStr)
    {
        // Wraps every occurrence of each keyword in targetStr in a red HTML span, ready for
        // rendering with fromHtml. keywordStr may hold several keywords joined by "|"; without "|"
        // it is one keyword, and a null or empty keywordStr leaves targetStr unchanged.
        List<String> keywordList = new ArrayList<>();

        if (!StringUtils2.isNullOrEmpty(keywordStr) && keywordStr.contains("|"))
        {
            String[] keyArr = keywordStr.split("\\|");
            // Only a split that yields two or more parts is used; "a|" splits to ["a"] because
            // trailing empty parts are dropped, so the list stays empty and nothing is
            // highlighted, while "a|b" highlights both a and b.
            keywordList = keyArr.length > 1 ? new ArrayList<>(Arrays.asList(keyArr)) : keywordList;
        } else if (!StringUtils2.isNullOrEmpty(keywordStr))
        {
            keywordList.add(keywordStr);
        }

        if (keywordList.size() > 0)
        {
            for (String keyword : keywordList)
            {
                // Each pass works on the output of the previous one, so with keywords "ab" then
                // "b" the text "ab" is first wrapped in a span and then the "b" inside that span
                // is wrapped again.
                targetStr = targetStr.replace(keyword, "<span style=\"color: #ff0000;\">" + keyword + "</span>");
            }
            keywordList.clear();
        }

        return targetStr;
    }

    /***************************************************** 有色字段匹配方法 *****************************************************/

    public static String handleScheme(String url)
    {
        // Rewrites the global scheme tag to this build's current tag so shared links open the
        // current scheme; the url is returned unchanged when the two tags are equal, when it lacks
        // the global tag, or when it is empty.
        String result = url;
        if (!StringUtils.isEmpty(url))
        {
            if (!TextUtils.equals(Variable.GLOBAL_SCHEME_TAG, Variable.CURRENT_SCHEME_TAG) && url.contains(Variable.GLOBAL_SCHEME_TAG))
            {
                result = url.replace(Variable.GLOBAL_SCHEME_TAG, Variable.CURRENT_SCHEME_TAG);
            }
        }
        return result;
    }

    public static boolean isScheme(String url)
    {
        boolean result = false;
        // True when the url starts with either the global or the current scheme tag; null or empty
        // input gives false. doGarmetroUrlClick uses this to choose between in-app routing and an
        // external ACTION_VIEW.
        if (!StringUtils.isEmpty(url))
        {
            result = url.startsWith(Variable.GLOBAL_SCHEME_TAG) || url.startsWith(Variable.CURRENT_SCHEME_TAG);
        }
        return result;
    }

    public static boolean isPower(String str)
    {
        return false;
    }

    public static boolean checkVersion()
    {
        // True only when a nonzero online version code is configured and the local code is not
        // above it: local 120 with online 125 gives true, local 130 gives false, and online 0
        // always gives false. schemeStartActivity uses this to gate the "sq" link.
        boolean result = false;
        int string_version_code = StringUtils.toInt(Variable.APP_VERSION_CODE);
        if (AppConfig.ON_LINE_VERSION_CODE != 0)
        {
            if (string_version_code <= AppConfig.ON_LINE_VERSION_CODE)
            {
                result = true;
            } else
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * @describe scheme方式Activity跳转
     */
    public static void schemeStartActivity(Context context, Intent intent)
    {
        // Intents without data are ignored. Dispatch below is on the host: feedback, url, share,
        // exam, toutiao and sq each open a different screen or dialog, and other hosts start
        // nothing but still reach the transition call at the end, which needs context to be an
        // Activity because of the cast.
        if (intent.getData() == null)
        {
            return;
        }
        // Both scheme and host must be non-empty; host matching is done on its lower-cased form,
        // so "Exam" and "exam" route alike.
        final String scheme = intent.getScheme();
        String host = intent.getData().getHost();
        //路径
        String path = intent.getDataString();
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host))
        {
            scheme.toLowerCase();
            //访问目标
            String actHost = host.toLowerCase();
            if ("feedback".equals(actHost))
            {
                Intent intent1 = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent1);
            } else if ("url".equals(actHost))
            {
                // For the url host the target comes from the "v" query parameter or from whatever
                // follows the fixed prefix; CLEAR_TOP brings an existing web screen forward
                // instead of stacking another one.
                String url = getURL(path, "ybjk://url/", intent);
                Intent intent1 = new Intent(context, LinkWebviewActivity.class);
                intent1.putExtra("default_url", url);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            } else if ("share".equals(actHost))
            {

                // The share dialog gets the img, intro and url query parameters; any that are
                // absent arrive as null.
                String logo1 = intent.getData().getQueryParameter("img");
                String content = intent.getData().getQueryParameter("intro");
                String url = intent.getData().getQueryParameter("url");
                new ShareDialog(context, content, url, logo1, "").show();
            } else if ("exam".equals(actHost))
            {
                // km picks the exam subject and mk the module within it; cx is read but plays no
                // part in the routing below.
                String mkQueryParameter = intent.getData().getQueryParameter("mk");
                String kmQueryParameter = intent.getData().getQueryParameter("km");
                intent.getData().getQueryParameter("cx");
                String zidQueryParameter = intent.getData().getQueryParameter("zid");

                // bm, km2, km3 and nz open MainActivity on item index 1 with kjzItem 0, 2, 3 and 5
                // respectively.
                if ("bm".equals(kmQueryParameter))
                {
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.putExtra("currentItemIndex", 1);
                    intent1.putExtra("kjzItem", 0);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("km2".equals(kmQueryParameter))
                {
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.putExtra("currentItemIndex", 1);
                    intent1.putExtra("kjzItem", 2);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("km3".equals(kmQueryParameter))
                {
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.putExtra("currentItemIndex", 1);
                    intent1.putExtra("kjzItem", 3);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("nz".equals(kmQueryParameter))
                {
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.putExtra("currentItemIndex", 1);
                    intent1.putExtra("kjzItem", 5);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("km1".equals(kmQueryParameter) || "kmy".equals(kmQueryParameter) || "km4".equals(kmQueryParameter) || "kms".equals(kmQueryParameter))
                {

                    // For the four subjects km1, kmy, km4 and kms, mk selects a practice screen,
                    // and each branch passes its own exam_type: 2 for sequential, 5 for random, 4
                    // for the special-topic list, 3 for chapters, 6 for strengthening and 7 for
                    // the wrong-question set.
                    if ("mnks".equals(mkQueryParameter))
                    {//模拟考试
                        Intent intent1 = new Intent(context, PracticeTestIndexActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    } else if ("sxlx".equals(mkQueryParameter))
                    {//顺序练习
                        Intent intent1 = new Intent(context, ExerciseAndExamActivity.class);
                        intent1.putExtra("exam_type", 2);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtra("title", "顺序练习");
                        context.startActivity(intent1);
                    } else if ("sjlx".equals(mkQueryParameter))
                    {//随机练习
                        Intent intent1 = new Intent(context, ExerciseAndExamActivity.class);
                        intent1.putExtra("exam_type", 5);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtra("title", "随机练习");
                        context.startActivity(intent1);
                    } else if ("zxlx".equals(mkQueryParameter))
                    {//专项练习
                        // With a zid, ExerciseAndExamActivity receives only that zid extra, with
                        // no exam_type and no CLEAR_TOP flag; without one, SpecialTestActivity
                        // opens with exam_type 4.
                        if (!StringUtils.isEmpty(zidQueryParameter))
                        {
                            if ("km1".equals(kmQueryParameter) || "kmy".equals(kmQueryParameter) || "km4".equals(kmQueryParameter) || "kms".equals(kmQueryParameter))
                            {
                                Intent intent1 = new Intent(context, ExerciseAndExamActivity.class);
                                intent1.putExtra("zid", zidQueryParameter);
                                context.startActivity(intent1);
                            }
                        } else
                        {
                            Intent intent1 = new Intent(context, SpecialTestActivity.class);
                            intent1.putExtra("exam_type", 4);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent1);
                        }
                    } else if ("zjlx".equals(mkQueryParameter))
                    {//章节练习
                        Intent intent1 = new Intent(context, ChapterSelectActivity.class);
                        intent1.putExtra("exam_type", 3);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    } else if ("ksjl".equals(mkQueryParameter))
                    {//考试记录
                        // Exam records and practice statistics share StatisticsActivity; only the
                        // record link adds statistics_type 1.
                        Intent intent1 = new Intent(context, StatisticsActivity.class);
                        intent1.putExtra("statistics_type", 1);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    } else if ("lxtj".equals(mkQueryParameter))
                    {//练习统计
                        Intent intent1 = new Intent(context, StatisticsActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    } else if ("qhlx".equals(mkQueryParameter))
                    {//强化练习
                        Intent intent1 = new Intent(context, StrengthenIndexActivity.class);
                        intent1.putExtra("exam_type", 6);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    } else if ("ctj".equals(mkQueryParameter))
                    { //我的错题集
                        Intent intent1 = new Intent(context, ChapterSelectActivity.class);
                        intent1.putExtra("exam_type", 7);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    } else
                    {
                        // An unrecognised mk falls back to MainActivity: kjzItem 1 for km1 and
                        // kmy, 4 for km4 and kms.
                        int kjzItem = 1;
                        if (!"km1".equals(kmQueryParameter) && !"kmy".equals(kmQueryParameter))
                        {
                            kjzItem = 4;
                        }
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.putExtra("currentItemIndex", 1);
                        intent1.putExtra("kjzItem", kjzItem);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }
                } else
                {
                    // Any other km value, including a missing one, opens MainActivity with kjzItem
                    // 1.
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.putExtra("currentItemIndex", 1);
                    intent1.putExtra("kjzItem", 1);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }
            } else if ("toutiao".equals(actHost))
            {
                // The toutiao link opens HeadlinesActivity only when a type parameter is present;
                // code is read but not used.
                intent.getData().getQueryParameter("code");
                String type = intent.getData().getQueryParameter("type");
                if (!StringUtils.isEmpty(type))
                {
                    Intent intent1 = new Intent(context, HeadlinesActivity.class);
                    intent1.putExtra("extra_type", type);
                    context.startActivity(intent1);
                }
            } else if ("sq".equals(actHost) && checkVersion())
            {
                // The sq host is honoured only when checkVersion passes; it opens the store
                // listing through a market: URI, and when no app can handle it the exception is
                // logged and a toast is shown instead of a crash.
                try
                {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse("market://details?id=com.garmetro.ybjk");
                    intent1.setData(uri);
                    context.startActivity(intent1);
                } catch (Exception e)
                {
                    LogUtil.logThrowable(e);
                    CustomToast.getInstance(context).showToast("您的手机未发现可跳转的应用市场");
                }
            }

            // This runs after whichever startActivity above fired, so it animates that launch;
            // "login" gets a slide-in from the bottom with no exit animation, every other host the
            // right-in, left-out pair.
            if ("login".equals(actHost))
            {
                //向上半弹出框
                ((Activity) context).overridePendingTransition(R.anim.bottom_in, 0);
            } else
            {
                //右进左出动画
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }

    public static String getURL(String path, String tag, Intent intent)
    {
        String queryUrl = intent.getData().getQueryParameter("v");
        String url = queryUrl;
        if (!TextUtils.isEmpty(queryUrl))
        {
            url = queryUrl;
        } else if (path != null && !path.equals(tag))
        {
            url = path.replace(tag, "");
        }
        return url;
    }

    public static void doGarmetroUrlClick(Context context, String url)
    {
        // Delegates with an empty uSQH.
        doGarmetroUrlClick(context, url, "");
    }

    /**
     * 网址跳转应用内or应用外
     */
    public static void doGarmetroUrlClick(Context context, String url, String uSQH)
    {
        // The url goes through handleScheme first so the scheme test sees the current tag. http
        // and https links open LinkWebviewActivity, scheme links are parsed into an Intent and
        // routed by schemeStartActivity, and anything else goes to the system ACTION_VIEW; empty
        // input does nothing.
        String handledUrl = handleScheme(url);
        if (!StringUtils.isEmpty(handledUrl))
        {
            if (handledUrl.startsWith("http://") || handledUrl.startsWith("https://"))
            {
                Intent intent = new Intent(context, LinkWebviewActivity.class);
                intent.putExtra("default_url", url);
                context.startActivity(intent);
            } else
            {
                //判断是否是scheme
                if (isScheme(handledUrl))
                {
                    Intent intent = null;
                    try
                    {
                        // A malformed URI throws URISyntaxException, which is printed and the
                        // click is dropped.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        schemeStartActivity(context, intent);
                    } catch (URISyntaxException e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    try
                    {
                        // Failures here, such as no installed app handling the URI, are logged and
                        // not rethrown.
                        Uri buyUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, buyUri);
                        context.startActivity(intent);
                    }catch (Exception e){
                        LogUtil.logThrowable(e);
                    }
                }
            }
        }
    }

    public static UpdateChannel getUpdateChannel()
    {
        // Maps the build channel string to an update channel: three fixed channel strings have
        // their own values and any other, including null, keeps Update_Self. Calling equals on the
        // literal lets a null channel fall through to the default.
        UpdateChannel result;
        //默认平台
        result = UpdateChannel.Update_Self;
        if ("dev.360.cn".equals(Variable.BAIDUMOBAD_CHANNEL))
        {
            result = UpdateChannel.Update_360;
        } else if ("app.mi.com".equals(Variable.BAIDUMOBAD_CHANNEL))
        {
            result = UpdateChannel.Update_Xiaomi;
        }else if ("developer.baidu.com".equals(Variable.BAIDUMOBAD_CHANNEL))
        {
            result = UpdateChannel.Update_Baidu;
        }
        return result;
    }

    public static boolean checkTitleWithArrow(String title)
    {
        // True only when title exactly equals one of the seven fixed practice titles in the array;
        // null or empty gives false, and the match is case- and whitespace-sensitive.
        boolean result = false;
        //顺序 随机 章节 已做 未做 强化 错题
        String[] excludeTitles = new String[]{"顺序练习", "随机练习", "章节练习", "已做题练习", "未做题练习", "强化练习", "错题练习"};
        if (title != null && !title.isEmpty())
        {
            for (String str : excludeTitles)
            {
                if (str.equals(title))
                {
                    result = true;
                    break;
                }
            }
        } else
        {
            result = false;
        }

        return result;
    }

    /***************************************************** 文章内容处理相关方法 *****************************************************/

    public static AreaBean getAreaData(String pcacode)
    {
        // Builds an AreaBean from a region code (digits) or a region url (anything else), found in
        // the local database. The record's pcas field is a "-"-joined chain from province down to
        // the record itself, with one, two or three segments. Returns null for empty input, an
        // unknown record or empty pcas; a chain of any other length gives an AreaBean with no
        // fields set.
        AreaBean result = null;
        if (!StringUtils.isEmpty(pcacode))
        {
            PCA pca;
            if (StringUtils.isInt(pcacode))
            {
                pca = SQLiteManager.instance().getPCA(pcacode);
            } else
            {
                pca = SQLiteManager.instance().getPCAByUrl(pcacode);
            }
            if (pca != null && !StringUtils.isEmpty(pca.getPcas()))
            {
                result = new AreaBean();
                String pcas = pca.getPcas();
                // With pcas "P-C-A", segment P is looked up as the province, C as the city and the
                // record itself fills the area fields.
                String[] pcasArr = pcas.split("-");
                if (pcasArr.length == 1)
                {
                    result.setProvinceName(pca.getDiquName());
                    result.setProvinceCode(StringUtils.toStr(pca.getPcaCode()));
                    result.setProvinceUrl(pca.getUrl());
                    // Six fixed province codes are treated as having no separate city level: the
                    // province entry is copied into the city fields, and in longer chains the next
                    // level goes into the area fields instead of the city ones.
                    if (pcasArr[0].equals("11") || pcasArr[0].equals("12") || pcasArr[0].equals("31") || pcasArr[0].equals("50")
                            || pcasArr[0].equals("81") || pcasArr[0].equals("82"))
                    {
                        result.setCityName(pca.getDiquName());
                        result.setCityCode(StringUtils.toStr(pca.getPcaCode()));
                        result.setCityUrl(pca.getUrl());
                    }
                } else if (pcasArr.length == 2)
                {
                    // If the province lookup finds nothing, the province fields (and for the six
                    // codes the city fields) stay unset while the rest is still filled.
                    PCA pca1 = SQLiteManager.instance().getPCA(pcasArr[0]);
                    if (pca1 != null)
                    {
                        result.setProvinceName(pca1.getDiquName());
                        result.setProvinceCode(StringUtils.toStr(pca1.getPcaCode()));
                        result.setProvinceUrl(pca1.getUrl());
                    }
                    if (pcasArr[0].equals("11") || pcasArr[0].equals("12") || pcasArr[0].equals("31") || pcasArr[0].equals("50")
                            || pcasArr[0].equals("81") || pcasArr[0].equals("82"))
                    {
                        if (pca1 != null)
                        {
                            result.setCityName(pca1.getDiquName());
                            result.setCityCode(StringUtils.toStr(pca1.getPcaCode()));
                            result.setCityUrl(pca1.getUrl());
                        }
                        result.setAreaName(pca.getDiquName());
                        result.setAreaCode(StringUtils.toStr(pca.getPcaCode()));
                        result.setAreaUrl(pca.getUrl());
                    } else
                    {
                        result.setCityName(pca.getDiquName());
                        result.setCityCode(StringUtils.toStr(pca.getPcaCode()));
                        result.setCityUrl(pca.getUrl());
                    }
                } else if (pcasArr.length == 3)
                {
                    PCA pca1 = SQLiteManager.instance().getPCA(pcasArr[0]);
                    if (pca1 != null)
                    {
                        result.setProvinceName(pca1.getDiquName());
                        result.setProvinceCode(StringUtils.toStr(pca1.getPcaCode()));
                        result.setProvinceUrl(pca1.getUrl());
                    }
                    if (pcasArr[0].equals("11") || pcasArr[0].equals("12") || pcasArr[0].equals("31") || pcasArr[0].equals("50")
                            || pcasArr[0].equals("81") || pcasArr[0].equals("82"))
                    {
                        if (pca1 != null)
                        {
                            result.setCityName(pca1.getDiquName());
                            result.setCityCode(StringUtils.toStr(pca1.getPcaCode()));
                            result.setCityUrl(pca1.getUrl());
                        }
                        PCA pca2 = SQLiteManager.instance().getPCA(pcasArr[1]);
                        if (pca2 != null)
                        {
                            result.setAreaName(pca2.getDiquName());
                            result.setAreaCode(StringUtils.toStr(pca2.getPcaCode()));
                            result.setAreaUrl(pca2.getUrl());
                        }
                    } else
                    {
                        // For other provinces with three segments, the middle segment is looked up
                        // as the city and the record itself becomes the area.
                        PCA pca2 = SQLiteManager.instance().getPCA(pcasArr[1]);
                        if (pca2 != null)
                        {
                            result.setCityName(pca2.getDiquName());
                            result.setCityCode(StringUtils.toStr(pca2.getPcaCode()));
                            result.setCityUrl(pca2.getUrl());
                        }
                        result.setAreaName(pca.getDiquName());
                        result.setAreaCode(StringUtils.toStr(pca.getPcaCode()));
                        result.setAreaUrl(pca.getUrl());
                    }
                }
            }
        }
        return result;
    }

    public static void fromHtml(final Context mContext, final TextView textView, final String text, final int imageWidth)
    {
        // Sets textView from an HTML string. Text containing "http" is parsed inside an Observable
        // because its ImageGetter may open network streams; other text is parsed directly by the
        // three-argument overload. Null or empty text or a null view does nothing.
        if (StringUtils.isEmpty(text) || textView == null)
            return;
        if (text.contains("http"))
        {
            Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>()
            {
                @Override
                public void call(final Subscriber<? super Object> subscriber)
                {
                    Object spanned = Html.fromHtml(text, new Html.ImageGetter()
                    {
                        @Override
                        public Drawable getDrawable(String source)
                        {
                            Drawable drawable = null;
                            if (!TextUtils.isEmpty(source))
                            {
                                try
                                {
                                    Bitmap image = null;
                                    if (source.startsWith("kmy/") || source.startsWith("kms/") || source.startsWith("zgz/"))
                                    {
                                        // Asset images live under images/exam/, so the kmy/, kms/
                                        // and zgz/ prefixes are rewritten: "kmy/12.jpg" becomes
                                        // "images/exam/12.jpg". If FileUtils2.fileExists reports
                                        // it missing, .jpg and .png are swapped for .webp, giving
                                        // "images/exam/12.webp".
                                        String imgPath = "images/" + source.replace("kmy/", "exam/").replace("kms/", "exam/").replace("zgz/", "exam/");
                                        if (!FileUtils2.fileExists(mContext, imgPath))
                                        {
                                            imgPath = imgPath.replace(".jpg", ".webp");
                                            imgPath = imgPath.replace(".png", ".webp");
                                        }
                                        InputStream inputStream = mContext.getAssets().open(imgPath);
                                        try
                                        {
                                            image = BitmapFactory.decodeStream(inputStream);
                                        } finally
                                        {
                                            // Closing in finally keeps the asset stream from
                                            // leaking when decoding throws.
                                            inputStream.close();
                                        }
                                    } else if (source.startsWith("http"))
                                    {
                                        // Remote images are fetched synchronously with
                                        // URL.openStream and turned into a Drawable by
                                        // Drawable.createFromStream.
                                        URL _url = new URL(source);
                                        InputStream urlStream = _url.openStream();
                                        try
                                        {
                                            drawable = Drawable.createFromStream(urlStream, "");
                                        } finally
                                        {
                                            urlStream.close();
                                        }
                                    } else
                                    {
                                        // Any other source is treated as inline Base64: the regex
                                        // strips the leading "data:image...base64" part and the
                                        // rest is decoded into a bitmap.
                                        byte[] decodedString = Base64.decode(source.replaceAll("data:image.*base64", ""), Base64.DEFAULT);
                                        image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    }
                                    if (image != null)
                                    {
                                        drawable = new BitmapDrawable(mContext.getResources(), image);
                                    }
                                    if (drawable != null)
                                    {
                                        // Scales to the requested width while keeping the aspect
                                        // ratio: an image 200 wide and 100 high with imageWidth
                                        // 400 gives ratio 2.0 and bounds of 400 by 200. imageWidth
                                        // 0 or less keeps the intrinsic size.
                                        if (imageWidth > 0)
                                        {
                                            float ratio = 1.0f * imageWidth / drawable.getIntrinsicWidth();
                                            int height = (int) (drawable.getIntrinsicHeight() * ratio);
                                            drawable.setBounds(0, 0, imageWidth, height);
                                        } else
                                        {
                                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                        }
                                    }

                                } catch (Exception e)
                                {
                                    // A failing image sends its error to the subscriber; the
                                    // onError callback below then shows a fallback text.
                                    subscriber.onError(e);
                                }
                            }
                            return drawable;
                        }
                    }, null);
                    subscriber.onNext(spanned);
                }
            });

            // BaseHttpMgr.subscribeAndObserve runs the Observable and delivers its results to
            // these callbacks, with the parsed text arriving in onNext.
            BaseHttpMgr.subscribeAndObserve(observable, new IHttpResponse<Object>()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable e)
                {
                    LogUtil.logThrowable(e);
                    // The fallback removes img tags in double- and single-quoted form and <br/>
                    // tags, then sets the remaining string as plain text without parsing any other
                    // HTML.
                    String _text = text.replaceAll("<img src=.+?>", "").replaceAll("<img src='.+?>'", "").replaceAll("<br/>", "");
                    textView.setText(_text);
                }

                @Override
                public void onNext(Object result)
                {
                    if (result != null && result instanceof Spanned)
                    {
                        textView.setText((Spannable) result);
                    }
                }
            });
        } else
        {
            textView.setText(fromHtml(mContext, text, imageWidth));
        }
    }

    public static Spanned fromHtml(Context mContext, String text)
    {
        // Uses imageWidth 0, so images keep their intrinsic size.
        return fromHtml(mContext, text, 0);
    }

    public static Spanned fromHtml(final Context context, String text, final int imageWidth)
    {
        // Parses synchronously on the calling thread, so http image sources are skipped and the
        // getter returns null for them. Asset sources are read from "images/" plus the source as
        // given, without the exam/ rewrite of the asynchronous version. Empty text yields an empty
        // SpannableString rather than null.
        if (!StringUtils.isEmpty(text))
        {
            return Html.fromHtml(text, new Html.ImageGetter()
            {
                @Override
                public Drawable getDrawable(String source)
                {
                    Drawable drawable = null;
                    if (!TextUtils.isEmpty(source))
                    {
                        try
                        {
                            Bitmap image = null;
                            if (source.startsWith("kmy/") || source.startsWith("kms/") || source.startsWith("zgz/"))
                            {
                                String imgPath = "images/" + source;
                                if (!FileUtils2.fileExists(context, imgPath))
                                {
                                    imgPath = imgPath.replace(".jpg", ".webp");
                                    imgPath = imgPath.replace(".png", ".webp");
                                }
                                InputStream inputStream = context.getAssets().open(imgPath);
                                try
                                {
                                    image = BitmapFactory.decodeStream(inputStream);
                                } finally
                                {
                                    inputStream.close();
                                }
                            } else if (source.startsWith("http"))
                            {
                                return drawable;
                            } else
                            {
                                byte[] decodedString = Base64.decode(source.replaceAll("data:image.*base64", ""), Base64.DEFAULT);
                                image = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            }
                            if (image != null)
                            {
                                drawable = new BitmapDrawable(context.getResources(), image);
                            }

                            // Same width scaling as in the asynchronous getter: 200 by 100 with
                            // imageWidth 400 becomes 400 by 200.
                            if (imageWidth > 0)
                            {
                                float ratio = 1.0f * imageWidth / drawable.getIntrinsicWidth();
                                int height = (int) (drawable.getIntrinsicHeight() * ratio);
                                drawable.setBounds(0, 0, imageWidth, height);
                            } else
                            {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            }

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    return drawable;
                }
            }, null);
        } else
        {
            return new SpannableString("");
        }
    }

    public static void imageBrowse(Context context, String picUrl, String imageTag)
    {
        // Opens ImageDetailActivity with the photo url and a default image tag and fades the
        // transition; context must be an Activity for the cast.
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("photo_url", picUrl);
        intent.putExtra("default_image", imageTag);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public static void ImageBrower(Context mContext, String url)
    {
        // Same image viewer launch, without a default image tag.
        Intent intent = new Intent(mContext, ImageDetailActivity.class);
        intent.putExtra("photo_url", url);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public static void imageBrowse(Context context, String picUrl)
    {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("photo_url", picUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public static ADType getADTypeNew(Context context, int ordiName)
    {
        ADType type = ADType.NONE;
        return type;
    }

    /**
     * 收集设备与应用信息，转为JSON后以Base64编码返回
     */
    public static String getAppInfo()
    {
        // Collects device and app details into a flat map, serialises it with NewUtils.toJson and
        // returns the UTF-8 bytes of that JSON encoded by AbDES.encodeBase64. The user-related
        // keys are always present with empty values, and deviceName and model both hold
        // Build.MODEL.
        String brand = Build.BRAND;
        String osVersion = Build.VERSION.RELEASE;
        String deviceId = NewUtils.getDeviceId(MyApplication.getApplication());
        String deviceName = Build.MODEL;
        String model = Build.MODEL;
        String appName = MyApplication.getApplication().getString(R.string.app_name);
        String appVersion = Variable.APP_VERSION_CODE;
        String appCode = Variable.PACKAGE_NAME;
        String networkType = NewUtils.GetNetworkType(MyApplication.getApplication());
        Map infoMap = new HashMap<>();
        infoMap.put("brand", brand);
        infoMap.put("osVersion", osVersion);
        infoMap.put("imei", deviceId);
        infoMap.put("deviceName", deviceName);
        infoMap.put("model", model);
        infoMap.put("os", "android");
        infoMap.put("appName", appName);
        infoMap.put("appVersion", appVersion);
        infoMap.put("channelName", "");
        infoMap.put("appCode", appCode);
        infoMap.put("userSQH", "");
        infoMap.put("userSQHKEY", "");
        infoMap.put("userPCA", "");
        infoMap.put("userPCAURL", "");
        infoMap.put("userPCAName", "");
        infoMap.put("userUserName", "");
        infoMap.put("userUserNameKEY", "");
        infoMap.put("userNickName", "");
        infoMap.put("userSex", "");
        infoMap.put("userPhoto", "");
        infoMap.put("userJiaXiaoCode", "");
        infoMap.put("userJiaXiaoName", "");
        infoMap.put("wlan", networkType);
        infoMap.put("userPCACityName", "");
        infoMap.put("userRealName", "");
        infoMap.put("userMobileTel", "");
        String json = NewUtils.toJson(infoMap);
        String result;
        try
        {
            result = AbDES.encodeBase64(json.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, an empty string would be returned.
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String getImageUrl()
    {
        // Picks the image server once and then reuses it: a stored value wins; otherwise
        // nextInt(4) gives 0 to 3, plus 1 gives 1 to 4, which replaces "ww1" in Variable.IMAGE_URL
        // (3 gives "ww3"), and the result is saved so later calls return the same host.
        String imageUrl = SharedPrefs.getString2(MyApplication.getApplication(), "image_server_path");
        if (TextUtils.isEmpty(imageUrl))
        {
            Random rand = new Random();
            int num = rand.nextInt(4) + 1;
            imageUrl = Variable.IMAGE_URL.replace("ww1", "ww" + num);
            SharedPrefs.putString(MyApplication.getApplication(), "image_server_path", imageUrl);
        }
        return imageUrl;
    }

    public static ThemeBean.KYBThemeModeDayStandardBean getCurrentThemeBean(Context context)
    {
        // Returns the colour set for the active theme from the global THEME_BEAN. A stored
        // night_mode preference equal to NIGHT wins over Variable.THEME_MODE; otherwise the mode
        // selects one of five sets. The result is null when THEME_BEAN is not loaded or the mode
        // has no case below.
        ThemeBean.KYBThemeModeDayStandardBean result = null;
        ThemeBean themeBean = Variable.THEME_BEAN;
        if (themeBean != null)
        {
            //夜间模式优先级最高
            int nightModePosition = SharedPrefs.getIntWithDefault(context, "night_mode", ThemeType.DAY.index);
            if (nightModePosition == ThemeType.NIGHT.index)
            {
                result = themeBean.getKYBThemeModeNight();
            } else
            {
                switch (Variable.THEME_MODE)
                {
                    case EYE:
                        result = themeBean.getKYBThemeModeDayEye();
                        break;
                    case DAY:
                        result = themeBean.getKYBThemeModeDayStandard();
                        break;
                    case NIGHT:
                        result = themeBean.getKYBThemeModeNight();
                        break;
                    case WOMEN:
                        result = themeBean.getKYBThemeModeDayFemal();
                        break;
                    case CLASSICAL:
                        result = themeBean.getKYBThemeModeDayTraditional();
                        break;
                }
            }
        }
        return result;
    }

    /**
     * 生成自定义图片
     */
    public static String getZxSignsPicPath(Context context, String chapterId, String zxType)
    {
        // Saves the asset image named by zxType as signs/<chapterId>.webp under FILE_PATH at
        // quality 70 and returns that path. Unlike the three methods below it rewrites the file on
        // every call; the directory is created first so the save has a place to go.
        String path = Variable.FILE_PATH + "signs" + File.separator + chapterId + ".webp";
        FileUtils2.createDir(Variable.FILE_PATH + File.separator + "signs" + File.separator, false);
        Bitmap rawBitmap = ImageUtils.getAssetsImageforCommon(context, zxType);
        FileUtils2.saveBitmap(path, rawBitmap, true, 70);
        return path;
    }

    public static String getExamExpertPicPath()
    {
        // Copies a bundled drawable to a file once and returns its path; later calls find the file
        // and skip decoding. The next two methods follow the same pattern with their own
        // drawables.
        String path = Variable.FILE_PATH + "ic_ksdr.png";
        if (!FileUtils2.fileExists(Variable.FILE_PATH, "ic_ksdr.png"))
        {
            Bitmap rawBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.drawable.ic_ksdr);
            FileUtils2.saveBitmap(path, rawBitmap, true);
        }
        return path;
    }

    public static String getExamGodPicPath()
    {
        String path = Variable.FILE_PATH + "ic_jkcs.png";
        if (!FileUtils2.fileExists(Variable.FILE_PATH, "ic_jkcs.png"))
        {
            Bitmap rawBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.drawable.ic_jkcs);
            FileUtils2.saveBitmap(path, rawBitmap, true);
        }
        return path;
    }

    public static String getExamKillerPicPath()
    {
        String path = Variable.FILE_PATH + "ic_mlss.png";
        if (!FileUtils2.fileExists(Variable.FILE_PATH, "ic_mlss.png"))
        {
            Bitmap rawBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(), R.drawable.ic_mlss);
            FileUtils2.saveBitmap(path, rawBitmap, true);
        }
        return path;
    }

    public static void initCopywriterData(Context context)
    {
        // Loads the tip texts from the assets XML into the global map that getCopywriter reads.
        Variable.COPYWRITER_DATA = getAssetsXMLData(context, "msg/appTipMsg.xml");
    }

    /**
     * @param assetsPath assets内文件相对路径
     * @return Map<String, String> XML解析的map
     */
    public static Map<String, String> getAssetsXMLData(Context context, String assetsPath)
    {
        // Reads an assets XML file into a key-to-text map in which every item element adds its key
        // attribute and text as one entry. An empty path or missing file gives an empty map, a
        // parse error gives whatever was read so far, and a repeated key keeps its last value; the
        // result is never null.
        Map<String, String> result = new HashMap<>();
        if (!StringUtils.isEmpty(assetsPath))
        {
            InputStream inputStream = null;
            try
            {
                inputStream = context.getAssets().open(assetsPath);
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }

            if (inputStream != null)
            {
                XmlPullParser parser = Xml.newPullParser();
                try
                {
                    parser.setInput(inputStream, "utf-8");
                    int type;
                    // getEventType reports the current event and the parser.next() at the end of
                    // each pass advances it; nextText reads the element text and leaves the parser
                    // on the end tag, so that next() steps past the item.
                    while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT)
                    {
                        switch (type)
                        {
                            case XmlPullParser.START_TAG:
                                String tagName = parser.getName();
                                if (tagName.equals("item"))
                                {
                                    // An item without a key attribute is stored under a null key,
                                    // which HashMap accepts.
                                    String key = parser.getAttributeValue(null, "key");
                                    result.put(key, parser.nextText());
                                }
                                break;
                        }
                        parser.next();
                    }
                } catch (XmlPullParserException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } finally
                {
                    try
                    {
                        // The stream is closed whether parsing finished or failed.
                        inputStream.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取提示信息
     *
     * @param key 提示key
     * @return String
     */
    public static String getCopywriter(String key)
    {
        // Returns the tip for key, or "" when the map is not loaded or lacks the key. Literal
        // backslash-n pairs in the text become real line breaks.
        String message = "";
        if (Variable.COPYWRITER_DATA != null && Variable.COPYWRITER_DATA.containsKey(key))
        {
            message = Variable.COPYWRITER_DATA.get(key).replace("\\n", "\n");
        }
        return message;
    }

    /**
     * 通过反射获取当前未暂停的Activity
     */
    public static Activity getCurrentActivity()
    {
        try
        {
            // Reads the framework's ActivityThread through reflection: currentActivityThread()
            // gives the instance, its mActivities map holds activity records, and the first record
            // whose paused flag is false supplies the returned Activity, in the map's iteration
            // order. Reflection failures are printed and yield null, as does a state in which
            // every activity is paused.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values())
            {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord))
                {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        } catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异常上报至服务器
     *
     * @param logContent 错误描述
     */
    public static void postException(String logContent)
    {
        // Reports with no cause attached.
        postException(logContent, null);
    }


    /**
     * 异常上报至服务器
     *
     * @param logContent 错误描述
     * @param throwable 异常信息
     **/
    public static void postException(String logContent, Throwable throwable)
    {
        // Null or empty logContent sends nothing. The message is wrapped in an Exception, with
        // throwable as its cause when given, and sent through CrashReport.postCatchedException so
        // it is reported as a caught exception rather than a crash.
        if (!StringUtils.isEmpty(logContent))
        {
            Exception e;
            if (throwable != null)
            {
                e = new Exception(logContent, throwable);
            } else
            {
                e = new Exception(logContent);
            }
            CrashReport.postCatchedException(e);
        }
    }

    public static void setDrawableBackground(View view, int shape, int strokeWidth, int cornerRadius, int strokeColor, int fillColor)
    {
        // Builds a GradientDrawable with the given shape constant, fill colour, optional corner
        // radius and stroke, and sets it as the view's background. A radius of 0 skips
        // setCornerRadius, while the stroke is always applied; a null view builds the drawable but
        // sets nothing.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(fillColor);
        if (cornerRadius != 0)
        {
            drawable.setCornerRadius(cornerRadius);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        if (view != null)
        {
            // View.setBackground exists only from API 16, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16)
            {
                view.setBackgroundDrawable(drawable);
            } else
            {
                view.setBackground(drawable);
            }
        }
    }

    private static void setUpdateJsonInfo(String jsonInfo)
    {
        // Stores the update JSON in the local key-value table under a fixed key, replacing any
        // earlier value; the expiry is set 100 years ahead of now.
        AppKv appKv = new AppKv();
        appKv.setAppKey("app_check_update_jsonInfo");
        appKv.setAppVal(jsonInfo);
        //有效期100年
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 100);
        appKv.setAppExp(calendar.getTime());
        SQLiteManager.instance().insertOrUpdateAppKvData(appKv);
    }

    /**
     * 加入反馈
     */
    public static void submitReport(String log)
    {
        if (!StringUtils.isEmpty(log))
        {
            // Sends the log only when a network is available; otherwise it is dropped, not queued.
            // The report body holds the error text and the fixed channel label "other".
            boolean hasNetwork = AppUtils.isNetworkAvailable(MyApplication.getApplication().getApplicationContext());
            if (hasNetwork)
            {
                StringBuilder builder = new StringBuilder();
                builder.append("错误信息：").append(log).append("\n")
                        .append("渠道信息：").append("other");
                AppHttpMgr.submitReport(builder.toString());
            }
        }
    }

    public static void updateViewWithThemeMode(Context context, View view)
    {
        if (view != null)
        {
            //夜间模式优先级最高
            int nightModePosition = SharedPrefs.getIntWithDefault(context, "night_mode", ThemeType.DAY.index);
            if (nightModePosition == ThemeType.NIGHT.index)
            {
                view.setAlpha(0.5f);
            } else
            {
                if (Variable.THEME_MODE == ThemeType.NIGHT)
                {
                    view.setAlpha(0.5f);
                } else if (Variable.THEME_MODE == ThemeType.EYE)
                {
                    view.setAlpha(0.9f);
                } else
                {
                    view.setAlpha(1f);
                }
            }
        }
    }

    public static void updateViewWithThemeMode(View view)
    {
        // Like the two-argument overload, but ignores the stored preference and uses alpha 0.4 for
        // NIGHT.
        if (view != null)
        {
            if (Variable.THEME_MODE == ThemeType.NIGHT)
            {
                view.setAlpha(0.4f);
            } else if (Variable.THEME_MODE == ThemeType.EYE)
            {
                view.setAlpha(0.9f);
            } else
            {
                view.setAlpha(1f);
            }
        }
    }

    public static String verifyBaseIds(String baseIds)
    {
        // Keeps only those ids of a comma-separated list that the question table contains, in
        // their original order, and returns them comma-joined; empty input gives "".
        String result;
        if (StringUtils.isEmpty(baseIds))
        {
            result = "";
        } else
        {
            String[] baseIdsArr = baseIds.split(",");

            List<String> inBaseIds = new ArrayList<>(Arrays.asList(baseIdsArr));

            List<String> outBaseIds = new ArrayList<>();
            outBaseIds.addAll(inBaseIds);

            // Trace: for "a,b,c" with the database returning [a,c], the sizes differ, so a and c
            // leave inBaseIds, leaving [b]; removing [b] from the copy leaves [a,c], and the
            // result is "a,c". Equal sizes count as all present and keep every id; a null result
            // leaves inBaseIds full, so every id is removed and "" comes back.
            List<String> existBaseIdList = SQLiteManager.instance().getQuestionInBaseId(inBaseIds);
            if (existBaseIdList != null)
            {
                if (existBaseIdList.size() != inBaseIds.size())
                {
                    for (String str : existBaseIdList)
                    {
                        inBaseIds.remove(str);
                    }
                } else
                {
                    inBaseIds.clear();
                }
            }

            // removeAll drops every copy of each missing id, while the loop above removed only one
            // copy per found id.
            outBaseIds.removeAll(inBaseIds);

            StringBuilder builder = new StringBuilder();

            Iterator iterator = outBaseIds.iterator();
            while (iterator.hasNext())
            {
                String next = (String) iterator.next();
                builder.append(next + ",");
            }

            // Drops the trailing comma; an empty list skips this and returns "".
            if (builder.length() > 0)
                builder = builder.deleteCharAt(builder.length() - 1);

            return builder.toString();
        }
        return result;
    }

    /**
     * 根据链接获取缓存数据
     *
     * @param url        请求链接
     * @param maxAgeSec 有效期（毫秒）
     */
    public static String ybCacheUrlGetLocalData(String url, String className, long maxAgeSec)
    {
        // Delegates with no request parameters.
        return ybCacheUrlGetLocalData(url, className, null, maxAgeSec);
    }

    /**
     * 根据链接获取缓存数据
     *
     * @param url        请求链接
     * @param className  请求类名
     * @param params     携带参数
     * @param maxAgeSec 有效期（毫秒）
     */
    public static String ybCacheUrlGetLocalData(String url, String className, LinkedHashMap<String, String> params, long maxAgeSec)
    {
        // Reads a cached response file and returns its text, or "" when both url and className are
        // empty, no file exists, or the file is older than maxAgeSec. With a url, the file name is
        // the MD5 of the url, or the url itself when MD5 returns nothing.
        String result = "";
        boolean noUrl = StringUtils2.isNullOrEmpty(url);
        boolean noClassName = StringUtils2.isNullOrEmpty(className);
        if (!noUrl || !noClassName)
        {
            String childPath = null;
            if (noUrl)
            {
                // Without a url the key is className followed by each parameter as key_value in
                // insertion order, which LinkedHashMap keeps, so the same parameters in the same
                // order map to the same file: class "News" with page=1 hashes "Newspage_1".
                StringBuilder paramsStr = new StringBuilder();
                if (params != null)
                {
                    for (Map.Entry<String, String> item : params.entrySet())
                    {
                        paramsStr.append(item.getKey() + "_" + item.getValue());
                    }
                }
                String fileName = SecretUtils.MD5(className + paramsStr.toString());
                if (StringUtils2.isNullOrEmpty(fileName))
                {
                    // If MD5 returns nothing, the raw key is used with "://" and dots removed so
                    // it can serve as a file name.
                    fileName = (className + paramsStr.toString()).replace("://", "");
                    fileName = fileName.replace(".", "");
                }
                url = fileName;
            } else
            {
                if (url.contains("/"))
                {
                    // The text before the first "/" becomes a subfolder of CACHE_PATH, so
                    // "news/list" is stored as CACHE_PATH + "news" / MD5("news/list"); a url
                    // starting with "http:" gets no subfolder and lands directly in CACHE_PATH.
                    childPath = url.substring(0, url.indexOf("/"));
                }

                if ("http:".equals(childPath))
                {
                    childPath = "";
                }

                String fileName = SecretUtils.MD5(url);
                if (!StringUtils2.isNullOrEmpty(fileName))
                {
                    url = fileName;
                }
            }

            String localPath = StringUtils2.isNullOrEmpty(childPath) ? Variable.CACHE_PATH : Variable.CACHE_PATH + childPath;

            File file = new File(localPath, url);
            if (file.exists())
            {
                // A negative maxAgeSec turns off expiry. Otherwise the age is measured from the
                // file's last modification in milliseconds, as the Javadoc says, so maxAgeSec
                // 60000 accepts a file written up to one minute ago.
                if (maxAgeSec < 0)
                {
                    result = FileUtils2.readFile(file);
                } else
                {
                    long lastModifiedTime = file.lastModified();
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastModifiedTime <= maxAgeSec)
                    {
                        result = FileUtils2.readFile(file);
                    }
                }
            }
        }
        return result;
    }
}
