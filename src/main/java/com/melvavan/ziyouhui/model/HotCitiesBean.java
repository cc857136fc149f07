package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Response for popular destinations; every field is a string, including routeHot.
 */
public class HotCitiesBean {
	/**
	 * statusCode 状态码
	 * msg        返回信息描述
	 * hotCitys   热卖目的地的 列表
	 */
	public String statusCode;
	public String msg;
	public List<HotCitiesInfoNew> hotCitys;
	
	
	public static class HotCitiesInfoNew{
		/**
		 * destCode 目的地编码
		 * destName 景点名称
		 * routeHot 热卖指数
		 * coverPath 封面路径
		 * coverFile 封面图片
		 */
		public String destCode;
		public String destName;
		public String routeHot;
		public String coverPath;
		public String coverFile;
		
		/**
		 * Width and height are always 200, whatever the data holds.
		 */
		public int getWidth() {
			return 200;
		}

		public int getHeight() {
			return 200;
		}
		
		
	}
}
