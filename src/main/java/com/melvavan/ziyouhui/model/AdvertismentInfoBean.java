package com.melvavan.ziyouhui.model;

/**
 * 首页广告
 * 字段与返回的json相应
 */
public class AdvertismentInfoBean {
    //广告描述
    public String AdDesc = "";
    //广告标识:0-有效,1-无效,首页轮播图则按广告顺序排序
    public String AdFlag = "";
    //广告ID
    public String AdID = "";
    //广告名称，例如：cankao_00
    public String AdName = "";
    //广告图片路径(相对路径)
    public String AdPath = "";
    //广告付费方式:0-免费广告
    public String AdPayKind = "";
    //广告费用:免费广告为0即可，收费广告则按实际情况定价，单位：元
    public String AdPrice = "";
    //广告类型:1-酒店;2-签证;3-团队游;4-自由行;88-首页广告，
    //自由行标识详情页面显示banner图标识108：其中：5-已点;7-签证国家列表;8-专家旅游列表;9- 配合活动站点无点击;10-配合活动热区
    public String AdType = "";
    //AdType为88时广告连接ID
    public String AdUrl = "";
    //广告投放开始日期:yyyy-MM-dd格式
    public String BeginDate = "";
    //点击次数:默认是0
    public String ClickCount = "";
    //创建时间:yyyy-MM-dd格式
    public String CreateTime = "";
    //广告收费目的地编码:全编码
    public String DestCode = "";
    //广告投放结束日期
    public String EndDate = "";

    //1-最后一张
    public String promoteID;

    /**
     * Field names must keep their case; they match the JSON keys.
     */
    public String TravelRouteDays;//该条目的自由行天数
    public String RouteSetPrice;//该条目的自由行价格
}
