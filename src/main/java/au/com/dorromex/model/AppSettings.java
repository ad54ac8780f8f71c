/*
 * Gson-mapped branding and configuration settings: image references, color strings and button
 * texts keyed by their JSON names, plus two service keys. Most accessors return the raw strings. A
 * few convert colors: getPrimaryColor parses primary_color_01 into an int with a black resource
 * fallback, and the Light getters prepend an alpha byte to a hex color string. The class is
 * Serializable, so Java serialization can carry instances.
 */
package au.com.dorromex.model;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import au.com.dorromex.R;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppSettings implements Serializable {

    /**
     * Raw JSON string taken from firebase_key_android_json and kept unparsed here.
     */
    @SerializedName("firebase_key_android_json")
    @Expose
    private String firebaseConfig;
    @SerializedName("google_map_key")
    @Expose
    private String googleMapKey;
    /**
     * The image fields hold server-sent references that GetAllContentJob hands to Glide for
     * download.
     */
    @SerializedName("bg_img_02")
    @Expose
    private String bgImg02;
    @SerializedName("bg_img_03")
    @Expose
    private String bgImg03;
    @SerializedName("app_logo")
    @Expose
    private String appLogo;
    @SerializedName("bg_img_btn_chat")
    @Expose
    private String bgImgBtnChat;
    @SerializedName("bg_img_btn_rewards")
    @Expose
    private String bgImgBtnRewards;
    @SerializedName("bg_img_btn_info")
    @Expose
    private String bgImgBtnInfo;
    @SerializedName("bg_img_01")
    @Expose
    private String bgImg01;
    /**
     * Colors are stored as strings; only getPrimaryColor, the two Light getters and
     * getInputColor01 interpret them, and the rest return them untouched.
     */
    @SerializedName("primary_color_01")
    @Expose
    private String primaryColor01;
    @SerializedName("primary_color_02")
    @Expose
    private String primaryColor02;
    @SerializedName("primary_color_03")
    @Expose
    private String primaryColor03;

    /**
     * Background color strings, not parsed in this class.
     */
    @SerializedName("bg_color_01")
    @Expose
    private String bgColor01;
    @SerializedName("bg_color_02")
    @Expose
    private String bgColor02;
    @SerializedName("bg_color_03")
    @Expose
    private String bgColor03;

    /**
     * Button colors, borders and texts each come in three numbered variants, all returned as raw
     * strings.
     */
    @SerializedName("btn_color_01")
    @Expose
    private String btnColor01;
    @SerializedName("btn_color_02")
    @Expose
    private String btnColor02;
    @SerializedName("btn_color_03")
    @Expose
    private String btnColor03;

    @SerializedName("btn_border_01")
    @Expose
    private String btnBorder01;
    @SerializedName("btn_border_02")
    @Expose
    private String btnBorder02;
    @SerializedName("btn_border_03")
    @Expose
    private String btnBorder03;


    /**
     * Unlike the other colors, getInputColor01 reads this back as a parsed int.
     */
    @SerializedName("input_color_01")
    @Expose
    private String inputColor01;

    /**
     * Returned raw by getInputBorder01, unlike input_color_01 above it.
     */
    @SerializedName("input_border_01")
    @Expose
    private String inputBorder01;


    @SerializedName("btn_text_01")
    @Expose
    private String btnText01;
    @SerializedName("btn_text_02")
    @Expose
    private String btnText02;
    @SerializedName("btn_text_03")
    @Expose
    private String btnText03;


    /**
     * Returned verbatim; consumers parse it or pass it on themselves.
     */
    public String getFirebaseConfig() {
        return firebaseConfig;
    }

    public void setFirebaseConfig(String firebaseConfig) {
        this.firebaseConfig = firebaseConfig;
    }

    public String getGoogleMapKey() {
        return googleMapKey;
    }

    public void setGoogleMapKey(String googleMapKey) {
        this.googleMapKey = googleMapKey;
    }

    /**
     * Parses primary_color_01 with Color.parseColor. Any exception, including one from a null or
     * malformed value, is printed and replaced by the R.color.black resource read through
     * mContext, so a bad string yields black rather than a parse error.
     */
    public int getPrimaryColor(Context mContext) {
        String color = getPrimaryColor01();
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            return ContextCompat.getColor(mContext, R.color.black);
        }
    }

    /**
     * Raw value; getPrimaryColor and getPrimaryColor01Light both build on it.
     */
    public String getPrimaryColor01() {
        return primaryColor01;
    }

    /**
     * Inserts 80 after the hash to make an eight-digit ARGB string, so #FF0000 becomes #80FF0000,
     * about half opacity. Every '#' is replaced, and a null primaryColor01 throws
     * NullPointerException.
     */
    public String getPrimaryColor01Light() {
        return primaryColor01.replace("#", "#80");
    }

    /**
     * Changing this value also changes what getPrimaryColor and getPrimaryColor01Light produce,
     * since both read the field on each call.
     */
    public void setPrimaryColor01(String primaryColor01) {
        this.primaryColor01 = primaryColor01;
    }

    public String getBgImg01() {
        return bgImg01;
    }

    public void setBgImg01(String bgImg01) {
        this.bgImg01 = bgImg01;
    }

    public String getBgImg02() {
        return bgImg02;
    }

    public void setBgImg02(String bgImg02) {
        this.bgImg02 = bgImg02;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getBgImgBtnInfo() {
        return bgImgBtnInfo;
    }

    public void setBgImgBtnInfo(String bgImgBtnInfo) {
        this.bgImgBtnInfo = bgImgBtnInfo;
    }

    public String getBgImgBtnRewards() {
        return bgImgBtnRewards;
    }

    public void setBgImgBtnRewards(String bgImgBtnRewards) {
        this.bgImgBtnRewards = bgImgBtnRewards;
    }

    public String getBgImgBtnChat() {
        return bgImgBtnChat;
    }

    public void setBgImgBtnChat(String bgImgBtnChat) {
        this.bgImgBtnChat = bgImgBtnChat;
    }

    public String getBgImg03() {
        return bgImg03;
    }

    public void setBgImg03(String bgImg03) {
        this.bgImg03 = bgImg03;
    }

    public String getPrimaryColor02() {
        return primaryColor02;
    }

    public void setPrimaryColor02(String primaryColor02) {
        this.primaryColor02 = primaryColor02;
    }

    public String getPrimaryColor03() {
        return primaryColor03;
    }

    /**
     * Applies the same alpha prefix to primary_color_03 and expects a #RRGGBB input: #00FF00
     * becomes #8000FF00. An eight-digit value would grow to ten digits, which Color.parseColor
     * does not accept.
     */
    public String getPrimaryColor03Light() {
        return primaryColor03.replace("#", "#80");
    }

    public void setPrimaryColor03(String primaryColor03) {
        this.primaryColor03 = primaryColor03;
    }

    public String getBgColor01() {
        return bgColor01;
    }

    public void setBgColor01(String bgColor01) {
        this.bgColor01 = bgColor01;
    }

    public String getBgColor02() {
        return bgColor02;
    }

    public void setBgColor02(String bgColor02) {
        this.bgColor02 = bgColor02;
    }

    public String getBgColor03() {
        return bgColor03;
    }

    public void setBgColor03(String bgColor03) {
        this.bgColor03 = bgColor03;
    }

    public String getBtnColor01() {
        return btnColor01;
    }

    public void setBtnColor01(String btnColor01) {
        this.btnColor01 = btnColor01;
    }

    public String getBtnColor02() {
        return btnColor02;
    }

    public void setBtnColor02(String btnColor02) {
        this.btnColor02 = btnColor02;
    }

    public String getBtnColor03() {
        return btnColor03;
    }

    public void setBtnColor03(String btnColor03) {
        this.btnColor03 = btnColor03;
    }

    public String getBtnBorder01() {
        return btnBorder01;
    }

    public void setBtnBorder01(String btnBorder01) {
        this.btnBorder01 = btnBorder01;
    }

    public String getBtnBorder02() {
        return btnBorder02;
    }

    public void setBtnBorder02(String btnBorder02) {
        this.btnBorder02 = btnBorder02;
    }

    public String getBtnBorder03() {
        return btnBorder03;
    }

    public void setBtnBorder03(String btnBorder03) {
        this.btnBorder03 = btnBorder03;
    }

    /**
     * Parses on every call with no fallback, so a null or malformed input_color_01 throws, unlike
     * in getPrimaryColor.
     */
    public int getInputColor01() {
        return Color.parseColor(inputColor01);
    }

    public void setInputColor01(String inputColor01) {
        this.inputColor01 = inputColor01;
    }

    public String getInputBorder01() {
        return inputBorder01;
    }

    public void setInputBorder01(String inputBorder01) {
        this.inputBorder01 = inputBorder01;
    }

    /**
     * The text getters return null when the key was missing from the server JSON, since Gson
     * leaves absent fields unset.
     */
    public String getBtnText01() {
        return btnText01;
    }

    public void setBtnText01(String btnText01) {
        this.btnText01 = btnText01;
    }

    public String getBtnText02() {
        return btnText02;
    }

    public void setBtnText02(String btnText02) {
        this.btnText02 = btnText02;
    }

    public String getBtnText03() {
        return btnText03;
    }

    public void setBtnText03(String btnText03) {
        this.btnText03 = btnText03;
    }

}
