/*
 * Manages app skinning through one static AppSkinModel. init registers the skin inflaters.
 * updateSkinInfo posts the package name and platform to a skin service and hands the reply to
 * dealDataSkinData. That method parses and saves or deletes a local copy on an IO thread, then on
 * the main thread either loads the model's colors into SkinCompatUserThemeManager or clears them,
 * and applies the result. getFontConfigByType reads font settings back from the model and falls
 * back to the saved file when the model has no theme color. The getColorArgb helpers resolve a
 * color from a skin ColorState, falling back to a local value.
 */
package support;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.FileUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import support.app.SkinAppCompatViewInflater;
import support.app.SkinMaterialViewInflater;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.model.AppSkinModel;
import support.widget.model.SkinFont;

/**
 * The int constants 1000 to 1012 are the font types accepted by SkinFontType; getFontConfigByType
 * maps each one to one font string field of the model.
 */
public class Na517SkinManager {
    /**
     * 标题栏
     */
    public static final int TITLE_FONT = 1000;
    /**
     * 主要内容         常规字体
     */
    public static final int MAIN_CONTENT_ROUTINE = 1001;
    /**
     * 次要内容         常规字体
     */
    public static final int SECONDARY_CONTENT = 1002;
    /**
     * 备注        描述内容字体
     */
    public static final int REMARKS = 1003;
    /**
     * 链接
     */
    public static final int LINK = 1004;
    /**
     * 次要链接
     */
    public static final int SECONDARY_LINK = 1005;
    /**
     * 主要按钮
     */
    public static final int MAIN_BUTTON = 1006;
    /**
     * 次要按钮
     */
    public static final int SECONDARY_BUTTON = 1007;
    /**
     * 订字
     */
    public static final int BOOKING_FONT = 1008;
    /**
     * 普通提示
     */
    public static final int ORDINARY_PROMPT = 1009;
    /**
     * 重要提示
     */
    public static final int IMPORTANT_HINT = 1010;
    /**
     * 警告提示
     */
    public static final int WARNING = 1011;
    /**
     * 金额
     */
    public static final int AMOUNT = 1012;
    /**
     * Shared state: a parsed reply replaces it on an IO thread, and it is read on the main thread
     * by saveSkinConfigToSupport and by getFontConfigByType. It starts as an empty model, so
     * readers have an object before any reply.
     */
    private static AppSkinModel sAppSkinModel = new AppSkinModel();
    /**
     * Set to true once a reply has been handled, whether that reply was empty, enabled or
     * disabled. A network error leaves it unchanged.
     */
    public static boolean sIsInit = false;

    /**
     * 本地皮肤配置文件名称
     */
    private static final String LOCAL_SKIN_FILE_NAME = "local_skin_name.na517";


