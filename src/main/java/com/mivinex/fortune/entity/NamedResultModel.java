/*
 * Holds an analysis result built from a JSON response. parsejsonStrToModel reads the top-level
 * score, nl, nwx and advName fields first. It then reads the bzdsc object for texts, advice and
 * colours, and the bz object for the bazi string, a balance flag derived from tl and yl, and the
 * weight and count of each of five elements. The bzdsc and bz sections are optional, so when one
 * is missing its fields stay null or 0. The method returns null for empty input, an rc other than
 * 1, or an uncaught parse error, so callers must handle null.
 */
package com.mivinex.fortune.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class NamedResultModel {

    private int score;//得分
    private String nongLi;//农历
    private String baZi;//八字
    private String shiShen;//十神
    /**
     * Not read directly from the JSON: it is composed from the sum counts and ys in
     * parsejsonStrToModel.
     */
    private String shiShenSummary;//十神汇总
    private String ganZhiWuXing;//干支五行
    private String lackOfWuXing;//命中缺xx五行
    private String sanCai;//三才
    private String naYinWuXing;//纳音五行
    private String careerAdvice;//事业建议
    private String xysAdvice;//喜用神建议
    /**
     * Set true when the absolute difference between bz.tl and bz.yl is at least 5.
     */
    private boolean isWuXingPianWang;
    private String xiWuXing;//喜用神五行
    private String jiWuXing;//忌用神五行
    private String luckColor;//幸运颜色
    private String badColor;//忌用颜色

    /**
     * Parsed from the advName JSON array string. It stays null when that string is empty or fails
     * to parse.
     */
    private List<ItemNamedAdviceModel> advices;//建议列表

    /**
     * Each weight comes from "V" of one element object in bz.wx: j from 金, m from 木, s from 水, h
     * from 火 and t from 土.
     */
    private float jWeights,mWeights,sWeights,hWeights,tWeights;
    /**
     * Each count comes from "N" of the same element object as the matching weight.
     */
    private int jNum,mNum,sNum,hNum,tNum;

    public List<ItemNamedAdviceModel> getAdvices() {
        return advices;
    }

    public void setAdvices(List<ItemNamedAdviceModel> advices) {
        this.advices = advices;
    }

    public boolean isWuXingPianWang() {
        return isWuXingPianWang;
    }

    public void setWuXingPianWang(boolean wuXingPianWang) {
        isWuXingPianWang = wuXingPianWang;
    }

    public String getSanCai() {
        return sanCai;
    }

    public void setSanCai(String sanCai) {
        this.sanCai = sanCai;
    }

    public String getNaYinWuXing() {
        return naYinWuXing;
    }

    public void setNaYinWuXing(String naYinWuXing) {
        this.naYinWuXing = naYinWuXing;
    }

    public String getCareerAdvice() {
        return careerAdvice;
    }

    public void setCareerAdvice(String careerAdvice) {
        this.careerAdvice = careerAdvice;
    }

    public String getXysAdvice() {
        return xysAdvice;
    }

    public void setXysAdvice(String xysAdvice) {
        this.xysAdvice = xysAdvice;
    }

    public String getXiWuXing() {
        return xiWuXing;
    }

    public void setXiWuXing(String xiWuXing) {
        this.xiWuXing = xiWuXing;
    }

    public String getJiWuXing() {
        return jiWuXing;
    }

    public void setJiWuXing(String jiWuXing) {
        this.jiWuXing = jiWuXing;
    }

    public String getLuckColor() {
        return luckColor;
    }

    public void setLuckColor(String luckColor) {
        this.luckColor = luckColor;
    }

    public String getBadColor() {
        return badColor;
    }

    public void setBadColor(String badColor) {
        this.badColor = badColor;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getNongLi() {
        return nongLi;
    }

    public void setNongLi(String nongLi) {
        this.nongLi = nongLi;
    }

    public String getBaZi() {
        return baZi;
    }

    public void setBaZi(String baZi) {
        this.baZi = baZi;
    }

    public String getShiShen() {
        return shiShen;
    }

    public void setShiShen(String shiShen) {
        this.shiShen = shiShen;
    }

    public String getShiShenSummary() {
        return shiShenSummary;
    }

    public void setShiShenSummary(String shiShenSummary) {
        this.shiShenSummary = shiShenSummary;
    }

    public String getGanZhiWuXing() {
        return ganZhiWuXing;
    }

    public void setGanZhiWuXing(String ganZhiWuXing) {
        this.ganZhiWuXing = ganZhiWuXing;
    }

    public String getLackOfWuXing() {
        return lackOfWuXing;
    }

    public void setLackOfWuXing(String lackOfWuXing) {
        this.lackOfWuXing = lackOfWuXing;
    }

    public float getsWeights() {
        return sWeights;
    }

    public void setsWeights(float sWeights) {
        this.sWeights = sWeights;
    }

    public float gethWeights() {
        return hWeights;
    }

    public void sethWeights(float hWeights) {
        this.hWeights = hWeights;
    }

    public float gettWeights() {
        return tWeights;
    }

    public void settWeights(float tWeights) {
        this.tWeights = tWeights;
    }

    public int getjNum() {
        return jNum;
    }

    public void setjNum(int jNum) {
        this.jNum = jNum;
    }

    public int getmNum() {
        return mNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }

    public int getsNum() {
        return sNum;
    }

    public void setsNum(int sNum) {
        this.sNum = sNum;
    }

    public int gethNum() {
        return hNum;
    }

    public void sethNum(int hNum) {
        this.hNum = hNum;
    }

    public int gettNum() {
        return tNum;
    }

    public void settNum(int tNum) {
        this.tNum = tNum;
    }

    public float getjWeights() {
        return jWeights;
    }

    public void setjWeights(float jWeights) {
        this.jWeights = jWeights;
    }

    public float getmWeights() {
        return mWeights;
    }

    public void setmWeights(float mWeights) {
        this.mWeights = mWeights;
    }

    /**
     * Returns a filled model only when the text parses and rc equals 1. The two optional sections
     * are read independently, and the advice list is parsed last in its own try, so its failure
     * still returns the model.
     */
    public static NamedResultModel parsejsonStrToModel(String resultjson) {
        if(!TextUtils.isEmpty(resultjson)){
            try {
                // Malformed text throws here, and the outer catch turns that into a null result.
                JSONObject res = JSON.parseObject(resultjson);
                // getIntValue gives 0 for a missing key, so a response without rc is treated like
                // a failure.
                int rc = res.getIntValue("rc");
                if(rc == 1){
                    NamedResultModel model = new NamedResultModel();
                    JSONObject bzdsc = res.getJSONObject("bzdsc");//五行解析
                    JSONObject bz = res.getJSONObject("bz");
                    int score = res.getIntValue("score");
                    String nl = res.getString("nl");
                    String nwx = res.getString("nwx");//三才
                    // Kept as raw text so it can be parsed into typed ItemNamedAdviceModel objects
                    // later without risking the other fields.
                    String jsonAdvs = res.getString("advName");
                    model.setSanCai(nwx);
                    model.setScore(score);
                    model.setNongLi(nl);

                    // When bzdsc is present it must carry both sum and adv objects. A missing one
                    // throws a NullPointerException on the next read, which reaches the outer
                    // catch, and the whole method returns null.
                    if(bzdsc != null){

                        String nywx    = bzdsc.getString("nywx");//纳音五行
                        String bzwx    = bzdsc.getString("bzwx");//八字五行
                        String shishen = bzdsc.getString("shishen");//十神
                        JSONObject sum = bzdsc.getJSONObject("sum");

                        int bis = sum.getIntValue("bis");
                        int cais = sum.getIntValue("cais");
                        int guans = sum.getIntValue("guans");
                        int shangs = sum.getIntValue("shangs");
                        int yins = sum.getIntValue("yins");

                        JSONObject adv = bzdsc.getJSONObject("adv");//建议
                        String xiColor    = adv.getString("xiColor");//幸运颜色
                        String jiColor    = adv.getString("jiColor");//忌用颜色
                        String career   = adv.getString("career");//事业建议
                        String ys       = adv.getString("ys");//喜用神建议
                        String jiwuxing = adv.getString("jiwx");//忌用神五行
                        String xiyongshen = adv.getString("xiwx");//喜用神五行

                        // With bis=2, cais=1, guans=0, shangs=3, yins=1 and ys="木", this gives
                        // "八字中共有根比2个、财1个、官0个、食伤3个、印1个。喜用神建议是：木。". A null ys appears as the text
                        // "null".
                        String shiShenSummary = "八字中共有根比"+bis+"个、财"+cais+"个、官"+guans+"个、食伤"+shangs+"个、印"+yins+"个。喜用神建议是："+ys+"。";

                        model.setNaYinWuXing(nywx);
                        model.setShiShen(shishen);
                        model.setGanZhiWuXing(bzwx);
                        model.setLuckColor(xiColor);
                        model.setBadColor(jiColor);
                        model.setCareerAdvice(career);
                        model.setXysAdvice(ys);
                        model.setJiWuXing(jiwuxing);
                        model.setXiWuXing(xiyongshen);
                        model.setShiShenSummary(shiShenSummary);
                    }
                    if(bz != null){

                        String bazi        = bz.getString("bazi");//八字

                        float tl        = bz.getFloatValue("tl");
                        float yl        = bz.getFloatValue("yl");

                        model.setBaZi(bazi);
                        // With tl=12.5 and yl=6.0 the difference is 6.5, giving true. With tl=8
                        // and yl=4 it is 4, giving false. Missing values read as 0.
                        model.setWuXingPianWang(Math.abs(tl - yl) >= 5);


                        // wx is keyed by the five element characters. Each present key fills one
                        // weight/count pair, and an absent key leaves that pair at 0.
                        JSONObject wx = bz.getJSONObject("wx");//五行
                        if(wx != null){
                            // An exception while reading one element stops the ones after it.
                            // Values already set are kept, and the model is still returned.
                            try {
                                JSONObject jin = wx.getJSONObject("金");
                                if(jin != null){
                                    // getFloatValue and getIntValue give 0 for a missing "V" or
                                    // "N".
                                    float jv = jin.getFloatValue("V");
                                    int   jn = jin.getIntValue("N");
                                    model.setjWeights(jv);
                                    model.setjNum(jn);
                                }
                                JSONObject mu = wx.getJSONObject("木");
                                if(mu != null){
                                    float jv = mu.getFloatValue("V");
                                    int   jn = mu.getIntValue("N");
                                    model.setmWeights(jv);
                                    model.setmNum(jn);
                                }
                                JSONObject shui = wx.getJSONObject("水");
                                if(shui != null){
                                    float jv = shui.getFloatValue("V");
                                    int   jn = shui.getIntValue("N");
                                    model.setsWeights(jv);
                                    model.setsNum(jn);
                                }
                                JSONObject huo = wx.getJSONObject("火");
                                if(huo != null){
                                    float jv = huo.getFloatValue("V");
                                    int   jn = huo.getIntValue("N");
                                    model.sethWeights(jv);
                                    model.sethNum(jn);
                                }
                                JSONObject tu = wx.getJSONObject("土");
                                if(tu != null){
                                    float jv = tu.getFloatValue("V");
                                    int   jn = tu.getIntValue("N");
                                    model.settWeights(jv);
                                    model.settNum(jn);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                    // A failed parse leaves advices null but does not discard the rest of the
                    // model.
                    if(!TextUtils.isEmpty(jsonAdvs)){
                        try {
                            List<ItemNamedAdviceModel> advices = JSON.parseArray(jsonAdvs, ItemNamedAdviceModel.class);
                            model.setAdvices(advices);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // The model is returned even when bzdsc and bz are both absent, with only
                    // score, nl and nwx set.
                    return model;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reached for null or empty input, an rc other than 1, or an exception caught by the outer
        // handler.
        return null;
    }
}
