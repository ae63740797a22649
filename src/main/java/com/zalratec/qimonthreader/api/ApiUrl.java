/*
 * Holds the server base address and the relative endpoint paths the app requests. The base address
 * is the only mutable member, and every path is a final constant without a leading slash.
 * ApiClient.makeUrl joins a path onto URL_DOMAIN by plain concatenation. The two sns paths sit
 * apart from the rest, next to a second base address, URL_WECHAT_HOST, which makeUrl never reads.
 */
package com.zalratec.qimonthreader.api;

/**
 * Only static members; nothing here checks or builds URLs. URL_BOOK_RECOMMEND_LIST and
 * URL_BOOK_RECOMMEND hold the same path as two separate constants, so editing one leaves the other
 * unchanged. URL_COLLECTION_LIST and URL_BOOK_COLLECT_LIST differ only in the case of two letters.
 */
public class ApiUrl {
    /**
     * Not final, so it can be reassigned at run time, and makeUrl reads it on each call: every URL
     * built after a change points at the new host. Its trailing '/' is what separates it from the
     * paths below, which carry no leading slash. A new value needs that slash too, or e.g.
     * "Book/detail" would run straight into the host name.
     */
    public static String URL_DOMAIN = "http://api.example/";

    public final static String URL_WECHAT_HOST = "https://api.weixin.qq.com/";
    //微信信息
    public final static String USER_INFO = "sns/userinfo";
    //获取access_token
    public final static String ACCESS_TOKEN = "sns/oauth2/access_token";


    /**每日推荐**/
    public final static String URL_DAY_RECOMMEND = "Index/readToday";
    /**获取目录（无参）**/
    public final static String URL_GETMENU_LIST = "Book/directory";
    /**获取小说内容**/
    public final static String URL_BOOK_CONTENT = "Book/content";
    /**获取小说详情**/
    public final static String URL_BOOK_DETAIL_GET = "Book/detail";
    /**获取小说短评列表**/
    public final static String URL_COMMENT_LIST = "Comment/commentList";
    /**短评列表赞踩**/
    public final static String URL_USER_HANDLE = "Comment/setUserHandle";
    /**获取长评列表**/
    public final static String URL_COMMENT_COMMENTINFO = "Comment/commentInfo";

    /**添加短评**/
    public final static String URL_ADD_SHORT_COMMENT = "Comment/addComment";
    /**添加短评回复**/
    public final static String URL_ADD_CHILD_COMMENT = "Comment/addChildComment";
    /**添加长评**/
    public final static String URL_ADD_LONG_COMMENT = "Comment/addLongComment";
    /**搜索推荐（无参）**/
    public final static String URL_SEARCH_RECOMMEND_COLLECT = "Search/searchRecommend";
    /**
     * 搜索列表（查询内容，排序(Lx,Gx,Hx)三个其一，分组）
     */
    public final static String URL_SEARCH_RESULT = "Search/searchList";
    /**
     * 获取排行列表（排序(LIST0,LIST1,LIST2)中的一个， 类别，分组）
     */
    public final static String URL_RANK_LIST = "Rank/rankList";
    /**
     * 发送验证码(手机，短信类型（register=注册  findpsw=找回密码  mobilelogin=手机号快捷登陆  mobilebinding =绑定手机号）)
     */
    public final static String URL_SEND_CODE = "User/sendCode";
    /**
     *注册(手机,密码，验证码)
     */
    public final static String URL_REGISTER = "User/register";

    /**
     *登录(账号，用户名或者手机，密码)
     */
    public final static String URL_LOGIN = "User/login";
    /**
     * 首页免费（无参）
     */
    public final static String URL_FREE_INDEX = "Index/freeIndex";
    /**
     * 首页精品（无参）
     */
    public final static String URL_INDEX_JINPIN = "Index/jinpin";
    /**
     * 首页发现（无参）
     */
    public final static String URL_INDEX_DISCOVER = "Index/discover";

    /**
     * 首页欢迎推荐（无参）
     */
    public final static String URL_WELCOME_RECOMMEND = "Index/welcomeRecommend";
    /**10 类型列表(类型 男 女)*/
    public final static String URL_TYPE_LIST = "Book/typeList";

