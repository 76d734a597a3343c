package com.dorrivik.tcmj.http;

public class Url {

    /*-----判断站点-----*/
    public static String IP = System.getProperty("tcmj.api", "http://203.0.113.10/app/api/");
    public static String WebIP = "http://203.0.113.20";
    public static String WDQY = IP + "/sideline/a/taboutus/tAboutus/disPlayDetail?id=e65d0de3a8184df8b5ea6ad0f3147555";


    //发送短信验证码 user/get-code
    public static String sendSmsCode = IP + "user/get-code";

    //获取个人信息 user/info
    public static String info = IP + "user/info";
    //登陆 user/login
    public static String userLogin = IP + "user/login";
    //注册  user/register
    public static String userRegister = IP + "user/register";

    //忘记密码 user/password-find
    public static String forgetPwd = IP + "user/password-find";
    //首页轮播图 content/slideshow
    public static String slideshow = IP + "content/slideshow";

    //根据标识获取文本和富文本内容  content/info-get
    public static String infoget = IP + "content/info-get";
    //更新个人信息 user/edit
    public static String edit = IP + "user/edit";

    //会员专属商品列表 goods/college-list
    public static String getmycollproductList = IP + "goods/college-list";

    //我的优惠券 coupon/can-use
    public static String mycouponlist = IP + "coupon/can-use";

    //实名认证 user/real-name
    public static String memberauth = IP + "user/real-name";
    //修改支付密码 user/add-password
    public static String addpassword = IP + "user/add-password";
    //我的地址 address/list
    public static String myAddressList = IP + "address/list";

    //删除地址 address/del
    public static String deleteAddress = IP + "address/del";

    //添加地址 address/add
    public static String addAddress = IP + "address/add";
    //申请加入工厂 user/add-shop
    public static String addshop = IP + "user/add-shop";

    //申请限时活动  user/apply-for-construction
    public static String applyforconstruction = IP + "user/apply-for-construction";

    //校验活动完成情况 user/project-check
    public static String projectcheck = IP + "user/project-check";

    //修改登录密码  user/password-change
    public static String updatePassword = IP + "user/password-change";


    //绑定手机号 user/bind-phone
    public static String bindphone = IP + "user/bind-phone";


    //添加意见 user/opinion-add
    public static String addfeedback = IP + "user/opinion-add";


    //活动广告列表 project/campaign
    public static String campaign = IP + "project/campaign";
    //商品分类一级列表 goods/category-fir
    public static String categoryfir = IP + "goods/category-fir";
    //获取专区商品list  goods/special-list
    public static String speciallist = IP + "goods/special-list";
    //类目下商品列表 goods/goods-list
    public static String goodslist = IP + "goods/goods-list";
    //商品详情 goods/goods-detail
    public static String productdetail = IP + "goods/goods-detail";
    //商品分类二级列表 goods/category-sec
    public static String categorysec = IP + "goods/category-sec";
    //会员专区  goods/college
    public static String college = IP + "goods/college";

    //商品评价列表 goods/appraises-list
    public static String appraiseslist = IP + "goods/appraises-list";
    //添加购物车 cart/add
    public static String addproductcar = IP + "cart/add";

    //修改登录密码  user/password-change
    public static String passwordchange = IP + "user/password-change";
    //立即购买  order/create-order_single
    public static String immediatelypurchase = IP + "order/create-order_single";

    //购物车列表  cart/list
    public static String cartlist = IP + "cart/list";

    //删除购物车  cart/del
    public static String cartdel = IP + "cart/del";

    //提交订单  order/create-order
    public static String createorder = IP + "order/create-order";

    //我的订单列表  order/list
    public static String myorderlist = IP + "order/list";

    //订单取消  order/order-cancel
    public static String ordercancel = IP + "order/order-cancel";

    //获取店铺列表 shop/list
    public static String shoplist = IP + "shop/list";

    //智慧社区列表 shop/socity-list
    public static String socity_list = IP + "shop/socity-list";
    //校验社区验证码 shop/socity-code
    public static String socity_code = IP + "shop/socity-code";

