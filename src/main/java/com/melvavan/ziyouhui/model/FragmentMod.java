/*
 * Mutable record of one photo: who took it, where and when, its file names and paths, its size and
 * angle, and its upload and publish flags. Every field has a matching getter and setter that store
 * and return the value as given, with no checks or conversion. The fields are package-private, so
 * code in the same package can also read and write them directly, bypassing the accessors.
 */
package com.melvavan.ziyouhui.model;

public class FragmentMod {
	/**
	 * A boxed Integer, so it stays null until set, unlike the int fields, which start at 0.
	 */
	Integer id; // photo主键
	
	String memberNo;     // 会员卡号
	
	int photoType;     // 图片类型
	/**
	 * Starts at 0 explicitly; photoType and uploadStatus get the same 0 only as the Java default.
	 */
	int operationType=0;//操作类型
	
	int photoDirection = 0;// 照片角度
	
	String photoDesc;   // 描述
	/**
	 * Kept as a free-form String; no time format is enforced here.
	 */
	String photoTime;   // 拍照时间
	String photoPath;   // 缩略路径
	
	String photoName;   // 文件名
	
	String photoAddress;// 拍照点地址
	
	String orgPhotoName;//原图名称
	
	/**
	 * Both coordinates default to 0.0 when unset, which cannot be told apart from a real 0
	 * reading.
	 */
	double longitude;// 经度
	
	double latitude;    // 纬度
	
	/**
	 * Width and height start at 0 until a caller sets them.
	 */
	int photoWidth = 0; // 照片宽度
	
	int photoHeight = 0;// 照片高度
	
	int uploadStatus; // 上传状态
	
	String framentID;//片段ID
	
	String destCode; //拍照点所属目的地编码
	
	String destName; //拍照点所属目的地
	
    /**
     * Starts as a non-null empty string, so getUniqueID returns null only after setUniqueID(null).
     */
    String uniqueID  = "";//GUID
    
    int source;      //拍照点定位源
    
    String cellWifiInfo;//拍照点基站或WIFI信息
    
    /**
     * An int flag with no range check; any value is stored as given.
     */
    int isPublish;   //是否发布到达人
    
    String smallPicPath;//小缩略图路径

	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public String getCellWifiInfo() {
		return cellWifiInfo;
	}

	public void setCellWifiInfo(String cellWifiInfo) {
		this.cellWifiInfo = cellWifiInfo;
	}

	public String getDestName() {
		return destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public int getPhotoWidth() {
		return photoWidth;
	}

	public void setPhotoWidth(int photoWidth) {
		this.photoWidth = photoWidth;
	}

	public int getPhotoHeight() {
		return photoHeight;
	}

	public void setPhotoHeight(int photoHeight) {
		this.photoHeight = photoHeight;
	}

	public int getPhotoDirection() {
		return photoDirection;
	}

	public void setPhotoDirection(int photoDirection) {
		this.photoDirection = photoDirection;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	/**
	 * The accessor names use ID while the field is id.
	 */
	public Integer getID() {
		return id;
	}

	public void setID(Integer iD) {
		id = iD;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public int getPhotoType() {
		return photoType;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	public String getPhotoDesc() {
		return photoDesc;
	}

	public void setPhotoDesc(String photoDesc) {
		this.photoDesc = photoDesc;
	}

	public String getPhotoTime() {
		return photoTime;
	}

	public void setPhotoTime(String photoTime) {
		this.photoTime = photoTime;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public String getFramentID() {
		return framentID;
	}

	public void setFramentID(String framentID) {
		this.framentID = framentID;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public int getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(int isPublish) {
		this.isPublish = isPublish;
	}

	public String getOrgPhotoName() {
		return orgPhotoName;
	}

	public void setOrgPhotoName(String orgPhotoName) {
		this.orgPhotoName = orgPhotoName;
	}

	public String getPhotoAddress() {
		return photoAddress;
	}

	public void setPhotoAddress(String photoAddress) {
		this.photoAddress = photoAddress;
	}

}