    /**
     * Configures SkinCompatManager without an activity: two view inflaters, status bar skinning
     * and skinning for all activities. It also lets AppCompat load vector drawables from
     * resources. Skinned views rely on this running first.
     */
    public static void init(Application mApplication) {
        SkinCompatManager.withoutActivity(mApplication)
                .addInflater(new SkinAppCompatViewInflater())           // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())            // material design 控件换肤初始化[可选]
                .setSkinStatusBarColorEnable(true)                      // 开启状态栏换肤[可选]
                .setSkinAllActivityEnable(true);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 更新皮肤主题色
     */
    public static void updateSkinInfo(Context context) {
        // The request body carries only the package name and a fixed platform string.
        JSONObject jojo = new JSONObject();
        jojo.put("packageName", PackageUtils.getPackageName(context));
        jojo.put("platform", "Android");
        NetWorkUtils.start(context, QUERY_SKIN_URL, QUERY_SKIN_CONFIGURATION_INFO, jojo, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
               // Only the raw string is passed on; parsing and file work happen off the main
               // thread in dealDataSkinData.
               dealDataSkinData(context,result);
            }

            @Override
            public void onError(ErrorInfo error) {
                // An error is only logged; the current colors and the saved file are left as they
                // were.
                LogUtils.e("skinlog-----换肤出错" + error.getMessage() + "  code=" + error.getErrorCode());
            }
        });
    }

    private static final String QUERY_SKIN_URL = "http://skin-service.example/user/api";
    private static final String QUERY_SKIN_CONFIGURATION_INFO = "querySkinConfigurationInfo";

    @SuppressLint("CheckResult")
    private static void dealDataSkinData(Context context,String result) {
        // 拿数据做颜色
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                LogUtils.e("skinlog-----" + result);
                sIsInit = true;
                // An empty reply counts as no skin. Deleting the file stops getFontConfigByType
                // from reloading an old configuration later.
                if (TextUtils.isEmpty(result)) {
                    FileUtils.deleteFile(context.getFilesDir().getPath() + "/", LOCAL_SKIN_FILE_NAME);
                    e.onNext(false);
                    return;
                }
                sAppSkinModel = JSONObject.parseObject(result, AppSkinModel.class);
                // Only isEnabled equal to 1 enables the skin; any other value takes the delete
                // branch.
                if (sAppSkinModel.isEnabled == 1) { // 启用皮肤配置
                    saveSkinToFile(context);
                    e.onNext(true);
                    LogUtils.e("skinlog-----皮肤配置存储文件成功");
                } else {
                    FileUtils.deleteFile(context.getFilesDir().getPath() + "/", LOCAL_SKIN_FILE_NAME);
                    e.onNext(false);
                    LogUtils.e("skinlog-----禁用皮肤  清除本地皮肤配置");
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // On true the color states are rebuilt from the model; on false every user
                        // color is cleared. Either way apply() pushes the current set to the
                        // views.
                        if (result) {
                            saveSkinConfigToSupport();
                        } else {
                            SkinCompatUserThemeManager.get().clearColors();
                        }
                        SkinCompatUserThemeManager.get().apply();
                        LogUtils.e("skinlog-----更新皮肤-------");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * Clearing first keeps colors from an earlier configuration from surviving. The first ten
     * entries are plain hex values prefixed with "#". The rest are font strings of the form
     * color|size|weight, and only their first field becomes the color.
     */
    private static void saveSkinConfigToSupport() {
        SkinCompatUserThemeManager.get().clearColors();
        // 主要主色调
        SkinCompatUserThemeManager.get().addColorState(R.color.main_theme_color, "#" + sAppSkinModel.themeColor);
        // 主要主色调   按压态
        SkinCompatUserThemeManager.get().addColorState(R.color.main_theme_color_pressed, "#" + sAppSkinModel.mainButtonPressColor);
        // 次要色      主要辅助色
        SkinCompatUserThemeManager.get().addColorState(R.color.primary_auxiliary_color, "#" + sAppSkinModel.mainAuxiliaryColor);
        // 次要色      按压态
        SkinCompatUserThemeManager.get().addColorState(R.color.primary_auxiliary_color_pressed, "#" + sAppSkinModel.secondaryButtonPressColor);
        // 次要色      次要辅助色
        SkinCompatUserThemeManager.get().addColorState(R.color.secondary_auxiliary_color, "#" + sAppSkinModel.secondaryAccessoryColor);
        // 提示框颜色  普通提示
        SkinCompatUserThemeManager.get().addColorState(R.color.ordinary_prompt, "#" + sAppSkinModel.commonHints);
        // 提示框颜色  重要提示
        SkinCompatUserThemeManager.get().addColorState(R.color.important_hint, "#" + sAppSkinModel.importantHints);
        // 提示框颜色  警告提示
        SkinCompatUserThemeManager.get().addColorState(R.color.warning_hint, "#" + sAppSkinModel.warningHints);
        // 底部导航栏背景  底部导航栏背景颜色
        SkinCompatUserThemeManager.get().addColorState(R.color.bottom_navigation_background_color, "#" + sAppSkinModel.bgColorOfBottomNavigationBar);
        // 公/私对公
        SkinCompatUserThemeManager.get().addColorState(R.color.due_to_public_choice, "#" + sAppSkinModel.publicOrPrivateSeleCorlor);
        // 标题栏
        setColorFromFontData(R.color.header_font, "#" + sAppSkinModel.titleBarFont);
        // 主要内容         常规字体
        setColorFromFontData(R.color.main_content_regular_font, "#" + sAppSkinModel.mainContentsOfRegularFonts);
        // 次要内容         常规字体
        setColorFromFontData(R.color.minor_content_font, "#" + sAppSkinModel.secondaryContentFont);
        // 备注        描述内容字体
        setColorFromFontData(R.color.note_the_content_font, "#" + sAppSkinModel.noteDescriptionContentFont);
        // 链接
        setColorFromFontData(R.color.link_the_font, "#" + sAppSkinModel.linkFont);
        // 次要链接
        setColorFromFontData(R.color.secondary_link_font, "#" + sAppSkinModel.secondaryLinkFont);
        // 主要按钮
        setColorFromFontData(R.color.main_button_font, "#" + sAppSkinModel.mainButtonFont);
        // 次要按钮
        setColorFromFontData(R.color.secondary_button_font, "#" + sAppSkinModel.secondaryButtonFont);
        // 订字
        setColorFromFontData(R.color.booking_font, "#" + sAppSkinModel.reservationFont);
        // 普通提示
        setColorFromFontData(R.color.general_prompt_font, "#" + sAppSkinModel.commonHintFont);
        // 重要提示
        setColorFromFontData(R.color.important_prompt_font, "#" + sAppSkinModel.importantHintFont);
        // 警告提示
        setColorFromFontData(R.color.warning_prompt_font, "#" + sAppSkinModel.warningHintFont);
        // 金额
        setColorFromFontData(R.color.the_amount_of_the_font, "#" + sAppSkinModel.amountFonts);
    }

    /**
     * 设置字体颜色(后台传到前台的字体格式是: 字体颜色|大小|粗细)
     */
    private static void setColorFromFontData(int colorResId, String fontData) {
        // The caller has already prepended "#", so the first field carries it: "#333333|14|x"
        // splits into three parts and registers "#333333". A null model field arrives as "#null",
        // which is not empty but splits into one part and is skipped.
        if (!TextUtils.isEmpty(fontData)) {
            String[] realFontData = fontData.split("\\|");
            // Any string without exactly three fields is ignored, which leaves that color unset
            // after clearColors.
            if (realFontData.length == 3) {
                SkinCompatUserThemeManager.get().addColorState(colorResId, realFontData[0]);
            }
        }
    }

    /**
     * 从字体数据中提取信息(后台传到前台的字体格式是: 字体颜色|大小|粗细)
     */
    private static SkinFont getFontFromData(String fontData) {
        // Returns null for an empty string or one without exactly three fields.
        SkinFont font = null;
        if (!TextUtils.isEmpty(fontData)) {
            String[] realFontData = fontData.split("\\|");
            if (realFontData.length == 3) {
                font = new SkinFont();
                // Here the raw field has no "#", so it is added before parsing; Color.parseColor
                // throws IllegalArgumentException on a malformed value.
                font.fontColor = Color.parseColor("#" + realFontData[0]);
                // A size of "0" becomes -1; any other size is parsed as an int, and non-numeric
                // text throws NumberFormatException.
                font.fontSize = realFontData[1].equals("0") ? -1 : Integer.parseInt(realFontData[1]);
                // Thickness is 1 only when the third field equals this literal exactly; any other
                // value gives 0.
                font.thickness = realFontData[2].equals("正常") ? 1 : 0;
            }
        }
        return font;
    }

    private static void saveSkinToFile(Context context) {
        String filedir = context.getFilesDir().getPath() + "/";
        // Written under filesDir with the same directory and name that getSkinConfigFromFile and
        // the delete calls use.
        FileUtils.saveObjectToFile(filedir, LOCAL_SKIN_FILE_NAME, sAppSkinModel);
    }

    private static AppSkinModel getSkinConfigFromFile(Context context) {
        String filedir = context.getFilesDir().getPath() + "/";
        // The result is cast to AppSkinModel; when no file can be read, an empty model is returned
        // in place of null.
        AppSkinModel model = (AppSkinModel) FileUtils.getObjectFromFile(filedir + LOCAL_SKIN_FILE_NAME);
        if (model == null) {
            model = new AppSkinModel();
        }
        return model;
    }

    /**
     * SOURCE retention means only lint checks callers. At run time any int can be passed, and one
     * outside the list matches no case, so the method returns null.
     */
    @IntDef({TITLE_FONT, MAIN_CONTENT_ROUTINE, SECONDARY_CONTENT, REMARKS, LINK, SECONDARY_LINK, MAIN_BUTTON,
            SECONDARY_BUTTON, BOOKING_FONT, ORDINARY_PROMPT, IMPORTANT_HINT, WARNING, AMOUNT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkinFontType {
    }

    /**
     * 获取字体配置
     */
    @SuppressLint("SwitchIntDef")
    public static SkinFont getFontConfigByType(Context context, @SkinFontType int type) {
        // Reloads from the saved file when the model is null or has an empty theme color, such as
        // after a restart before any reply arrives. While themeColor stays empty, each call reads
        // the file again.
        if (sAppSkinModel == null || TextUtils.isEmpty(sAppSkinModel.themeColor)) {
            sAppSkinModel = getSkinConfigFromFile(context);
        }
        SkinFont skinFont = null;
        switch (type) {
            case TITLE_FONT:
                skinFont = getFontFromData(sAppSkinModel.titleBarFont);
                break;
            case MAIN_CONTENT_ROUTINE:
                skinFont = getFontFromData(sAppSkinModel.mainContentsOfRegularFonts);
                break;
            case SECONDARY_CONTENT:
                skinFont = getFontFromData(sAppSkinModel.secondaryContentFont);
                break;
            case REMARKS:
                skinFont = getFontFromData(sAppSkinModel.noteDescriptionContentFont);
                break;
            case LINK:
                skinFont = getFontFromData(sAppSkinModel.linkFont);
                break;
            case SECONDARY_LINK:
                skinFont = getFontFromData(sAppSkinModel.secondaryLinkFont);
                break;
            case MAIN_BUTTON:
                skinFont = getFontFromData(sAppSkinModel.mainButtonFont);
                break;
            case SECONDARY_BUTTON:
                skinFont = getFontFromData(sAppSkinModel.secondaryButtonFont);
                break;
            case BOOKING_FONT:
                skinFont = getFontFromData(sAppSkinModel.reservationFont);
                break;
            case ORDINARY_PROMPT:
                skinFont = getFontFromData(sAppSkinModel.commonHintFont);
                break;
            case IMPORTANT_HINT:
                skinFont = getFontFromData(sAppSkinModel.importantHintFont);
                break;
            case WARNING:
                skinFont = getFontFromData(sAppSkinModel.warningHintFont);
                break;
            case AMOUNT:
                skinFont = getFontFromData(sAppSkinModel.amountFonts);
                break;
        }
        // Null when the type matched no case or its font string could not be split into three
        // fields.
        return skinFont;
    }

    /**
     * 兼容新的换肤
     */
    public static int getColorArgb(int localDefaultColor, ColorState skinColorState) {
        // Uses the default color string of the given state, or the local color when the state is
        // null.
        return skinColorState != null ? Color.parseColor(skinColorState.getColorDefault()) : localDefaultColor;
    }

    /**
     * 兼容新的换肤
     */
    public static int getColorArgb(int localDefaultColor, @ColorRes int skinColorResId) {
        // Looks up the color registered by saveSkinConfigToSupport. When it is absent, because the
        // skin is disabled or cleared, the local default is returned.
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(skinColorResId);
        return colorState != null ? Color.parseColor(colorState.getColorDefault()) : localDefaultColor;
    }

    /**
     * 根据颜色资源Id获取skin的颜色值
     */
    public static int getColorArgbByContext(Context context, @ColorRes int colorResId) {
        // Falls back to the resource's own color instead of a passed default. A resource id of 0
        // yields 0, and if the lookup or parse throws, the trace is printed and color stays 0.
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(colorResId);
        int color = 0;
        try {
            if (colorResId != 0) {
                color = colorState == null ? context.getResources().getColor(colorResId) : Color.parseColor(colorState.getColorDefault());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return color;
    }
}
