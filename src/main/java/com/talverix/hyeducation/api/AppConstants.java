/*
 * Holds the server address, the API paths in their user and index groups, the web page addresses,
 * fixed keys and ids, an animation choice and the download folder. The server address comes from
 * the hyeducation.server system property, with a built-in default. The page addresses and download
 * folder are computed once, when the class loads.
 */
package com.talverix.hyeducation.api;

import android.os.Environment;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 常量。接口常量是路径，OkHttpUtils 把它们接在 SERVER_URL 之后
 */
public class AppConstants {
    //服务器地址
    public static String SERVER_URL = System.getProperty("hyeducation.server", "http://localhost:8089");

    //用户接口
    public static final String login = "/user/login";
    /**
     * Every path here begins with a slash and has none at the end. When joined to a server address
     * without a trailing slash, the result has exactly one separator between them.
     */
    public static final String register = "/user/register";
    public static final String sendsms = "/user/sendsms";
    public static final String checkphone = "/user/checkphone";
    public static final String resetpwd = "/user/resetpwd";
    public static final String getinfo = "/user/getinfo";
    public static final String updata = "/user/updata";
    public static final String feedback = "/user/feedback";
    public static final String collection = "/user/collection";
    public static final String uncollection = "/user/uncollection";
    public static final String collectionlist = "/user/collectionlist";
    public static final String viewrecord = "/user/viewrecord";
    public static final String delrecord = "/user/delrecord";
    public static final String shoppingcar = "/user/shoppingcar";
    public static final String addcar = "/user/addcar";
    public static final String delcar = "/user/delcar";
    public static final String order = "/user/order";
    public static final String orderdetail = "/user/orderdetail";
    public static final String orderlist = "/user/orderlist";
    public static final String ordercancel = "/user/ordercancel";
    public static final String pay = "/user/pay";
    public static final String coursegrade = "/user/coursegrade";
    public static final String documentgrade = "/user/documentgrade";
    public static final String coursequestion = "/user/coursequestion";
    public static final String documentquestion = "/user/documentquestion";
    public static final String courseanswer = "/user/courseanswer";

    //首页与课程、资料接口
    public static final String graph = "/index/graph";
    /**
     * The paths in this group share the /index prefix, while those above share /user.
     */
    public static final String recommend = "/index/recommend";
    public static final String advertisement = "/index/advertisement";
    public static final String examarticle = "/index/examarticle";
    public static final String articledetail = "/index/articledetail";
    public static final String document = "/index/document";
    public static final String courserand = "/index/courserand";
    public static final String coursenew = "/index/coursenew";
    public static final String cousecategory = "/index/cousecategory";
    public static final String documentcategory = "/index/documentcategory";
    public static final String courselist = "/index/courselist";
    public static final String documentlist = "/index/documentlist";
    public static final String couserecommend = "/index/couserecommend";
    public static final String documentrecommend = "/index/documentrecommend";
    public static final String search = "/index/search";
    public static final String coursedetail = "/index/coursedetail";
    public static final String coursechapter = "/index/coursechapter";
    public static final String coursevideo = "/index/coursevideo";
    public static final String coursegradelist = "/index/coursegradelist";
    public static final String coursequestionlist = "/index/coursequestionlist";
    public static final String coursequestiondetail = "/index/coursequestiondetail";
    public static final String documentdetail = "/index/documentdetail";
    public static final String documentgradelist = "/index/documentgradelist";
    public static final String documentquestionlist = "/index/documentquestionlist";
    public static final String relation = "/index/relation";
    public static final String interests = "/index/interests";
    public static final String checkversion = "/index/checkversion";
    public static final String getcustomer = "/index/getcustomer";

    //网页
    public static final String agreenment = SERVER_URL + "/page/agreement.html";
    /**
     * Unlike the paths above, these page addresses already include SERVER_URL. Static fields
     * initialise in textual order, so they take SERVER_URL's value at class loading, and assigning
     * SERVER_URL later leaves them unchanged.
     */
    public static final String webquestion = SERVER_URL + "/page/question.html";
    public static final String zxst = SERVER_URL + "/page/zxst.html";
    public static final String msjj = SERVER_URL + "/page/msjj.html";
    public static final String kcjj = SERVER_URL + "/page/kcjj.html";
    /**
     * This is the only page address here without an .html suffix.
     */
    public static final String sign = SERVER_URL + "/page/sign";

    //密码加密前缀与AES密钥
    public static final String ASE_STR = "hy_";
    /**
     * AES accepts only keys of 16, 24 or 32 bytes, so if this string is used as the raw key, its
     * encoded length must stay at one of those sizes.
     */
    public static final String PRIVATE_ASE = "hyeducation16key";
    //签名的平台key与密钥
    public static final String platform = "android";
    /**
     * A signature made with this secret changes whenever the string changes, so it has to stay
     * equal to the value the verifying side uses.
     */
    public static final String md5password = "hyedu_sign_secret";
    //微信 app id
    public static final String APP_ID = "wx_hyeducation";
    //列表加载动画
    public static final int LoadAnimationId = BaseQuickAdapter.SLIDEIN_BOTTOM;
    //下载目录
    public static final String DownLoadPath = Environment.getExternalStorageDirectory() + "/hyeducation/";
}
