/*
 * Serializable expense-subject entry: a code, a display name and an image-upload flag.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 费用标识模型
 */
public class CCSubjectModel implements Serializable{
	
	public String subjectCode;
	
	public String subjectName;

	//true 表示需要上传图片，false 表示不需要
	public boolean isShowImage;

}