    //店铺信息 shop/info
    public static String shopinfo = IP + "shop/info";

    //工艺列表 project/craft-list
    public static String craftlist = IP + "project/craft-list";
    //预约提交 project/order-add
    public static String orderadd = IP + "project/order-add";

    //查询企业信息 content/info-other
    public static String infoother = IP + "content/info-other";

    //查询客户工艺价格排行 project/get-price
    public static String getprice = IP + "project/get-price";

    //订单详情  order/detail
    public static String myorderdetail = IP + "order/detail";

    //售后原因  order/reason
    public static String reason = IP + "order/reason";


    //申请退款 order/refund
    public static String refund = IP + "order/refund";

    //订单确认完成 order/order-complete
    public static String orderconfirm = IP + "order/order-complete";

    //查询物流信息  order/delivery
    public static String delivery = IP + "order/delivery";



    /*订单-定制功能*/
    //  1.1	定制订单列表 project/order-list
    public static String orderlist = IP + "project/order-list";
    //1.2	定制订单详情  project/order-detail
    public static String orderdetail = IP + "project/order-detail";

    //微信支付  pay/wechat-pay
    public static String weixinpay = IP + "pay/wechat-pay";
    //支付宝支付 pay/wechat-pay
    public static String zhifubaopay = IP + "pay/wechat-pay";

    //余额支付 pay/balance-pay
    public static String balancepay = IP + "pay/balance-pay";

    //活动直播列表 project/campaign-layout
    public static String campaignlayout = IP + "project/campaign-layout";

    //报名 project/campaign-apply
    public static String campaignapply = IP + "project/campaign-apply";

    //我的消息 user/push-record
    public static String mymembernoticeslist = IP + "user/push-record";
    //是否已读 user/is-read
    public static String isread = IP + "user/is-read";
    //关于我们 content/about-us
    public static String getaboutus = IP + "content/about-us";
    //退出登录 user/logout
    public static String outlogin = IP + "user/logout";
    //版本更新  user/version
    public static String versionupdate = IP + "user/version";
    //提现申请 user/withdraw
    public static String withdraw = IP + "user/withdraw";

    //是否设置余额密码 user/have-password
    public static String havepassword = IP + "user/have-password";
    //校验余额密码 user/check-password
    public static String checkpassword = IP + "user/check-password";

    //删除用户 user/del
    public static String deletemember = IP + "user/del";

    //余额记录  user/balance-record
    public static String getmembermoneylist = IP + "user/balance-record";
    //评论订单  goods/appraises
    public static String orderevaluate = IP + "goods/appraises";

    //项目校验状态  user/project-check-status
    public static String projectcheckstatus = IP + "user/project-check-status";

    //校验加入工厂状态  user/enter-shop-status
    public static String entershopstatus = IP + "user/enter-shop-status";

    //加入工作室状态 user/enter-work-status
    public static String enterworkstatus = IP + "user/enter-work-status";

    //加入购物车 goods/cart-add
    public static String cartadd = IP + "goods/cart-add";

    //推送消息已读 user/push-read
    public static String pushread = IP + "user/push-read";

    //热门关键字 goods/keywords
    public static String keywords = IP + "goods/keywords";

    //评价回复 goods/appraises-reply
    public static String commentVideos = IP + "goods/appraises-reply";

    //商品图标 goods/icon
    public static String goodsicon = IP + "goods/icon";
// user/service-id
    public static String serviceid = IP + "user/service-id";

    //  user/push-read-single
    public static String pushreadsingle = IP + "user/push-read-single";
    // 获取实名认证信息 user/get-real-name
    public static String getrealname = IP + "user/get-real-name";

    // 取消退款 order/refund-cancel
    public static String refundcancel = IP + "order/refund-cancel";

    //用户协议
    public static String YHXY = IP + "/display/agreement?id=1";

    //隐私协议
    public static String YSXY = IP + "/display/agreement?id=2";


    /*上传多张图片*/
    public static String uploadFile = IP + "upload/multiple";
    /*上传单张图片*/
    public static String solauploadFile = IP + "upload/single";
}