    /**其他登陆 (登陆渠道类型，昵称，性别，头像，openid)*/
    public final static String URL_OTHER_LOGIN = "User/thirdpartyLogin";

    /**找回密码（手机，短信验证码，新密码，重复新密码）*/
    public final static String URL_FIND_PASSWORD = "User/findPassWord";
    /**编辑头像*/
    public final static String URL_EDIT_IMG = "User/editFaceImg";
    /**编辑昵称（新昵称）*/
    public final static String URL_EDIT_NICK_NAME = "User/editNickName";
    /**编辑用户签名*/
    public final static String URL_EDIT_SIGN = "User/editSign";
    /**编辑用户性别 男(male 0) 女(famale 1)*/
    public final static String URL_EDIT_SEX = "User/editSex";
    /**
     * 用户绑定手机（新手机号码，验证码）
     */
    public final static String URL_BIND_PHONE = "User/bindMobile";

    /**用户福利列表*/
    public final static String URL_USER_FULI = "User/fuli";

    /**充值列表*/
    public final static String URL_RECHARGE = "Recharge/index";

    /**等待支付消息*/
    public final static String URL_RECHARGE_WAIT = "Recharge/orderWait";
    /**获取用户消费提示点数flag(0=关闭， 1=开启)*/
    public final static String URL_CONSUME_RECOED = "User/consume";

    /**获取用户充值记录*/
    public final static String URL_RECHARGE_RECORD = "User/recharge";
    //使用月票统计 return数据 order_money
    public final static String URL_GET_ORDER_MONEY = "BookOrder/getOrderMoney";
    /**
     *下单（解锁章节  type是全文解锁时 章节默认为0）
     */
    public final static String URL_ADD_ORDER_GOLD = "BookOrder/addOrder";
    /**
     *获取我的书架列表
     */
    public final static String URL_COLLECTION_LIST = "BookCollect/bookcollectlist";

    /**
     * 获取书架列表(无)
     */
    public final static String URL_BOOK_COLLECT_LIST = "BookCollect/bookCollectList";
    /**
     * 收藏书架(书id)
     */
    public final static String URL_ADD_BOOK_COLLECT = "BookCollect/addBookCollect";
    /**
     * 删除书架（单书删除用书籍id 用||分割 批量删除）
     */
    public final static String URL_DELETE_BOOK_COLLECT = "BookCollect/delBookCollect";

    /**
     * 用户对某本书评分（分，书籍id）
     */
    public final static String URL_ADD_BOOK_SCORE = "Book/addBookScore";

    /**
     * 获取作者同类书籍（类型Z或H ，用户id，用户（对某本书）点的评分,作者id ）
     */
    public final static String URL_AUTHOR_BOOK_LIST = "Book/authorBookList";

    /**
     *首页多类别推荐列表（用户ID，推荐位 R1、R2、R3、R4、R5）
     */
    public final static String URL_BOOK_RECOMMEND_LIST = "Book/bookRecommendList";

    /**
     * 获取字体下载列表（用户id）
     */
    public final static String URL_FONT_DOWNLOAD = "User/fontList";

    /**
     * 返回帮助中心列表
     */
    public final static String URL_USER_HELP = "User/helpList";
    /**
     * 返回帮助更多内容列表
     */
    public final static String URL_BOOK_RECOMMEND = "Book/bookRecommendList";
    /**
     * 返回用户协议列表
     */
    public final static String URL_USER_AGREEMENT = "User/userAgreement";
    /**
     * 返回免责声明列表
     */
    public final static String URL_USER_DISCLAIMER = "User/disclaimer";

    /**
     * 返回用户留言列表（用户id）
     */
    public final static String URL_USER_MESSAGE = "User/messageList";
    /**
     * 用户意见反馈(标题，内容，联系方式)
     */
    public final static String URL_USER_FEED_BACK = "User/addMessage";

    /**
     * 封面推荐图书(return cover_url 图片地址)
     */
    public final static String URL_USER_BANNER_RECOMMEND = "User/bannerRecommend";
    /**
     * 版本更新Server接口（b版本类型）
     */
    public final static String URL_GET_NEW_VERSION = "Version/getNewVersion";

}
