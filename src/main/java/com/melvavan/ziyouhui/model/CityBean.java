/*
 * A destination record that xUtils' database layer stores in the Cities table, one column per
 * annotated field. Every value, including the hot flag, kind, counts and update time, is kept as a
 * string, so any comparison or sorting on them works on text.
 */
package com.melvavan.ziyouhui.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Cities")
public class CityBean {
    @Column(name = "DestCode")
    public String DestCode;//目的地编码
    @Column(name = "DestEnglishName")
    public String DestEnglishName;//目的地英文名称
    @Column(name = "DestEnglishShort")
    public String DestEnglishShort;//目的地英文缩写
    @Column(name = "DestFullName")
    public String DestFullName;//目的地全名
    @Column(name = "DestHot")
    public String DestHot;//目的地是否热门目的地(Y-热门;N-非热门)
    @Column(name = "DestKind")
    public String DestKind;//目的地类型(1-国家;2-省份(省直辖市)3-地级市;5-县、区)
    @Column(name = "DestName")
    public String DestName;//目的地名称
    @Column(name = "IsCapital")
    public String IsCapital;//是否省份首府
    @Column(name = "ParentDestCode")
    public String ParentDestCode;//上级目的地编码(全编码)
    @Column(name = "ParentDestName")
    public String ParentDestName;//上级目的地名称
    @Column(name = "PhotoCount")
    public String PhotoCount;//非必填
    @Column(name = "TravelsCount")
    public String TravelsCount;//线路数量（在首页部分接口中返回）
    @Column(name = "UpdateTime")
    public String UpdateTime;//更新时间(格式：2013-12-01 00:00:00)
    @Column(name = "VisitorCount")
    public String VisitorCount;//访客数
    /**
     * id has no Column annotation, so it is not one of the columns listed above.
     */
    public int id;

}
