package com.lanvedor.config.url;

/**
 * 外部联系人接口
 */
public class UrlOutContacts {
	/**
	 * 外部联系人接口根路径
	 */
	public final static String OUT_CONTACT_ROOT_PATH = "http://portal.biztravel.example/outcontacts/api";
	
	/**
	 * 查询外部联系人
	 */
	public final static String QUERY_OUT_CONTACTS = "queryOutContactsInfoByDept";
	
	/**
	 * 新增联系人
	 */
	public final static String ADD_OUTER_CONTACTS = "addOutContactsInfos";
	
	/**
	 * 编辑联系人信息
	 */
	public final static String MODIFY_OUT_CONTACTS_INFO = "modifyOutContactsInfo";
	
	/**
	 * 删除联系人
	 */
	public final static String REMOVE_OUT_CONTACTER_INFO = "removeOutContactsInfo";
	
	/**
	 * 查询外部公司
	 */
	public final static String QUERY_OUT_COMPANY = "queryOutCompanyInfo";
	
	
	/**
	 * 查询联系人标签组
	 */
	public final static String QUERY_OUT_CONTACTS_LABEL_GROUP_INFOS = "queryOutContactsLableGroupInfos";
	
	
	/**
	 * 新增标签组
	 */
	public final static String ADD_OUT_CONTACTS_LABEL_GROUP_INFO = "addOutContactsLableGroupInfo";
	
	
	/**
	 * 编辑标签组
	 */
	public final static String MODIFY_OUT_CONTACTS_LABEL_GROUP_INFO = "modifyOutContactsLableGroupInfo";
	
	
	/**
	 * 删除标签组
	 */
	public final static String REMOVE_OUT_CONTACTS_LABEL_GROUP_INFO = "removeOutContactsLableGroupInfo";
	
	
	/**
	 * 根据ID查询标签组
	 */
	public final static String QUERY_OUT_CONTACTS_LABEL_GROUP_INFO_BY_ID = "queryOutContactsLableGroupInfoByID";
	
	
	/**
	 * 根据id查询联系人
	 */
	public final static String QUERY_OUT_CONTACT_BY_ID = "queryOutContactsInfoByID";
	
	
	/**
	 * 新增外部公司
	 */
	public final static String ADD_OUTER_COMPANY = "addOutCompanyInfo";
	
	 /**
     * 删除外部公司
     */
    public final static String DELETE_OUTER_COMPANY = "removeOutCompanyInfo";
    
    /**
     * 查询外部联系人职位
     */
    public final static String QUERY_OUT_CONTACTS_POSITION_INFOS = "queryOutContactsPositionInfo";
    
    /**
     * 新增外部联系人职位信息
     */
    public final static String ADD_OUT_CONTACTS_POSITION_INFOS = "addOutContactsPositionInfo";
    
    /**
     * 删除外部联系人职位信息
     */
    public final static String REMOVE_OUT_CONTACTS_POSITION_INFOS = "removeOutContactsPositionInfo";

}
